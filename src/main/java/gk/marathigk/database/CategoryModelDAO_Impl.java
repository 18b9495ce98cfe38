/*
 * Maps CategoryModel objects to and from rows of the category_list table through a RoomDatabase.
 * Writes use one insertion adapter and one shared delete statement, both built once in the
 * constructor and reused. Each write runs in its own transaction, which is marked successful only
 * after the statement finishes, so an exception rolls it back. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, turn each cursor row into a new CategoryModel, and close the cursor and
 * release the query in finally blocks.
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

import gk.marathigk.bean.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public final class CategoryModelDAO_Impl implements CategoryModelDAO {
  private final RoomDatabase __db;

  /**
   * Binds the four columns in the order of the column list in its INSERT OR REPLACE, so a row that
   * conflicts on a unique or primary key is replaced instead of failing.
   */
  private final EntityInsertionAdapter<CategoryModel> __insertionAdapterOfCategoryModel;

  /**
   * A pooled statement; every acquire must be paired with a release, which deleteByParentId does
   * in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  public CategoryModelDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryModel = new EntityInsertionAdapter<CategoryModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `category_list` (`category_id`,`parent_id`,`category_name`,`order_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
        stmt.bindLong(1, value.getCategoryId());
        stmt.bindLong(2, value.getParentId());
        // A null name is stored as SQL NULL, while the three numeric fields are always bound as
        // longs.
        if (value.getCategoryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryName());
        }
        stmt.bindLong(4, value.getOrderId());
      }
    };
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on category_id, so the argument given to deleteByParentId is compared with
        // category ids.
        final String _query = "DELETE FROM category_list WHERE category_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long insertOnlySingleRecord(CategoryModel categoryModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      final Long _result = __insertionAdapterOfCategoryModel.insertAndReturnId(categoryModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertPdfBooks(List<CategoryModel> pdfBooks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure part way leaves none of them written, and the
      // ids come back in the order of the input list.
      List<Long> _result = __insertionAdapterOfCategoryModel.insertAndReturnIdsList(pdfBooks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByParentId(long categoryId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and is given back through release in
    // the finally block, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categoryId);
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
  public List<CategoryModel> fetchCategoryData(int parentId) {
    // Returns every row whose parent_id differs from the argument, in no set order; for example,
    // passing 0 returns all rows except those with parent_id 0.
    final String _sql = "SELECT * FROM category_list where parent_id!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws here.
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      // Sized from the cursor's row count; no matching rows give an empty list, never null.
      final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryModel _item;
        _item = new CategoryModel();
        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
        _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setOrderId(_cursor.getInt(_cursorIndexOfOrderId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryModel> fetchCategoryByParentId(int parentId) {
    // Returns the children of one parent in ascending category_id order.
    final String _sql = "SELECT * FROM category_list where parent_id=? order by category_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryModel _item;
        _item = new CategoryModel();
        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
        _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setOrderId(_cursor.getInt(_cursorIndexOfOrderId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CategoryModel> fetchAllData() {
    final String _sql = "SELECT * FROM category_list order by category_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryModel _item;
        _item = new CategoryModel();
        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setParentId(_cursor.getInt(_cursorIndexOfParentId));
        _item.setCategoryName(_cursor.getString(_cursorIndexOfCategoryName));
        _item.setOrderId(_cursor.getInt(_cursorIndexOfOrderId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer fetchMaxCategoryId(int category_id, int parent_id) {
    // Both ids are bound, so the result is either the given category_id, when a row with that
    // parent and id exists, or null; the descending order and LIMIT 1 only pick one row among
    // duplicate matches.
    final String _sql = "SELECT category_id FROM category_list where parent_id=? AND category_id=? order by category_id desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind order follows the placeholders: parent_id first, then category_id, the reverse of the
    // parameter order.
    _statement.bindLong(_argIndex, parent_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, category_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // No row and a NULL first column both give null; for example, ids 5 and 2 return 5 only if a
      // row with category_id 5 and parent_id 2 exists.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
