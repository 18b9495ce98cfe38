/*
 * Lists subjects or books from one ArrayList that the adapter both shows and rewrites. Until a
 * filter runs, the list passed in is what is shown. setOriginalData keeps a separate copy as the
 * source for filtering, and each filter result clears the shown list and refills it with the
 * matches, so the caller's list object changes too. The constructor's type picks the layout and
 * the tap behaviour for every non-placeholder row. A search typed before the data arrives must be
 * recorded with setSearchQuery so that setOriginalData can apply it again.
 */
package gk.marathigk.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.marathigk.R;
import gk.marathigk.bean.BooksModel;
import gk.marathigk.util.AppPreferences;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of type 2 are subjects (a tap calls onCustomClick), rows of type 3 are books (a tap opens
 * the book's PDF; a downloaded book shows a mark and a delete button). Placeholder rows (modelId 1)
 * are empty ad slots. The filter keeps the rows whose title contains the search text.
 */
public class SubjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Serves both as the view-type id and as the modelId that marks a placeholder.
     */
    private static final int TYPE_AD = 1;
    /**
     * Equals the constructor's type for books; any other type, such as 2, gets the subject layout
     * and forwards taps to onCustomClick.
     */
    private static final int TYPE_BOOK = 3;

    private final Activity activity;
    private final ArrayList<BooksModel> list;
    private final int type;
    private final OnCustomClick onCustomClick;
    private final String subjectName;
    private OnDelete onDelete;
    /**
     * Starts empty, so a filter run before setOriginalData empties the shown list.
     */
    private ArrayList<BooksModel> originalData = new ArrayList<>();
    /**
     * Filtering never sets this; only setSearchQuery stores it, and setOriginalData reads it.
     */
    private String searchQuery;

    public interface OnCustomClick {
        void onCustomClick(BooksModel item);
    }

    public interface OnDelete {
        void onDelete(BooksModel item);
    }

    /**
     * list is shown as it is and narrowed in place by the filter. tagDownload is not used.
     */
    public SubjectsAdapter(Activity activity, ArrayList<BooksModel> list, int type, OnCustomClick onCustomClick, String tagDownload, String subjectName) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        this.onCustomClick = onCustomClick;
        this.subjectName = subjectName;
    }

    public void setOnDelete(OnDelete onDelete) {
        this.onDelete = onDelete;
    }

    /**
     * The unfiltered rows the filter starts from; a search already typed is applied to them again.
     */
    public void setOriginalData(ArrayList<BooksModel> data) {
        // Copied so that publishResults, which clears and refills list, cannot also wipe the
        // filter source when the caller passes the same object as list.
        originalData = new ArrayList<>(data);
        if (!TextUtils.isEmpty(searchQuery)) {
            // Filter matches on a worker thread and publishes on the UI thread, so the shown list
            // changes after this method returns, not during it.
            getFilter().filter(searchQuery);
        }
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public int getItemViewType(int position) {
        // Every real row takes the adapter-wide type, so one list holds at most placeholders plus
        // a single kind of row.
        return list.get(position).getModelId() == 1 ? TYPE_AD : type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_books_ad, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(viewType == TYPE_BOOK ? R.layout.item_book : R.layout.item_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            BooksModel item = list.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(item.getTitle());
            // findViewById returns null when the inflated layout has no tv_downloaded, and then
            // both download views are skipped; btnDelete is expected to be present whenever
            // tvDownloaded is.
            if (viewHolder.tvDownloaded != null) {
                viewHolder.tvDownloaded.setVisibility(item.isDownloaded() ? View.VISIBLE : View.GONE);
                // The delete button shows only while a delete listener is set, which is what lets
                // onClick call onDelete without a null check.
                viewHolder.btnDelete.setVisibility(item.isDownloaded() && onDelete != null ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<BooksModel> filtered = new ArrayList<>();
                // Both sides are lower-cased with Locale.ROOT, so a match does not depend on the
                // device language. For example, "hist" matches "Indian History". A null or empty
                // constraint keeps every row, placeholders included, while any search text drops
                // rows whose title is null.
                String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                for (BooksModel item : originalData) {
                    if (text.isEmpty() || (item.getTitle() != null && item.getTitle().toLowerCase(Locale.ROOT).contains(text))) {
                        filtered.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clears and refills the caller's list in place, so any other holder of that
                // reference sees exactly the rows on screen.
                list.clear();
                list.addAll((ArrayList<BooksModel>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final TextView tvDownloaded;
        final View btnDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDownloaded = itemView.findViewById(R.id.tv_downloaded);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            itemView.setOnClickListener(this);
            if (btnDelete != null) {
                btnDelete.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Reads from the current filtered list, so the position matches what was tapped even
            // after a search.
            BooksModel item = list.get(position);
            // Compared by reference; btnDelete is null in layouts that lack it, and v never is, so
            // those rows never take this branch.
            if (v == btnDelete) {
                onDelete.onDelete(item);
            } else if (type == TYPE_BOOK) {
                // The URL is the stored PDF path with the book's pdf value appended directly, with
                // no separator added, so the stored path must end exactly where the file name
                // begins.
                SupportUtil.openPdfDownloadActivity(activity, item.getId(), item.getTitle(), item.getPdf(),
                        AppPreferences.getPdfPathUrl(activity) + item.getPdf(), subjectName, false, false);
            } else if (onCustomClick != null) {
                onCustomClick.onCustomClick(item);
            }
        }
    }
}
