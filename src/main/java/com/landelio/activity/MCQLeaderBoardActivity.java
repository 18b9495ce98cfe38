/*
 * Fetches the leaderboard once, on creation, from the get-mock-leaderboard call on the
 * translater_host config host, sending the stored user id and name. When the answer arrives, the
 * progress view hides. A failed call or unparsable JSON shows the error text; a parsed list fills
 * leaderList, and the empty text shows only if that list has no rows. Rows are bound from
 * leaderList, and the row whose user id equals the stored one gets the template's highlight color.
 */
package com.landelio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.AdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.landelio.LoginDetail;
import com.landelio.R;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.util.MCQTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The leaderboard as the server ranks it, the signed-in user's row marked.
 */
public class MCQLeaderBoardActivity extends AdsAppCompactActivity {

    private MCQTemplate mcqTemplate;
    /**
     * This list backs the adapter. It is appended to only in the network callback, which runs once
     * per creation of the screen.
     */
    private final List<MCQLeaderBoardBean> leaderList = new ArrayList<>();
    /**
     * It is set in loadLeaderBoard and compared in onBindViewHolder. When nobody is signed in it
     * is null or empty, and no row is highlighted.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutLeaderBoard());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.mcq_leaderboard_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = findViewById(R.id.mcq_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LeaderBoardAdapter());
        // This runs after the adapter is set, because the callback notifies whatever adapter it
        // finds on mcq_list.
        loadLeaderBoard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the user, so that the answer has the user's own row too.
     */
    private void loadLeaderBoard() {
        LoginDetail loginDetail = LoginDetail.getInstance(this);
        userId = loginDetail.getUserId();
        Map<String, String> params = new HashMap<>();
        // Null values are sent as empty strings, so the request always carries both keys.
        params.put("user_id", userId == null ? "" : userId);
        params.put("name", loginDetail.getUserName() == null ? "" : loginDetail.getUserName());
        ConfigManager.getInstance().getData(0, "translater_host", "get-mock-leaderboard", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String data) {
                // The progress view hides on both success and failure, before either branch below.
                findViewById(R.id.mcq_progress).setVisibility(View.GONE);
                List<MCQLeaderBoardBean> list = null;
                if (isSuccess) {
                    try {
                        // Gson returns null for empty input, which also leads to the error branch.
                        // Malformed JSON throws and is printed, leaving list null.
                        list = ConfigManager.getGson().fromJson(data, new TypeToken<List<MCQLeaderBoardBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                TextView tvEmpty = findViewById(R.id.mcq_list_empty);
                if (list == null) {
                    tvEmpty.setText(R.string.mcq_leaderboard_error);
                    tvEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                // The server's order is kept as is; nothing here sorts the rows or recomputes
                // ranks.
                leaderList.addAll(list);
                ((RecyclerView) findViewById(R.id.mcq_list)).getAdapter().notifyDataSetChanged();
                tvEmpty.setText(R.string.mcq_leaderboard_empty);
                tvEmpty.setVisibility(leaderList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(mcqTemplate.getAdapterLayoutLeaderBoard(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MCQLeaderBoardBean bean = leaderList.get(position);
            // The int values are wrapped with String.valueOf, because setText(int) would treat
            // them as resource ids.
            holder.tvRank.setText(String.valueOf(bean.getRank()));
            holder.tvName.setText(bean.getName());
            holder.tvScore.setText(String.valueOf(bean.getScore()));
            holder.ivProfile.setImageResource(mcqTemplate.getProfileDrawable());
            // TextUtils.isEmpty keeps equals from being called on a null userId. The explicit
            // transparent branch matters because recycled row views keep their last background.
            holder.itemView.setBackgroundColor(!TextUtils.isEmpty(userId) && userId.equals(bean.getUserId())
                    ? ContextCompat.getColor(MCQLeaderBoardActivity.this, mcqTemplate.getLeaderboardBackgroundColorUserSelection())
                    : Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            return leaderList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvRank;
            private final ImageView ivProfile;
            private final TextView tvName;
            private final TextView tvScore;

            ViewHolder(View itemView) {
                super(itemView);
                tvRank = itemView.findViewById(R.id.tv_rank);
                ivProfile = itemView.findViewById(R.id.iv_profile);
                tvName = itemView.findViewById(R.id.tv_name);
                tvScore = itemView.findViewById(R.id.tv_score);
            }
        }
    }
}
