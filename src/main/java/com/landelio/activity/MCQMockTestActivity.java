/*
 * Runs one test. start() packs the home bean, category property and free flag into an intent, and
 * onCreate reads them, wires the buttons and loads, on a background task, the stored questions
 * that the property's query picks. startTest sizes the parallel dataSelect and dataAns lists to
 * the question count and shares them with MCQQueAdapter, which records answers in them while
 * showQuestion moves its position. submit, reached from the button or the timer, counts the status
 * codes in dataAns, swaps in the result layout and, for a free test, raises the stored play level.
 */
package com.landelio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adssdk.AdsAppCompactActivity;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQQueAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.tasks.TaskBookmarkCheck;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The timed test over the stored questions that the category property's query selects, one
 * question at a time, then its result. A test time above zero counts down and submits at zero.
 */
public class MCQMockTestActivity extends AdsAppCompactActivity implements View.OnClickListener, MCQQueAdapter.OnCustomOnTouch {

    /**
     * These extra keys are shared by start() and onCreate; both beans travel as Serializable
     * extras.
     */
    private static final String EXTRA_MOCK_HOME_BEAN = "mock_home_bean";
    private static final String EXTRA_CATEGORY_PROPERTY = "cat_property";
    private static final String EXTRA_IS_FREE = "is_free";

    private MCQTemplate mcqTemplate;
    private MCQMockHomeBean mockHomeBean;
    private boolean isFree;
    private ArrayList<MCQBaseMockTestBean> questions;
    /**
     * Per question, the letter chosen and its status code as MCQQueAdapter writes them.
     */
    private final ArrayList<String> dataSelect = new ArrayList<>();
    /**
     * Holds one status per question, 0 until answered. submit counts 1 as right, 2 as wrong and
     * anything else as unanswered.
     */
    private final ArrayList<Integer> dataAns = new ArrayList<>();
    private MCQQueAdapter queAdapter;
    private CountDownTimer timer;
    private TextView tvQueCount;
    private TextView tvTimer;
    private ImageView ivBookmark;
    /**
     * The last known bookmark state of the shown question. checkBookmarkStatus compares it with
     * the new state to tell whether a toggle took effect.
     */
    private boolean isQueBookmark;

    /**
     * context may be the Application, so the screen starts in a new task.
     */
    public static void start(Context context, MCQMockHomeBean mockHomeBean, MCQCategoryProperty property, boolean isFree) {
        context.startActivity(new Intent(context, MCQMockTestActivity.class)
                .putExtra(EXTRA_MOCK_HOME_BEAN, mockHomeBean)
                .putExtra(EXTRA_CATEGORY_PROPERTY, property)
                .putExtra(EXTRA_IS_FREE, isFree)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutTest());
        mockHomeBean = (MCQMockHomeBean) getIntent().getSerializableExtra(EXTRA_MOCK_HOME_BEAN);
        isFree = getIntent().getBooleanExtra(EXTRA_IS_FREE, false);
        // The bean extra is dereferenced without a check; start() always puts it.
        setTitle(mockHomeBean.getTitle());
        tvQueCount = findViewById(R.id.tv_que_count);
        tvTimer = findViewById(R.id.tv_timer);
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        ivBookmark = findViewById(R.id.iv_bookmark);
        ivBookmark.setOnClickListener(this);
        // Hiding the icon leaves bookmark logic in place, but no click can reach it.
        ivBookmark.setVisibility(MCQSdk.getInstance().isBookmarkViewVisible() ? View.VISIBLE : View.GONE);
        MCQUtil.initAds(findViewById(R.id.ll_ad), this, 0);
        loadQuestions(((MCQCategoryProperty) getIntent().getSerializableExtra(EXTRA_CATEGORY_PROPERTY)).getQuery());
    }

    private void loadQuestions(String query) {
        MCQDbHelper db = MCQSdk.getInstance().getDBObject(this);
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public ArrayList<MCQBaseMockTestBean> call() {
                return db.callDBFunction(new Callable<ArrayList<MCQBaseMockTestBean>>() {
                    @Override
                    public ArrayList<MCQBaseMockTestBean> call() {
                        return db.fetchMockTest(query);
                    }
                });
            }
        }, new TaskRunner.Callback<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public void onComplete(ArrayList<MCQBaseMockTestBean> result) {
                // An empty or failed query closes the screen with a toast. The isFinishing check
                // skips building the test if the activity is already closing when the load
                // returns.
                if (result == null || result.isEmpty()) {
                    Toast.makeText(MCQMockTestActivity.this, "No questions, please try later.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (!isFinishing()) {
                    startTest(result);
                }
            }
        });
    }

    /**
     * Drives MCQQueAdapter in the order its class comment gives.
     */
    private void startTest(ArrayList<MCQBaseMockTestBean> result) {
        questions = result;
        // Adds one empty selection and one 0 status per question, so the adapter can index both
        // lists by position from the start.
        for (int i = 0; i < questions.size(); i++) {
            dataSelect.add("");
            dataAns.add(0);
        }
        queAdapter = new MCQQueAdapter(questions, this, this);
        queAdapter.setView(findViewById(R.id.ll_mcq_que_holder));
        queAdapter.setSolution(false);
        queAdapter.setSeeAnswer(mockHomeBean.isSeeAnswer());
        queAdapter.setDataSelect(dataSelect);
        queAdapter.setDataAns(dataAns);
        // createView is called after all the setters, and showQuestion(0) then fills the built
        // view with the first question.
        queAdapter.createView();
        showQuestion(0);
        if (mockHomeBean.getTestTime() > 0) {
            // Minutes become milliseconds through a long literal, so a large test time cannot
            // overflow int; 30 minutes gives 1,800,000 ms, ticking every 1000 ms.
            timer = new CountDownTimer(mockHomeBean.getTestTime() * 60000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounded up, so the clock shows 00:00 only when the test submits.
                    long seconds = (millisUntilFinished + 999) / 1000;
                    // For example, 61,500 ms left gives (61,500 + 999) / 1000 = 62 seconds, shown
                    // as 01:02.
                    tvTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
                }

                @Override
                public void onFinish() {
                    submit();
                }
            }.start();
        } else {
            // With no time limit, the timer is hidden and the test ends only through the submit
            // button.
            tvTimer.setVisibility(View.GONE);
        }
    }

    private void showQuestion(int position) {
        queAdapter.setPosition(position);
        queAdapter.loadData();
        queAdapter.setExplanation();
        // The counter is 1-based: position 0 of 20 questions shows 1/20.
        tvQueCount.setText((position + 1) + "/" + questions.size());
        findViewById(R.id.btn_pre).setEnabled(position > 0);
        // Disabling the buttons at the ends matches the bounds that onClick checks again.
        findViewById(R.id.btn_next).setEnabled(position < questions.size() - 1);
        checkBookmarkStatus(questions.get(position), null);
    }

    /**
     * Shows whether the question is bookmarked, once the database answers, if it is still the
     * one shown. With a message, says it when the bookmark stayed as it was (the limit of 100).
     */
    private void checkBookmarkStatus(final MCQBaseMockTestBean que, final String message) {
        // This is captured before the async check, so the answer can be compared with the state
        // that was shown when the toggle was made.
        final boolean wasBookmark = isQueBookmark;
        new TaskBookmarkCheck(MCQSdk.getInstance().getDBObject(this), que, que.getMockTestId(), que.getCatId(), new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isBookmark) {
                // The identity check drops answers for a question the user has already left, so
                // the icon never shows another question's state.
                if (que != questions.get(queAdapter.getPosition())) {
                    return;
                }
                // An unchanged state after an update means the update did not apply, so the
                // message from TaskBookmarkUpdate is shown.
                if (message != null && isBookmark == wasBookmark) {
                    Toast.makeText(MCQMockTestActivity.this, message, Toast.LENGTH_LONG).show();
                }
                isQueBookmark = isBookmark;
                ivBookmark.setImageResource(isBookmark ? R.drawable.ic_bookmark_fill_dark : R.drawable.ic_bookmark_not_fill_dark);
            }
        }).execute();
    }

    private void updateBookmark(final MCQBaseMockTestBean que) {
        // Nothing happens in onCallback; the state is re-read through checkBookmarkStatus, so the
        // icon shows what the database holds.
        new TaskBookmarkUpdate(MCQSdk.getInstance().getDBObject(this), que, que.getMockTestId(), que.getCatId(), que.getSubCatId(), new MCQResponseCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isBookmark) {
            }

            @Override
            public void onResponseCallback(Boolean isBookmark, String message) {
                checkBookmarkStatus(que, message);
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        // Clicks before loading finishes are ignored, because queAdapter and questions are set
        // only in startTest.
        if (queAdapter == null) {
            return;
        }
        int position = queAdapter.getPosition();
        if (v.getId() == R.id.btn_pre && position > 0) {
            showQuestion(position - 1);
        } else if (v.getId() == R.id.btn_next && position < questions.size() - 1) {
            showQuestion(position + 1);
        } else if (v.getId() == R.id.btn_clear) {
            // Clearing is followed by setExplanation, so the explanation area is redrawn for the
            // now-unanswered question.
            queAdapter.clearSelection();
            queAdapter.setExplanation();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        } else if (v.getId() == R.id.iv_bookmark) {
            updateBookmark(questions.get(position));
        }
    }

    @Override
    public void onCustomOnTouch(View view, boolean isNext, ArrayList<Integer> ansList) {
        // With seeAnswer on, an answered question shows its explanation.
        queAdapter.setExplanation();
    }

    /**
     * Shows the result: each right answer earns questMarks and each wrong one loses
     * negativeMarking. A free test is a play level: finishing it opens the category's next level.
     */
    private void submit() {
        // Cancelling first keeps a manual submit from being followed by a second call from
        // onFinish.
        if (timer != null) {
            timer.cancel();
        }
        int correct = 0;
        int wrong = 0;
        for (int status : dataAns) {
            if (status == 1) {
                correct++;
            } else if (status == 2) {
                wrong++;
            }
        }
        // For example, 12 right and 5 wrong with questMarks 2 and negativeMarking 0.5 gives 24 −
        // 2.5 = 21.5. Out of 20 questions, the maximum is 40 and 3 are unanswered.
        double marks = correct * mockHomeBean.getQuestMarks() - wrong * mockHomeBean.getNegativeMarking();
        if (isFree) {
            raisePlayLevel(mockHomeBean.getId());
        }
        // Replacing the content view removes the question screen and its buttons, so the test
        // cannot be submitted again from them.
        setContentView(mcqTemplate.getActivityLayoutResult());
        DecimalFormat format = new DecimalFormat("0.##");
        ((TextView) findViewById(R.id.tv_result_title)).setText(mockHomeBean.getTitle());
        ((TextView) findViewById(R.id.tv_correct)).setText(getString(R.string.mcq_result_correct, correct));
        ((TextView) findViewById(R.id.tv_wrong)).setText(getString(R.string.mcq_result_wrong, wrong));
        ((TextView) findViewById(R.id.tv_unanswered)).setText(getString(R.string.mcq_result_unanswered, dataAns.size() - correct - wrong));
        ((TextView) findViewById(R.id.tv_marks)).setText(getString(R.string.mcq_result_marks,
                format.format(marks), format.format(dataAns.size() * mockHomeBean.getQuestMarks())));
    }

    /**
     * The play level lives in the host app's default preferences under "play_level_<category>",
     * 1 until a level is finished.
     */
    private void raisePlayLevel(int catId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The value is read with a default of 1 and written back plus one. The first finished
        // level for id 7 stores 2 under play_level_7.
        preferences.edit().putInt("play_level_" + catId, preferences.getInt("play_level_" + catId, 1) + 1).apply();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled here so it cannot tick or call submit after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
