package gk.marathigk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.marathigk.R;

/**
 * The grid of play levels, numbered from 1: the levels below getLevel() are open, the rest show a
 * lock. Every cell reports its tap; the caller decides what a locked level does.
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {

    /**
     * From level 37 on the test time stays at its floor of 3 minutes, so 40 levels are offered.
     */
    private static final int LEVEL_COUNT = 40;

    private final OnCustomClick onCustomClick;
    private int level;

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    public LevelAdapter(OnCustomClick onCustomClick) {
        this.onCustomClick = onCustomClick;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvLevel.setText(holder.itemView.getContext().getString(R.string.level_name, position + 1));
        holder.ivLock.setVisibility(position < level ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return LEVEL_COUNT;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvLevel;
        final ImageView ivLock;

        ViewHolder(View itemView) {
            super(itemView);
            tvLevel = itemView.findViewById(R.id.tv_level);
            ivLock = itemView.findViewById(R.id.iv_lock);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onCustomClick.onCustomItemClick(getAdapterPosition());
            }
        }
    }
}
