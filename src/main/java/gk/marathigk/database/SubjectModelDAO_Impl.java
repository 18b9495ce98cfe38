/*
 * Stores class subjects in subject_list and reads them back. Inserts share one adapter that
 * replaces rows by id, whether a single row or a whole list in one transaction. deleteByParentId
 * removes the subjects of one class. The three reads differ only in their SQL and all go through
 * query, which maps id, title, pdf and class_id by name and then closes the cursor and releases
 * the pooled statement.
 */
package gk.marathigk.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import gk.marathigk.bean.SubjectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the subject_list table, the subjects of each class.
 */
public final class SubjectModelDAO_Impl implements SubjectModelDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubjectModel> __insertionAdapterOfSubjectModel;

  /**
   * A compiled DELETE, acquired and released around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  public SubjectModelDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubjectModel = new EntityInsertionAdapter<SubjectModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `subject_list` (`id`,`title`,`pdf`,`class_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubjectModel value) {
        // id is the INTEGER primary key, so REPLACE overwrites an existing subject with the same
        // id, even one that belongs to another class.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getPdf() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPdf());
        }
        // class_id comes from SubjectModel's own field. The subject_id it inherits is not a column
        // of this table.
        stmt.bindLong(4, value.getClassId());
      }
    };
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM subject_list WHERE class_id = ?";
      }
    };
  }

  @Override
  public Long insertOnlySingleRecord(SubjectModel subjectModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid, which equals the subject id because id is an INTEGER primary key.
      final Long _result = __insertionAdapterOfSubjectModel.insertAndReturnId(subjectModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertListRecords(List<SubjectModel> subjectModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the list: on an exception none of the rows is kept.
      List<Long> _result = __insertionAdapterOfSubjectModel.insertAndReturnIdsList(subjectModels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByParentId(long classId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
    _stmt.bindLong(1, classId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByParentId.release(_stmt);
    }
  }

  @Override
  public List<SubjectModel> fetchAllData() {
    // There is nothing to bind, so the pooled statement is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subject_list order by id asc", 0);
    return query(_statement);
  }

  @Override
  public List<SubjectModel> fetchQuoteData(int id) {
    // The same rows and order as fetchAllData, narrowed to one class.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM subject_list WHERE class_id = ? order by id asc", 1);
    _statement.bindLong(1, id);
    return query(_statement);
  }

  @Override
  public List<SubjectModel> fetchQuoteDataByStatus(int id) {
    // One row per book of the class's subjects: the subject's title with the book's pdf, so a
    // subject counts as downloaded when any of its books is in storage.
    final String _sql = "SELECT subject_list.id AS id, subject_list.title AS title, books_list.pdf AS pdf, subject_list.class_id AS class_id"
        + " FROM subject_list JOIN books_list ON books_list.subject_id = subject_list.id WHERE subject_list.class_id = ?";
    // With an inner join, a subject with no books is left out, and a subject with three books
    // gives three rows that share its id and title.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return query(_statement);
  }

  private List<SubjectModel> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each query must select these four names, which is why the join aliases its columns. A
      // missing name throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf");
      final int _cursorIndexOfClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "class_id");
      final List<SubjectModel> _result = new ArrayList<SubjectModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubjectModel _item = new SubjectModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setPdf(_cursor.getString(_cursorIndexOfPdf));
        _item.setClassId(_cursor.getInt(_cursorIndexOfClassId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, returning the statement to the pool for reuse.
      _statement.release();
    }
  }
}
