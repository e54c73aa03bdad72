/*
 * Ranks the participants of one check-in by how many check-ins they have made. initData observes
 * the check-in detail to fill the date-range header, and observes the entry list to build the
 * ranking. buildRanks groups entries by user, sorts them, updates the stats text and the adapter,
 * then calls bindSelf to show the current user's own rank row. RankAdapter is an inner class that
 * reads the activity's `ranks` list directly, so every change to that list must be followed by a
 * notify call.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.im.entity.ImCheckinEntryListEntity;

import androidx.annotation.NonNull;

import app.ui.binding.CheckinRankBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckinRankActivity extends SimpleTitleActivity<CheckinRankBinding> {
    public static final String KEY_CHECKIN_ID = "checkin_id";

    private String checkinId;
    private TextView tvRange;
    private TextView tvStats;
    private View llSelfRank;
    private TextView tvSelfRank;
    private TextView tvSelfName;
    private TextView tvSelfCount;
    private ImageView ivSelfAvatar;
    /**
     * Shared with RankAdapter and refilled in place by buildRanks, so the adapter keeps the same
     * list reference.
     */
    private final List<RankItem> ranks = new ArrayList<>();
    private RankAdapter adapter;

    public static void start(android.content.Context context, String checkinId) {
        Intent intent = new Intent(context, CheckinRankActivity.class);
        intent.putExtra(KEY_CHECKIN_ID, checkinId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_checkin_rank;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_checkin_rank_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public void initView() {
        checkinId = getIntent().getStringExtra(KEY_CHECKIN_ID);
        tvRange = findViewById(R.id.tvRange);
        tvStats = findViewById(R.id.tvStats);
        llSelfRank = findViewById(R.id.llSelfRank);
        tvSelfRank = findViewById(R.id.tvSelfRank);
        tvSelfName = findViewById(R.id.tvSelfName);
        tvSelfCount = findViewById(R.id.tvSelfCount);
        ivSelfAvatar = findViewById(R.id.ivSelfAvatar);
        RecyclerView rvRank = findViewById(R.id.rvRank);
        adapter = new RankAdapter();
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        rvRank.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without an id nothing is observed, so the header, the stats and the list stay as they
        // were inflated.
        if (TextUtils.isEmpty(checkinId)) return;
        UserViewModel vm = new ViewModelProvider(this).get(UserViewModel.class);
        vm.getCheckinDetail(checkinId).observe(this, response -> {
            if (response == null || response.getData() == null) return;
            ImCheckinEntity.Data checkin = response.getData();
            tvRange.setText(getString(R.string.im_checkin_rank_all,
                    ImDateParse.monthDayRange(checkin.getStartTime(), checkin.getEndTime())));
        });
        vm.getCheckinEntries(checkinId).observe(this, response -> {
            // A null response or null data becomes an empty list, which clears the old ranking and
            // shows zero counts.
            List<ImCheckinEntryListEntity.Item> data = response == null ? null : response.getData();
            buildRanks(data == null ? Collections.emptyList() : data);
        });
    }

    /**
     * Entries are grouped by user id; null and deleted entries, and entries without a user id, are
     * skipped. count is the number of entries for that user, and lastTime holds the earliest
     * positive entry time. Example: A has entries on days 3 and 1 and B has one on day 2, so A
     * ranks first with 2. If both had 1, the one with the earlier time would come first.
     */
    private void buildRanks(List<ImCheckinEntryListEntity.Item> entries) {
        Map<String, RankItem> map = new HashMap<>();
        for (ImCheckinEntryListEntity.Item entry : entries) {
            if (entry == null || entry.isDeleted() || TextUtils.isEmpty(entry.getUserId())) continue;
            RankItem item = map.get(entry.getUserId());
            if (item == null) {
                item = new RankItem();
                item.userId = entry.getUserId();
                // Falls back to the user id when the nickname is empty, so every row shows some
                // name.
                item.name = TextUtils.isEmpty(entry.getNickName()) ? entry.getUserId() : entry.getNickName();
                item.avatar = entry.getAvatar();
                item.lastTime = ImDateParse.millis(entry.getDayRaw());
                map.put(entry.getUserId(), item);
            }
            item.count++;
            long time = ImDateParse.millis(entry.getDayRaw());
            // A smaller positive time replaces the stored one, and a positive time also replaces a
            // non-positive start value. A user whose times are all non-positive keeps that value
            // and, on equal counts, sorts ahead of users with dates.
            if (time > 0 && (item.lastTime <= 0 || time < item.lastTime)) item.lastTime = time;
            // Takes an avatar from a later entry if the user's first entry had none.
            if (TextUtils.isEmpty(item.avatar) && !TextUtils.isEmpty(entry.getAvatar())) item.avatar = entry.getAvatar();
        }
        ranks.clear();
        ranks.addAll(map.values());
        // Most check-ins first; ties go to the earlier check-in time
        Collections.sort(ranks, (a, b) -> {
            if (a.count != b.count) return Integer.compare(b.count, a.count);
            return Long.compare(a.lastTime, b.lastTime);
        });
        // The total equals the number of entries that were kept. The stats line shows the
        // participant count and this total.
        int total = 0;
        for (RankItem item : ranks) total += item.count;
        tvStats.setText(getString(R.string.im_checkin_rank_stats, ranks.size(), total));
        adapter.notifyDataSetChanged();
        bindSelf();
    }

    /**
     * The user's rank is their 1-based position in the sorted list, so users with equal counts
     * still get different numbers. The top three are shown in red. The row is hidden when the
     * current user has no entries.
     */
    private void bindSelf() {
        RankItem self = null;
        int selfIndex = -1;
        for (int i = 0; i < ranks.size(); i++) {
            RankItem item = ranks.get(i);
            if (ImIdentity.isSelf(item.userId)) {
                self = item;
                selfIndex = i;
                break;
            }
        }
        if (self == null) {
            llSelfRank.setVisibility(View.GONE);
            return;
        }
        llSelfRank.setVisibility(View.VISIBLE);
        tvSelfRank.setText(String.valueOf(selfIndex + 1));
        tvSelfName.setText(self.name);
        tvSelfCount.setText(getString(R.string.im_checkin_rank_times, self.count));
        tvSelfRank.setTextColor(selfIndex < 3 ? 0xFFE45454 : 0xFF999999);
        if (!TextUtils.isEmpty(self.avatar)) {
            Glide.with(this).load(self.avatar).circleCrop()
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(ivSelfAvatar);
        } else {
            ivSelfAvatar.setImageResource(R.drawable.bg_avatar_friend);
        }
    }

    /**
     * One ranked participant, built and filled only in buildRanks.
     */
    public static class RankItem {
        String userId;
        String name;
        String avatar;
        int count;
        long lastTime;
    }

    /**
     * A non-static inner class, so it can read the activity's `ranks` list and call getString on
     * the activity.
     */
    public class RankAdapter extends RecyclerView.Adapter<RankAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkin_rank, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            RankItem item = ranks.get(position);
            // Uses the same 1-based, top-three-red rule as bindSelf, so the user's own row matches
            // their row in the list.
            holder.tvRank.setText(String.valueOf(position + 1));
            holder.tvRank.setTextColor(position < 3 ? 0xFFE45454 : 0xFF999999);
            holder.tvName.setText(item.name);
            holder.tvCount.setText(getString(R.string.im_checkin_rank_times, item.count));
            if (!TextUtils.isEmpty(item.avatar)) {
                Glide.with(holder.ivAvatar.getContext()).load(item.avatar).circleCrop()
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(holder.ivAvatar);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
            }
            // Sets a white background on every bind, so a recycled row never keeps a background
            // from elsewhere.
            holder.itemView.setBackgroundResource(android.R.color.white);
        }

        @Override
        public int getItemCount() {
            return ranks.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            final TextView tvRank;
            final ImageView ivAvatar;
            final TextView tvName;
            final TextView tvCount;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tvRank = itemView.findViewById(R.id.tvRank);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                tvCount = itemView.findViewById(R.id.tvCount);
            }
        }
    }
}
