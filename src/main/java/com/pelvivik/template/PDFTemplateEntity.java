/*
 * Holds one value per template type, usually a resource id, filled by chaining setters after
 * Builder(). A slot left unset stays 0, which PDFTemplateManager reads as "use Default".
 */
package com.pelvivik.template;

public class PDFTemplateEntity {
    /**
     * Package-private int fields default to 0 until set.
     */
    int Default, Mono, Di, Tri, Quartz;

    public static PDFTemplateEntity Builder() {
        return new PDFTemplateEntity();
    }

    public int getDefault() {
        return Default;
    }

    public int getDi() {
        return Di;
    }

    public int getMono() {
        return Mono;
    }

    public int getQuartz() {
        return Quartz;
    }

    public int getTri() {
        return Tri;
    }

    public PDFTemplateEntity setDefault(int aDefault) {
        Default = aDefault;
        return this;
    }

    public PDFTemplateEntity setDi(int di) {
        Di = di;
        return this;
    }

    public PDFTemplateEntity setMono(int mono) {
        Mono = mono;
        return this;
    }

    public PDFTemplateEntity setQuartz(int quartz) {
        Quartz = quartz;
        return this;
    }

    public PDFTemplateEntity setTri(int tri) {
        Tri = tri;
        return this;
    }
}
