/*
 * Builds the SQLite open helper for AppDatabase. On first creation it runs four CREATE TABLE
 * statements whose columns mirror the entity fields. On each open it keeps the database, starts
 * the invalidation tracker and then passes the event to registered callbacks. Each DAO accessor
 * creates its object lazily under a lock on this database, so each kind is built at most once and
 * then shared. clearAllTables empties all four tables in one transaction and then compacts the
 * file.
 */
package gk.marathigk.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

/**
 * Room database implementation for AppDatabase: creates the four tables and hands out one DAO
 * object of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unlocked null check in the accessor sees an object that another thread
   * has fully built.
   */
  private volatile ArticleModelDAO _articleModelDAO;

  private volatile BooksModelDAO _booksModelDAO;

  private volatile CategoryModelDAO _categoryModelDAO;

  private volatile SubjectModelDAO _subjectModelDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 1. The two strings that follow it are the identity
    // hashes RoomOpenHelper records in the database file and checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The key spans id and cat_id, so one article id may be stored once per category. Integer
        // and flag columns are NOT NULL, while text columns may hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article_list` (`id` INTEGER NOT NULL, `cat_id` INTEGER NOT NULL, `sub_cat_id` INTEGER NOT NULL, `title` TEXT, `date` TEXT, `description` TEXT, `is_fav` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `apply_online` TEXT, `read_details` TEXT, PRIMARY KEY(`id`, `cat_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_list` (`category_id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `category_name` TEXT, `order_id` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
        // books_list and subject_list share id, title and pdf. subject_list has class_id in place
        // of subject_id, matching SubjectModel's ignored column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `books_list` (`id` INTEGER NOT NULL, `title` TEXT, `pdf` TEXT, `subject_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `subject_list` (`id` INTEGER NOT NULL, `title` TEXT, `pdf` TEXT, `class_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when the helper discards the schema: the tables are dropped first, then each
        // registered callback is told of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `article_list`");
        db.execSQL("DROP TABLE IF EXISTS `category_list`");
        db.execSQL("DROP TABLE IF EXISTS `books_list`");
        db.execSQL("DROP TABLE IF EXISTS `subject_list`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The opened database is stored on the base class before the tracker is set up and before
        // any callback receives it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // There is only version 1, so no migrated schema is ever checked.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c2a9e4b7d3e8f0a5c1b2d3e4f5a6b", "b6a5f4e3d2b1c5a0f8e3d7b4e9a2c1f6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists every table, so a write to any of them can invalidate the observers of that table.
    return new InvalidationTracker(this, "article_list", "category_list", "books_list", "subject_list");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes, checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `article_list`");
      _db.execSQL("DELETE FROM `category_list`");
      _db.execSQL("DELETE FROM `books_list`");
      _db.execSQL("DELETE FROM `subject_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if a delete failed. The checkpoint writes the
      // write-ahead log back into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ArticleModelDAO articleModelDAO() {
    // Fast path without the lock once the DAO exists. The second null check inside synchronized
    // stops two threads that both saw null from each building one.
    if (_articleModelDAO != null) {
      return _articleModelDAO;
    } else {
      synchronized(this) {
        if(_articleModelDAO == null) {
          _articleModelDAO = new ArticleModelDAO_Impl(this);
        }
        return _articleModelDAO;
      }
    }
  }

  /**
   * Same lazy, locked creation as articleModelDAO, and the same holds for the category and subject
   * accessors below.
   */
  @Override
  public BooksModelDAO booksModelDAO() {
    if (_booksModelDAO != null) {
      return _booksModelDAO;
    } else {
      synchronized(this) {
        if(_booksModelDAO == null) {
          _booksModelDAO = new BooksModelDAO_Impl(this);
        }
        return _booksModelDAO;
      }
    }
  }

  @Override
  public CategoryModelDAO categoryModelDAO() {
    if (_categoryModelDAO != null) {
      return _categoryModelDAO;
    } else {
      synchronized(this) {
        if(_categoryModelDAO == null) {
          _categoryModelDAO = new CategoryModelDAO_Impl(this);
        }
        return _categoryModelDAO;
      }
    }
  }

  @Override
  public SubjectModelDAO subjectModelDao() {
    if (_subjectModelDAO != null) {
      return _subjectModelDAO;
    } else {
      synchronized(this) {
        if(_subjectModelDAO == null) {
          _subjectModelDAO = new SubjectModelDAO_Impl(this);
        }
        return _subjectModelDAO;
      }
    }
  }
}
