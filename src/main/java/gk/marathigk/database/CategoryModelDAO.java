/*
 * Declares the category_list operations: single and batch inserts, deletion by parent, three reads
 * and a max-id lookup.
 */
package gk.marathigk.database;

import gk.marathigk.bean.CategoryModel;

import java.util.List;

public interface CategoryModelDAO {

    Long insertOnlySingleRecord(CategoryModel categoryModel);

    List<Long> insertPdfBooks(List<CategoryModel> pdfBooks);

    void deleteByParentId(long categoryId);

    List<CategoryModel> fetchCategoryData(int parentId);

    List<CategoryModel> fetchCategoryByParentId(int parentId);

    List<CategoryModel> fetchAllData();

    /**
     * Returns a boxed Integer, so callers must check for null before unboxing.
     */
    Integer fetchMaxCategoryId(int category_id, int parent_id);
}
