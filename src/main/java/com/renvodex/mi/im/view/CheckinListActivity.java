/*
 * Shows one group's check-ins in a list with an "all" / "joined" tab filter, and sends taps on a
 * row to the detail screen or to the create screen. initView looks up the views, sets the
 * listeners and asks ImIdentity whether the current user owns the group. initData gets the view
 * model, and load() then registers one observer on the check-in list and requests a refresh;
 * load() runs again on every resume. Each emission replaces the `all` cache, and applyFilter
 * rebuilds the adapter rows and the empty-state views from `all` and the current tab. An OK result
 * from the create (4101) or detail (4102) screen goes back to a caller that started this screen
 * for a result, or otherwise on to the group chat screen.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.ImCheckinEntity;

import androidx.annotation.NonNull;

import app.ui.binding.CheckinListBinding;

import java.util.ArrayList;
import java.util.List;

public class CheckinListActivity extends SimpleTitleActivity<CheckinListBinding> {
    public static final String KEY_GROUP_ID = "group_id";
    public static final String EXTRA_SEND_CHECKIN = "send_checkin";

    private UserViewModel vm;
    private String groupId;
    /**
     * Unfiltered copy of the latest list emission, including deleted entries; applyFilter reads it
     * but never changes it.
     */
    private final List<ImCheckinEntity.Data> all = new ArrayList<>();
    /**
     * Set by the tabs; when true, applyFilter keeps only entries the user has joined or checked in
     * to today.
     */
    private boolean joinedOnly = false;
    private boolean isOwner = false;
    private CheckinAdapter adapter;
    private RecyclerView rv;
    private TextView tvEmpty;
    private TextView tvEmptyDesc;
    private View layoutEmpty;
    private TextView tabAll;
    private TextView tabJoined;
    private View indicatorAll;
    private View indicatorJoined;
    private TextView headerCreate;
    /**
     * Makes sure the observer is registered only once, because load() runs on every resume;
     * without it each resume would add another observer and applyFilter would run several times
     * per emission.
     */
    private boolean listObserved = false;

    public static void start(android.content.Context context, String gid) {
        Intent intent = new Intent(context, CheckinListActivity.class);
        intent.putExtra(KEY_GROUP_ID, gid);
        context.startActivity(intent);
    }

    public static void startForResult(android.app.Activity activity, String gid, int requestCode) {
        Intent intent = new Intent(activity, CheckinListActivity.class);
        intent.putExtra(KEY_GROUP_ID, gid);
        intent.putExtra("pick", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_checkin_list;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_checkin_list_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        rv = findViewById(R.id.rvCheckin);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvEmptyDesc = findViewById(R.id.tvEmptyDesc);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        tabAll = findViewById(R.id.tabAll);
        tabJoined = findViewById(R.id.tabJoined);
        indicatorAll = findViewById(R.id.indicatorAll);
        indicatorJoined = findViewById(R.id.indicatorJoined);
        View tabAllWrap = findViewById(R.id.tabAllWrap);
        View tabJoinedWrap = findViewById(R.id.tabJoinedWrap);
        // The wrapper views forward their clicks to the tab text views, so tapping the larger area
        // fires the same listeners that are set at the end of initView.
        if (tabAllWrap != null) tabAllWrap.setOnClickListener(v -> tabAll.performClick());
        if (tabJoinedWrap != null) tabJoinedWrap.setOnClickListener(v -> tabJoined.performClick());
        adapter = new CheckinAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // A row tap, like the manage and action buttons below, opens the detail screen with
        // request code 4102, and its result is handled in onActivityResult.
        adapter.setOnItemClickListener((a, view, position) -> {
            ImCheckinEntity.Data item = adapter.getItem(position);
            if (item == null) return;
            CheckinDetailActivity.startForResult(CheckinListActivity.this, item.getId(), groupId,
                    4102);
        });
        adapter.addChildClickViewIds(R.id.tvManage, R.id.tvAction);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            ImCheckinEntity.Data item = adapter.getItem(position);
            if (item == null) return;
            CheckinDetailActivity.startForResult(CheckinListActivity.this, item.getId(), groupId,
                    4102);
        });
        View tvCreate = findViewById(R.id.tvEmptyCreate);
        if (tvCreate != null) tvCreate.setOnClickListener(v -> openCreate());
        headerCreate = findViewById(R.id.headerCreate);
        if (headerCreate != null) {
            headerCreate.setOnClickListener(v -> openCreate());
            headerCreate.setVisibility(View.GONE);
        }
        // Draws the starting state, with "all" selected because joinedOnly starts false, before
        // any data arrives.
        updateTabs();
        // The owner check answers through a callback. Its result turns the adapter's manage
        // buttons on or off and reapplies the filter so the list redraws.
        ImIdentity.isGroupOwner(groupId, owner -> {
            isOwner = owner;
            if (adapter != null) adapter.setOwner(owner);
            applyFilter();
        });

        tabAll.setOnClickListener(v -> {
            joinedOnly = false;
            updateTabs();
            applyFilter();
        });
        tabJoined.setOnClickListener(v -> {
            joinedOnly = true;
            updateTabs();
            applyFilter();
        });
    }

    @Override
    public void initData() {
        vm = new ViewModelProvider(this).get(UserViewModel.class);
        // load() returns early while vm is null, so the view model must be assigned first.
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(groupId)) load();
    }

    private void load() {
        if (TextUtils.isEmpty(groupId) || vm == null) return;
        if (!listObserved) {
            listObserved = true;
            // Each emission replaces the cache completely. A null result counts as an empty list,
            // so the empty state is shown instead of stale rows.
            vm.getCheckinList().observe(this, result -> {
                all.clear();
                if (result != null) {
                    all.addAll(result);
                }
                applyFilter();
            });
        }
        vm.refreshCheckinList(groupId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4101: create screen, 4102: detail screen
        if ((requestCode == 4101
                || requestCode == 4102)
                && resultCode == RESULT_OK && data != null) {
            // getCallingActivity is non-null only when this screen was started for a result, as
            // startForResult does; in that case the child's result data is passed back unchanged.
            if (getCallingActivity() != null) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                Intent intent = new Intent(this, IMChatActivity.class);
                intent.putExtra("peerId", groupId);
                intent.putExtra("isGroup", true);
                // CLEAR_TOP with SINGLE_TOP reuses a chat screen that is already on the back stack
                // instead of stacking a new one; the child's result extras are copied onto the
                // intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(data);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Null and deleted entries are always dropped. On the joined tab, an entry stays if it is
     * joined or checked in today. Two flags drive the empty views: `empty` comes from the
     * unfiltered cache and `filtered` from the visible list. Example: three live entries, none of
     * them joined, on the joined tab gives an empty visible list but a non-empty cache. The empty
     * layout then shows the "empty_joined" title, the description and the create button are
     * hidden, and the header create button is shown.
     */
    private void applyFilter() {
        List<ImCheckinEntity.Data> next = new ArrayList<>();
        for (ImCheckinEntity.Data item : all) {
            if (item == null || item.isDeleted()) continue;
            if (!joinedOnly || item.isJoined() || item.isCheckedToday()) {
                next.add(item);
            }
        }
        adapter.setNewData(next);
        boolean empty = all.isEmpty();
        boolean filtered = next.isEmpty();
        if (layoutEmpty != null) layoutEmpty.setVisibility(filtered ? View.VISIBLE : View.GONE);
        if (rv != null) rv.setVisibility(filtered ? View.GONE : View.VISIBLE);
        if (tvEmpty != null && filtered)
            tvEmpty.setText(empty
                    ? R.string.im_checkin_empty_title : R.string.im_checkin_empty_joined);
        if (tvEmptyDesc != null) tvEmptyDesc.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The create button is looked up again here instead of being kept in a field; when missing
        // it is simply skipped.
        View tvCreate = findViewById(R.id.tvEmptyCreate);
        if (tvCreate != null) tvCreate.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (headerCreate != null) headerCreate.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The selected tab is dark and bold and the other one grey and normal. The indicators switch
     * to INVISIBLE rather than GONE, so the tab layout keeps its size.
     */
    private void updateTabs() {
        tabAll.setTextColor(joinedOnly ? 0xFF999999 : 0xFF1C1C1C);
        tabAll.setTypeface(null, joinedOnly ? android.graphics.Typeface.NORMAL : android.graphics.Typeface.BOLD);
        tabJoined.setTextColor(joinedOnly ? 0xFF1C1C1C : 0xFF999999);
        tabJoined.setTypeface(null, joinedOnly ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        if (indicatorAll != null) {
            indicatorAll.setVisibility(joinedOnly ? View.INVISIBLE : View.VISIBLE);
        }
        if (indicatorJoined != null) {
            indicatorJoined.setVisibility(joinedOnly ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void openCreate() {
        CheckinCreateActivity.startForResult(this, groupId, 4101);
    }

    /**
     * Binds one check-in row. The owner flag shows or hides the manage button on every row.
     */
    public static class CheckinAdapter extends BaseQuickAdapter<ImCheckinEntity.Data, BaseViewHolder> {
        private boolean owner = false;

        public CheckinAdapter() {
            super(R.layout.item_checkin_list);
        }

        /**
         * Redraws every bound row, because the flag affects all of them.
         */
        public void setOwner(boolean owner) {
            this.owner = owner;
            notifyDataSetChanged();
        }

        @Override
        public void convert(@NonNull BaseViewHolder h, ImCheckinEntity.Data d) {
            h.setText(R.id.tvTitle, d == null || TextUtils.isEmpty(d.getTitle())
                    ? getContext().getString(R.string.im_checkin_default_title) : d.getTitle());
            h.setText(R.id.tvTime, d == null ? "" : ImDateParse.monthDayWeekRange(d.getStartTime(), d.getEndTime()));
            long now = System.currentTimeMillis();
            // A check-in counts as ended if it is deleted, or if its end time parses to a positive
            // value and today's start of day is after the end day's start of day. Example: with an
            // end date on the 10th, the row still shows as running all day on the 10th and shows
            // as ended from the 11th. A non-positive end time never ends it.
            boolean ended = d != null && (d.isDeleted()
                    || (ImDateParse.millis(d.getEndTime()) > 0 && ImDateParse.startOfDay(now) > ImDateParse.startOfDay(ImDateParse.millis(d.getEndTime()))));
            TextView tvStatus = h.getView(R.id.tvStatus);
            tvStatus.setText(ended ? R.string.im_checkin_ended : R.string.im_checkin_running);
            tvStatus.setTextColor(ended ? 0xFFFF4D4F : 0xFF2F7BFF);
            h.setText(R.id.tvMeta, getContext().getString(R.string.im_checkin_join_meta,
                    d == null ? 0 : d.getParticipantCount()));
            TextView tvAction = h.getView(R.id.tvAction);
            boolean joined = d != null && (d.isJoined() || d.isCheckedToday()) || ended;
            tvAction.setText(joined ? R.string.im_checkin_done : R.string.im_checkin_action);
            tvAction.setBackgroundResource(joined ? R.drawable.bg_im_green_button_checked
                    : R.drawable.bg_im_green_button);
            tvAction.setTextColor(joined ? 0xFF8FC31F : 0xFFFFFFFF);
            tvAction.setAlpha(1f);
            tvAction.setEnabled(!ended);
            View tvManage = h.getView(R.id.tvManage);
            if (tvManage != null) tvManage.setVisibility(owner ? View.VISIBLE : View.GONE);
            ImageView ivCover = h.getView(R.id.ivCover);
            // Only the first cover from CoverHelper.first is used. If it is empty, the fixed
            // drawable is set explicitly, which also clears any image left on a recycled row.
            String cover = d == null ? "" : ImCheckinEntity.CoverHelper.first(d.getCover());
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(getContext()).load(cover)
                        .placeholder(R.drawable.bg_checkin_cover)
                        .error(R.drawable.bg_checkin_cover)
                        .into(ivCover);
            } else {
                ivCover.setImageResource(R.drawable.bg_checkin_cover);
            }
        }
    }
}
