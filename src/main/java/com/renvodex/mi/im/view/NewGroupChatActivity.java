/*
 * Lists the current user's group join requests and lets a tap open the join page for that group.
 * Each onResume reloads the list through a one-shot LiveData observer, but only once initData has
 * created the view model. The result either fills the inner adapter or switches to the empty-state
 * layout. The adapter works out each row's name, avatar, greeting and status from the request
 * item, and its click handler passes the item to openItem.
 */
package com.renvodex.mi.im.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;

import app.ui.binding.NewGroupChatBinding;

import java.util.ArrayList;
import java.util.List;

public class NewGroupChatActivity extends SimpleTitleActivity<NewGroupChatBinding> {

    private UserViewModel userViewModel;

    private RecyclerView rvList;

    private View layoutEmpty;

    private TextView tvEmpty;

    private AppAdapter adapter;

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }

    @Override
    public String getTitleText() {
        return "新的群聊";
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_new_group_chat;
    }

    @Override
    public void initData() {
        // The view model is scoped to this activity, so repeated loads share one instance.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        rvList = findViewById(R.id.rv_new_group);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        tvEmpty = findViewById(R.id.tvEmpty);
        // The null check lets the layout leave out the empty-state text view without crashing.
        if (tvEmpty != null) {
            tvEmpty.setText("暂无新的群聊");
            tvEmpty.setTextColor(0xFFD5D5D5);
        }

        adapter = new AppAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is skipped until initData has run, because load dereferences userViewModel.
        if (userViewModel != null) {
            load();
        }
    }

    private void load() {
        // A one-shot observer is used because onResume runs on every return to the page; a plain
        // observe would add one more observer on each resume.
        observeOnce(userViewModel.getMyGroupJoinRequests(null), entity -> {
            List<GroupJoinRequestListEntity.Item> rows = new ArrayList<>();
            // Both 0 and 200 count as success; a successful response with null rows still ends up
            // as an empty list.
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200) && entity.getRows() != null) {
                rows.addAll(entity.getRows());
            } else if (entity != null && entity.getCode() != 0 && entity.getCode() != 200
                    && !TextUtils.isEmpty(entity.getMsg())) {
                // The toast only shows on failure with a non-empty message; a null entity or a
                // failure without a message fails silently.
                Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // The list is replaced even on failure, so stale rows from an earlier load are cleared
            // and the empty state shows.
            adapter.setNewData(rows);
            boolean empty = rows.isEmpty();
            rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (layoutEmpty != null) {
                layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Forwards only the first value the LiveData delivers, then detaches; if the LiveData already
     * holds a value, that value is delivered as soon as the owner is active.
     */
    private <T> void observeOnce(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, new Observer<T>() {
            @Override
            public void onChanged(T data) {
                // The wrapper removes itself before forwarding, so a new value posted during the
                // callback is not delivered again.
                liveData.removeObserver(this);
                observer.onChanged(data);
            }
        });
    }

    private void openItem(GroupJoinRequestListEntity.Item item) {
        // Items without a group id are ignored, since the join page is keyed by that id.
        if (item == null || TextUtils.isEmpty(item.getGroupId())) {
            return;
        }
        GroupJoinActivity.start(this, item.getGroupId());
    }

    public class AppAdapter extends BaseQuickAdapter<GroupJoinRequestListEntity.Item, BaseViewHolder> {

        public AppAdapter() {
            super(R.layout.item_new_group_chat);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, GroupJoinRequestListEntity.Item item) {
            // The name falls back from group name to group id, and then to an empty string when
            // both are missing.
            String groupName = !TextUtils.isEmpty(item.getGroupName()) ? item.getGroupName() : item.getGroupId();
            holder.setText(R.id.tvName, groupName == null ? "" : groupName);
            holder.setText(R.id.tvMsg, greetingText(item));
            holder.setText(R.id.tvStatus, statusText(item));

            ImageView ivAvatar = holder.getView(R.id.ivAvatar);
            // The avatar prefers the group avatar, then the profile photo, and otherwise uses the
            // fixed group-chat icon.
            String avatar = !TextUtils.isEmpty(item.getGroupAvatar()) ? item.getGroupAvatar() : item.getProfilePhoto();
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(getContext())
                        .load(avatar)
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
            } else {
                // Setting the image explicitly also clears any picture left on a recycled view.
                ivAvatar.setImageResource(R.mipmap.icon_tongxunlu_qunliao);
            }

            holder.itemView.setOnClickListener(view -> openItem(item));
        }

        private String greetingText(GroupJoinRequestListEntity.Item item) {
            if (!TextUtils.isEmpty(item.getContent())) {
                return item.getContent();
            }
            return "申请加入群聊";
        }

        private String statusText(GroupJoinRequestListEntity.Item item) {
            Integer status = item.getStatus();
            // Null or 0 shows pending and 1 shows joined; every other value, such as 2 or -1,
            // shows expired.
            if (status == null || status == 0) {
                return "等待验证";
            }
            if (status == 1) {
                return "已加入";
            }
            return "已过期";
        }
    }
}
