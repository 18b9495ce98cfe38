package gk.marathigk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.marathigk.R;
import gk.marathigk.bean.ArticleModel;
import gk.marathigk.bean.CategoryProperty;
import gk.marathigk.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of an article list: title, date, the name of the article's sub-category and its favourite
 * state. A placeholder row (modelId 1) shows as an empty ad slot. When the last row is shown, the
 * list asks for more: the next batch of id-only rows while some are pending (max id above 0),
 * otherwise the next page.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_AD = 1;

    private final LayoutInflater inflater;
    private final boolean isShowDate;
    private final ArrayList<ArticleModel> list;
    private final OnClick onClick;
    private final OnLoadMore onLoadMore;
    private final OnNextLoad onNextLoad;
    private HashMap<Integer, String> hashMapCategoryNames;
    private int imageRes;
    private String imageUrl;
    private volatile int maxId;

    public interface OnClick {
        /**
         * type 0 opens the row; any other type toggles its favourite state.
         */
        void onCustomItemClick(int position, int type);
    }

    public interface OnLoadMore {
        void onCustomLoadMore();
    }

    public interface OnNextLoad {
        void onNextLoad();
    }

    /**
     * The paging callbacks may be null (a list that does not page). catId and activity are not
     * needed: names come from the map and the ad slot shows no ad.
     */
    public HomeAdapter(Context context, boolean isShowDate, int catId, ArrayList<ArticleModel> list, OnClick onClick,
                       OnLoadMore onLoadMore, OnNextLoad onNextLoad, Activity activity, HashMap<Integer, String> hashMapCategoryNames) {
        this.inflater = LayoutInflater.from(context);
        this.isShowDate = isShowDate;
        this.list = list;
        this.onClick = onClick;
        this.onLoadMore = onLoadMore;
        this.onNextLoad = onNextLoad;
        this.hashMapCategoryNames = hashMapCategoryNames;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Nothing of the property shows in a row beyond its image URL, which comes through setImageUrl.
     */
    public void setCategoryProperty(CategoryProperty categoryProperty) {
    }

    public void setHashMapCategoryNames(HashMap<Integer, String> hashMapCategoryNames) {
        this.hashMapCategoryNames = hashMapCategoryNames;
    }

    /**
     * The highest id of the stored rows still without a title, 0 when none. May be called from a
     * worker thread.
     */
    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getModelId() == 1 ? TYPE_AD : TYPE_ARTICLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_ad_slot, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ArticleModel model = list.get(position);
            viewHolder.tvTitle.setText(model.getTitle());
            viewHolder.tvDate.setText(model.getDate());
            viewHolder.tvDate.setVisibility(isShowDate ? View.VISIBLE : View.GONE);
            String name = hashMapCategoryNames == null ? null : hashMapCategoryNames.get(model.getSubCatId());
            viewHolder.tvCategory.setText(name);
            viewHolder.tvCategory.setVisibility(SupportUtil.isEmptyOrNull(name) ? View.GONE : View.VISIBLE);
            viewHolder.ivFav.setImageResource(model.isFav() ? R.drawable.like_fill : R.drawable.like_non_fill);
            SupportUtil.loadUserImage(imageUrl, viewHolder.ivImage, imageRes);
        }
        if (position == list.size() - 1) {
            if (maxId > 0 && onNextLoad != null) {
                onNextLoad.onNextLoad();
            } else if (onLoadMore != null) {
                onLoadMore.onCustomLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle, tvDate, tvCategory;
        final ImageView ivImage, ivFav;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvCategory = itemView.findViewById(R.id.tv_category);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivFav = itemView.findViewById(R.id.iv_fav);
            itemView.setOnClickListener(this);
            ivFav.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onClick != null) {
                onClick.onCustomItemClick(position, v == ivFav ? 1 : 0);
            }
        }
    }
}
