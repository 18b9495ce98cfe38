package gk.marathigk.database;

import androidx.sqlite.db.SupportSQLiteQuery;

import gk.marathigk.bean.ArticleModel;

import java.util.List;

public interface ArticleModelDAO {

    Long insertOnlySingleRecord(ArticleModel articleModel);

    /**
     * Runs SQL built by DBManager. DBManager inserts placeholder rows into the returned list, so
     * it must accept add.
     */
    List<ArticleModel> getList(SupportSQLiteQuery query);

    ArticleModel fetchArticleById(int id);

    String fetchMaxCategoryTitle(int id, int catId);

    /**
     * Returns the number of rows changed, so 0 means no row has this id and category.
     */
    int update(int id, int catId, String title, String date, String description, String applyOnline, String readDetails);

    void deleteByIdFavAndRead(int catId, int fav, int read);

    void updateFavourite(int id, int status);

    void updateReadStatus(int id, int status);
}
