/*
 * Room database implementation with two tables, pdf_viewer and pdf_history. createOpenHelper wraps
 * a RoomOpenHelper delegate. The delegate creates the tables, drops them on destructive migration,
 * forwards lifecycle events to the registered callbacks, and on open checks the stored schema
 * against expected column maps. The identity hash is written into room_master_table and also
 * passed to RoomOpenHelper, which compares the two when the database opens. The two DAOs are
 * created lazily, once per database instance, and clearAllTables empties both tables.
 */
package com.pelvivik.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PDFDatabase_Impl extends PDFDatabase {
  /**
   * Volatile lets the double-checked lazy creation in the DAO getters publish a fully built DAO to
   * other threads.
   */
  private volatile PDFViewerDAO _pDFViewerDAO;

  private volatile PDFHistoryDAO _pDFHistoryDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The integer passed to Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the database file to decide between creating, migrating or opening the
    // database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1006) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column here (type, NOT NULL, primary key, default) must match the map in
        // onValidateSchema exactly; otherwise validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_viewer` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `imageUrl` TEXT, `pdf` TEXT, `bookmark_pages` TEXT, `tags` TEXT, `filePath` TEXT, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `openPagePosition` INTEGER NOT NULL, `updated_at` TEXT DEFAULT '2020-04-10 14:58:00', `last_update` TEXT DEFAULT '2020-04-10 14:58:00', `stats_json` TEXT DEFAULT '')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_history` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `itemType` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `jsonData` TEXT, `itemState` TEXT, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `createdAt` TEXT, `rowCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash in this row must equal the identity hash passed to RoomOpenHelper below, or
        // opening the database reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8daf1c9105b29f33d4ba83c605f9a57e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on destructive migration. Both tables are dropped before the callbacks hear of
        // it, and createAllTables then rebuilds them.
        _db.execSQL("DROP TABLE IF EXISTS `pdf_viewer`");
        _db.execSQL("DROP TABLE IF EXISTS `pdf_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This runs only when the database file is newly created, after createAllTables, so
        // callbacks see empty tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is set up and before any callback
        // runs, because both work on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are removed before any migration step changes the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a not-null flag, a primary-key position (1 for autoId,
        // 0 for the rest), a default value and a created-from flag. These values are compared with
        // what TableInfo.read reports from the live schema.
        final HashMap<String, TableInfo.Column> _columnsPdfViewer = new HashMap<String, TableInfo.Column>(15);
        _columnsPdfViewer.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfViewer.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("pdf", new TableInfo.Column("pdf", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("bookmark_pages", new TableInfo.Column("bookmark_pages", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("viewCountFormatted", new TableInfo.Column("viewCountFormatted", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("openPagePosition", new TableInfo.Column("openPagePosition", "INTEGER", true, 0, null, 1));
        // Defaults are stored with their SQL quotes, as in the CREATE statement. An empty default
        // is therefore written as two quote characters, which is what the schema read back
        // contains.
        _columnsPdfViewer.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("stats_json", new TableInfo.Column("stats_json", "TEXT", false, 0, "''", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdfViewer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdfViewer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfViewer = new TableInfo("pdf_viewer", _columnsPdfViewer, _foreignKeysPdfViewer, _indicesPdfViewer);
        final TableInfo _existingPdfViewer = TableInfo.read(_db, "pdf_viewer");
        // The check stops at the first mismatching table. If pdf_viewer differs, pdf_history is
        // never checked, and the message shows both the expected and the found layouts.
        if (! _infoPdfViewer.equals(_existingPdfViewer)) {
          return new RoomOpenHelper.ValidationResult(false, "pdf_viewer(com.pelvivik.model.PDFModel).\n"
                  + " Expected:\n" + _infoPdfViewer + "\n"
                  + " Found:\n" + _existingPdfViewer);
        }
        final HashMap<String, TableInfo.Column> _columnsPdfHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsPdfHistory.put("autoId", new TableInfo.Column("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCountFormatted", new TableInfo.Column("viewCountFormatted", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemState", new TableInfo.Column("itemState", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("catId", new TableInfo.Column("catId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("subCatId", new TableInfo.Column("subCatId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("rowCount", new TableInfo.Column("rowCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdfHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdfHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdfHistory = new TableInfo("pdf_history", _columnsPdfHistory, _foreignKeysPdfHistory, _indicesPdfHistory);
        final TableInfo _existingPdfHistory = TableInfo.read(_db, "pdf_history");
        if (! _infoPdfHistory.equals(_existingPdfHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "pdf_history(com.pelvivik.model.PDFHistoryModel).\n"
                  + " Expected:\n" + _infoPdfHistory + "\n"
                  + " Found:\n" + _existingPdfHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8daf1c9105b29f33d4ba83c605f9a57e", "6964c485c83924bf63cb28296f290f59");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the actual SQLite helper, with RoomOpenHelper as
    // its callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. The tracker watches the two
    // tables, so observers of either one are notified when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdf_viewer","pdf_history");
  }

  @Override
  public void clearAllTables() {
    // This throws if called on the main thread, because the deletes and the VACUUM are blocking
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pdf_viewer`");
      _db.execSQL("DELETE FROM `pdf_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies pending write-ahead log pages into the main file before VACUUM
      // rebuilds it. The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is issued only after
      // endTransaction and only when inTransaction() returns false.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PDFViewerDAO pdfViewerDAO() {
    // The fast path returns without locking once the DAO exists. The second null check inside the
    // lock stops two threads from each creating a DAO.
    if (_pDFViewerDAO != null) {
      return _pDFViewerDAO;
    } else {
      synchronized(this) {
        if(_pDFViewerDAO == null) {
          _pDFViewerDAO = new PDFViewerDAO_Impl(this);
        }
        return _pDFViewerDAO;
      }
    }
  }

  @Override
  public PDFHistoryDAO pdfHistoryDAO() {
    // This uses the same double-checked lazy creation as pdfViewerDAO, guarded by a separate
    // field.
    if (_pDFHistoryDAO != null) {
      return _pDFHistoryDAO;
    } else {
      synchronized(this) {
        if(_pDFHistoryDAO == null) {
          _pDFHistoryDAO = new PDFHistoryDAO_Impl(this);
        }
        return _pDFHistoryDAO;
      }
    }
  }
}
