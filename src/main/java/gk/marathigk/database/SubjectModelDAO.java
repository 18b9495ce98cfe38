/*
 * Declares the subject operations DBManager calls: fetchQuoteData and fetchQuoteDataByStatus feed
 * fetchQuoteDataWithStatus, and insertListRecords stores fetched subjects.
 */
package gk.marathigk.database;

import gk.marathigk.bean.SubjectModel;

import java.util.List;

public interface SubjectModelDAO {

    Long insertOnlySingleRecord(SubjectModel subjectModel);

    List<Long> insertListRecords(List<SubjectModel> subjectModels);

    void deleteByParentId(long classId);

    List<SubjectModel> fetchAllData();

    List<SubjectModel> fetchQuoteData(int id);

    List<SubjectModel> fetchQuoteDataByStatus(int id);
}
