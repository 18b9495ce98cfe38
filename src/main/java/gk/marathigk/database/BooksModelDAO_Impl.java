/*
 * Saves subjects' books to books_list and reads them back per subject. insertpdfBooks writes a
 * whole list in one transaction and returns one rowid per element. The two reads bind subjectId to
 * a pooled statement and free it together with the cursor.
 */
package gk.marathigk.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import gk.marathigk.bean.BooksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the books_list table, the books of each subject.
 */
public final class BooksModelDAO_Impl implements BooksModelDAO {
  private final RoomDatabase __db;

  /**
   * Reused for each element of a batch. It binds id, title, pdf and subject_id in column order.
   */
  private final EntityInsertionAdapter<BooksModel> __insertionAdapterOfBooksModel;

  public BooksModelDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBooksModel = new EntityInsertionAdapter<BooksModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `books_list` (`id`,`title`,`pdf`,`subject_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BooksModel value) {
        stmt.bindLong(1, value.getId());
        // A null title or pdf is stored as SQL NULL, since bindString rejects null.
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
        // subject_id links the book to its subject; fetchBooksPdfNames and fetchMaxBookId filter
        // on it.
        stmt.bindLong(4, value.getSubjectId());
      }
    };
  }

  @Override
  public List<Long> insertpdfBooks(List<BooksModel> booksModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // id is an INTEGER primary key and so the rowid, which makes the returned ids the books' own
      // ids. All rows commit together: a failure on the third of five elements leaves none of the
      // five stored.
      List<Long> _result = __insertionAdapterOfBooksModel.insertAndReturnIdsList(booksModels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BooksModel> fetchBooksPdfNames(int subjectId) {
    // Ascending id gives a stable order. Columns are found by name, and a missing one throws.
    final String _sql = "SELECT * FROM books_list WHERE subject_id = ? order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, subjectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final List<BooksModel> _result = new ArrayList<BooksModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BooksModel _item = new BooksModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setPdf(_cursor.getString(_cursorIndexOfPdf));
        _item.setSubjectId(_cursor.getInt(_cursorIndexOfSubjectId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int fetchMaxBookId(int subjectId) {
    // For example, a subject with books 3, 7 and 12 gives 12. Only books of that subject are
    // compared.
    final String _sql = "SELECT MAX(id) FROM books_list WHERE subject_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, subjectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // MAX over no rows is NULL, which getInt reads as 0.
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
