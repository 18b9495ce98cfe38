/*
 * Shows one multiple-choice question from a list of beans inside a view supplied by the caller.
 * The question, up to five options (A to E), a collapsible direction block and an explanation are
 * each rendered as generated HTML in WebViews. The caller must call setView and setSolution before
 * createView, and set the answer lists and position before loadData. Two lists shared with the
 * caller, dataSelect (chosen letter) and dataAns (status code), are indexed by question position;
 * onTouch and clearSelection write them and handleAns reads them to restore colouring. A tap on an
 * option records the answer, recolours rows through changeLayoutColor and notifies
 * OnCustomOnTouch; solution mode instead marks the picked and correct options with tags.
 */
package com.landelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.Logger;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.WebViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;

/**
 * Implements both listener interfaces so one instance handles taps on the option WebViews and
 * clicks on the option rows; onClick forwards row clicks into onTouch so both paths share one
 * selection routine.
 */
public class MCQQueAdapter implements View.OnTouchListener, View.OnClickListener {

    private final Context context;
    /**
     * Background for the question WebView, resolved once in the constructor from the template's
     * question colour resource.
     */
    private final String bgQueColor;
    /**
     * Chooses the resource from each MCQTheme that matches the active design (default, GK or
     * self-study).
     */
    private MCQTemplate mcqTemplate;
    /**
     * Root view given through setView. Every findViewById lookup reads it, so it must be set
     * before createView and before loadData.
     */
    private View view;
    /**
     * Index of the current question in data, and also its index into dataSelect and dataAns.
     * loadData resets it to 0 when it is past the end of data.
     */
    private int position;
    private ArrayList<MCQBaseMockTestBean> data;
    /**
     * Review mode. initViews reads it to decide whether option touch and click listeners are
     * attached, so it must be set before createView.
     */
    private boolean isSolution = false;
    /**
     * Per-question selected letter, "A" to "E", or "" after clearSelection. It is owned by the
     * caller and changed in place here, so the caller sees every new selection.
     */
    private ArrayList<String> dataSelect;
    /**
     * Per-question status code. onTouch writes 1 for a correct pick and 2 for a wrong one, and
     * clearSelection writes 3. The code treats both 0 and 3 as "not answered yet".
     */
    private ArrayList<Integer> dataAns;
    /**
     * Optional map keyed by the bean's id. A non-empty value here takes precedence over dataSelect
     * in selectedAnswer.
     */
    private HashMap<Integer, String> hashMapQuestionAnswer;
    /**
     * When false, a pick is shown only with the neutral SELECTED styling, and neither correctness
     * nor the explanation is revealed.
     */
    private boolean seeAnswer = true;
    private OnCustomOnTouch onCustomOnTouch;
    private String optionBgColor;
    private String textColor;
    /**
     * Direction background in non-day mode, outside the self-study theme; also the explanation
     * background in every theme.
     */
    private String bgColor;
    private String bgColorSelfStudy;
    private LinearLayout llDir;
    private TextView tvDir;
    /**
     * True after the user expands the direction by tapping its text, and false after tapping the
     * direction WebView. After measurement the block is restored to this state.
     */
    private boolean isFullDesc = false;
    private TextView tvDirSwitch;
    /**
     * True while the direction is collapsed, so a tap on llDir expands it; false while it is
     * expanded, so the tap collapses it.
     */
    private boolean directionViewMore;
    private View llMcqQueHolder;

    private WebView wvDir;
    private WebView wvQue;
    private WebView wvOne;
    private WebView wvTwo;
    private WebView wvThree;
    private WebView wvFour;
    private WebView wvFive;

    private WebView wvSolution;
    private View llExplanation;

    /**
     * Index 0 to 4 stands for option A to E in all three arrays; changeLayoutColor and
     * getWebViewPosition use the same indices.
     */
    private TextView[] textViews;
    private TextView[] textViewsTags;
    private LinearLayout[] linearLayouts;


    /**
     * Resolves the colour strings once from resources; no views are touched, so construction does
     * not need the view to exist yet.
     */
    @SuppressLint({"UseSparseArrays", "ResourceType"})
    public MCQQueAdapter(ArrayList<MCQBaseMockTestBean> data, Context context, final OnCustomOnTouch onCustomOnTouch) {
        this.data = data;
        this.context = context;
        this.onCustomOnTouch = onCustomOnTouch;
        this.mcqTemplate = new MCQTemplate();
        optionBgColor = "10266f";
        this.textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        this.bgColor = MCQUtil.getColor(context, mcqTemplate.getTestBackgroundColorDirection());
        this.bgColorSelfStudy = MCQUtil.getColor(context, R.color.mcq_color_self_study_test_action_bar_color);
        bgQueColor = MCQUtil.getColor(context, mcqTemplate.getTestBackgroundColorQue());
    }

    /**
     * Runs after setEnableDefaultWebViewSettings in initViews, so the shared WebViewUtil settings
     * are applied on top of the file-access and cache settings.
     */
    private void addWebViewSettings() {
        WebViewUtil.enableSettings(wvDir, wvQue, wvOne, wvTwo, wvThree, wvFour, wvFive, wvSolution);
    }

    /**
     * Here position is an option index from 0 to 4, not the question index. CORRECT, WRONG and
     * SELECTED each set the row drawable, the letter circle and the letter colour for the active
     * theme. They then reload that option's HTML in the matching text colour through
     * updateOptionsColor, which also updates the status tag. UNSELECTED only restyles the row and
     * the letter: it does not reload the HTML and sets no tag. An index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private void changeLayoutColor(int position, AnswerType type) {
        switch (type) {
            case SELECTED:
                mcqTemplate.setBackgroundResource(linearLayouts[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_selected)
                                .setMockDesignGk(R.drawable.bg_mcq_selected_gk)
                                .setMockDesignSelfStudy(R.drawable.bg_mcq_selected_self_study));
                mcqTemplate.setBackgroundResource(textViews[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_circle_mcq_select)
                                .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_select_gk)
                                .setMockDesignSelfStudy(android.R.color.transparent));
                mcqTemplate.setTextColor(textViews[position],
                        new MCQTheme()
                                .setMockDefault(android.R.color.white)
                                .setMockDesignGk(android.R.color.black)
                                .setMockDesignSelfStudy(R.color.colorAccentSelfStudy));
                // The option body is reloaded so its HTML text colour matches the state; the
                // template may swap the given colour for the active theme.
                updateOptionsColor(position, AnswerType.SELECTED, MCQUtil.getColor(context, mcqTemplate.getTestColorQue(R.color.colorAccentSelfStudy)));
                break;
            case WRONG:
                mcqTemplate.setBackgroundResource(linearLayouts[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_wrong)
                                .setMockDesignGk(R.drawable.bg_mcq_wrong_gk)
                                .setMockDesignSelfStudy(R.drawable.bg_mcq_wrong_self_study));
                mcqTemplate.setBackgroundResource(textViews[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_circle_mcq_red)
                                .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_red)
                                .setMockDesignSelfStudy(android.R.color.transparent));
                mcqTemplate.setTextColor(textViews[position],
                        new MCQTheme()
                                .setMockDefault(android.R.color.white)
                                .setMockDesignGk(android.R.color.white)
                                .setMockDesignSelfStudy(R.color.wrong_red));
                updateOptionsColor(position, AnswerType.WRONG, MCQUtil.getColor(context, mcqTemplate.getTestColorQue(R.color.wrong_red)));
                break;
            case CORRECT:
                mcqTemplate.setBackgroundResource(linearLayouts[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_correct)
                                .setMockDesignGk(R.drawable.bg_mcq_correct_gk)
                                .setMockDesignSelfStudy(R.drawable.bg_mcq_correct_self_study));
                mcqTemplate.setBackgroundResource(textViews[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_circle_mcq_green)
                                .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_green)
                                .setMockDesignSelfStudy(android.R.color.transparent));
                mcqTemplate.setTextColor(textViews[position],
                        new MCQTheme()
                                .setMockDefault(android.R.color.white)
                                .setMockDesignGk(android.R.color.white)
                                .setMockDesignSelfStudy(R.color.green_correct_answer));
                updateOptionsColor(position, AnswerType.CORRECT, MCQUtil.getColor(context, mcqTemplate.getTestColorQue(R.color.green_correct_answer)));
                break;
            case UNSELECTED:
                mcqTemplate.setBackgroundResource(linearLayouts[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_rounded_corner_grey)
                                .setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk)
                                .setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
                mcqTemplate.setBackgroundResource(textViews[position],
                        new MCQTheme()
                                .setMockDefault(R.drawable.bg_mcq_circle_white)
                                .setMockDesignGk(R.drawable.bg_mcq_circle_white_gk)
                                .setMockDesignSelfStudy(android.R.color.transparent));
                // Unlike the other cases, this sets the letter colour directly from the template's
                // colour resource instead of through an MCQTheme.
                textViews[position].setTextColor(ContextCompat.getColor(context, mcqTemplate.getTestColorQue(R.color.themeColorBlackWhite)));
                break;
        }
        // Transparent, so the row drawable set above shows through behind the option text.
        wvOne.setBackgroundColor(Color.TRANSPARENT);
        wvTwo.setBackgroundColor(Color.TRANSPARENT);
        wvThree.setBackgroundColor(Color.TRANSPARENT);
        wvFour.setBackgroundColor(Color.TRANSPARENT);
        wvFive.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Resets all five rows and letters to the unselected look and hides every status tag, so
     * styling from the previous question does not carry over. Option bodies are not reloaded here;
     * loadData does that afterwards.
     */
    private void clearView() {
        clearWebViews();
        for (LinearLayout linearLayout : linearLayouts) {
            mcqTemplate.setBackgroundResource(linearLayout,
                    new MCQTheme()
                            .setMockDefault(R.drawable.bg_mcq_rounded_corner_grey)
                            .setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk)
                            .setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
        }
        for (TextView textView : textViews) {
            mcqTemplate.setBackgroundResource(textView,
                    new MCQTheme()
                            .setMockDefault(R.drawable.bg_mcq_circle_white)
                            .setMockDesignGk(R.drawable.bg_mcq_circle_white_gk)
                            .setMockDesignSelfStudy(android.R.color.transparent));
            textView.setTextColor(ContextCompat.getColor(context, R.color.themeColorBlackWhite));
        }
        for (TextView tag : textViewsTags) {
            tag.setVisibility(View.GONE);
        }
    }

    /**
     * All eight WebViews get transparent backgrounds, so the row and container drawables behind
     * them stay visible.
     */
    private void clearWebViews() {
        wvOne.setBackgroundColor(Color.TRANSPARENT);
        wvTwo.setBackgroundColor(Color.TRANSPARENT);
        wvThree.setBackgroundColor(Color.TRANSPARENT);
        wvFour.setBackgroundColor(Color.TRANSPARENT);
        wvFive.setBackgroundColor(Color.TRANSPARENT);
        wvQue.setBackgroundColor(Color.TRANSPARENT);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        wvSolution.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * A null answer is passed back unchanged. Otherwise MCQUtil.removePadding cleans the stored
     * answer so it can be compared with a bare letter.
     */
    private String getValidAns(String ans) {
        String result = ans;
        if (ans != null) {
            result = MCQUtil.removePadding(ans);
        }
        return result;
    }


    /**
     * Maps an option letter to its WebView id. Any other string gives 0, which callers treat as
     * "no such option". The match is case-sensitive, so callers uppercase the letter first; a null
     * argument throws in the switch.
     */
    private int getWebViewId(String optionAns) {
        switch (optionAns) {
            case "A":
                return R.id.wv_ans_one;
            case "B":
                return R.id.wv_ans_two;
            case "C":
                return R.id.wv_ans_three;
            case "D":
                return R.id.wv_ans_four;
            case "E":
                return R.id.wv_ans_five;
        }
        return 0;
    }

    /**
     * Maps an option letter to its row index. Unlike getWebViewId, an unknown letter falls back to
     * 0 (option A) instead of a sentinel.
     */
    private int getWebViewPosition(String optionAns) {
        switch (optionAns) {
            case "A":
                return 0;
            case "B":
                return 1;
            case "C":
                return 2;
            case "D":
                return 3;
            case "E":
                return 4;
        }
        return 0;
    }

    /**
     * Restores the colouring of an already-answered question when it is shown again, and returns
     * silently if any of the three lists is too short for position. In solution mode the picked
     * option is first coloured WRONG and the correct one then CORRECT, so the same letter ends
     * green. The option index is parsed from the WebView's tag, so each option WebView's layout
     * tag must be "0" to "4". Example: dataAns 2, pick "B", answer "d": B (tag "1") turns WRONG
     * and D (tag "3") turns CORRECT.
     */
    private void handleAns(int position, View view) {
        if (data.size() <= position || dataSelect.size() <= position || dataAns.size() <= position) {
            return;
        }
        int id;
        AnswerType type;
        if (isSolution) {
            // wrong select answer
            if (!TextUtils.isEmpty(selectedAnswer(position))) {
                id = getWebViewId(selectedAnswer(position).toUpperCase());
                if (id != 0 && view.findViewById(id) != null) {
                    // A tag that is not a number throws NumberFormatException, and nothing in this
                    // method catches it.
                    String pos = (String) view.findViewById(id).getTag();
                    int optionIndex = Integer.parseInt(pos);
                    changeLayoutColor(optionIndex, AnswerType.WRONG);
                }
            }

            // correct answer
            if (TextUtils.isEmpty(data.get(position).getOptionAns())) {
                return;
            }
            id = getWebViewId(getValidAns(data.get(position).getOptionAns()).toUpperCase());
            if (id == 0 || view.findViewById(id) == null) {
                return;
            }
            String pos = (String) view.findViewById(id).getTag();
            int optionIndex = Integer.parseInt(pos);
            type = AnswerType.CORRECT;
            changeLayoutColor(optionIndex, type);
        } else {
            // Codes 0 and 3 both mean unanswered, and such a question keeps the neutral styling
            // clearView gave it.
            if (dataAns.get(position) != 0 && dataAns.get(position) != 3) {
                // From here id holds an option index, not a view id; the wrong branch later
                // overwrites it with the correct option's index before the final
                // changeLayoutColor.
                id = getWebViewPosition(dataSelect.get(position));
                if (!seeAnswer) {
                    type = AnswerType.SELECTED;
                } else if (dataAns.get(position) == 1) {
                    // Correct answer
                    type = AnswerType.CORRECT;
                } else {
                    // wrong select answer
                    changeLayoutColor(id, AnswerType.WRONG);
                    // correct ans
                    if (TextUtils.isEmpty(data.get(position).getOptionAns())) {
                        return;
                    }
                    id = getWebViewId(getValidAns(data.get(position).getOptionAns()).toUpperCase());
                    if (id == 0 || view.findViewById(id) == null) {
                        return;
                    }
                    String pos = (String) view.findViewById(id).getTag();
                    int optionIndex = Integer.parseInt(pos);
                    type = AnswerType.CORRECT;
                    id = optionIndex;
                }
                changeLayoutColor(id, type);
            }
        }
    }

    /**
     * A non-empty direction gets a collapsed text preview in tvDir and the full HTML in wvDir. The
     * background is the self-study colour in that theme, bgColor in non-day mode, and a fixed
     * light grey in day mode. loadData calls this after handleDirectionVisibility, so the
     * measuring listener is already registered when the direction HTML is loaded.
     */
    private void handleDirection(int position) {
        if (!TextUtils.isEmpty(data.get(position).getDirection())) {
            directionViewMore = true;
            llDir.setVisibility(View.VISIBLE);
            tvDir.setVisibility(View.VISIBLE);
            tvDir.setText(MCQUtil.fromHtml(MCQUtil.removePadding(data.get(position).getDirection())));
            if (mcqTemplate.isSelfStudyThemeSelected()) {
                setDataWebView(wvDir, data.get(position).getDirection(), true, textColor, bgColorSelfStudy);
            } else if (!MCQSdk.getInstance().isDayMode()) {
                setDataWebView(wvDir, data.get(position).getDirection(), true, textColor, bgColor);
            } else {
                setDataWebView(wvDir, data.get(position).getDirection(), true, textColor, "#F4F4F4");
            }
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }
    }

    /**
     * One-shot measurement: the direction WebView is made visible so the next layout pass measures
     * it, then it is hidden again. Its height is kept as a minimum height so later expanding does
     * not start from zero; the last direction's minimum is cleared first, so a shorter one
     * measures its own height. The listener removes itself, so each loadData adds exactly one.
     * With a measured height of 0 the collapsed/expanded state is left untouched.
     */
    private void handleDirectionVisibility() {
        wvDir.setMinimumHeight(0);
        wvDir.setVisibility(View.VISIBLE);
        wvDir.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    if (wvDir != null) {
                        if (wvDir.getViewTreeObserver() != null) {
                            wvDir.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        wvDir.setVisibility(View.GONE);
                        int viewHeight = wvDir.getMeasuredHeight();
                        if (viewHeight > 0) {
                            wvDir.setMinimumHeight(viewHeight);
                            if (!isFullDesc) {
                                hideFullDesc();
                            } else {
                                showFullDesc();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the theme text colour, which is the neutral colour for an option with no answer state.
     */
    private void handleOptionDataWithView(int position, String data, WebView wv) {
        handleOptionDataWithView(position, data, wv, textColor);
    }

    /**
     * Here position is the option index. Empty option text hides the whole row, so a four-option
     * question hides row E. A row index past the array length is ignored, but the WebView is still
     * loaded.
     */
    private void handleOptionDataWithView(int position, String data, WebView wv, String color) {
        if (TextUtils.isEmpty(data)) {
            if (linearLayouts != null && linearLayouts.length > position) {
                linearLayouts[position].setVisibility(View.GONE);
            }
            return;
        }
        if (linearLayouts != null && linearLayouts.length > position) {
            linearLayouts[position].setVisibility(View.VISIBLE);
        }
        if (wv != null) {
            setDataWebView(wv, data, color);
        }
    }

    /**
     * Collapsed state: the text preview is shown, the full WebView is hidden, and the switch label
     * offers the full instructions.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText(context.getString(R.string.view_full_instructions));
    }

    /**
     * Wraps the fragment in a page whose body rule sets the text colour and a large font. The
     * colour argument can carry extra declarations: setDataWebView passes "X; background-color:
     * Y", which yields "body{color: X; background-color: Y; font-size:large; }".
     */
    private String htmlData(String data, String color) {
        return "<!DOCTYPE html>" +
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "body{color: " + color + "; font-size:large; }" +
                "</style>" +
                "<head>" +
                "<body>" + data +
                "</body>" +
                "</html>";
    }

    /**
     * Looks up every view from the given root. Option WebViews get touch listeners and option rows
     * get click listeners only outside solution mode, so review screens do not respond to option
     * taps. The direction WebView always gets a touch listener, so tapping it collapses the
     * direction. Tapping the preview text expands the direction, and tapping llDir toggles it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        llMcqQueHolder = view.findViewById(R.id.ll_mcq_que_holder);
        tvDir = view.findViewById(R.id.tv_direction);
        tvDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFullDesc = true;
                showFullDesc();
            }
        });
        tvDirSwitch = view.findViewById(R.id.tv_direction_view_full);
        llDir = view.findViewById(R.id.ll_direction);
        wvDir = view.findViewById(R.id.wv_direction);
        wvQue = view.findViewById(R.id.wv_que);
        wvOne = view.findViewById(R.id.wv_ans_one);
        wvTwo = view.findViewById(R.id.wv_ans_two);
        wvThree = view.findViewById(R.id.wv_ans_three);
        wvFour = view.findViewById(R.id.wv_ans_four);
        wvFive = view.findViewById(R.id.wv_ans_five);
        wvSolution = view.findViewById(R.id.wv_solution);

        // The file-access and cache settings are applied first; addWebViewSettings adds the shared
        // settings at the end of this method.
        setEnableDefaultWebViewSettings(wvDir, wvQue, wvOne, wvTwo, wvThree, wvFour, wvFive, wvSolution);

        // The five lookups below follow the same A to E order as the index mapping in
        // getWebViewPosition.
        textViews = new TextView[5];
        textViews[0] = view.findViewById(R.id.tv_option_a);
        textViews[1] = view.findViewById(R.id.tv_option_b);
        textViews[2] = view.findViewById(R.id.tv_option_c);
        textViews[3] = view.findViewById(R.id.tv_option_d);
        textViews[4] = view.findViewById(R.id.tv_option_e);

        textViewsTags = new TextView[5];
        textViewsTags[0] = view.findViewById(R.id.tv_option_tag_a);
        textViewsTags[1] = view.findViewById(R.id.tv_option_tag_b);
        textViewsTags[2] = view.findViewById(R.id.tv_option_tag_c);
        textViewsTags[3] = view.findViewById(R.id.tv_option_tag_d);
        textViewsTags[4] = view.findViewById(R.id.tv_option_tag_e);


        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = view.findViewById(R.id.ll_option_a);
        linearLayouts[1] = view.findViewById(R.id.ll_option_b);
        linearLayouts[2] = view.findViewById(R.id.ll_option_c);
        linearLayouts[3] = view.findViewById(R.id.ll_option_d);
        linearLayouts[4] = view.findViewById(R.id.ll_option_e);

        llExplanation = view.findViewById(R.id.ll_explanation);

        wvDir.setOnTouchListener(this);
        if (!isSolution) {
            wvOne.setOnTouchListener(this);
            wvTwo.setOnTouchListener(this);
            wvThree.setOnTouchListener(this);
            wvFour.setOnTouchListener(this);
            wvFive.setOnTouchListener(this);
            for (LinearLayout linearLayout : linearLayouts) {
                linearLayout.setOnClickListener(this);
            }
        }
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (directionViewMore) {
                    showFullDesc();
                } else {
                    hideFullDesc();
                }
            }
        });
        clearWebViews();
        addWebViewSettings();
    }

    /**
     * True only when no tag is visible. A Correct or Wrong tag therefore appears only if no other
     * tag is already showing: the first tag shown wins. Skipped tags ignore this check.
     */
    private boolean isValidTagVisibility() {
        for (TextView tag : textViewsTags) {
            if (tag.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * The map entry for the bean's id is used when it is non-empty; otherwise the dataSelect entry
     * is used; "" is returned when both are null.
     */
    private String selectedAnswer(int position) {
        if (hashMapQuestionAnswer != null && !TextUtils.isEmpty(hashMapQuestionAnswer.get(data.get(position).getId()))) {
            return hashMapQuestionAnswer.get(data.get(position).getId());
        } else if (dataSelect != null) {
            return dataSelect.get(position);
        }
        return "";
    }

    private void setDataWebView(WebView wv, String data, String color) {
        // isStyle is false here, so optionBgColor is never written into the HTML and option bodies get
        // no background colour from this path.
        setDataWebView(wv, data, false, color, this.optionBgColor);
    }

    /**
     * Loads the HTML with a localhost base URL so relative references in the question text resolve
     * against it. The background declaration is added only when isStyle is true.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setDataWebView(WebView wv, String data, boolean isStyle, String color, String bgColor) {
        wv.loadDataWithBaseURL("http://localhost",
                isStyle ? htmlData(data, color + "; background-color: " + bgColor) : htmlData(data, color), "text/html", "UTF-8",
                null);
    }

    /**
     * The explanation always uses bgColor, whatever theme is active.
     */
    private void setSolution(String solution) {
        setDataWebView(wvSolution, solution, true, this.textColor, this.bgColor);
    }


    /**
     * Reads the question at this.position, and does nothing when its description is null or empty.
     */
    private void showExplanation() {
        if (data != null && data.get(position) != null && data.get(position).getDescription() != null
                && !TextUtils.isEmpty(data.get(position).getDescription())) {
            setSolution(data.get(position).getDescription());
        }
    }

    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText(context.getString(R.string.view_less_instructions));
    }

    /**
     * Even when asked to show the explanation, the block stays hidden if the current question has
     * no description.
     */
    private void solutionVisibility(boolean isSolution) {
        if (isSolution && !MCQUtil.isEmptyOrNull(data.get(position).getDescription())) {
            llExplanation.setVisibility(View.VISIBLE);
            showExplanation();
        } else {
            llExplanation.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads only the option with the given index, using the state's colour, and then updates
     * that option's status tag. The question itself is read from this.position.
     */
    private void updateOptionsColor(int position, AnswerType type, String defaultColor) {
        // position is the option index; the question is this.position
        switch (position) {
            case 0:
                handleOptionDataWithView(0, data.get(this.position).getOptionA(), wvOne, defaultColor);
                break;
            case 1:
                handleOptionDataWithView(1, data.get(this.position).getOptionB(), wvTwo, defaultColor);
                break;
            case 2:
                handleOptionDataWithView(2, data.get(this.position).getOptionC(), wvThree, defaultColor);
                break;
            case 3:
                handleOptionDataWithView(3, data.get(this.position).getOptionD(), wvFour, defaultColor);
                break;
            case 4:
                handleOptionDataWithView(4, data.get(this.position).getOptionE(), wvFive, defaultColor);
                break;
        }
        updateQuestionStatusTag(position, type);
    }

    /**
     * Tags are set only in solution mode; SELECTED and UNSELECTED produce no tag. With no pick,
     * the option being coloured (the correct one, from handleAns) is tagged Skipped. Example with
     * a wrong pick: B is coloured first and shows Wrong; D's Correct tag then finds a visible tag
     * and stays hidden.
     */
    private void updateQuestionStatusTag(int position, AnswerType type) {
        if (isSolution) {
            // When dataSelect is null this counts as skipped, even if the map holds an answer for
            // the question.
            if (TextUtils.isEmpty(dataSelect != null ? selectedAnswer(this.position) : null)) {
                textViewsTags[position].setText("Skipped");
                textViewsTags[position].setTextColor(ContextCompat.getColor(context, mcqTemplate.getTestColorQueTag(R.color.mcq_test_skip_text_color)));
                textViewsTags[position].setVisibility(View.VISIBLE);
            } else if (type == AnswerType.CORRECT) {
                textViewsTags[position].setText("Correct");
                textViewsTags[position].setTextColor(ContextCompat.getColor(context, mcqTemplate.getTestColorQueTag(R.color.green_correct_answer)));
                if (isValidTagVisibility()) {
                    textViewsTags[position].setVisibility(View.VISIBLE);
                }
            } else if (type == AnswerType.WRONG) {
                textViewsTags[position].setText("Wrong");
                textViewsTags[position].setTextColor(ContextCompat.getColor(context, mcqTemplate.getTestColorQueTag(R.color.wrong_red)));
                if (isValidTagVisibility()) {
                    textViewsTags[position].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Marks the current question unanswered (code 3, letter "") and resets row styling. In the
     * self-study theme with seeAnswer off, all options are also reloaded in the neutral text
     * colour, because SELECTED had recoloured the picked option's text.
     */
    public void clearSelection() {
        clearView();
        if (dataAns != null && dataAns.size() > position) {
            dataAns.set(position, 3);
        }
        if (dataSelect != null && dataSelect.size() > position) {
            dataSelect.set(position, "");
        }
        if (!seeAnswer && mcqTemplate.isSelfStudyThemeSelected()) {
            if (data != null && data.size() > position) {
                handleOptionDataWithView(0, data.get(position).getOptionA(), wvOne);
                handleOptionDataWithView(1, data.get(position).getOptionB(), wvTwo);
                handleOptionDataWithView(2, data.get(position).getOptionC(), wvThree);
                handleOptionDataWithView(3, data.get(position).getOptionD(), wvFour);
                handleOptionDataWithView(4, data.get(position).getOptionE(), wvFive);
            }
        }
    }

    /**
     * Requires setView first. A missing resource is reported with a toast; any other exception,
     * such as one from a null view, propagates to the caller.
     */
    public void createView() {
        try {
            initViews(view);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the live list, the same one onTouch and clearSelection update.
     */
    public ArrayList<String> getDataSelect() {
        return dataSelect;
    }

    public HashMap<Integer, String> getHashMapQuestionAnswer() {
        return hashMapQuestionAnswer;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public boolean isSolution() {
        return isSolution;
    }

    /**
     * Order matters. clearView resets styling first; the question and options are then loaded
     * plainly; handleAns recolours after that, so its coloured option reloads replace the plain
     * ones. handleDirectionVisibility registers its measuring listener before handleDirection
     * loads the direction. An empty or null list does nothing, and createView must have run first.
     */
    public void loadData() {
        if (data != null && data.size() > 0) {
            if (position >= data.size()) {
                position = 0;
            }
            clearView();
            setDataWebView(wvQue, data.get(position).getOptionQuestion(), true, textColor, bgQueColor);
            handleOptionDataWithView(0, data.get(position).getOptionA(), wvOne);
            handleOptionDataWithView(1, data.get(position).getOptionB(), wvTwo);
            handleOptionDataWithView(2, data.get(position).getOptionC(), wvThree);
            handleOptionDataWithView(3, data.get(position).getOptionD(), wvFour);
            handleOptionDataWithView(4, data.get(position).getOptionE(), wvFive);
            handleAns(position, view);
            handleDirectionVisibility();
            handleDirection(position);

            // In solution mode the explanation is shown here directly; outside it, visibility is
            // left to setExplanation.
            if (isSolution) {
                if (TextUtils.isEmpty(data.get(position).getDescription())) {
                    llExplanation.setVisibility(View.GONE);
                } else {
                    llExplanation.setVisibility(View.VISIBLE);
                    setSolution(data.get(position).getDescription());
                }
            }
        }
    }

    /**
     * Turns a row click into a synthetic ACTION_UP delivered to onTouch with the matching option
     * WebView, so row clicks and WebView taps record answers the same way. The coordinates are not
     * read by onTouch.
     */
    @Override
    public void onClick(View v) {
        try {
            MotionEvent motionEvent = MotionEvent.obtain(100, 100, MotionEvent.ACTION_UP, v.getX(), v.getY(), 0);
            if (v.getId() == R.id.ll_option_a) {
                onTouch(wvOne, motionEvent);
            } else if (v.getId() == R.id.ll_option_b) {
                onTouch(wvTwo, motionEvent);
            } else if (v.getId() == R.id.ll_option_c) {
                onTouch(wvThree, motionEvent);
            } else if (v.getId() == R.id.ll_option_d) {
                onTouch(wvFour, motionEvent);
            } else if (v.getId() == R.id.ll_option_e) {
                onTouch(wvFive, motionEvent);
            }
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(getClass(), "onClick"), e.toString());
        }
    }

    /**
     * Always returns false, so the WebView still receives the event for its own scrolling and
     * handling.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            // A selection is recorded once per tap, on ACTION_UP, not on down or move events.
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // A tap on the full direction collapses it and records that choice in isFullDesc.
            if (view.getId() == R.id.wv_direction) {
                isFullDesc = false;
                hideFullDesc();
            } else if (dataAns.get(position) != 0 && dataAns.get(position) != 3) {
                // question already answered
                onCustomOnTouch.onCustomOnTouch(view, false, dataAns);
            } else {
                String optionNumber = null;
                if (view.getId() == R.id.wv_ans_one) {
                    optionNumber = "A";
                } else if (view.getId() == R.id.wv_ans_two) {
                    optionNumber = "B";
                } else if (view.getId() == R.id.wv_ans_three) {
                    optionNumber = "C";
                } else if (view.getId() == R.id.wv_ans_four) {
                    optionNumber = "D";
                } else if (view.getId() == R.id.wv_ans_five) {
                    optionNumber = "E";
                }

                // A view that is none of the five option WebViews changes no state, but the
                // listener is still notified with isNext true.
                if (!TextUtils.isEmpty(optionNumber)) {
                    // add selected data
                    dataSelect.set(position, optionNumber);
                    if (optionNumber != null) {
                        // The comparison ignores case, so a stored answer "c" matches a tap on C
                        // and records code 1.
                        if (optionNumber.equalsIgnoreCase(getValidAns(data.get(position).getOptionAns()))) {
                            // correct selected answer
                            dataAns.set(position, 1);
                            changeLayoutColor(getWebViewPosition(optionNumber), seeAnswer ? AnswerType.CORRECT : AnswerType.SELECTED);
                        } else {
                            // wrong selected answer
                            dataAns.set(position, 2);
                            // The tapped option is first styled SELECTED and then restyled by
                            // seeAnswer. Example: tap B with answer "D" and seeAnswer on: code 2,
                            // B ends WRONG and D ends CORRECT.
                            changeLayoutColor(getWebViewPosition(optionNumber), AnswerType.SELECTED);
                            // show correct layout
                            if (!seeAnswer) {
                                changeLayoutColor(getWebViewPosition(optionNumber), AnswerType.SELECTED);
                            } else {
                                changeLayoutColor(getWebViewPosition(optionNumber), AnswerType.WRONG);
                                int webViewId;
                                if (data.get(position) != null && !TextUtils.isEmpty(data.get(position).getOptionAns())) {
                                    webViewId = getWebViewId(getValidAns(data.get(position).getOptionAns()).toUpperCase());
                                    if (webViewId != 0 && this.view.findViewById(webViewId) != null) {
                                        changeLayoutColor(getWebViewPosition(getValidAns(data.get(position).getOptionAns()).toUpperCase()), AnswerType.CORRECT);
                                    }
                                }
                            }
                        }
                    }
                }
                // Fires after every recorded tap, with the same live dataAns list the caller
                // passed in.
                onCustomOnTouch.onCustomOnTouch(view, true, dataAns);
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.d(Logger.getClassPath(getClass(), "onTouch"), e.toString());
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(getClass(), "onTouch"), e.toString());
        }
        return false;
    }

    public void setDataAns(ArrayList<Integer> dataAns) {
        this.dataAns = dataAns;
    }

    public void setDataSelect(ArrayList<String> dataSelect) {
        this.dataSelect = dataSelect;
    }

    /**
     * Null-tolerant: a null array or null entries are skipped, so missing WebViews do not stop the
     * others from being configured.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setEnableDefaultWebViewSettings(WebView... webViews) {
        if (webViews != null) {
            for (WebView webView : webViews) {
                if (webView != null) {
                    webView.getSettings().setAllowFileAccess(true);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
            }
        }
    }

    /**
     * The explanation shows in solution mode, or for an answered question when seeAnswer is on;
     * solutionVisibility still hides it when there is no description.
     */
    public void setExplanation() {
        if (isSolution || ((dataAns.size() > position && dataAns.get(position) != 0 && dataAns.get(position) != 3) && seeAnswer)) {
            solutionVisibility(true);
        } else {
            solutionVisibility(false);
        }
    }

    public void setHashMapQuestionAnswer(HashMap<Integer, String> hashMapQuestionAnswer) {
        this.hashMapQuestionAnswer = hashMapQuestionAnswer;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    /**
     * Same name as the private setSolution(String), but this one only sets review mode and loads
     * nothing.
     */
    public void setSolution(boolean isSolution) {
        this.isSolution = isSolution;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * CORRECT, WRONG and SELECTED restyle an option, reload its text and may set a tag; UNSELECTED
     * only restores the neutral row and letter look.
     */
    enum AnswerType {
        CORRECT, WRONG, UNSELECTED, SELECTED
    }

    /**
     * isNext is true when a tap was recorded now and false when the question was already answered.
     * ansList is the live dataAns list.
     */
    public interface OnCustomOnTouch {
        void onCustomOnTouch(View view, boolean isNext, ArrayList<Integer> ansList);
    }
}
