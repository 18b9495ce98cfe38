package com.pelvivik.database;

import a1.g_2;

import androidx.room.f_2;
import androidx.room.k_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PDFDatabase_Impl extends PDFDatabase {
  private volatile PDFViewerDAO _pDFViewerDAO;

  private volatile PDFHistoryDAO _pDFHistoryDAO;

  @Override
  protected b1.c_2 createOpenHelper(androidx.room.a_2 configuration) {
    // The hash inserted into room_master_table below is the same string as the first hash passed
    // after this callback. Keep the two identical when editing the schema.
    final k_2 _openCallback = new k_2(configuration, new k_2.a_2(1006) {
      @Override
      public void createAllTables(b1.b_2 _db) {
        // Column names, types, NOT NULL flags and defaults here must match the expected maps in
        // onValidateSchema, or a freshly created database fails validation.
        _db.t("CREATE TABLE IF NOT EXISTS `pdf_viewer` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `imageUrl` TEXT, `pdf` TEXT, `bookmark_pages` TEXT, `tags` TEXT, `filePath` TEXT, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `openPagePosition` INTEGER NOT NULL, `updated_at` TEXT DEFAULT '2020-04-10 14:58:00', `last_update` TEXT DEFAULT '2020-04-10 14:58:00', `stats_json` TEXT DEFAULT '')");
        _db.t("CREATE TABLE IF NOT EXISTS `pdf_history` (`autoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `subTitle` TEXT, `itemType` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `viewCountFormatted` TEXT, `jsonData` TEXT, `itemState` TEXT, `catId` INTEGER NOT NULL, `subCatId` INTEGER NOT NULL, `createdAt` TEXT, `rowCount` INTEGER NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single identity row, however often this runs.
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8daf1c9105b29f33d4ba83c605f9a57e')");
      }

      @Override
      public void dropAllTables(b1.b_2 _db) {
        _db.t("DROP TABLE IF EXISTS `pdf_viewer`");
        _db.t("DROP TABLE IF EXISTS `pdf_history`");
        // Registered callbacks are notified only after both tables are dropped. A null list means
        // none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(b1.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(b1.b_2 _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(b1.b_2 _db) {
        a1.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(b1.b_2 _db) {
      }

      @Override
      protected k_2.b_2 onValidateSchema(
          b1.b_2 _db) {
        // Initial capacity equals the column count: 15 here, and 13 for pdf_history below.
        final HashMap<String, g_2.a_2> _columnsPdfViewer = new HashMap<String, g_2.a_2>(15);
        _columnsPdfViewer.put("autoId", new g_2.a_2("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfViewer.put("id", new g_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("subTitle", new g_2.a_2("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("imageUrl", new g_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("pdf", new g_2.a_2("pdf", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("bookmark_pages", new g_2.a_2("bookmark_pages", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("tags", new g_2.a_2("tags", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("filePath", new g_2.a_2("filePath", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("viewCount", new g_2.a_2("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfViewer.put("viewCountFormatted", new g_2.a_2("viewCountFormatted", "TEXT", false, 0, null, 1));
        _columnsPdfViewer.put("openPagePosition", new g_2.a_2("openPagePosition", "INTEGER", true, 0, null, 1));
        // Defaults keep their SQL quotes exactly as written in the CREATE TABLE statement, because
        // the comparison is against that text.
        _columnsPdfViewer.put("updated_at", new g_2.a_2("updated_at", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("last_update", new g_2.a_2("last_update", "TEXT", false, 0, "'2020-04-10 14:58:00'", 1));
        _columnsPdfViewer.put("stats_json", new g_2.a_2("stats_json", "TEXT", false, 0, "''", 1));
        final HashSet<g_2.b_2> _foreignKeysPdfViewer = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPdfViewer = new HashSet<g_2.d_2>(0);
        final g_2 _infoPdfViewer = new g_2("pdf_viewer", _columnsPdfViewer, _foreignKeysPdfViewer, _indicesPdfViewer);
        final g_2 _existingPdfViewer = g_2.a(_db, "pdf_viewer");
        // Validation stops at the first mismatching table, so pdf_history is not checked when
        // pdf_viewer differs. The message carries both the expected and the found descriptions.
        if (! _infoPdfViewer.equals(_existingPdfViewer)) {
          return new k_2.b_2(false, "pdf_viewer(com.pelvivik.model.PDFModel).\n"
                  + " Expected:\n" + _infoPdfViewer + "\n"
                  + " Found:\n" + _existingPdfViewer);
        }
        final HashMap<String, g_2.a_2> _columnsPdfHistory = new HashMap<String, g_2.a_2>(13);
        _columnsPdfHistory.put("autoId", new g_2.a_2("autoId", "INTEGER", true, 1, null, 1));
        _columnsPdfHistory.put("id", new g_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("subTitle", new g_2.a_2("subTitle", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemType", new g_2.a_2("itemType", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCount", new g_2.a_2("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("viewCountFormatted", new g_2.a_2("viewCountFormatted", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("jsonData", new g_2.a_2("jsonData", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("itemState", new g_2.a_2("itemState", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("catId", new g_2.a_2("catId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("subCatId", new g_2.a_2("subCatId", "INTEGER", true, 0, null, 1));
        _columnsPdfHistory.put("createdAt", new g_2.a_2("createdAt", "TEXT", false, 0, null, 1));
        _columnsPdfHistory.put("rowCount", new g_2.a_2("rowCount", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysPdfHistory = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesPdfHistory = new HashSet<g_2.d_2>(0);
        final g_2 _infoPdfHistory = new g_2("pdf_history", _columnsPdfHistory, _foreignKeysPdfHistory, _indicesPdfHistory);
        final g_2 _existingPdfHistory = g_2.a(_db, "pdf_history");
        if (! _infoPdfHistory.equals(_existingPdfHistory)) {
          return new k_2.b_2(false, "pdf_history(com.pelvivik.model.PDFHistoryModel).\n"
                  + " Expected:\n" + _infoPdfHistory + "\n"
                  + " Found:\n" + _existingPdfHistory);
        }
        return new k_2.b_2(true, null);
      }
    }, "8daf1c9105b29f33d4ba83c605f9a57e", "6964c485c83924bf63cb28296f290f59");
    final b1.c_2.b_2 _sqliteConfig = b1.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final b1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected f_2 createInvalidationTracker() {
    // There are no shadow tables and no views. Only the two entity tables are tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "pdf_viewer","pdf_history");
  }

  @Override
  public void clearAllTables() {
    // A call on the main thread is rejected before any row is touched.
    super.assertNotMainThread();
    final b1.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.t("DELETE FROM `pdf_viewer`");
      _db.t("DELETE FROM `pdf_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.i0("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so it is issued only after
      // endTransaction and only when I0() returns false.
      if (!_db.I0()) {
        _db.t("VACUUM");
      }
    }
  }

  @Override
  public PDFViewerDAO pdfViewerDAO() {
    // Double-checked locking on the volatile field gives one DAO per database object. It is
    // created on first use, and later calls take no lock.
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
    // Uses the same lazy single-instance scheme as pdfViewerDAO.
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
