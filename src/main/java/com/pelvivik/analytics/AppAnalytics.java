/*
 * Turns app interactions into analytics calls on the AnalyticsUtil base class. Some methods record
 * a single user property through setUserProperty. The others build a Bundle and hand it to
 * sendEvent. Each event bundle starts as a copy of the static bundle filled by pushTags, then adds
 * only the arguments that are not null. Several also add getTags() under "tag". getInstance lazily
 * creates one shared instance, and every caller receives that same object.
 */
package com.pelvivik.analytics;

import android.content.Context;
import android.os.Bundle;

public class AppAnalytics extends AnalyticsUtil {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile AppAnalytics sSoleInstance;
    /**
     * It is never passed to sendEvent itself. The shown code only reads it through the Bundle copy
     * constructor in each event method.
     */
    static Bundle bundle = new Bundle();

    /**
     * Writes into the static bundle shared by every caller, and overwrites any earlier value under
     * the same key. Each event method below starts its own bundle as a copy of this one, so pushed
     * tags go with every event sent after them.
     */
    public static void pushTags(String key, String value) {
        bundle.putString(key, value);
    }

    //private constructor
    private AppAnalytics(Context context) {
        super(context);
    }

    /**
     * The first non-null check skips locking once the instance exists, and the second check under
     * the lock stops two racing threads from both constructing one. Only the context from the
     * first call is used. If activity A calls first and activity B calls later, B gets the
     * instance built with A's context.
     */
    public static AppAnalytics getInstance(Context context) {
        if (sSoleInstance == null) {
            synchronized (AppAnalytics.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new AppAnalytics(context);
                }
            }
        }
        return sSoleInstance;
    }

    public void onHomePageDrawerClick(String value) {
        // User-property methods go through setUserProperty with a fixed name, so tags pushed into
        // the shared bundle are not attached here.
        setUserProperty("home_page_drawer_click", value);
    }

    public void onHomePageMenuClick(String value) {
        setUserProperty("home_page_menu_click", value);
    }

    public void onHomePageCategoryClick(String categoryId, String categoryName) {
        // The copy keeps event-specific keys out of the shared bundle, so they do not carry over
        // into later events.
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        // A null argument leaves the key absent from the bundle rather than storing a null value.
        if (categoryId != null) {
            bundle.putString("category_id", categoryId);
        }
        if (categoryName != null) {
            bundle.putString("category_name", categoryName);
        }
        sendEvent("home_page_category_click", bundle);
    }

    public void onHomePageTabsClick(@AnalyticsKeys.TabType String tabType) {
        setUserProperty("home_page_tabs_click", tabType);
    }

    public void onSubjectSearchClicked(String subjectId) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (subjectId != null) {
            bundle.putString("subject_id", subjectId);
        }
        sendEvent("subject_search_click", bundle);
    }

    public void onUpdatePageArticleClick(String articleId, String articleTitle) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (articleId != null) {
            bundle.putString("article_id", articleId);
        }
        if (articleTitle != null) {
            bundle.putString("article_title", articleTitle);
        }
        sendEvent("update_page_article_click", bundle);
    }

    public void onChapterClicked(String chapterId, String chapterName) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (chapterId != null) {
            bundle.putString("chapter_id", chapterId);
        }
        if (chapterName != null) {
            bundle.putString("chapter_name", chapterName);
        }
        // "tag" is written last, so it overrides any "tag" value that pushTags put into the shared
        // bundle, but only in this copy.
        if (getTags() != null) {
            bundle.putString("tag", getTags());
        }
        sendEvent("chapter_clicked", bundle);
    }

    public void onChapterButtonClicked(@AnalyticsKeys.ViewType String type) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (type != null) {
            bundle.putString("type", type);
        }
        sendEvent("chapter_button_click", bundle);
    }

    public void onSubjectClicked(String subjectId, String subjectName) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (subjectId != null) {
            bundle.putString("subject_id", subjectId);
        }
        if (subjectName != null) {
            bundle.putString("subject_name", subjectName);
        }
        if (getTags() != null) {
            bundle.putString("tag", getTags());
        }
        sendEvent("subject_clicked", bundle);
    }

    public void onClassLangTabClick(String categoryName, String tabsTitle) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (categoryName != null) {
            bundle.putString("category_name", categoryName);
        }
        if (tabsTitle != null) {
            bundle.putString("tabs_title", tabsTitle);
        }
        if (getTags() != null) {
            bundle.putString("tag", getTags());
        }
        sendEvent("class_lang_tab", bundle);
    }

    public void onClassItemClick(String categoryName, String tabsTitle, String classId, String className) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (categoryName != null) {
            bundle.putString("category_name", categoryName);
        }
        if (tabsTitle != null) {
            bundle.putString("tabs_title", tabsTitle);
        }
        if (classId != null) {
            bundle.putString("class_id", classId);
        }
        if (className != null) {
            bundle.putString("class_name", className);
        }
        if (getTags() != null) {
            bundle.putString("tag", getTags());
        }
        sendEvent("class_clicked", bundle);
    }

    public void onPDFDownloadClick(String pdfTitle) {
        Bundle bundle = new Bundle(AppAnalytics.bundle);
        if (pdfTitle != null) {
            bundle.putString("pdf_title", pdfTitle);
        }
        if (getTags() != null) {
            bundle.putString("tag", getTags());
        }
        sendEvent("pdf_download_click", bundle);
    }

    public void onHomePagePositionChangeClick(String value) {
        setUserProperty("home_page_position_change_click", value);
    }

    // Logging through this method is disabled; it does nothing.
    public void onLogEventClick(String name, String value) {
    }
}
