/*
 * Picks the layout, color and drawable resources that match the chosen quiz design, for the themes
 * this file tests by the values 10002 and 10003 and a default. Each getter fills an MCQTheme
 * builder with one resource per theme and passes it to a getLayout, getColor or getDrawable helper
 * inherited from MCQBaseTemplate, which returns the final int. The instance methods read the
 * inherited selectedTheme field. The two static checks instead ask
 * MCQClassUtil.getMCQDesignType(7), so they work without an instance. setBackgroundQueCountBubble
 * is the one method that changes a view directly rather than returning an id.
 */
package com.landelio.util;

import android.content.Context;
import android.view.View;

import com.landelio.MCQTheme;
import com.landelio.R;

/**
 * Handle Layout and Business Logic according to the Selected Template Changes
 */
public class MCQTemplate extends MCQBaseTemplate {

    /**
     * Creating Essence of this class, "MCQTemplate."
     */
    public static MCQTemplate get() {
        // Each call builds a new instance instead of handing back a shared one, so callers can use
        // it once and throw it away.
        return new MCQTemplate();
    }

    /**
     * To check that Selected Theme Type is GK or not
     *
     * @return - Boolean value - true for gk and false for other themes
     */
    public static boolean isGKTheme() {
        // Reads the design type from MCQClassUtil rather than the selectedTheme field, so it
        // answers without an instance. It tests the same value, 10002, that isGKThemeSelected and
        // setBackgroundQueCountBubble test.
        return MCQClassUtil.getMCQDesignType(7) == 10002;
    }

    /**
     * To check that Selected Theme Type is Self Study or not
     *
     * @return - Boolean value - true for Self Study Theme and false for other themes
     */
    public static boolean isSelfStudyTheme() {
        // Same static lookup as isGKTheme, but compared against 10003, the value
        // isSelfStudyThemeSelected and the self study branch of setBackgroundQueCountBubble also
        // use.
        return MCQClassUtil.getMCQDesignType(7) == 10003;
    }

    /**
     * Instance version of the check; it compares the inherited selectedTheme field, not
     * MCQClassUtil.
     */
    public boolean isGKThemeSelected() {
        return selectedTheme == 10002;
    }

    public boolean isSelfStudyThemeSelected() {
        return selectedTheme == 10003;
    }

    //Get Int Color on the basis of Selected Theme
    public int getActionBarColor(Context context) {
        // Uses the getColor overload that takes a Context. No self study entry is given, so the
        // base helper decides what that theme gets.
        return getColor(context, MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_gk_color_primary)
                .setMockDefault(R.color.colorPrimary));
    }

    public int getColorAttempt() {
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_category_attempt_color_gk)
                .setMockDefault(R.color.colorPrimary));
    }

    public int getColorNotAttempt() {
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_category_not_attempt_color_gk)
                .setMockDefault(R.color.mcq_category_not_attempt_color));
    }


    /**
     * Gives all three themes their own drawable, so each design shows a different profile image.
     */
    public int getProfileDrawable() {
        return getDrawable(MCQTheme.Builder()
                .setMockDesignGk(R.drawable.mcq_view_profile_gk)
                .setMockDesignSelfStudy(R.drawable.mcq_view_profile_self_study)
                .setMockDefault(R.drawable.mcq_view_profile));
    }

    public int getLeaderboardBackgroundColorUserSelection() {
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_leaderboard_background_color_user_selection_gk)
                .setMockDefault(R.color.mcq_leaderboard_background_color_user_selection));
    }


    //Get Adapter Layout according to the Selected Theme
    public int getAdapterLayoutLeaderBoard() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_adapter_mock_leader_board_gk)
                .setMockDesignSelfStudy(R.layout.mcq_adapter_mock_leader_board_self_study)
                .setMockDefault(R.layout.mcq_adapter_mock_leader_board));
    }

    /**
     * The caller's value becomes the self study entry and goes through the same getColor
     * resolution as the resource ids. Other themes use the GK-less default, themeTextColor.
     */
    public int getTestColorQue(int color) {
        return getColor(MCQTheme.Builder()
                .setMockDesignSelfStudy(color)
                .setMockDefault(R.color.themeTextColor));
    }

    public int getTestColorQueTag(int tagColor) {
        // Returns its argument unchanged for every theme, so the tag color never depends on the
        // selected design.
        return tagColor;
    }

    public int getTestBackgroundColorQue() {
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_gk_window_background)
                .setMockDesignSelfStudy(R.color.mcq_color_self_study_test_action_bar_color)
                .setMockDefault(R.color.mcq_test_question_background_color));
    }

    //Method will return bookmark activity layout
    public int getActivityLayoutBookmark() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_layout_list_gk)
                .setMockDefault(R.layout.mcq_layout_list));
    }

    public int getAdapterLayoutBookmark() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_adapter_bookmark_list_gk)
                .setMockDefault(R.layout.mcq_adapter_bookmark_list));
    }

    public int getActivityLayoutTest() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_activity_without_swipe_gk)
                .setMockDesignSelfStudy(R.layout.mcq_activity_without_swipe_self_study)
                .setMockDefault(R.layout.mcq_activity_without_swipe));
    }

    public int getActivityLayoutTestBookmark() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_activity_bookmark_view_gk)
                .setMockDesignSelfStudy(R.layout.mcq_activity_bookmark_view_self_study)
                .setMockDefault(R.layout.mcq_activity_bookmark_view));
    }

    /**
     * Styles one question-number bubble. GK (10002) and default both draw a plain position circle
     * and let showPosition decide visibility. Self study (10003) ignores showPosition and chooses
     * by isAnswered and userAnswerFlag. For example, isAnswered 2 with userAnswerFlag false gives
     * the select circle and stays visible.
     */
    public void setBackgroundQueCountBubble(View view, int isAnswered, boolean userAnswerFlag, boolean showPosition) {
        if (selectedTheme == 10002) {
            view.setBackgroundResource(R.drawable.bg_mcq_circle_position_gk);
            // For GK, showPosition false hides the bubble with GONE, so it takes no layout space.
            view.setVisibility(showPosition ? View.VISIBLE : View.GONE);
        } else if (selectedTheme == 10003) {
            // Self study: 1 and 2 show green/red only when the user answered, 3 shows the skip bubble
            if (isAnswered == 1) {
                // When userAnswerFlag is false, states 1 and 2 both fall back to the same select
                // drawable.
                view.setBackgroundResource(userAnswerFlag ? R.drawable.bg_mcq_circle_mcq_green : R.drawable.bg_mcq_circle_mcq_select);
                view.setVisibility(View.VISIBLE);
            } else if (isAnswered == 2) {
                view.setBackgroundResource(userAnswerFlag ? R.drawable.bg_mcq_circle_mcq_red : R.drawable.bg_mcq_circle_mcq_select);
                view.setVisibility(View.VISIBLE);
            } else if (isAnswered == 3) {
                view.setBackgroundResource(R.drawable.bg_mcq_circle_mcq_skip);
                view.setVisibility(View.VISIBLE);
            } else {
                // Any other state, such as 0 or a negative value, hides the bubble in self study,
                // whatever showPosition says.
                view.setVisibility(View.GONE);
            }
        } else {
            view.setBackgroundResource(R.drawable.bg_mcq_circle_position);
            // Default themes follow the GK rule for visibility but use the non-GK circle drawable.
            view.setVisibility(showPosition ? View.VISIBLE : View.GONE);
        }
    }

    public int getFragmentLayoutResult() {
        // GK and default are given the same layout, so this result fragment looks alike in both.
        // Self study has no entry here.
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_layout_article_list_gk)
                .setMockDefault(R.layout.mcq_layout_article_list_gk));
    }

    public int getAdapterLayoutResult() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_item_result_gk)
                .setMockDefault(R.layout.mcq_item_result));
    }

    public int getActivityLayoutInstruction() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_activity_mock_test_instruction_gk)
                .setMockDefault(R.layout.mcq_activity_mock_test_instruction));
    }

    public int getActivityLayoutResult() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_activity_result_gk)
                .setMockDesignSelfStudy(R.layout.mcq_activity_result_self_study)
                .setMockDefault(R.layout.mcq_activity_result));
    }

    public int getActivityLayoutLeaderBoard() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_activity_mock_leaderboard_gk)
                .setMockDesignSelfStudy(R.layout.mcq_activity_mock_leaderboard_self_study)
                .setMockDefault(R.layout.mcq_activity_mock_leaderboard));
    }


    public int getBgColorQueCount() {
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_test_default_question_bg_menu_color_gk)
                .setMockDefault(R.color.themeWindowBackground));
    }

    public int getBgColorQueCountResult() {
        // Self study gets the platform transparent color, so result bubbles show whatever lies
        // behind them instead of a filled background.
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_test_default_question_bg_menu_color_gk)
                .setMockDesignSelfStudy(android.R.color.transparent)
                .setMockDefault(R.color.themeWindowBackground));
    }

    /**
     * This method is apply card background color
     *
     * @return - card color int
     */
    public int getCardViewColor() {
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_gk_card_color)
                .setMockDefault(R.color.themeBackgroundCardColor));
    }

    /**
     * Method will return static bg color for que count bubble
     *
     * @param context context
     * @return int color value
     */
    public int getBgCardColorQueCount(Context context) {
        // Needs a Context, like getActionBarColor, and gives self study the side bar background
        // used during a test.
        return getColor(context, MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_gk_window_background)
                .setMockDesignSelfStudy(R.color.mcq_color_self_study_test_side_bar_bg)
                .setMockDefault(R.color.themeWindowBackgroundWhite));
    }

    /**
     * Method will return bg color int for que view bubble result
     *
     * @param context context
     * @return int color value
     */
    public int getBgCardColorQueCountResult(Context context) {
        // Same shape as getBgCardColorQueCount, but self study gets the question-analysis
        // background for the result screen.
        return getColor(context, MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_gk_window_background)
                .setMockDesignSelfStudy(R.color.mcq_color_bg_que_analysis)
                .setMockDefault(R.color.themeWindowBackgroundWhite));
    }

    public int getAdapterHeaderCategory() {
        // Also sets the header entry on the builder, pointing at the same GK item layout,
        // alongside the GK and default entries.
        return getLayout(MCQTheme.Builder()
                .setMockHeader(R.layout.mcq_item_list_mock_test_gk)
                .setMockDesignGk(R.layout.mcq_item_list_mock_test_gk)
                .setMockDefault(R.layout.mcq_item_list_mock_test_header));
    }

    public int getAdapterLayoutCategory() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_item_list_mock_test_gk)
                .setMockDefault(R.layout.mcq_item_list_mock_test));
    }

    public int getAdapterLayoutCategoryList() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_item_list_image_text_gk)
                .setMockDefault(R.layout.mcq_item_list_image_text));
    }

    public int getActivityLayoutCategory() {
        return getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_activity_category_gk)
                .setMockDefault(R.layout.mcq_activity_category));
    }

    /**
     * Only GK gets its own window background here; every other theme is left to the default or the
     * base helper.
     */
    public int getTestBackgroundColorDirection() {
        return getColor(MCQTheme.Builder()
                .setMockDesignGk(R.color.mcq_gk_window_background)
                .setMockDefault(R.color.themeWindowBackground));
    }

    public int getAdapterLayoutQueCount(Boolean isNumberCount) {
        // This starting value is only passed in as the builder's default. The next statement
        // always replaces it.
        int layout = R.layout.mcq_adapter_count;
        // isNumberCount is a Boolean and is unboxed in the ternary, so a null argument throws
        // NullPointerException before getLayout runs. True picks the self study grid item, false
        // the plain self study item.
        layout = getLayout(MCQTheme.Builder()
                .setMockDesignGk(R.layout.mcq_adapter_count_gk)
                .setMockDesignSelfStudy(isNumberCount ? R.layout.mcq_adapter_count_self_study_grid : R.layout.mcq_adapter_count_self_study)
                .setMockDefault(layout));
        // Returns whatever getLayout chose, which equals the initial value only when the helper
        // falls back to the default entry.
        return layout;
    }


}
