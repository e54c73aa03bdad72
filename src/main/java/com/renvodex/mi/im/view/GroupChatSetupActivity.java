/*
 * Collects a group name, an optional introduction and a join-approval choice for the friends
 * passed in by the launching intent, then asks the user view model to create the group and opens
 * its chat on success. initView reads the selected friends and wires the approval toggle, the
 * convention link and the confirm button. submit validates the input, createGroup builds the
 * request and observes the result, and navigateToChat replaces this page with the group chat. The
 * creating flag is shared between submit and the result observer so repeat taps are ignored while
 * a request is pending.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.WebviewActivity;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.im.entity.FriendListEntity;
import com.renvodex.mi.im.entity.GroupCreateRequest;

import androidx.annotation.NonNull;

import app.ui.binding.GroupChatSetupBinding;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

public class GroupChatSetupActivity extends SimpleTitleActivity<GroupChatSetupBinding> {
    /**
     * Intent extra key whose value is read as a serializable ArrayList of friend items; if it is
     * absent, the empty default list stays and submit refuses to create.
     */
    public static final String KEY_SELECTED_FRIENDS = "selected_friends";

    private EditText etGroupName;
    private EditText etGroupIntro;
    private TextView tvConfirm;
    private ImageView ivJoinAuthSwitch;

    private UserViewModel userViewModel;
    private List<FriendListEntity.FriendItem> selectedFriends = new ArrayList<>();
    /**
     * Sent as the request's join-approval flag and mirrored by the switch's activated state.
     */
    private boolean joinNeedAuth = false;
    /**
     * True from createGroup until the observer receives a response.
     */
    private boolean creating = false;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_chat_setup;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public int getTitleBarBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public String getTitleText() {
        return "创建群聊";
    }

    @Override
    public void initData() {
        if (AccessGuard.isBlocked()) return;
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        // A blocked user leaves the page before any view is bound or listener set.
        if (AccessGuard.isBlocked()) { finish(); return; }
        etGroupName = findViewById(R.id.et_group_name);
        etGroupIntro = findViewById(R.id.et_group_intro);
        tvConfirm = findViewById(R.id.tv_confirm);
        ivJoinAuthSwitch = findViewById(R.id.iv_join_auth_switch);

        // Unchecked cast: an extra holding a different serializable type fails here with a
        // ClassCastException.
        @SuppressWarnings("unchecked")
        ArrayList<FriendListEntity.FriendItem> list = (ArrayList<FriendListEntity.FriendItem>) getIntent().getSerializableExtra(KEY_SELECTED_FRIENDS);
        if (list != null) {
            selectedFriends = list;
        }

        bindSwitches();
        // Each tap on the whole row flips the flag and re-applies it to the switch image.
        findViewById(R.id.row_join_auth).setOnClickListener(v -> {
            joinNeedAuth = !joinNeedAuth;
            bindSwitches();
        });
        bindConvention();
        tvConfirm.setOnClickListener(v -> submit());
    }

    private void bindConvention() {
        TextView tvConvention = findViewById(R.id.tv_convention);
        if (tvConvention == null) return;
        // Offsets 18 to 24 cover the bracketed convention title, brackets included, with 24 equal
        // to the text length; editing this text means recomputing them.
        SpannableString spannableString = new SpannableString("为维护群内信息生态健康，请阅读并遵守《群聊公约》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(GroupChatSetupActivity.this, WebviewActivity.class);
                intent.putExtra("extra_title", "群聊公约");
                intent.putExtra("extra_rule_url", ApiUrls.activityRule11);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Overrides the default link look with a fixed color and no underline.
                textPaint.setColor(Color.parseColor("#0D1B77"));
                textPaint.setUnderlineText(false);
            }
        }, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvConvention.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan never receives taps; the transparent
        // highlight hides the pressed background.
        tvConvention.setMovementMethod(LinkMovementMethod.getInstance());
        tvConvention.setHighlightColor(Color.TRANSPARENT);
    }

    private void bindSwitches() {
        if (ivJoinAuthSwitch != null) {
            ivJoinAuthSwitch.setActivated(joinNeedAuth);
        }
    }

    private void submit() {
        // Drops taps while a create request is still in flight.
        if (creating) return;
        // The name is trimmed, so an all-whitespace name counts as empty and is rejected.
        String name = etGroupName.getText() == null ? "" : etGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请取个群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedFriends.isEmpty()) {
            Toast.makeText(this, "请至少选择一位好友", Toast.LENGTH_SHORT).show();
            return;
        }
        createGroup(name);
    }

    private void createGroup(String groupName) {
        // The button stays disabled and relabelled until the observer resets it.
        creating = true;
        tvConfirm.setEnabled(false);
        tvConfirm.setText("创建中...");

        GroupCreateRequest request = new GroupCreateRequest(groupName);
        String intro = etGroupIntro.getText() == null ? "" : etGroupIntro.getText().toString().trim();
        // The introduction is only attached when something remains after trimming.
        if (!intro.isEmpty()) request.setIntroduction(intro);

        List<Long> userIds = new ArrayList<>();
        // Ids follow the order of the selected list, and duplicates are not removed.
        for (FriendListEntity.FriendItem f : selectedFriends) {
            userIds.add(f.getFriendId());
        }
        request.setUserIds(userIds);
        request.setJoinApproval(joinNeedAuth);
        // Groups created from this page are never searchable.
        request.setSearchable(false);

        userViewModel.createGroup(request).observe(this, response -> {
            // State is reset before any check, so every outcome, including failure, re-enables the
            // button.
            creating = false;
            tvConfirm.setEnabled(true);
            tvConfirm.setText("立即创建");
            if (response == null) {
                Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // A code of 0 or 200 counts as success, but a success without data is still treated as
            // a failure.
            if ((response.getCode() != 0 && response.getCode() != 200) || response.getData() == null) {
                Toast.makeText(this, response.getMsg() != null ? response.getMsg() : "创建失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String groupId = response.getData().getGroupId();
            // Without a group id there is no conversation to open, so the user stays on this page.
            if (groupId == null || groupId.trim().isEmpty()) {
                Toast.makeText(this, "创建成功但未返回群标识，请稍后从我的群聊进入", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "群聊创建成功", Toast.LENGTH_SHORT).show();
            navigateToChat(groupId, groupName);
        });
    }

    private void navigateToChat(String conversationId, String chatName) {
        Intent intent = new Intent(this, IMChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        // The group id is the peer id; the chat makes the conversation id (group_<id>) from it.
        intent.putExtra("peerId", conversationId);
        intent.putExtra("isGroup", true);
        intent.putExtra("chatName", chatName);
        startActivity(intent);
        // Finishing means Back from the chat skips this setup page.
        finish();
    }
}
