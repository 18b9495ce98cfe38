/*
 * Holds shared column names and flags, plus static string helpers that clean URLs, reformat dates
 * and inspect bracketed list strings. getUrl builds on cleanUrl, and each list helper strips the
 * square brackets before looking at the content.
 */
package gk.marathigk.database;

import android.text.TextUtils;

import gk.marathigk.util.SupportUtil;

public class DBBaseClass {

    //Boolean representation
    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;

    public static final String COLUMN_DATE = "date";
    public static final String MONTHS_NAME[] = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public static final int[] nativeAdPositions = new int[]{2};

    public static String TABLE_ARTICLE = "article_list";

    public static String COLUMN_TITLE = "title";
    public static String COLUMN_CAT_ID = "cat_id";
    public static String COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static String COLUMN_FAV = "is_fav";
    public static String COLUMN_ID = "id";
    protected static String preUrl = "http://drive.google.com/viewerng/viewer?embedded=true&url=";


    /**
     * Removes <p>, </p> and CRLF pairs wherever they occur; a null or empty url is returned as
     * given.
     */
    protected static String cleanUrl(String url) {
        if (!SupportUtil.isEmptyOrNull(url)) {
            if (url.contains("<p>")) {
                url = url.replaceAll("<p>", "");
            }
            if (url.contains("</p>")) {
                url = url.replaceAll("</p>", "");
            }
            if (url.contains("\r\n")) {
                url = url.replaceAll("\r\n", "");
            }
        }
        return url;
    }

    // Turns "yyyy-MM-dd ..." into "dd Mon yyyy"
    public static String convertToDateFormat(String currentDate) {
        if (currentDate != null && !TextUtils.isEmpty(currentDate)) {
            // Input without two hyphens, or with a month that is not a number from 1 to 12,
            // throws, since neither the indices nor parseInt is guarded; for example, a month part
            // of 03 parses to 3 and selects index 2, Mar.
            String replaceSpaceStr = currentDate.split("\\s+")[0];
            if (replaceSpaceStr.contains(" ")) {
                replaceSpaceStr = replaceSpaceStr.split(" ")[0];
            }
            String[] replaceStr = replaceSpaceStr.split("-");
            currentDate = replaceStr[2] + " " + MONTHS_NAME[Integer.parseInt(replaceStr[1]) - 1] + " " + replaceStr[0];
        }
        return currentDate;
    }

    /**
     * Counts comma-separated items after removing the brackets: [1,2,3] gives 3, [5] gives 1 and
     * [] gives 0. Split drops trailing empty items, so [1,2,] gives 2, and a null data throws.
     */
    protected static int listStringSize(String data) {
        String filterList = data.replaceAll("\\[", "").replaceAll("\\]", "");
        if (!SupportUtil.isEmptyOrNull(filterList)) {
            if (filterList.contains(",")) {
                String[] sizeStr = filterList.split(",");
                return sizeStr.length;
            } else {
                return 1;
            }
        }
        return 0;
    }

    protected static String listToString(String data) {
        // Swaps brackets for parentheses, so [1,2] becomes (1,2).
        return data.replaceAll("\\[", "(").replaceAll("\\]", ")");
    }

    protected static boolean emptyListString(String data) {
        return SupportUtil.isEmptyOrNull(data.replaceAll("\\[", "").replaceAll("\\]", ""));
    }

    /**
     * True only for the ids 182 and 1626.
     */
    public static boolean isGovtJob(int cat_id) {
        return cat_id == 182 || cat_id == 1626;
    }


    private boolean isNativeAd(int data) {
        return data == 2 || data == 12;
    }

    protected static String getBaseUrl(String base, String url) {
        return base + "/" + url;
    }

    // PDF links are opened through the embedded Drive viewer
    protected static String getUrl(String url) {
        // The url is cleaned first, and a result whose last three characters are pdf in any case
        // gets preUrl in front; anything else, including null, is returned cleaned but without the
        // prefix.
        url = cleanUrl(url);
        if (!SupportUtil.isEmptyOrNull(url)) {
            if (url.toLowerCase().endsWith("pdf")) {
                return preUrl + url;
            }
        }
        return url;
    }

    protected static String getFileNameFromUrl(String url) {
        if (!SupportUtil.isEmptyOrNull(url)) {
            try {
                // Returns the segment after the first slash, so docs/a.pdf gives a.pdf. With no
                // slash, index 1 is out of range, so the exception is printed and the empty string
                // is returned, as for null or empty input.
                return url.split("/")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
