/*
 * Feeds an article list to a RecyclerView with two view types: an ad-slot layout for placeholder
 * rows and a row layout filled from the model's title, date and favourite state. Taps on the row,
 * its share view and its favourite view all go to one listener, which turns the tapped view's id
 * into an action number for OnCustomClick. Binding the final position calls OnLoadMore when one
 * was given, so the caller can append the next page to the same list and notify the adapter.
 */
package gk.marathigk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.marathigk.R;
import gk.marathigk.bean.ArticleModel;

import java.util.List;

/**
 * Rows of the important updates: title, date, share and favourite. Rows with modelId 1 are empty
 * ad slots. Binding the last row asks for more.
 */
public class ImpCatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves both as the view-type id and as the modelId value that marks a placeholder; every
     * other modelId gets view type 0.
     */
    private static final int TYPE_AD = 1;

    private final Context context;
    private final List<ArticleModel> list;
    private final OnCustomClick onCustomClick;
    private final OnLoadMore onLoadMore;

    public ImpCatListAdapter(Context context, List<ArticleModel> list, OnCustomClick onCustomClick, OnLoadMore onLoadMore) {
        this.context = context;
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getModelId() == TYPE_AD ? TYPE_AD : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_imp_ad, parent, false)) {
            };
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_imp_cat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ArticleModel model = list.get(position);
            viewHolder.tvTitle.setText(model.getTitle());
            viewHolder.tvDate.setText(model.getDate());
            // The favourite state is shown through the view's selected state rather than by
            // changing its text.
            viewHolder.tvFav.setSelected(model.isFav());
        }
        // Runs for ad rows too, so a list ending in a placeholder still pages. It fires again
        // whenever the last row is rebound, for example when scrolled back into view, so the
        // caller must cope with repeated calls.
        if (onLoadMore != null && position == list.size() - 1) {
            onLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnCustomClick {
        /**
         * action 0 opens the article, 1 shares it, 2 toggles its favourite.
         */
        void onCustomClick(int position, int action);
    }

    public interface OnLoadMore {
        void onLoadMore();
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvTitle;
        private final TextView tvDate;
        private final TextView tvFav;

        private ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_imp_title);
            tvDate = itemView.findViewById(R.id.tv_imp_date);
            tvFav = itemView.findViewById(R.id.tv_imp_fav);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.tv_imp_share).setOnClickListener(this);
            tvFav.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips taps that arrive while the row is being removed or before layout reflects a
            // data change.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Example: a tap on tv_imp_share gives 1, on tv_imp_fav gives 2, and anywhere else on
            // the row, where v is the item view itself, gives 0.
            int action = v.getId() == R.id.tv_imp_share ? 1 : v.getId() == R.id.tv_imp_fav ? 2 : 0;
            onCustomClick.onCustomClick(position, action);
        }
    }
}
