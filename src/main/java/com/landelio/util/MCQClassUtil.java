package com.landelio.util;

import com.landelio.MCQSdk;

public class MCQClassUtil {

    /**
     * The design of the theme given to MCQSdk.setMcqTheme (10002 GK, 10003 Self-study), the same
     * for every MCQ type; 0 (the default design) when no theme is set.
     */
    public static int getMCQDesignType(int type) {
        return MCQSdk.getInstance().getMcqTheme() == null ? 0 : MCQSdk.getInstance().getMcqTheme().getDesign();
    }
}
