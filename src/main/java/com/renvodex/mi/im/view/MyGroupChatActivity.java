/*
 * Shows the groups the user belongs to, opens a group chat on tap, and lets the user quit a group
 * through a swipe action followed by a confirmation dialog. When AccessGuard reports a block,
 * initView finishes the activity and initData returns before any loading. allGroups holds the rows
 * from the last load or what remains after a quit, and the adapter is refreshed from it. After
 * each refresh, updateEmptyView swaps the list and the empty image based on the adapter's item
 * count.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.MyGroupChatBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.ImConfirmDialog;
import com.renvodex.mi.im.adapter.GroupChatListAdapter;
import com.renvodex.mi.mall.promotion.groupbuy.entity.MyGroupListEntity;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群聊
 */
public class MyGroupChatActivity extends SimpleTitleActivity<MyGroupChatBinding> {

    private SwipeRecyclerView rvGroupList;
    private ImageView ivGroupEmpty;
    private UserViewModel userViewModel;
    private GroupChatListAdapter adapter;
    /**
     * Rows behind the adapter; replaced by the server list on a successful load and pruned in
     * place when a quit succeeds.
     */
    private List<MyGroupListEntity.GroupItem> allGroups = new ArrayList<>();

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_my_group_chat;
    }

    @Override
    public String getTitleText() {
        return "我的群聊";
    }

    @Override
    public void initView() {
        if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        rvGroupList = findViewById(R.id.rv_group_list);
        ivGroupEmpty = findViewById(R.id.iv_group_empty);
        
        adapter = new GroupChatListAdapter();
        adapter.setOnItemClickListener((item, position) -> {
            Intent intent = new Intent(MyGroupChatActivity.this, IMChatActivity.class);
            // The group id is passed as both conversation id and peer id, and isGroup marks the
            // chat as a group chat.
            intent.putExtra("conversationId", item.getGroupId());
            intent.putExtra("peerId", item.getGroupId());
            intent.putExtra("isGroup", true);
            intent.putExtra("chatName", item.getGroupName());
            intent.putExtra("chatAvatar", item.getAvatar());
            startActivity(intent);
        });
        
        attachQuitSwipe();

        rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        rvGroupList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (AccessGuard.isBlocked()) {
            return;
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadGroupList();
    }

    private void loadGroupList() {
        userViewModel.getMyGroupList("").observe(this, entity -> {
            // Codes 0 and 200 count as success, and a null data list is handled like a failure.
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200) && entity.getData() != null) {
                allGroups = entity.getData();
                adapter.setList(allGroups);
            } else {
                // 加载失败或者无数据，显示空状态
                allGroups.clear();
                adapter.setList(allGroups);
                // Any server message is shown on failure; with no entity only the empty state
                // appears.
                if (entity != null && entity.getMsg() != null) {
                    Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            updateEmptyView();
        });
    }

    private void attachQuitSwipe() {
        // Width of the quit button in pixels, read once and reused for every row's menu.
        int swipeWidth = getResources().getDimensionPixelSize(R.dimen.im_swipe_action_width);
        rvGroupList.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // The single quit button is added only when itemAt returns an item for the value
            // passed in; otherwise that row gets no swipe menu.
            MyGroupListEntity.GroupItem item = itemAt(viewType);
            if (item == null) {
                return;
            }
            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setBackground(R.drawable.bg_im_swipe_delete)
                    .setText(getString(R.string.im_swipe_quit_group))
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(swipeWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        });
        rvGroupList.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            // The menu is closed first so the row does not stay swiped open while the dialog is
            // up.
            menuBridge.closeMenu();
            MyGroupListEntity.GroupItem item = itemAt(adapterPosition);
            if (item == null) {
                return;
            }
            // Quitting starts only from the dialog's confirm action.
            ImConfirmDialog.show(this, getString(R.string.chat_quit_group_title),
                    () -> quitGroup(item));
        });
    }

    private MyGroupListEntity.GroupItem itemAt(int position) {
        // The bounds check keeps negative or stale positions away from getItem; callers treat null
        // as nothing to do.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        return adapter.getItem(position);
    }

    private void quitGroup(MyGroupListEntity.GroupItem item) {
        // Without a group id there is no request to send, so the failure toast is shown at once.
        if (item == null || TextUtils.isEmpty(item.getGroupId())) {
            Toast.makeText(this, R.string.im_swipe_quit_group_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        userViewModel.quitGroup(item.getGroupId()).observe(this, code -> {
            if (code != null && (code.getCode() == 0 || code.getCode() == 200)) {
                String groupId = item.getGroupId();
                // Walks backward so removing an entry does not shift the indexes still to be
                // visited; every entry with the same id is removed.
                for (int i = allGroups.size() - 1; i >= 0; i--) {
                    MyGroupListEntity.GroupItem current = allGroups.get(i);
                    if (current != null && groupId.equals(current.getGroupId())) {
                        allGroups.remove(i);
                    }
                }
                // The adapter receives a new list built from allGroups rather than allGroups
                // itself.
                adapter.setList(new ArrayList<>(allGroups));
                updateEmptyView();
                // Local conversation data for the group is purged only after the server confirms
                // the quit.
                IMConversationHelper.purgeLeftGroup(item.getGroupId(), null);
                Toast.makeText(this, R.string.im_swipe_quit_group_done, Toast.LENGTH_SHORT).show();
            } else {
                String msg = code != null ? code.getMsg() : null;
                // Falls back to the generic failure text when the server gives no message.
                Toast.makeText(this, TextUtils.isEmpty(msg)
                        ? getString(R.string.im_swipe_quit_group_failed) : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            ivGroupEmpty.setVisibility(View.VISIBLE);
            rvGroupList.setVisibility(View.GONE);
        } else {
            ivGroupEmpty.setVisibility(View.GONE);
            rvGroupList.setVisibility(View.VISIBLE);
        }
    }
}
