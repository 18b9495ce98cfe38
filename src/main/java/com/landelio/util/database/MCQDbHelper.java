package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.util.MCQUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The MCQ SDK's database. Table mock_test holds the downloaded questions, one row per question id,
 * each under the mock test and category it was stored for, so that selections such as
 * "cat_id=256" or "mock_test_id IN (110,120)" pick a test's questions.
 */
public class MCQDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "MCQDbHelper";
    private static final String DB_NAME = "mcq.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_MOCK_TEST = "mock_test";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MOCK_TEST_ID = "mock_test_id";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static final String COLUMN_OPTION_QUESTION = "option_question";
    public static final String COLUMN_OPTION_A = "option_a";
    public static final String COLUMN_OPTION_B = "option_b";
    public static final String COLUMN_OPTION_C = "option_c";
    public static final String COLUMN_OPTION_D = "option_d";
    public static final String COLUMN_OPTION_E = "option_e";
    public static final String COLUMN_OPTION_ANS = "option_ans";
    public static final String COLUMN_DIRECTION = "direction";
    public static final String COLUMN_DESCRIPTION = "description";

    /**
     * Bookmarked questions: a copy of the question with the test, category and sub-category it
     * was bookmarked under, and the day it was bookmarked.
     */
    public static final String TABLE_BOOKMARK = "bookmark";
    public static final String COLUMN_AUTO_ID = "auto_id";
    public static final String COLUMN_DATE = "date";

    /**
     * Sub-categories of a category (cat_id), as the quiz's category lists show them.
     */
    public static final String TABLE_CATEGORY = "category";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_IMAGE_URL = "image_url";

    public MCQDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MOCK_TEST + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_MOCK_TEST_ID + " INTEGER NOT NULL, "
                + COLUMN_CAT_ID + " INTEGER NOT NULL, "
                + COLUMN_SUB_CAT_ID + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_OPTION_QUESTION + " TEXT, "
                + COLUMN_OPTION_A + " TEXT, "
                + COLUMN_OPTION_B + " TEXT, "
                + COLUMN_OPTION_C + " TEXT, "
                + COLUMN_OPTION_D + " TEXT, "
                + COLUMN_OPTION_E + " TEXT, "
                + COLUMN_OPTION_ANS + " TEXT, "
                + COLUMN_DIRECTION + " TEXT, "
                + COLUMN_DESCRIPTION + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " ("
                + COLUMN_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ID + " INTEGER NOT NULL, "
                + COLUMN_MOCK_TEST_ID + " INTEGER NOT NULL, "
                + COLUMN_CAT_ID + " INTEGER NOT NULL, "
                + COLUMN_SUB_CAT_ID + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_OPTION_QUESTION + " TEXT, "
                + COLUMN_OPTION_A + " TEXT, "
                + COLUMN_OPTION_B + " TEXT, "
                + COLUMN_OPTION_C + " TEXT, "
                + COLUMN_OPTION_D + " TEXT, "
                + COLUMN_OPTION_E + " TEXT, "
                + COLUMN_OPTION_ANS + " TEXT, "
                + COLUMN_DIRECTION + " TEXT, "
                + COLUMN_DESCRIPTION + " TEXT, "
                + COLUMN_DATE + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " ("
                + COLUMN_SUB_CAT_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_CAT_ID + " INTEGER NOT NULL, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_IMAGE_URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version so far.
    }

    /**
     * Runs the function at once on the calling thread, one function at a time. An exception is
     * logged and gives null.
     */
    public synchronized <T> T callDBFunction(Callable<T> function) {
        try {
            return function.call();
        } catch (Exception e) {
            Log.e(TAG, "Database function failed", e);
            return null;
        }
    }

    public boolean checkBookmark(int questionId, int mockTestId, int catId) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_BOOKMARK,
                COLUMN_ID + "=? AND " + COLUMN_MOCK_TEST_ID + "=? AND " + COLUMN_CAT_ID + "=?",
                new String[]{String.valueOf(questionId), String.valueOf(mockTestId), String.valueOf(catId)}) > 0;
    }

    /**
     * Removes the question's bookmark under mockTestId and catId when there is one, otherwise
     * bookmarks it with today's date. True when the question is bookmarked afterwards.
     */
    public boolean updateBookmark(MCQBaseMockTestBean question, int mockTestId, int catId, int subCatId) {
        SQLiteDatabase db = getWritableDatabase();
        if (checkBookmark(question.getId(), mockTestId, catId)) {
            db.delete(TABLE_BOOKMARK, COLUMN_ID + "=? AND " + COLUMN_MOCK_TEST_ID + "=? AND " + COLUMN_CAT_ID + "=?",
                    new String[]{String.valueOf(question.getId()), String.valueOf(mockTestId), String.valueOf(catId)});
            return false;
        }
        ContentValues values = questionValues(question, mockTestId, catId, subCatId);
        values.put(COLUMN_DATE, new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
        return db.insert(TABLE_BOOKMARK, null, values) != -1;
    }

    public int bookmarkQueCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_BOOKMARK);
    }

    /**
     * All bookmarked questions, the latest first.
     */
    public ArrayList<MCQBaseMockTestBean> fetchBookmarkList() {
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_BOOKMARK, null, null, null, null, null, COLUMN_AUTO_ID + " DESC")) {
            while (cursor.moveToNext()) {
                list.add(readQuestion(cursor));
            }
        }
        return list;
    }

    /**
     * The columns of one question row, shared by the mock test and bookmark tables.
     */
    private static ContentValues questionValues(MCQBaseMockTestBean question, int mockTestId, int catId, int subCatId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, question.getId());
        values.put(COLUMN_MOCK_TEST_ID, mockTestId);
        values.put(COLUMN_CAT_ID, catId);
        values.put(COLUMN_SUB_CAT_ID, subCatId);
        values.put(COLUMN_OPTION_QUESTION, question.getOptionQuestion());
        values.put(COLUMN_OPTION_A, question.getOptionA());
        values.put(COLUMN_OPTION_B, question.getOptionB());
        values.put(COLUMN_OPTION_C, question.getOptionC());
        values.put(COLUMN_OPTION_D, question.getOptionD());
        values.put(COLUMN_OPTION_E, question.getOptionE());
        values.put(COLUMN_OPTION_ANS, question.getOptionAns());
        values.put(COLUMN_DIRECTION, question.getDirection());
        values.put(COLUMN_DESCRIPTION, question.getDescription());
        return values;
    }

    /**
     * One question row as a bean: the columns carry the bean's serialized names.
     */
    private MCQBaseMockTestBean readQuestion(Cursor cursor) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                row.addProperty(cursor.getColumnName(i), cursor.getLong(i));
            } else if (!cursor.isNull(i)) {
                row.addProperty(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        return ConfigManager.getGson().fromJson(row, MCQBaseMockTestBean.class);
    }

    /**
     * As MCQUtil.removePadding; null gives "".
     */
    public String removePadding(String html) {
        return html == null ? "" : MCQUtil.removePadding(html);
    }

    /**
     * Stores the questions under mockTestId and catId in one transaction. A question already
     * stored (same id) is replaced, so it moves to this test and category.
     */
    public void insertMockTest(ArrayList<MCQBaseMockTestBean> questions, int mockTestId, int catId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MCQBaseMockTestBean question : questions) {
                db.insertWithOnConflict(TABLE_MOCK_TEST, null,
                        questionValues(question, mockTestId, catId, question.getSubCatId()), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The questions that the selection picks, in id order.
     */
    public ArrayList<MCQBaseMockTestBean> fetchMockTest(String where) {
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_MOCK_TEST, null, where, null, null, null, COLUMN_ID)) {
            while (cursor.moveToNext()) {
                list.add(readQuestion(cursor));
            }
        }
        return list;
    }

    public int mockTestCount(String where) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MOCK_TEST, where);
    }

    /**
     * Stores the sub-categories of catId; one stored before (same id) is replaced.
     */
    public void insertCategory(int catId, List<MCQCategoryBean> categories) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MCQCategoryBean category : categories) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_SUB_CAT_ID, category.getCategoryId());
                values.put(COLUMN_CAT_ID, catId);
                values.put(COLUMN_TITLE, category.getCategoryName());
                values.put(COLUMN_IMAGE_URL, category.getImageUrl());
                db.insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored categories that the selection picks (all for null), in id order. The images are
     * given in row order from imageRes, then defaultImage, as DBManager.fetchCategoryData does.
     */
    public ArrayList<MCQCategoryBean> mockFetchCategoryData(String where, int[] imageRes, int defaultImage) {
        ArrayList<MCQCategoryBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, null, where, null, null, null, COLUMN_SUB_CAT_ID)) {
            while (cursor.moveToNext()) {
                int position = cursor.getPosition();
                list.add(new MCQCategoryBean(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SUB_CAT_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_IMAGE_URL)),
                        imageRes != null && position < imageRes.length ? imageRes[position] : defaultImage));
            }
        }
        return list;
    }
}
