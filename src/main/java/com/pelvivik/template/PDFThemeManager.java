/*
 * Singleton that sets the shared PDFTemplateManager's type from the theme saved in preferences
 * when it is first created. It then offers getters that each build an entity of layouts,
 * drawables, menus or colours per template and resolve it with the current type. setTemplate
 * changes the shared manager, so direct users of PDFTemplateManager.get() see the change as well.
 */
package com.pelvivik.template;

import android.content.Context;
import android.graphics.Color;

import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.util.PDFSupportPref;

public class PDFThemeManager {

    private static PDFThemeManager instance;
    /**
     * This is the same instance PDFTemplateManager.get() returns, not a separate copy.
     */
    private final PDFTemplateManager template;

    private PDFThemeManager(Context context) {
        template = PDFTemplateManager.get().setTemplateType(PDFSupportPref.getTheme(context));
    }

    /**
     * The context matters only on the first call, when the saved theme is read; later calls ignore
     * it.
     */
    public static PDFThemeManager get(Context context) {
        if (instance == null) {
            synchronized (PDFThemeManager.class) {
                if (instance == null) {
                    instance = new PDFThemeManager(context);
                }
            }
        }
        return instance;
    }

    /*
     * It checks if an outside template is applied
     */
    public static boolean isApplyTheme(Context context) {
        // Reads the template from PDFViewer rather than from the saved theme preference.
        return PDFViewer.getInstance().getTemplate(context) != PDFTemplateType.DEFAULT;
    }

    /*
     * It is use for adapter bookmark and download - item_bookmark
     */
    public int getCardBookmarkAndDownload() {
        return template.getLayout(PDFTemplateEntity.Builder()
                .setDefault(R.layout.pdf_item_bookmark)
                .setMono(R.layout.pdf_item_bookmark_theme1)
                .setDi(R.layout.pdf_item_bookmark_theme2)
                .setTri(R.layout.pdf_item_bookmark_theme3)
                .setQuartz(R.layout.pdf_item_bookmark_theme4)
        );
    }

    /*
     * It is use for toolbar drawable
     */
    public int getDrawableToolbar() {
        return template.getLayout(PDFTemplateEntity.Builder()
                .setDefault(R.drawable.bg_action_bar_color_primary)
                .setMono(R.drawable.bg_action_bar_gradient)
                .setDi(R.drawable.bg_action_bar_color_primary)
                .setTri(R.drawable.bg_action_bar_color_primary)
                .setQuartz(R.drawable.bg_action_bar_color_primary)
        );
    }

    /*
     * It will return resource id of color array
     */
    public int getMenuTextColor() {
        // Only Default is set, so every template type falls back to colorsMenu.
        return template.getLayout(PDFTemplateEntity.Builder()
                .setDefault(R.array.colorsMenu)
        );
    }

    /*
     * It is use for toolbar and menu text color in viewer
     */
    public int getToolbarTextColor() {
        // Resolves colour ints, not resource ids, through the same lookup. This works because
        // Color.BLACK and Color.WHITE are non-zero, so MONO gives Color.BLACK and the rest give
        // Color.WHITE.
        return template.getLayout(PDFTemplateEntity.Builder()
                .setDefault(Color.WHITE)
                .setMono(Color.BLACK)
                .setDi(Color.WHITE)
                .setTri(Color.WHITE)
                .setQuartz(Color.WHITE)
        );
    }

    public int getViewerMenu() {
        // TRI and QUARTZ reuse the theme2 menu.
        return template.getLayout(PDFTemplateEntity.Builder()
                .setDefault(R.menu.pdf_viewer_menu)
                .setMono(R.menu.pdf_viewer_menu_theme1)
                .setDi(R.menu.pdf_viewer_menu_theme2)
                .setTri(R.menu.pdf_viewer_menu_theme2)
                .setQuartz(R.menu.pdf_viewer_menu_theme2)
        );
    }

    /*
     * It is use to get drawable for viewer scroll bar
     */
    public int getViewerScrollBar() {
        // DI reuses the theme1 scroll handle.
        return template.getLayout(PDFTemplateEntity.Builder()
                .setDefault(R.drawable.default_scroll_handle_right)
                .setMono(R.drawable.pdf_scroll_handle_right_theme1)
                .setDi(R.drawable.pdf_scroll_handle_right_theme1)
                .setTri(R.drawable.pdf_scroll_handle_right_theme3)
                .setQuartz(R.drawable.pdf_scroll_handle_right_theme4)
        );
    }

    /*
     * It is use to set text based on drawable for viewer scroll bar
     */
    public int getViewerScrollBarTextColor() {
        // Text colours are chosen to read against each scroll handle: black for the first three
        // types, white for TRI and QUARTZ.
        return template.getLayout(PDFTemplateEntity.Builder()
                .setDefault(Color.BLACK)
                .setMono(Color.BLACK)
                .setDi(Color.BLACK)
                .setTri(Color.WHITE)
                .setQuartz(Color.WHITE)
        );
    }

    /**
     * This changes the shared PDFTemplateManager, which also affects code that calls
     * PDFTemplateManager.get() directly.
     */
    public void setTemplate(int template) {
        this.template.setTemplateType(template);
    }
}
