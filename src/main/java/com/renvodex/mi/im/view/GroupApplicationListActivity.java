/*
 * Shows the pending join requests for one group, whose id comes from the launch intent. load
 * fetches the requests, keeps only the pending ones, fills the adapter, and switches between the
 * list and the empty view. Tapping agree or refuse on a row calls handle, and the handling flag
 * allows one such request at a time. onHandled clears the flag, then reloads on success or shows a
 * message on failure.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImLiveOnce;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;

import androidx.annotation.NonNull;

import app.ui.binding.GroupApplicationsBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 群申请列表页：展示待处理的入群申请，可同意或拒绝。
 */
public class GroupApplicationListActivity extends SimpleTitleActivity<GroupApplicationsBinding> {

    public static final String KEY_GROUP_ID = "group_id";

    private UserViewModel userViewModel;

    private String groupId;
    private AppAdapter adapter;
    private View layoutEmpty;
    /**
     * True while an agree or reject request is in flight; while it is set, taps on every row are
     * ignored.
     */
    private boolean handling;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupApplicationListActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_applications;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_group_apply_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        RecyclerView recyclerView = findViewById(R.id.rvApplications);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        adapter = new AppAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        load();
    }

    private void load() {
        // With no group id, the empty state is shown and no request is made.
        if (TextUtils.isEmpty(groupId)) {
            showEmpty(true);
            return;
        }
        ImLiveOnce.observe(this, userViewModel.loadGroupJoinRequests(groupId), entity -> {
            List<GroupJoinRequestListEntity.Item> pending = new ArrayList<>();
            if (entity != null && entity.getRows() != null) {
                for (GroupJoinRequestListEntity.Item item : entity.getRows()) {
                    // Only non-null items reported as pending are kept; a null response or null
                    // rows leave an empty list.
                    if (item != null && item.isPending()) {
                        pending.add(item);
                    }
                }
            }
            adapter.setNewData(pending);
            // The RecyclerView is looked up again because initView keeps it only in a local
            // variable.
            RecyclerView recyclerView = findViewById(R.id.rvApplications);
            if (recyclerView != null) {
                recyclerView.setVisibility(pending.isEmpty() ? View.GONE : View.VISIBLE);
            }
            showEmpty(pending.isEmpty());
            // Shows a message only when the code is neither 0 nor 200 and nothing is shown; for
            // example, code 500 that still comes with pending rows shows the rows without a
            // message.
            if (entity != null && entity.getCode() != 0
                    && entity.getCode() != 200
                    && pending.isEmpty()) {
                String msg = TextUtils.isEmpty(entity.getMsg()) ? getString(R.string.im_group_apply_load_failed) : entity.getMsg();
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void handle(GroupJoinRequestListEntity.Item item, boolean agree) {
        // Ignores a null item and any tap while another request is running.
        if (item == null || handling) {
            return;
        }
        handling = true;
        if (agree) {
            ImLiveOnce.observe(this, userViewModel.agreeGroupJoin(item.getId()), this::onHandled);
        } else {
            ImLiveOnce.observe(this, userViewModel.rejectGroupJoin(item.getId()), this::onHandled);
        }
    }

    private void onHandled(StatusCode statusCode) {
        // Cleared before the result is checked, so a failure still lets the user try again.
        handling = false;
        if (statusCode != null && (statusCode.getCode() == 0
                || statusCode.getCode() == 200)) {
            // Reloading drops the handled item once the backend no longer reports it as pending.
            load();
            return;
        }
        String msg = statusCode != null && !TextUtils.isEmpty(statusCode.getMsg())
                ? statusCode.getMsg() : getString(R.string.im_group_apply_failed);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showEmpty(boolean empty) {
        if (layoutEmpty != null) {
            layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public class AppAdapter extends BaseQuickAdapter<GroupJoinRequestListEntity.Item, BaseViewHolder> {

        public AppAdapter() {
            super(R.layout.item_group_application);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder,
                            GroupJoinRequestListEntity.Item item) {
            // Shows the user id as text when the nickname is empty.
            holder.setText(R.id.tvName, TextUtils.isEmpty(item.getNickName())
                    ? String.valueOf(item.getUserId())
                    : item.getNickName());
            ImageView ivAvatar = holder.getView(R.id.ivAvatar);
            // A photo URL loads through Glide as a circle crop, with the default avatar as
            // placeholder and error image; with no URL, the default is set directly, which also
            // replaces an image left in a recycled row.
            if (!TextUtils.isEmpty(item.getProfilePhoto())) {
                Glide.with(getContext())
                        .load(item.getProfilePhoto())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .circleCrop()
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
            }
            // The listeners are set again on every bind, so each one acts on the item currently in
            // that row.
            holder.getView(R.id.tvAgree).setOnClickListener(v -> handle(item, true));
            holder.getView(R.id.tvRefuse).setOnClickListener(v -> handle(item, false));
        }
    }
}
