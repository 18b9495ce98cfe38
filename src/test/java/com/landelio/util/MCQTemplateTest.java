/*
 * Switches the quiz SDK's theme design and reads MCQTemplate's layout and colour choices for each
 * design, then restores the app's own theme in finally so that later tests see it unchanged.
 */
package com.landelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCQTemplateTest {

    @Test
    public void eachDesignTakesItsOwnSlotAndAnUnsetSlotFallsBackToDefault() {
        MCQTheme appTheme = MCQSdk.getInstance().getMcqTheme();
        try {
            // According to the test name, design 10002 takes its own slot, so the test layout
            // comes from the GK variant.
            MCQSdk.getInstance().setMcqTheme(MCQTheme.Builder().setDesign(10002));
            assertTrue(MCQTemplate.isGKTheme());
            assertEquals(R.layout.mcq_activity_without_swipe_gk, MCQTemplate.get().getActivityLayoutTest());
            // getTestColorQue sets no GK slot.
            assertEquals(R.color.themeTextColor, MCQTemplate.get().getTestColorQue(R.color.wrong_red));
            MCQSdk.getInstance().setMcqTheme(MCQTheme.Builder().setDesign(10003));
            // With design 10003, the colour passed in comes back as given, and the result layout
            // is the self-study one.
            assertEquals(R.color.wrong_red, MCQTemplate.get().getTestColorQue(R.color.wrong_red));
            assertEquals(R.layout.mcq_activity_result_self_study, MCQTemplate.get().getActivityLayoutResult());
            // No theme: the default design.
            MCQSdk.getInstance().setMcqTheme(null);
            assertEquals(R.layout.mcq_activity_without_swipe, MCQTemplate.get().getActivityLayoutTest());
        } finally {
            MCQSdk.getInstance().setMcqTheme(appTheme);
        }
    }
}
