/*
 * Lists the bookmarked questions that TaskBookmarkFetch reads from the MCQ database, using layouts
 * from MCQTemplate. Each fetch result replaces the contents of bookmarkList, and the adapter
 * renders straight from that list by index. A tap hands the viewer screen a copy of the current
 * list together with the tapped row's index.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.AdsAppCompactActivity;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.tasks.TaskBookmarkFetch;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * The bookmarked questions, the latest first. A tap opens them in MCQBookmarkViewActivity at that
 * row; the list is read again whenever the screen comes back, so removed bookmarks drop out.
 */
public class MCQBookmarkActivity extends AdsAppCompactActivity {

    private MCQTemplate mcqTemplate;
    /**
     * This one list backs the adapter. It is cleared and refilled in place rather than replaced,
     * so the adapter always reads the current contents.
     */
    private final ArrayList<MCQBaseMockTestBean> bookmarkList = new ArrayList<>();
    private BookmarkAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        // The template chooses the layout, so that layout must contain the mcq_list_empty and
        // mcq_list ids looked up below.
        setContentView(mcqTemplate.getActivityLayoutBookmark());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.mcq_bookmark_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvEmpty = findViewById(R.id.mcq_list_empty);
        tvEmpty.setText(R.string.mcq_bookmark_empty);
        RecyclerView recyclerView = findViewById(R.id.mcq_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookmarkAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not in onCreate, also covers the first load, since onResume always
        // follows onCreate.
        loadBookmarks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadBookmarks() {
        new TaskBookmarkFetch(MCQSdk.getInstance().getDBObject(this), new MCQCallback<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public void onCallback(ArrayList<MCQBaseMockTestBean> list) {
                // A null result counts as no bookmarks: the list empties and the empty message
                // shows.
                bookmarkList.clear();
                if (list != null) {
                    bookmarkList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(bookmarkList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }

    private void openBookmark(int position) {
        Intent intent = new Intent(this, MCQBookmarkViewActivity.class);
        // A new ArrayList is passed so that the extra is a Serializable list, separate from
        // bookmarkList, which the next onResume clears and refills.
        intent.putExtra("data", new ArrayList<>(bookmarkList));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(mcqTemplate.getAdapterLayoutBookmark(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MCQBaseMockTestBean bean = bookmarkList.get(position);
            // The question text goes through the database helper's removePadding before its HTML
            // is turned into the styled title.
            holder.tvTitle.setText(MCQUtil.fromHtml(MCQSdk.getInstance().getDBObject(MCQBookmarkActivity.this)
                    .removePadding(bean.getOptionQuestion())));
            // An empty or null category name is shown as an empty string.
            holder.tvCategory.setText(MCQUtil.isEmptyOrNull(bean.getCatName()) ? "" : bean.getCatName());
            holder.tvDate.setText(bean.getDate());
        }

        @Override
        public int getItemCount() {
            return bookmarkList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView tvTitle;
            private final TextView tvCategory;
            private final TextView tvDate;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvCategory = itemView.findViewById(R.id.tv_category);
                tvDate = itemView.findViewById(R.id.tv_date);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The holder's current index in bookmarkList becomes the viewer's start position.
                openBookmark(getAdapterPosition());
            }
        }
    }
}
