/*
 * Builds batches of questions as JSON through Gson, stores them with insertMockTest under a mock
 * test id and a category id, then counts the rows with SQL selections. The overlapping batch shows
 * that rows are keyed by question id: ids 111 to 115, inserted again, move to mock test 130 and
 * keep their category.
 */
package com.landelio.util.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelio.bean.MCQBaseMockTestBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quiz rests on this: stored questions are found by the test's selection. */
@RunWith(RobolectricTestRunner.class)
public class MCQDbHelperTest {

    /**
     * For example, questions(101, 10) gives ids 101 to 110, each in sub-category 7, with text Q
     * followed by its id and answer B.
     */
    private static ArrayList<MCQBaseMockTestBean> questions(int fromId, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int id = fromId; id < fromId + count; id++) {
            json.append(id == fromId ? "" : ",").append("{\"id\":").append(id)
                    .append(",\"sub_cat_id\":7,\"option_question\":\"Q").append(id).append("\",\"option_ans\":\"B\"}");
        }
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<ArrayList<MCQBaseMockTestBean>>() {
        }.getType());
    }

    @Test
    public void storedBatchesAreFoundByCategoryAndByMockTestId() {
        MCQDbHelper db = new MCQDbHelper(RuntimeEnvironment.getApplication());
        // The inserts run inside callDBFunction; the lambda returns null because nothing is needed
        // back from it.
        db.callDBFunction(() -> {
            db.insertMockTest(questions(101, 10), 110, 256);
            db.insertMockTest(questions(111, 10), 120, 256);
            db.insertMockTest(questions(501, 10), 510, 300);
            // A question downloaded again is replaced, not stored twice.
            db.insertMockTest(questions(111, 5), 130, 256);
            return null;
        });
        SQLiteDatabase sql = db.getReadableDatabase();
        // Category 256 holds each of ids 101 to 120 once, 20 rows in all, even though 111 to 115
        // were stored twice.
        assertEquals(20, DatabaseUtils.queryNumEntries(sql, MCQDbHelper.TABLE_MOCK_TEST, "cat_id=256"));
        // Tests 110 and 120 keep 10 + 5 rows, because ids 111 to 115 moved from 120 to 130.
        assertEquals(15, DatabaseUtils.queryNumEntries(sql, MCQDbHelper.TABLE_MOCK_TEST, "mock_test_id IN (110,120)"));
        assertEquals(5, DatabaseUtils.queryNumEntries(sql, MCQDbHelper.TABLE_MOCK_TEST, "mock_test_id=130"));
        // Id 115 was written twice; its fields are read back from the single row that remains.
        try (Cursor c = sql.query(MCQDbHelper.TABLE_MOCK_TEST, null, "id=115", null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Q115", c.getString(c.getColumnIndexOrThrow("option_question")));
            assertEquals("B", c.getString(c.getColumnIndexOrThrow("option_ans")));
            assertEquals(7, c.getInt(c.getColumnIndexOrThrow("sub_cat_id")));
        }
    }
}
