package com.landelio.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelio.MCQTheme;

/**
 * Picks the per-design resource out of an MCQTheme for the design set through
 * MCQSdk.setMcqTheme, read once when the template is made.
 */
public class MCQBaseTemplate {

    protected int selectedTheme;

    public MCQBaseTemplate() {
        selectedTheme = MCQClassUtil.getMCQDesignType(7);
    }

    /**
     * GK (10002) and Self-study (10003) take their own slot; a slot left at 0 and any other design
     * fall back to Default, as PDFTemplateManager does.
     */
    public int getResource(MCQTheme theme) {
        int resource = 0;
        if (selectedTheme == 10002) {
            resource = theme.getMockDesignGk();
        } else if (selectedTheme == 10003) {
            resource = theme.getMockDesignSelfStudy();
        }
        return resource == 0 ? theme.getMockDefault() : resource;
    }

    /**
     * The color resource id, not the color.
     */
    public int getColor(MCQTheme theme) {
        return getResource(theme);
    }

    public int getColor(Context context, MCQTheme theme) {
        return ContextCompat.getColor(context, getResource(theme));
    }

    public int getLayout(MCQTheme theme) {
        return getResource(theme);
    }

    public int getDrawable(MCQTheme theme) {
        return getResource(theme);
    }

    public void setBackgroundResource(View view, MCQTheme theme) {
        view.setBackgroundResource(getResource(theme));
    }

    public void setTextColor(TextView textView, MCQTheme theme) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), getResource(theme)));
    }
}
