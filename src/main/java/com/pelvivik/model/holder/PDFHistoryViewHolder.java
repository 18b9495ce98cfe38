/*
 * Shows one PDF history entry as a list row. Tapping the row parses the entry's stored JSON into a
 * PDFModel, reopens the viewer with it and tells the update listener. Tapping delete removes the
 * entry on a background task, and only when that finishes is the listener asked to drop the row.
 * The constructor used decides the mode: a click-override listener, or an update listener whose
 * presence also controls the delete icon. Whether view counts are shown is fixed when the holder
 * is built.
 */
package com.pelvivik.model.holder;

import android.view.View;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.model.base.BaseHistoryViewHolder;
import com.pelvivik.PDFViewer;
import com.pelvivik.R;
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.TaskDeleteHistory;
import com.pelvivik.util.PDFCallback;

public class PDFHistoryViewHolder extends BaseHistoryViewHolder {

    private final boolean isEnableViewCount;

    public PDFHistoryViewHolder(View itemView, Response.OnListClickListener<HistoryModelResponse> onClickOverrideListener) {
        super(itemView, onClickOverrideListener);
        this.onClickOverrideListener = onClickOverrideListener;
        // View counts are on when either the viewer flag or the global statistics flag is set; the
        // update-listener constructor below checks only the statistics flag.
        isEnableViewCount = PDFViewer.getInstance().isEnableViewCount() || ConfigManager.getInstance().isEnableStatistics();
    }

    public PDFHistoryViewHolder(View itemView, Response.OnListUpdateListener<HistoryModelResponse> onUpdateUiListener) {
        super(itemView, onUpdateUiListener);
        this.onUpdateUiListener = onUpdateUiListener;
        // The delete icon is shown only when there is a listener, because onDeleteClicked reports
        // removals through that listener alone.
        if (onUpdateUiListener != null) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        isEnableViewCount = ConfigManager.getInstance().isEnableStatistics();
    }

    @Override
    public void initViews(View itemView) {
        // Empty as this class does not initialize any views
    }

    @Override
    public boolean isEnableViewCount() {
        return isEnableViewCount;
    }

    @Override
    public void onDeleteClicked(View view, int position, HistoryModelResponse historyModelResponse) {
        // The delete runs against mItem, the entry bound in the base holder, not the
        // historyModelResponse argument. The row is removed from the list only after the
        // background delete completes, and only if an update listener exists.
        new TaskDeleteHistory(view.getContext(), mItem, new PDFCallback.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (onUpdateUiListener != null) {
                    onUpdateUiListener.onRemovedListItem(view, position, historyModelResponse);
                }
            }
        }).execute();
    }

    @Override
    public void onItemClicked(View view, int position, HistoryModelResponse historyModelResponse) {
        // History rows keep the whole PDFModel as JSON, so it is rebuilt here before the viewer is
        // opened.
        PDFModel pdfModel = mItem.getJsonModel(new TypeToken<PDFModel>() {
        });
        PDFViewer.openPdfViewerFromHistory(view.getContext(), pdfModel);
        if (onUpdateUiListener != null) {
            onUpdateUiListener.onUpdateListItem(view, position, historyModelResponse);
        }
    }

    @Override
    public void onUpdateUi(HistoryModelResponse historyModelResponse) {
        // Empty as this class does not override UI elements
    }

    public void setData(HistoryModelResponse historyModelResponse) {
        // The label is the literal "PDF". The subtitle is the pdf_views string filled with the
        // entry's formatted view count.
        super.setData(historyModelResponse, "PDF", itemView.getContext().getString(R.string.pdf_views, historyModelResponse.getViewCountFormatted()));
    }

    public static int getLayout() {
        return R.layout.pdf_item_history;
    }
}
