/*
 * Displays a list of bookmarked multiple-choice questions passed in the launching intent, one
 * question at a time, with previous/next navigation, a close button and a bookmark toggle.
 * onCreate reads the list and start index, wires the views, then refreshUi renders the question at
 * currentPos. Rendering goes through setDataInView: the direction collapses, the question's text
 * fields are copied into fields, and the question, solution and options are loaded as HTML into
 * WebViews. Every option is reset to a neutral look, then the correct one is painted green.
 * Finally a native ad is requested and the bookmark state is queried asynchronously to set the
 * icon. currentPos, currentQue, the answer strings and isQueBookmark are shared between these
 * steps and the click handlers.
 */
package com.landelio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.adssdk.AdsAppCompactActivity;
import com.adssdk.AdsSDK;
import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.tasks.TaskBookmarkCheck;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;

public class MCQBookmarkViewActivity extends AdsAppCompactActivity {

    int colorGreen;
    int colorRed;
    RelativeLayout rlNativeAd;
    private MCQTemplate mcqTemplate;
    private ArrayList<MCQBaseMockTestBean> questionList;
    /**
     * Index into questionList of the question on screen; only the previous/next handlers change
     * it, and their bounds checks keep it within 0 to size-1.
     */
    private int currentPos;
    /**
     * Used as the CSS font-size only by the four-argument htmlData, so the direction, question and
     * solution use it while options always render "large".
     */
    private String fontSizeQue = "large";
    private WebView wvQue;
    private WebView wvDir;
    private View llExplanation;
    private WebView wvSol;
    /**
     * These strings are refilled from currentQue by setDataEng on every refresh;
     * updateOptionsColor re-reads the answer fields when it recolors an option, so they must be
     * set before setCorrectAns runs.
     */
    private String que;
    private String ansOne;
    private String ansTwo;
    private String ansThree;
    private String ansFour;
    private String ansFive;
    private String direction;
    private String solution;
    /**
     * Color string inserted as the CSS background of the direction, question and solution HTML; it
     * comes from the template's direction background color.
     */
    private String bgColor;
    private String textColor;
    private LinearLayout llDir;
    /**
     * webViews, textViews and linearLayouts are parallel arrays of five entries, where index 0 to
     * 4 stands for options A to E.
     */
    private WebView[] webViews;
    private TextView tvDir;
    private TextView tvTimeTaken;
    private TextView tvDirSwitch;
    private NestedScrollView scrollView;
    private boolean isDayMode;
    private TextView tvTotalQue;
    private TextView tvQuestionTitle;
    private ImageView ivClose;
    private TextView tvQuestionStatus;
    private TextView tvSectionName;
    private TextView[] textViews;
    private LinearLayout[] linearLayouts;
    private MCQBaseMockTestBean currentQue;
    /**
     * True while the short plain-text direction is shown; the next tap on llDir then expands to
     * the full WebView.
     */
    private boolean directionViewMore;
    private Context context;
    private ImageView ivBookmark;
    /**
     * Last known bookmark state of currentQue; the toggle callback flips this value rather than
     * reading the database again.
     */
    private boolean isQueBookmark = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: context must be set before initDataFromArgs, which resolves colors
        // through it, and initUi must find the views before refreshUi writes into them.
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutTestBookmark());
        context = this;
        initDataFromArgs();
        initUi();
        refreshUi(currentPos);
        setupToolBar();
    }

    /**
     * Applies one of three per-design drawables, chosen through MCQTheme, to the option row and
     * its letter badge. "Correct" and "Incorrect" also reload the option's HTML with a tinted text
     * color. "Visited" restores the neutral look, and since every option gets "Visited" before the
     * correct one is marked, colors never carry over from the previous question. Any other string
     * only clears the WebView background.
     */
    private void changeLayoutColor(int pos, String result) {
        switch (result) {
            case "Correct":
                mcqTemplate.setBackgroundResource(linearLayouts[pos], new MCQTheme()
                        .setMockDefault(R.drawable.bg_mcq_correct).setMockDesignGk(R.drawable.bg_mcq_correct_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_correct_self_study));
                mcqTemplate.setBackgroundResource(textViews[pos], new MCQTheme()
                        .setMockDefault(R.drawable.bg_mcq_circle_mcq_green).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_green).setMockDesignSelfStudy(android.R.color.transparent));

                mcqTemplate.setTextColor(textViews[pos], new MCQTheme()
                        .setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(R.color.green_correct_answer)
                );
                updateOptionsColor(pos, MCQUtil.getColor(context, mcqTemplate.getTestColorQue(R.color.green_correct_answer)));
                break;

            case "Incorrect":
                mcqTemplate.setBackgroundResource(linearLayouts[pos], new MCQTheme()
                        .setMockDefault(R.drawable.bg_mcq_wrong).setMockDesignGk(R.drawable.bg_mcq_wrong_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_wrong_self_study));
                mcqTemplate.setBackgroundResource(textViews[pos], new MCQTheme()
                        .setMockDefault(R.drawable.bg_mcq_circle_mcq_red).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_red).setMockDesignSelfStudy(android.R.color.transparent));
                mcqTemplate.setTextColor(textViews[pos], new MCQTheme()
                        .setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(R.color.wrong_red));
                updateOptionsColor(pos, MCQUtil.getColor(context, mcqTemplate.getTestColorQue(R.color.wrong_red)));
                break;

            case "Visited":
                mcqTemplate.setBackgroundResource(linearLayouts[pos], new MCQTheme()
                        .setMockDefault(R.drawable.bg_mcq_rounded_corner_grey)
                        .setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk)
                        .setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
                mcqTemplate.setBackgroundResource(textViews[pos], new MCQTheme()
                        .setMockDefault(R.drawable.bg_mcq_circle_white)
                        .setMockDesignGk(R.drawable.bg_mcq_circle_white_gk)
                        .setMockDesignSelfStudy(android.R.color.transparent));
                textViews[pos].setTextColor(ContextCompat.getColor(context,
                        mcqTemplate.getTestColorQue(R.color.themeColorBlackWhite)));
                break;
        }
        // Clearing the WebView background lets the row drawable chosen above show through behind
        // the option text.
        webViews[pos].setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Looks up whether currentQue is bookmarked, keyed by the question, its mock test id and its
     * category id. The answer arrives later in the callback, which stores it and swaps the icon.
     */
    private void checkBookmarkStatus() {
        MCQDbHelper dbObject = MCQSdk.getInstance().getDBObject(this);
        new TaskBookmarkCheck(
                dbObject,
                currentQue, currentQue.getMockTestId(),
                currentQue.getCatId(),
                new MCQCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean isBookmark) {
                        updateBookmarkIcon(isBookmark);
                    }
                }).execute();
    }

    /**
     * Maps the answer letter, ignoring case, to a 1-based option number; for example "C" gives 3,
     * which setCorrectAns turns into array index 2. Any other letter gives 0, so no option is
     * highlighted. A null answer throws in toLowerCase, and refreshUi's catch then stops the
     * remaining setup steps for that question.
     */
    private int getCorrectAnsPosition(String optionAns) {
        int index = 0;
        switch (optionAns.toLowerCase()) {
            case "a":
                index = 1;
                break;

            case "b":
                index = 2;
                break;

            case "c":
                index = 3;
                break;

            case "d":
                index = 4;
                break;

            case "e":
                index = 5;
                break;
        }
        return index;
    }

    /**
     * Builds the counter text; position 2 in a list of 10 gives "(3/10)".
     */
    private String getQueNumber(int pos) {
        return "(" + (pos + 1) + "/" + questionList.size() + ")";
    }

    /**
     * Uses the category name as the title and falls back to an empty title when the name is
     * missing.
     */
    private String getQueTitle(int pos) {
        if (!MCQUtil.isEmptyOrNull(questionList.get(pos).getCatName()))
            return questionList.get(pos).getCatName();
        else
            return "";
    }

    /**
     * Collapses the direction to its plain-text summary and sets the flag so the next tap on the
     * direction row expands it again.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    //for without background
    private String htmlData(String data, String color) {
        // The text color is placed directly into the CSS, and the font size is fixed to "large"
        // here rather than taken from fontSizeQue.
        String head_data = "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">body{color: " + color + "; font-size:" + "large" + "; " +
                "font-family:roboto_regular; }</style>" +
                "<head><body>";
        String foot_data = "</body></html>";
        return head_data + data + foot_data;
    }

    //for with content background
    private String htmlData(String data, String color, String bg, String fontSize) {
        // The background-color rule is added only when bg is non-empty; otherwise the transparent
        // WebView shows the layout behind it.
        String head_data = "<!DOCTYPE html><?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">body{color: " + color + "; font-size:" + fontSize + "; " +
                "font-family:roboto_regular;" +
                (MCQUtil.isEmptyOrNull(bg) ? "" : "background-color: " + bg + ";")
                + " }</style>" +
                "<head><body>";
        String foot_data = "</body></html>";
        return head_data + data + foot_data;
    }

    /**
     * The intent must carry a serializable ArrayList under "data"; "position" defaults to 0. An
     * empty list or an out-of-range position throws at the get call, before any view is built.
     */
    private void initDataFromArgs() {
        questionList = (ArrayList<MCQBaseMockTestBean>) getIntent().getSerializableExtra("data");
        currentPos = getIntent().getIntExtra("position", 0);
        currentQue = questionList.get(currentPos);

        //hardware acceleration for the web views
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        isDayMode = MCQUtil.isDayMode();
        // This field color is used for the direction, while the question and solution use a local
        // black or white chosen in setQuestionData.
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        bgColor = MCQUtil.getColor(context, mcqTemplate.getTestBackgroundColorDirection());
    }

    /**
     * Finds the header views, hides the section name and status labels, shows the bookmark button,
     * and attaches the close, bookmark and navigation handlers. Option views are set up in
     * initView.
     */
    private void initUi() {
        scrollView = findViewById(R.id.ll_mcq);

        tvTotalQue = findViewById(R.id.tv_total_que);

        tvSectionName = findViewById(R.id.tv_section_name);
        tvSectionName.setVisibility(View.GONE);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionStatus = findViewById(R.id.tv_question_status);
        tvQuestionStatus.setVisibility(View.GONE);
        tvTimeTaken = findViewById(R.id.tv_time_taken);
        ivClose = findViewById(R.id.iv_close);
        ivBookmark = findViewById(R.id.iv_bookmark);
        ivBookmark.setVisibility(View.VISIBLE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQuestionBookmarkStatus();
            }
        });

        findViewById(R.id.ll_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the first question it only shows a toast, so currentPos never goes below 0.
                if (currentPos != 0) {
                    --currentPos;
                    refreshUi(currentPos);
                } else
                    Toast.makeText(MCQBookmarkViewActivity.this, "No previous question", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.ll_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the last question it only shows a toast, so currentPos never passes the end
                // of the list.
                if (currentPos != questionList.size() - 1) {
                    ++currentPos;
                    refreshUi(currentPos);
                } else
                    Toast.makeText(MCQBookmarkViewActivity.this, "Last question", Toast.LENGTH_SHORT).show();
            }
        });

        // A failure while setting up the option views or the ads is only logged, so the activity
        // keeps running.
        try {
            initView();
            MCQUtil.initAds(findViewById(R.id.ll_ad), this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the direction, question, solution and five option views, and gives every WebView a
     * transparent background and the shared settings.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        directionViewMore = true;
        tvDir = findViewById(R.id.tv_direction);
        llDir = findViewById(R.id.ll_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        wvDir = findViewById(R.id.wv_direction);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        wvDir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the full direction collapses it. Returning false still
                // passes the event on to the WebView, so scrolling and zooming keep working.
                if (event.getAction() == MotionEvent.ACTION_UP && v.getId() == R.id.wv_direction) {
                    hideFullDesc();
                }
                return false;
            }
        });
        llDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the direction row switches between the summary and the full direction,
                // based on directionViewMore.
                if (directionViewMore) {
                    showFullDesc();
                } else {
                    hideFullDesc();

                }
            }
        });

        wvQue = findViewById(R.id.wv_que);
        wvQue.setBackgroundColor(Color.TRANSPARENT);

        llExplanation = findViewById(R.id.ll_explanation);
        wvSol = findViewById(R.id.wv_solution);
        wvSol.setBackgroundColor(Color.TRANSPARENT);

        setEnableDefaultWebViewSettings(wvDir, wvQue, wvSol);

        webViews = new WebView[5];
        webViews[0] = findViewById(R.id.wv_ans_one);
        webViews[1] = findViewById(R.id.wv_ans_two);
        webViews[2] = findViewById(R.id.wv_ans_three);
        webViews[3] = findViewById(R.id.wv_ans_four);
        webViews[4] = findViewById(R.id.wv_ans_five);
        setEnableDefaultWebViewSettings(webViews);

        textViews = new TextView[5];
        textViews[0] = findViewById(R.id.tv_option_a);
        textViews[1] = findViewById(R.id.tv_option_b);
        textViews[2] = findViewById(R.id.tv_option_c);
        textViews[3] = findViewById(R.id.tv_option_d);
        textViews[4] = findViewById(R.id.tv_option_e);

        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = findViewById(R.id.ll_option_a);
        linearLayouts[1] = findViewById(R.id.ll_option_b);
        linearLayouts[2] = findViewById(R.id.ll_option_c);
        linearLayouts[3] = findViewById(R.id.ll_option_d);
        linearLayouts[4] = findViewById(R.id.ll_option_e);

        rlNativeAd = findViewById(R.id.rl_native_ad_1);

        colorGreen = MCQUtil.getColor(R.color.green_mcq_paid, context);
        colorRed = MCQUtil.getColor(R.color.wrong_red, context);
    }

    private void loadNativeAds() {
        // Native ads are requested only when the ads SDK has an instance.
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().getAdsNative();
        }
    }

    /**
     * Callers always pass currentPos, so the title and the rendered question agree. Ads are
     * re-initialized on every navigation. A failure while filling the views is logged, and the
     * scroll still returns to the top.
     */
    private void refreshUi(int pos) {
        updateTitle(currentPos);
        MCQUtil.initAds(findViewById(R.id.ll_ad), this, 0);
        try {
            currentQue = questionList.get(pos);

            setDataInView();

        } catch (Exception e) {
            e.printStackTrace();
        }

        //to move scroll view of webview to top
        scrollView.fullScroll(View.FOCUS_UP);
    }

    private void setCorrectAns() {
        // Converts the 1-based letter number to an array index. The bounds check skips
        // highlighting when the letter was unknown, which gives an index of -1.
        int ansNo = getCorrectAnsPosition(currentQue.getOptionAns()) - 1;
        if (webViews.length > ansNo && ansNo >= 0) {
            changeLayoutColor(ansNo, "Correct");
        }
    }

    private void setDataEng() {
        direction = currentQue.getDirection();
        que = currentQue.getOptionQuestion();
        ansOne = currentQue.getOptionA();
        ansTwo = currentQue.getOptionB();
        ansThree = currentQue.getOptionC();
        ansFour = currentQue.getOptionD();
        ansFive = currentQue.getOptionE();
        solution = currentQue.getDescription();
    }

    /**
     * Order matters: the direction collapses for each new question, the strings are loaded before
     * rendering, and setCorrectAns runs after setQuestionData. Otherwise the "Visited" reset in
     * updateAnswer would overwrite the green highlight.
     */
    private void setDataInView() {
        hideFullDesc();
        setLangBasedData();
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
        checkBookmarkStatus();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setDataWebView(WebView webView, String data, String color) {
        // Using android_asset as the base URL lets relative paths in the HTML resolve against the
        // app's bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(data, color), "text/html", "UTF-8", null);
    }

    /**
     * Allows file access and enables caching with the default load mode for the given WebView.
     */
    private void setEnableCaching(WebView wv) {
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Only the English fields are loaded; the language step just calls setDataEng.
     */
    private void setLangBasedData() {
        setDataEng();
    }

    /**
     * The direction feeds two views: tvDir gets a short version passed through removePadding and
     * fromHtml, and wvDir gets the full HTML. The whole direction block is hidden when the text is
     * empty or null. Option E's WebView and letter are shown only when that option has text.
     */
    private void setQuestionData() {
        //direction
        if (!MCQUtil.isEmptyOrNull(direction)) {
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);
            tvDir.setText(MCQUtil.fromHtml(
                    MCQSdk.getInstance().getDBObject(this)
                            .removePadding(direction)));

            if (MCQUtil.isDayMode()) {
                // Turns the color resource into a "#RRGGBB" CSS string by dropping the alpha byte;
                // for example 0xFFF5F5F5 becomes "#F5F5F5".
                String dirBackgroundColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(this, R.color.mcq_test_direction_background_color));
                setDataWebView(wvDir, direction, textColor, dirBackgroundColor);
            } else {
                setDataWebView(wvDir, direction, textColor, bgColor);
            }

        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }

        //question
        String textColor = (MCQUtil.isDayMode() ? "#000" : "#fff");
        setDataWebView(wvQue, que, textColor, bgColor);

        //for description
        if (!TextUtils.isEmpty(solution)) {
            llExplanation.setVisibility(View.VISIBLE);
            setDataWebView(wvSol, solution, textColor, bgColor);
        } else {
            llExplanation.setVisibility(View.GONE);
        }


        //answer-A
        updateAnswer(0, ansOne);
        //answer-B
        updateAnswer(1, ansTwo);
        //answer-C
        updateAnswer(2, ansThree);
        //answer-D
        updateAnswer(3, ansFour);
        //answer-E
        if (!MCQUtil.isEmptyOrNull(ansFive)) {
            webViews[4].setVisibility(View.VISIBLE);
            textViews[4].setVisibility(View.VISIBLE);
            updateAnswer(4, ansFive);
        } else {
            webViews[4].setVisibility(View.GONE);
            textViews[4].setVisibility(View.GONE);
        }
    }

    private void setupToolBar() {
        updateTitle(currentPos);
    }

    /**
     * Shows the full direction WebView instead of the summary and sets the flag so the next tap
     * collapses it.
     */
    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");

    }

    /**
     * Renders the option in the default day or night color, then resets its row to the neutral
     * "Visited" look.
     */
    private void updateAnswer(int position, String ans) {
        setDataWebView(webViews[position], ans);
        changeLayoutColor(position, "Visited");
    }

    /**
     * Stores the state before choosing the icon, so a later toggle flips from this value.
     */
    private void updateBookmarkIcon(boolean isBookmark) {
        isQueBookmark = isBookmark;
        ivBookmark.setImageResource(isQueBookmark ? R.drawable.ic_bookmark_fill_dark : R.drawable.ic_bookmark_not_fill_dark);
    }

    /**
     * Recoloring reloads the whole option HTML from the stored answer string, because the color is
     * baked into the CSS. A pos outside 0 to 4 does nothing.
     */
    private void updateOptionsColor(int pos, String color) {
        switch (pos) {
            case 0:
                setDataWebView(webViews[0], ansOne, color);
                break;

            case 1:
                setDataWebView(webViews[1], ansTwo, color);
                break;

            case 2:
                setDataWebView(webViews[2], ansThree, color);
                break;

            case 3:
                setDataWebView(webViews[3], ansFour, color);
                break;

            case 4:
                setDataWebView(webViews[4], ansFive, color);
                break;
        }
    }

    /**
     * Toggles the bookmark in the database for the current question, also keyed by its subcategory
     * id. Both callbacks ignore the returned value and invert isQueBookmark, so the icon shows the
     * opposite of the last known state.
     */
    private void updateQuestionBookmarkStatus() {
        MCQDbHelper dbObject = MCQSdk.getInstance().getDBObject(this);
        new TaskBookmarkUpdate(
                dbObject,
                currentQue, currentQue.getMockTestId(),
                currentQue.getCatId(),
                currentQue.getSubCatId(),
                new MCQResponseCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean isBookmark) {
                        updateBookmarkIcon(!isQueBookmark);
                    }

                    @Override
                    public void onResponseCallback(Boolean isBookmark, String message) {
                        updateBookmarkIcon(!isQueBookmark);
                    }
                }).execute();
    }

    /**
     * Fills the header with the position counter, the category title and the question's stored
     * date text.
     */
    private void updateTitle(int pos) {
        tvTotalQue.setText(getQueNumber(pos));
        tvQuestionTitle.setText(getQueTitle(pos));
        tvTimeTaken.setText(questionList.get(pos).getDate());
    }

    public void setDataWebView(WebView webView, String data) {
        // Chooses black text in day mode and white otherwise, and uses the two-argument htmlData:
        // font size large and no background.
        setDataWebView(webView, data, MCQUtil.isDayMode() ? "#000" : "#fff");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String data, String color, String bg) {
        // Same loading path as the three-argument version, but it adds the optional background and
        // uses fontSizeQue as the font size.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(data, color, bg, fontSizeQue), "text/html", "UTF-8", null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setEnableDefaultWebViewSettings(final WebView... webViews) {
        // A null array or null entries are skipped. Each WebView gets JavaScript, pinch zoom
        // without on-screen zoom buttons, and the caching settings.
        if (webViews != null) {
            for (WebView wv : webViews) {
                if (wv != null) {
                    wv.getSettings().setJavaScriptEnabled(true);
                    wv.getSettings().setSupportZoom(true);
                    wv.getSettings().setBuiltInZoomControls(true);
                    wv.getSettings().setDisplayZoomControls(false);
                    setEnableCaching(wv);
                }
            }
        }
    }
}
