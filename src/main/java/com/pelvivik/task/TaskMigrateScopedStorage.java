/*
 * Points every downloaded PDF row and every PDF history entry at a file of the same name inside
 * the app's file store directory. The path is written as a FileProvider content URI on Android N
 * and later, or as a file URI before that. All database reads and writes run on the calling
 * thread. Null or empty result lists are skipped.
 */
package com.pelvivik.task;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;
import com.helper.model.HistoryModelResponse;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFFileUtil;

import java.io.File;
import java.util.List;

public class TaskMigrateScopedStorage {

    private final Context context;

    public TaskMigrateScopedStorage(Context context) {
        this.context = context;
    }

    /**
     * The provider authority is the package name followed by the file_provider string, so it must
     * match the provider the app declares.
     */
    private Uri getUriFromFile(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, context.getPackageName() + context.getString(R.string.file_provider), file)
                : Uri.fromFile(file);
    }

    public void execute() {
        File scopedApplicationDirectory = PDFFileUtil.getFileStoreDirectory(context);
        // Downloaded rows store the path in their own column, so each is updated by auto id with
        // just the new path.
        List<PDFModel> downloadModel = PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().fetchAllDownloadedData();
        if (downloadModel != null && downloadModel.size() > 0) {
            for (PDFModel model : downloadModel) {
                File file = new File(scopedApplicationDirectory, model.getPdf());
                model.setFilePath(getUriFromFile(context, file).toString());
                PDFViewer.getInstance().getDatabase(context).pdfViewerDAO().updateMigrationFilePath(model.getAutoId(), model.getFilePath());
            }
        }
        List<HistoryModelResponse> historyModelResponseList = PDFViewer.getInstance().getDatabase(context).pdfHistoryDAO().getPDFHistory();
        if (historyModelResponseList != null && historyModelResponseList.size() > 0) {
            for (HistoryModelResponse model : historyModelResponseList) {
                // History rows hold the PDF as JSON, so the model is parsed, its path changed, and
                // the whole JSON written back by auto id.
                PDFModel pdfModel = model.getJsonModel(new TypeToken<PDFModel>() {
                });
                File file = new File(scopedApplicationDirectory, pdfModel.getPdf());
                pdfModel.setFilePath(getUriFromFile(context, file).toString());
                model.setJsonData(pdfModel.toJson());
                PDFViewer.getInstance().getDatabase(context).pdfHistoryDAO().updateMigrationJsonData(model.getAutoId(), model.getJsonData());
            }
        }
    }
}
