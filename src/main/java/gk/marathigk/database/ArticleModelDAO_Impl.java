/*
 * Turns ArticleModel objects into article_list rows and back. Inserts go through an adapter that
 * replaces a row with the same key. The update, delete and flag writes each borrow a prepared
 * statement, bind it, run it inside a transaction and return it in finally; the three numeric
 * writes share that sequence through executeUpdate. Reads either bind a pooled RoomSQLiteQuery or
 * run a query built by the caller, walk the cursor and map each row through the converter, which
 * copes with columns that are absent.
 */
package gk.marathigk.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import gk.marathigk.bean.ArticleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the article_list table, whose rows are keyed by id and cat_id. Writes run in their
 * own transaction; reads release their pooled query in a finally block.
 */
public final class ArticleModelDAO_Impl implements ArticleModelDAO {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every insert. Its bind step fills all ten columns in table order.
   */
  private final EntityInsertionAdapter<ArticleModel> __insertionAdapterOfArticleModel;

  /**
   * A SharedSQLiteStatement lends its compiled statement through acquire and takes it back through
   * release. Each method therefore releases in finally; otherwise the next call would compile a
   * fresh copy.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdFavAndRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavourite;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadStatus;

  public ArticleModelDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleModel = new EntityInsertionAdapter<ArticleModel>(__db) {
      @Override
      public String createQuery() {
        // Replaces a stored row with the same id and cat_id, such as an id-only row.
        return "INSERT OR REPLACE INTO `article_list` (`id`,`cat_id`,`sub_cat_id`,`title`,`date`,`description`,`is_fav`,`is_read`,`apply_online`,`read_details`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleModel value) {
        // Positions 1 to 10 follow the column list in createQuery, so changing one means changing
        // the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCatId());
        stmt.bindLong(3, value.getSubCatId());
        bindNullable(stmt, 4, value.getTitle());
        bindNullable(stmt, 5, value.getDate());
        bindNullable(stmt, 6, value.getDescription());
        stmt.bindLong(7, value.getIsFav());
        stmt.bindLong(8, value.getIsRead());
        bindNullable(stmt, 9, value.getApplyOnline());
        bindNullable(stmt, 10, value.getReadDetails());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // is_fav and is_read are left as they are.
        return "UPDATE article_list SET title = ?, date = ?, description = ?, apply_online = ?, read_details = ? WHERE id = ? AND cat_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByIdFavAndRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the category's rows whose two flags equal both given values. For example,
        // (5, 0, 0) deletes rows of category 5 with is_fav 0 and is_read 0, and keeps any row
        // where either flag holds another value.
        return "DELETE FROM article_list WHERE cat_id = ? AND is_fav = ? AND is_read = ?";
      }
    };
    this.__preparedStmtOfUpdateFavourite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the id in every category.
        return "UPDATE article_list SET is_fav = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the favourite update, this changes every row with this id, whatever its cat_id.
        return "UPDATE article_list SET is_read = ? WHERE id = ?";
      }
    };
  }

  // bindString does not accept null, so a null value is stored as SQL NULL.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public Long insertOnlySingleRecord(ArticleModel articleModel) {
    // Throws if this thread is inside a suspending transaction, which these blocking calls may not
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the key spans id and cat_id, the value returned is SQLite's internal rowid, not
      // the article id; -1 means the insert failed.
      final Long _result = __insertionAdapterOfArticleModel.insertAndReturnId(articleModel);
      // Only this mark lets endTransaction commit. An exception thrown before it skips the mark,
      // and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ArticleModel> getList(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns the query, so only the cursor is closed here and no pooled statement is
    // released.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized to the row count. ArrayList also accepts the later add calls that the interface
      // requires.
      final List<ArticleModel> _result = new ArrayList<ArticleModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_gkMarathigkBeanArticleModel(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public ArticleModel fetchArticleById(int id) {
    // Only id is matched. If the id exists under several cat_id values, LIMIT 1 returns whichever
    // of those rows SQLite reads first.
    final String _sql = "SELECT * FROM article_list WHERE id = ? LIMIT 1";
    // Takes a pooled statement with one argument slot. The release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row gives null.
      if(_cursor.moveToFirst()) {
        return __entityCursorConverter_gkMarathigkBeanArticleModel(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String fetchMaxCategoryTitle(int id, int catId) {
    // Matches the full key, so at most one row can qualify, and only its title is read.
    final String _sql = "SELECT title FROM article_list WHERE id = ? AND cat_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, id);
    _statement.bindLong(2, catId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row and a NULL title both give null.
      if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getString(0);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(int id, int catId, String title, String date, String description, String applyOnline, String readDetails) {
    __db.assertNotSuspendingTransaction();
    // Binding follows the placeholders: the five texts of SET first, then id and cat_id for WHERE.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    bindNullable(_stmt, 1, title);
    bindNullable(_stmt, 2, date);
    bindNullable(_stmt, 3, description);
    bindNullable(_stmt, 4, applyOnline);
    bindNullable(_stmt, 5, readDetails);
    _stmt.bindLong(6, id);
    _stmt.bindLong(7, catId);
    __db.beginTransaction();
    try {
      // Counts the changed rows. Because id and cat_id form the key, this is at most 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteByIdFavAndRead(int catId, int fav, int read) {
    // catId, fav and read fill the three WHERE placeholders in that order.
    executeUpdate(__preparedStmtOfDeleteByIdFavAndRead, catId, fav, read);
  }

  @Override
  public void updateFavourite(int id, int status) {
    // Arguments follow placeholder order, so status is bound to is_fav first and id to the WHERE
    // clause second. Swapping them would write the id into is_fav.
    executeUpdate(__preparedStmtOfUpdateFavourite, status, id);
  }

  @Override
  public void updateReadStatus(int id, int status) {
    executeUpdate(__preparedStmtOfUpdateReadStatus, status, id);
  }

  // Binds the values in order to the shared statement and runs it in a transaction.
  private void executeUpdate(SharedSQLiteStatement preparedStmt, long... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmt.acquire();
    // Placeholders are 1-based. For example, executeUpdate(stmt, 1, 42) binds 1 at position 1 and
    // 42 at position 2.
    for (int _argIndex = 1; _argIndex <= args.length; _argIndex++) {
      _stmt.bindLong(_argIndex, args[_argIndex - 1]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      preparedStmt.release(_stmt);
    }
  }

  // Columns missing from a raw query's result leave the field at its default.
  private ArticleModel __entityCursorConverter_gkMarathigkBeanArticleModel(Cursor cursor) {
    // Indexes are looked up by name for each row, because getList may run any SQL and its columns
    // are known only once the cursor exists.
    final ArticleModel _entity = new ArticleModel();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfCatId = CursorUtil.getColumnIndex(cursor, "cat_id");
    final int _cursorIndexOfSubCatId = CursorUtil.getColumnIndex(cursor, "sub_cat_id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(cursor, "date");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfIsFav = CursorUtil.getColumnIndex(cursor, "is_fav");
    final int _cursorIndexOfIsRead = CursorUtil.getColumnIndex(cursor, "is_read");
    final int _cursorIndexOfApplyOnline = CursorUtil.getColumnIndex(cursor, "apply_online");
    final int _cursorIndexOfReadDetails = CursorUtil.getColumnIndex(cursor, "read_details");
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfCatId != -1) {
      _entity.setCatId(cursor.getInt(_cursorIndexOfCatId));
    }
    if (_cursorIndexOfSubCatId != -1) {
      _entity.setSubCatId(cursor.getInt(_cursorIndexOfSubCatId));
    }
    if (_cursorIndexOfTitle != -1) {
      // getString returns null for a NULL column, so NULLs stored through bindNullable come back
      // as null fields.
      _entity.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfDate != -1) {
      _entity.setDate(cursor.getString(_cursorIndexOfDate));
    }
    if (_cursorIndexOfDescription != -1) {
      _entity.setDescription(cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfIsFav != -1) {
      _entity.setIsFav(cursor.getInt(_cursorIndexOfIsFav));
    }
    if (_cursorIndexOfIsRead != -1) {
      _entity.setIsRead(cursor.getInt(_cursorIndexOfIsRead));
    }
    if (_cursorIndexOfApplyOnline != -1) {
      _entity.setApplyOnline(cursor.getString(_cursorIndexOfApplyOnline));
    }
    if (_cursorIndexOfReadDetails != -1) {
      _entity.setReadDetails(cursor.getString(_cursorIndexOfReadDetails));
    }
    return _entity;
  }
}
