/*
 * Integer codes for the templates, which PDFTemplateManager uses to choose an entity slot.
 */
package com.pelvivik.template;

public interface PDFTemplateType {

    int DEFAULT = 0;
    int MONO = 1;
    int DI = 2;
    int TRI = 3;
    int QUARTZ = 4;
}
