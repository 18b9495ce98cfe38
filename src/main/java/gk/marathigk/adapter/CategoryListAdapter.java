/*
 * Binds each CategoryModel to a cell inflated from the layout the caller supplies, setting its
 * name and image resource. A tap reports only the cell's adapter position through OnCustomClick,
 * so the caller looks the model up in its own copy of the list.
 */
package gk.marathigk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.marathigk.R;
import gk.marathigk.bean.CategoryModel;

import java.util.List;

/**
 * The grid of sub-categories: each cell shows the name and image of one category.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    /**
     * Held by reference: after the caller changes this list it must call a notify method, or the
     * grid shows stale rows.
     */
    private final List<CategoryModel> list;
    private final OnCustomClick onCustomClick;
    private final int layoutRes;

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    /**
     * layoutRes must hold tv_name and iv_image.
     */
    public CategoryListAdapter(List<CategoryModel> list, OnCustomClick onCustomClick, @LayoutRes int layoutRes) {
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getCategoryName());
        // getCategoryImage must return a drawable resource id, since setImageResource takes an id,
        // not a URL or bitmap.
        holder.ivImage.setImageResource(list.get(position).getCategoryImage());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvName;
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivImage = itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back when a tap lands while the row is being removed or before
            // layout catches up with a data change; passing it on would make the caller index its
            // list with -1.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onCustomClick.onCustomItemClick(getAdapterPosition());
            }
        }
    }
}
