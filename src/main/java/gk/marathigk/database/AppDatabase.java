package gk.marathigk.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.bean.SubjectModel;

/**
 * The app's Room database. Room finds AppDatabase_Impl by name. Queries are not allowed on the
 * main thread, so every caller runs them on TaskRunner.
 */
@Database(entities = {ArticleModel.class, CategoryModel.class, BooksModel.class, SubjectModel.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "marathigk.db";

    public static AppDatabase create(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, DB_NAME).build();
    }

    public abstract ArticleModelDAO articleModelDAO();

    public abstract BooksModelDAO booksModelDAO();

    public abstract CategoryModelDAO categoryModelDAO();

    public abstract SubjectModelDAO subjectModelDao();
}
