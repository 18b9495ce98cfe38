package gk.marathigk.database;

import gk.marathigk.bean.BooksModel;

import java.util.List;

public interface BooksModelDAO {

    List<Long> insertpdfBooks(List<BooksModel> booksModels);

    /**
     * DBManager inserts placeholder rows into the returned list, so it must accept add.
     */
    List<BooksModel> fetchBooksPdfNames(int subjectId);

    /**
     * Returns 0 when the subject has no book.
     */
    int fetchMaxBookId(int subjectId);
}
