/*
 * Static data-access helpers over the app database DAOs, reached on each call through
 * AppApplication.getInstance().getAppDatabase(). Readers load books, subjects, categories or
 * articles. They insert placeholder entries with modelId 1, either at every sixth index or at
 * DBBaseClass.nativeAdPositions, and flag rows as downloaded or read by matching their pdf or
 * description against PDFFileUtil.getStorageFileList. Several readers fill a caller-supplied list
 * in place and leave it untouched when nothing is loaded. Article reads go through
 * getHomeArticleList, which turns a raw WHERE fragment into SQL. insertArticleId stores rows with
 * no title set, and insertArticle later processes any id whose stored title comes back empty,
 * trying an update before an insert.
 */
package gk.marathigk.database;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.helper.task.TaskRunner;
import com.pelvivik.util.PDFFileUtil;

import gk.marathigk.AppApplication;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.bean.CategoryModel;
import gk.marathigk.bean.SubjectModel;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no state of its own; every method is static and reaches the DAOs anew on each call.
 */
public class DBManager extends DBBaseClass {

    /**
     * Loads the books of subjectId and puts a placeholder at indexes 0, 6, 12 and so on. When
     * checkStorage is set, it marks each book whose pdf name is in the storage file list. The
     * caller's list is replaced only when rows were found; on an empty result or any exception it
     * keeps its old contents.
     */
    public static void fetchBooksPdfNames(List<BooksModel> list, int subjectId, boolean checkStorage) {
        List<String> storageFileList;
        try {
            List<BooksModel> books = AppApplication.getInstance().getAppDatabase().booksModelDAO().fetchBooksPdfNames(subjectId);
            if (books != null) {
                if (checkStorage) {
                    storageFileList = PDFFileUtil.getStorageFileList(AppApplication.getInstance());
                } else {
                    storageFileList = null;
                }
                // The bound is read on each pass, so rows inserted in the loop extend it. Seven
                // books trace as follows: the insert at 0 gives eight entries, the insert at 6
                // gives nine, and index 12 is never reached, ending as P, b1 to b5, P, b6, b7.
                for (int index = 0; index < books.size(); index++) {
                    if (index % 6 == 0) {
                        SubjectModel subjectModel = new SubjectModel();
                        subjectModel.setModelId(1);
                        books.add(index, subjectModel);
                    }
                    // After an insert, index points at the new placeholder, so this check applies
                    // to it; the displaced book is checked one pass later. An empty or absent
                    // storage list leaves every downloaded flag as loaded.
                    if (storageFileList != null && storageFileList.size() > 0 && !TextUtils.isEmpty(books.get(index).getPdf())) {
                        books.get(index).setDownloaded(storageFileList.contains(books.get(index).getPdf()));
                    }
                }
                // Any non-empty query result got a placeholder at 0, so this is false only when
                // the query returned no rows.
                if (books.size() > 0) {
                    list.clear();
                    list.addAll(books);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same load as fetchBooksPdfNames, but with placeholders at DBBaseClass.nativeAdPositions and
     * an optional downloaded-only filter. Returns true when at least one book's pdf is in storage.
     * Returns false with the list untouched when the DAO yields null; on an exception the list is
     * also untouched and the flag reached so far is returned.
     */
    public static boolean fetchBooksPdfNamesWithStatus(List<BooksModel> list, int subjectId, boolean downloadedOnly, boolean checkStorage) {
        boolean isAnyFileDownloaded = false;
        try {
            List<BooksModel> books = AppApplication.getInstance().getAppDatabase().booksModelDAO().fetchBooksPdfNames(subjectId);
            ArrayList filteredBooks = new ArrayList();
            if (books == null) {
                return false;
            }

            List<String> storageFileList;
            if (checkStorage) {
                storageFileList = PDFFileUtil.getStorageFileList(AppApplication.getInstance());
            } else {
                storageFileList = null;
            }

            // Positions are applied in array order to the growing list, so each later position
            // counts the placeholders already inserted. A position must be at least 1, since the
            // id is read from position - 1, and size must exceed it. With positions {3} and five
            // books the result is b1, b2, b3, P, b4, b5, while exactly three books get no
            // placeholder.
            for (int position : DBBaseClass.nativeAdPositions) {
                if (books.size() > position) {
                    SubjectModel subjectModel = new SubjectModel();
                    subjectModel.setModelId(1);
                    subjectModel.setId(books.get(position - 1).getId());
                    books.add(position, subjectModel);
                }
            }
            for (int index = 0; index < books.size(); index++) {
                if (storageFileList != null && storageFileList.size() > 0 && !TextUtils.isEmpty(books.get(index).getPdf())) {
                    books.get(index).setDownloaded(storageFileList.contains(books.get(index).getPdf()));
                    if (!isAnyFileDownloaded && storageFileList.contains(books.get(index).getPdf())) {
                        isAnyFileDownloaded = true;
                    }
                }
                // With downloadedOnly, only entries whose isDownloaded is true are kept,
                // placeholders included by the same test. Without storage data, the flags are
                // whatever the rows were loaded with.
                if (downloadedOnly) {
                    if (books.get(index).isDownloaded()) {
                        filteredBooks.add(books.get(index));
                    }
                } else {
                    filteredBooks.add(books.get(index));
                }
            }
            // Unlike fetchBooksPdfNames, the list is cleared even when nothing survives the
            // filter.
            list.clear();
            list.addAll(filteredBooks);
            return isAnyFileDownloaded;
        } catch (Exception e) {
            e.printStackTrace();
            return isAnyFileDownloaded;
        }
    }

    /**
     * Returns id to name, and fills the caller's parentIds with id to parentId. A repeated id
     * keeps the last row. The result is null only when the DAO call throws. No rows gives an empty
     * map.
     */
    public static HashMap<Integer, String> fetchCategoryData(SparseIntArray parentIds, int excludedParentId) {
        HashMap categoryNames = null;
        try {
            List<CategoryModel> categoryDataArray = AppApplication.getInstance().getAppDatabase().categoryModelDAO().fetchCategoryData(excludedParentId);
            categoryNames = new HashMap();
            if (categoryDataArray != null) {
                for (CategoryModel categoryModel : categoryDataArray) {
                    categoryNames.put(categoryModel.getCategoryId(), categoryModel.getCategoryName());
                    // parentIds is never cleared here, so entries from earlier calls stay unless
                    // the same id is written again.
                    parentIds.put(categoryModel.getCategoryId(), categoryModel.getParentId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryNames;
    }

    /**
     * Images are given out in row order. Once imageArray is null or used up, the rest get
     * defaultImage, so 3 images and 5 categories leave the last 2 on the default. Returns null if
     * the query throws.
     */
    public static List<CategoryModel> fetchCategoryData(int parentId, int[] imageArray, int defaultImage) {
        List<CategoryModel> categoryModelList = null;
        try {
            categoryModelList = AppApplication.getInstance().getAppDatabase().categoryModelDAO().fetchCategoryByParentId(parentId);
            int currentIndex = 0;
            if (categoryModelList != null) {
                for (CategoryModel categoryModel : categoryModelList) {
                    if (imageArray != null && imageArray.length > currentIndex) {
                        categoryModel.setCategoryImage(imageArray[currentIndex]);
                        currentIndex++;
                    } else {
                        categoryModel.setCategoryImage(defaultImage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryModelList;
    }

    /**
     * Loads articles for query, inserts placeholders at DBBaseClass.nativeAdPositions, and returns
     * the index of articleId within that list, placeholders counted. Returns 0 when the article is
     * absent, the list is empty or a step throws, which cannot be told apart from a match at index
     * 0.
     */
    public static int fetchDescData(ArrayList<ArticleModel> list, String query, int articleId) {
        List<ArticleModel> homeArticleList = null;
        int currentPosition = 0;
        try {
            homeArticleList = getHomeArticleList(query);
            if (homeArticleList != null && homeArticleList.size() > 0) {
                for (int nativeAdIndex : DBBaseClass.nativeAdPositions) {
                    if (homeArticleList.size() > nativeAdIndex) {
                        ArticleModel nativeAdModel = new ArticleModel();
                        nativeAdModel.setModelId(1);
                        nativeAdModel.setId(homeArticleList.get(nativeAdIndex - 1).getId());
                        homeArticleList.add(nativeAdIndex, nativeAdModel);
                    }
                }
                // Each placeholder carries the id of the row before it, so scanning from the front
                // meets the real article first. With positions {3}, an articleId equal to the
                // third row's id is found at 2, not at the placeholder at 3.
                for (int index = 0; index < homeArticleList.size(); index++) {
                    if (homeArticleList.get(index).getId() == articleId) {
                        currentPosition = index;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The copy runs after the try, so if placeholder insertion throws partway, the partly
        // processed list is still handed to the caller.
        if (homeArticleList != null && homeArticleList.size() > 0) {
            list.clear();
            list.addAll(homeArticleList);
        }
        return currentPosition;
    }

    /**
     * Loads articles for query, optionally flags each as read when its file name is in storage,
     * and inserts placeholders. Returns the id of the last row in the query's id-descending order.
     * Returns 0 on no rows or a failure before that id is read.
     */
    public static int fetchHomeData(ArrayList<ArticleModel> list, String query, boolean checkRead) {
        List<ArticleModel> homeArticleList = null;
        int lastId = 0;
        try {
            homeArticleList = getHomeArticleList(query);
            if (homeArticleList != null && homeArticleList.size() > 0) {
                // The storage list is fetched even when checkRead is false; read flags are set
                // only when checkRead holds and storage has files.
                List<String> storageFileList = PDFFileUtil.getStorageFileList(AppApplication.getInstance());
                if (checkRead && storageFileList != null && storageFileList.size() > 0) {
                    for (ArticleModel model : homeArticleList) {
                        String description = model.getDescription();
                        // Only the second slash-separated segment is kept: 'a/b.pdf' gives 'b.pdf'
                        // and 'x/y/z.pdf' gives 'y'. A null description throws and is caught,
                        // leaving lastId at 0; the list is still copied, without placeholders.
                        if (description.contains("/")) {
                            description = description.split("/")[1];
                        }
                        model.setRead(storageFileList.contains(description));
                    }
                }
                // id of the last article, taken before ad placeholders are inserted
                lastId = homeArticleList.get(homeArticleList.size() - 1).getId();
                for (int nativeAdIndex : DBBaseClass.nativeAdPositions) {
                    if (homeArticleList.size() > nativeAdIndex) {
                        ArticleModel nativeAdModel = new ArticleModel();
                        nativeAdModel.setModelId(1);
                        nativeAdModel.setId(homeArticleList.get(nativeAdIndex - 1).getId());
                        homeArticleList.add(nativeAdIndex, nativeAdModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (homeArticleList != null && homeArticleList.size() > 0) {
            list.clear();
            list.addAll(homeArticleList);
        }
        return lastId;
    }

    public static ArrayList<ArticleModel> fetchHomeDataByDate(String date, String query, boolean checkRead) {
        // Keeps placeholder insertion on.
        return fetchHomeDataByDate(date, query, checkRead, true);
    }

    /**
     * Like fetchHomeData, but optionally narrowed to one date, with file names taken by
     * DBBaseClass.getFileNameFromUrl, and returning a new list instead of filling one. Returns an
     * empty list when no rows match or the query fails inside getHomeArticleList.
     */
    public static ArrayList<ArticleModel> fetchHomeDataByDate(String date, String query, boolean checkRead, boolean addNativeAds) {
        ArrayList<ArticleModel> result = new ArrayList<>();
        List<ArticleModel> articles = null;
        try {
            if (!SupportUtil.isEmptyOrNull(date)) {
                // The date is appended as a quoted literal after any existing condition, so query
                // 'cat = 5' becomes cat = 5 AND date = '<converted date>'. An empty query leaves
                // just the date condition.
                query = (SupportUtil.isEmptyOrNull(query) ? "" : query + " AND ") + "date = '" + DBBaseClass.convertToDateFormat(date) + "'";
            }
            articles = getHomeArticleList(query);
            if (articles != null && articles.size() > 0) {
                List<String> storageFileList = PDFFileUtil.getStorageFileList(AppApplication.getInstance());
                if (checkRead && storageFileList != null && storageFileList.size() > 0) {
                    for (ArticleModel model : articles) {
                        model.setRead(storageFileList.contains(DBBaseClass.getFileNameFromUrl(model.getDescription())));
                    }
                }
                if (addNativeAds) {
                    for (int nativeAdIndex : DBBaseClass.nativeAdPositions) {
                        if (articles.size() > nativeAdIndex) {
                            ArticleModel nativeAdModel = new ArticleModel();
                            nativeAdModel.setModelId(1);
                            nativeAdModel.setId(articles.get(nativeAdIndex - 1).getId());
                            articles.add(nativeAdIndex, nativeAdModel);
                        }
                    }
                }
                result.addAll(articles);
            }
        } catch (SQLException e) {
            return null;
        }
        return result;
    }

    /**
     * Loads articles for query and inserts placeholders at DBBaseClass.nativeAdPositions. The
     * caller's list is replaced only when the result is non-empty, and kept on null or an
     * exception.
     */
    public static void fetchImpCatData(List<ArticleModel> list, String query) {
        try {
            List<ArticleModel> homeArticleList = getHomeArticleList(query);
            if (homeArticleList != null) {
                for (int nativeAdIndex : DBBaseClass.nativeAdPositions) {
                    if (homeArticleList.size() > nativeAdIndex) {
                        ArticleModel nativeAdModel = new ArticleModel();
                        nativeAdModel.setModelId(1);
                        nativeAdModel.setId(homeArticleList.get(nativeAdIndex - 1).getId());
                        homeArticleList.add(nativeAdIndex, nativeAdModel);
                    }
                }
                if (homeArticleList.size() > 0) {
                    list.clear();
                    list.addAll(homeArticleList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to 50 ids, as strings and highest id first, of rows whose title is null or empty,
     * optionally also matching query. Returns null when no row matches or the lookup fails.
     */
    public static String[] fetchLatestEmptyIds(String query) {
        List<ArticleModel> homeArticleList = null;
        String[] ids = null;
        try {
            if (!SupportUtil.isEmptyOrNull(query)) {
                query = query + " AND ";
            }
            // For query 'cat = 5' the condition reads: cat = 5 AND (COLUMN_TITLE is null or
            // COLUMN_TITLE = '') order by COLUMN_ID DESC LIMIT 50. An empty query leaves the
            // bracketed test alone.
            String sql = query +
                    "(" + DBBaseClass.COLUMN_TITLE + " is null or " + DBBaseClass.COLUMN_TITLE + " = '') order by " +
                    DBBaseClass.COLUMN_ID + " DESC LIMIT 50";
            // The plain form is needed here: the other form's title test drops rows whose title is
            // SQL NULL, which are among the rows sought.
            homeArticleList = getHomeArticleList(sql, false);
            if (homeArticleList != null && homeArticleList.size() > 0) {
                ids = new String[homeArticleList.size()];
                for (int index = 0; index < homeArticleList.size(); index++) {
                    ids[index] = homeArticleList.get(index).getId() + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Returns the DAO's value for subjectId, or 0 when the call throws.
     */
    public static int fetchMaxBookId(int subjectId) {
        try {
            return AppApplication.getInstance().getAppDatabase().booksModelDAO().fetchMaxBookId(subjectId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads the subjects of classId and places a placeholder at indexes 0, 6, 12 and so on, as in
     * fetchBooksPdfNames. The caller's list is replaced only when the query returned rows, and no
     * download state is checked.
     */
    public static void fetchQuoteData(List<BooksModel> list, int classId) {
        try {
            List<SubjectModel> subjects = AppApplication.getInstance().getAppDatabase().subjectModelDao().fetchQuoteData(classId);
            if (subjects != null) {
                for (int index = 0; index < subjects.size(); index++) {
                    if (index % 6 == 0) {
                        SubjectModel showNativeAdItem = new SubjectModel();
                        showNativeAdItem.setModelId(1);
                        subjects.add(index, showNativeAdItem);
                    }
                }
                if (subjects.size() > 0) {
                    list.clear();
                    list.addAll(subjects);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the subjects of classId plus the status rows of fetchQuoteDataByStatus. Marks a
     * subject as downloaded when a status row with the same title has its pdf in storage, and
     * returns whether any status row's pdf was found. Either query returning null gives false with
     * the list untouched.
     */
    public static boolean fetchQuoteDataWithStatus(Context context, List<BooksModel> list, int classId, Boolean downloadedOnly, Boolean checkStorage) {
        ArrayList titles = new ArrayList();
        ArrayList downloadedSubjects = new ArrayList();
        List<String> storageFileList = null;
        // checkStorage is unboxed before the try, so a null there is thrown to the caller. The
        // storage list comes from the passed context, not the application instance.
        if (checkStorage.booleanValue()) {
            storageFileList = PDFFileUtil.getStorageFileList(context);
        }
        boolean anyDownloaded = false;
        try {
            List<SubjectModel> subjects = AppApplication.getInstance().getAppDatabase().subjectModelDao().fetchQuoteData(classId);
            List<SubjectModel> subjectBooks = AppApplication.getInstance().getAppDatabase().subjectModelDao().fetchQuoteDataByStatus(classId);
            if (subjects == null) {
                return false;
            }
            if (subjectBooks == null) {
                return false;
            }
            // With no storage files nothing is marked and the result is false.
            if (storageFileList != null && storageFileList.size() > 0) {
                for (SubjectModel subjectModel : subjectBooks) {
                    // Titles are de-duplicated with a case-sensitive check but matched
                    // case-insensitively. Only the first subject with a matching title is marked.
                    if (!titles.contains(subjectModel.getTitle()) && storageFileList.contains(subjectModel.getPdf())) {
                        titles.add(subjectModel.getTitle());
                        Iterator<SubjectModel> iterator = subjects.iterator();
                        while (iterator.hasNext()) {
                            SubjectModel subject = iterator.next();
                            if (!TextUtils.isEmpty(subject.getTitle()) && subject.getTitle().equalsIgnoreCase(subjectModel.getTitle())) {
                                subject.setDownloaded(true);
                                if (downloadedOnly.booleanValue()) {
                                    downloadedSubjects.add(subject);
                                }
                                break;
                            }
                        }
                        // Set once a status row's pdf is found in storage, even if no subject
                        // shares its title.
                        anyDownloaded = true;
                    }
                }
            }
            // Placeholders go only into subjects, so the downloadedOnly result never contains them.
            // Without storage data that result is empty.
            for (int position : DBBaseClass.nativeAdPositions) {
                if (subjects.size() > position) {
                    SubjectModel adModel = new SubjectModel();
                    adModel.setModelId(1);
                    adModel.setId(subjects.get(position - 1).getId());
                    subjects.add(position, adModel);
                }
            }
            list.clear();
            if (downloadedOnly.booleanValue()) {
                list.addAll(downloadedSubjects);
            } else {
                list.addAll(subjects);
            }
            return anyDownloaded;
        } catch (Exception e) {
            e.printStackTrace();
            return anyDownloaded;
        }
    }

    /**
     * Returns the ids of rows matching the raw condition, in the order the query yields them,
     * since no ordering is added. Gives an empty list, never null, on no rows or failure.
     */
    public static List<Integer> filterArticleId(String query) {
        List<Integer> ids = new ArrayList<>();
        try {
            List<ArticleModel> homeArticleList = getHomeArticleList(query, false);
            if (homeArticleList != null) {
                Iterator<ArticleModel> iterator = homeArticleList.iterator();
                while (iterator.hasNext()) {
                    ids.add(iterator.next().getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Returns the DAO's row for id, or null when the call throws.
     */
    public static ArticleModel getArticle(int id) {
        ArticleModel article = null;
        try {
            article = AppApplication.getInstance().getAppDatabase().articleModelDAO().fetchArticleById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return article;
    }

    private static List<ArticleModel> getHomeArticleList(String query) {
        return getHomeArticleList(query, true);
    }

    /**
     * Builds SELECT * FROM the article table and runs it as a raw query. With the flag set, the
     * condition becomes COLUMN_TITLE!='NULL' [AND query] order by COLUMN_ID DESC. Without the
     * flag, the caller's query is the whole WHERE clause and must be a complete, non-empty
     * condition. Any exception, including invalid SQL, gives null.
     */
    private static List<ArticleModel> getHomeArticleList(String query, boolean withTitleFilterAndOrder) {
        String sql = "";
        try {
            StringBuilder builder;
            if (withTitleFilterAndOrder) {
                StringBuilder whereBuilder = new StringBuilder();
                if (!SupportUtil.isEmptyOrNull(query)) {
                    whereBuilder.append(" AND ");
                }
                // An empty query appends nothing, so the clause runs straight into the ordering.
                whereBuilder.append(query);
                whereBuilder.append(" order by ");
                whereBuilder.append(DBBaseClass.COLUMN_ID);
                whereBuilder.append(" DESC");
                query = whereBuilder.toString();
                builder = new StringBuilder();
                builder.append("SELECT * FROM ");
                builder.append(DBBaseClass.TABLE_ARTICLE);
                builder.append(" WHERE ");
                builder.append(DBBaseClass.COLUMN_TITLE);
                // This compares against the text 'NULL'. Under SQL comparison rules, a row whose
                // title is SQL NULL also fails the test, so both kinds are dropped, while empty
                // titles pass.
                builder.append("!='NULL'");
                builder.append(query);
            } else {
                builder = new StringBuilder();
                builder.append("SELECT * FROM ");
                builder.append(DBBaseClass.TABLE_ARTICLE);
                builder.append(" WHERE ");
                builder.append(query);
            }
            sql = builder.toString();
            return AppApplication.getInstance().getAppDatabase().articleModelDAO().getList(new SimpleSQLiteQuery(sql));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Counts the rows among the given ids whose isRead equals INT_TRUE and subtracts that from
     * totalCount: five stored ids with two read rows give 3. Ids with no row count as not read,
     * and a failed query returns totalCount.
     */
    private static int getImpCount(String idListString, int totalCount) {
        int count = 0;
        List<ArticleModel> list = getHomeArticleList(idListString, false);
        if (list != null && list.size() > 0) {
            Iterator<ArticleModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getIsRead() == INT_TRUE) {
                    ++count;
                }
            }
        }
        return totalCount - count;
    }

    /**
     * Turns the id list kept in preferences into a COLUMN_ID IN condition via
     * DBBaseClass.listToString and returns getImpCount's result for it. Returns 0 when the stored
     * value is empty or holds no ids.
     */
    public static int getImpReadCount() {
        String impUpdates = AppPreferences.getImpUpdates(AppApplication.getInstance());
        if (!SupportUtil.isEmptyOrNull(impUpdates) && !DBBaseClass.emptyListString(impUpdates)) {
            int listStringSize = DBBaseClass.listStringSize(impUpdates);
            if (listStringSize > 0) {
                return getImpCount(DBBaseClass.COLUMN_ID + " IN " + DBBaseClass.listToString(impUpdates), listStringSize);
            }
        }
        return 0;
    }

    /**
     * Returns the description column of article id, which insertArticle fills with a URL when
     * usePdfUrl is set. Returns null when the DAO returns no row or throws.
     */
    public static String getUrlForPDF(int id) {
        String description = null;
        try {
            ArticleModel articleModel = AppApplication.getInstance().getAppDatabase().articleModelDAO().fetchArticleById(id);
            if (articleModel != null) {
                description = articleModel.getDescription();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return description;
    }

    /**
     * Writes fetched articles under catId. Each article whose stored title for (id, catId) comes
     * back empty is updated in place, or inserted when the update touches no row. Articles already
     * stored with a title are skipped, so their content is not refreshed.
     */
    public static void insertArticle(List<ArticleModel> list, int catId, boolean usePdfUrl, boolean clearOld) {
        if (clearOld) {
            try {
                // A failed delete is only printed, and the write pass still runs.
                AppApplication.getInstance().getAppDatabase().articleModelDAO().deleteByIdFavAndRead(catId, INT_FALSE, INT_FALSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One try wraps the whole pass, so an exception on one article stops the rest while
        // earlier writes stay.
        try {
            for (ArticleModel articleModel : list) {
                String storedTitle = AppApplication.getInstance().getAppDatabase().articleModelDAO().fetchMaxCategoryTitle(articleModel.getId(), catId);
                ArticleModel model = new ArticleModel();
                if (TextUtils.isEmpty(storedTitle)) {
                    model.setId(articleModel.getId());
                    model.setTitle(articleModel.getTitle());
                    model.setDate(DBBaseClass.convertToDateFormat(articleModel.getDate()));
                    // With usePdfUrl, the description holds a URL built from the id and pdf name,
                    // which getUrlForPDF later returns.
                    if (usePdfUrl) {
                        model.setDescription(DBBaseClass.getBaseUrl("" + articleModel.getId(), articleModel.getPdf()));
                    } else {
                        model.setDescription(articleModel.getDescription());
                    }
                    if (DBBaseClass.isGovtJob(catId)) {
                        // Each link prefers an id-based URL from its own field and falls back to
                        // getUrl of another option: optionC, else optionB, for apply-online; pdf,
                        // else optionA, for details. Both links then pass through cleanUrl.
                        model.setApplyOnline(DBBaseClass.cleanUrl(SupportUtil.isEmptyOrNull(articleModel.getOptionC()) ? DBBaseClass.getUrl(articleModel.getOptionB()) : DBBaseClass.getBaseUrl("" + articleModel.getId(), articleModel.getOptionC())));
                        model.setReadDetails(DBBaseClass.cleanUrl(SupportUtil.isEmptyOrNull(articleModel.getPdf()) ? DBBaseClass.getUrl(articleModel.getOptionA()) : DBBaseClass.getBaseUrl("" + articleModel.getId(), articleModel.getPdf())));
                    }
                    if (AppApplication.getInstance().getAppDatabase().articleModelDAO().update(articleModel.getId(), catId, model.getTitle(), model.getDate(), model.getDescription(), model.getApplyOnline(), model.getReadDetails()) == 0) {
                        // catId, and the incoming category as subCatId, are set only on the insert
                        // path.
                        model.setCatId(catId);
                        model.setSubCatId(articleModel.getCatId());
                        AppApplication.getInstance().getAppDatabase().articleModelDAO().insertOnlySingleRecord(model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores id-only rows (id, catId, and the incoming category as subCatId) for articles whose
     * stored title for (id, catId) is empty, leaving titled rows alone. One try wraps the loop, so
     * a failure stops the remaining inserts.
     */
    public static void insertArticleId(List<ArticleModel> list, int catId) {
        try {
            for (ArticleModel articleModel : list) {
                ArticleModel model = new ArticleModel();
                model.setId(articleModel.getId());
                model.setSubCatId(articleModel.getCatId());
                model.setCatId(catId);
                if (TextUtils.isEmpty(AppApplication.getInstance().getAppDatabase().articleModelDAO().fetchMaxCategoryTitle(articleModel.getId(), catId))) {
                    AppApplication.getInstance().getAppDatabase().articleModelDAO().insertOnlySingleRecord(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts each category unless fetchMaxCategoryId returns a value for its (categoryId,
     * parentId) pair. A null list does nothing, and one try wraps the loop.
     */
    public static void insertCat(List<CategoryModel> categoryList) {
        if (categoryList != null) {
            try {
                for (CategoryModel categoryModel : categoryList) {
                    if (AppApplication.getInstance().getAppDatabase().categoryModelDAO().fetchMaxCategoryId(categoryModel.getCategoryId(), categoryModel.getParentId()) == null) {
                        AppApplication.getInstance().getAppDatabase().categoryModelDAO().insertOnlySingleRecord(categoryModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stamps subjectId onto the caller's own models, then stores them in one batch call; a failure
     * is only printed.
     */
    public static void insertPdfBooks(List<BooksModel> list, int subjectId) {
        try {
            for (BooksModel model : list) {
                model.setSubjectId(subjectId);
            }
            AppApplication.getInstance().getAppDatabase().booksModelDAO().insertpdfBooks(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets classId on each subject before the batch insert. An empty or null list still reaches
     * insertListRecords, where any exception is caught.
     */
    public static void insertSubjects(List<SubjectModel> list, int classId) {
        try {
            if (list != null && list.size() > 0) {
                for (SubjectModel subjectModel : list) {
                    subjectModel.setClassId(classId);
                }
            }
            AppApplication.getInstance().getAppDatabase().subjectModelDao().insertListRecords(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the favourite update on TaskRunner and returns at once, so the row may not yet be
     * updated when this returns. The task's result is always true, even when the update throws.
     */
    public static void updateArticleFavStatus(final int id, final int status) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                try {
                    AppApplication.getInstance().getAppDatabase().articleModelDAO().updateFavourite(id, status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * Same pattern as updateArticleFavStatus, applied to the read status.
     */
    public static void updateArticleReadStatus(final int id, final int status) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                try {
                    AppApplication.getInstance().getAppDatabase().articleModelDAO().updateReadStatus(id, status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }
}
