/*
 * Lets the user change a friend's remark. The field is prefilled from the current remark, falling
 * back to the nickname, and confirming sends updateFriendRemark. On success the remark is written
 * to ImFriendDisplayStore and conversation displays are refreshed before the screen closes. On
 * failure the button is re-enabled and the server message is shown.
 */
package com.renvodex.mi.im.view;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.ImIdentity;

import app.ui.binding.EditRemarkBinding;

/**
 * 编辑好友备注。
 */
public class EditRemarkActivity extends SimpleTitleActivity<EditRemarkBinding> {

    public static final String KEY_FRIEND_ID = "friend_id";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_CURRENT_REMARK = "current_remark";

    private EditText etRemark;
    private long friendId;
    private UserViewModel userViewModel;
    /**
     * Set while a request is in flight so that repeat taps are ignored. It is reset only on
     * failure, because success finishes the screen.
     */
    private boolean submitting;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_edit_remark;
    }

    @Override
    public String getTitleText() {
        return "编辑备注";
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        etRemark = findViewById(R.id.et_remark);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing friend_id reads as 0, which the confirm check rejects. With no extras at
            // all, friendId also stays 0.
            friendId = extras.getLong(KEY_FRIEND_ID);
            String current = extras.getString(KEY_CURRENT_REMARK, "");
            if ("未设置".equals(current)) {
                current = "";
            }
            // The literal 未设置, or a blank remark, falls back to the trimmed nickname. For example,
            // a remark of two spaces with nickname " ab " prefills "ab".
            if (TextUtils.isEmpty(current) || current.trim().isEmpty()) {
                String nickname = extras.getString(KEY_NICKNAME);
                current = nickname != null ? nickname.trim() : "";
            }
            etRemark.setText(current);
            if (!current.isEmpty()) {
                etRemark.setSelection(current.length());
            }
        }
        tvConfirm.setOnClickListener(v -> {
            if (submitting) {
                return;
            }
            // Rejects missing ids and the signed-in user's own id before anything is sent.
            if (friendId <= 0 || ImIdentity.isSelf(String.valueOf(friendId))) {
                Toast.makeText(this, R.string.im_friend_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            submitting = true;
            tvConfirm.setEnabled(false);
            final long targetFriendId = friendId;
            // Captured so that a reply arriving after an account switch only closes the screen. It
            // does not write this remark into the other account's store.
            final String identity = ImIdentity.primaryId();
            final String remark = etRemark.getText().toString().trim();
            userViewModel.updateFriendRemark(targetFriendId, remark).observe(this, response -> {
                if (!identity.equals(ImIdentity.primaryId())) {
                    finish();
                    return;
                }
                if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                    // The store is updated before reapplyFriendDisplays, so the refresh reads the
                    // new remark.
                    ImFriendDisplayStore.put(targetFriendId, null, remark, null);
                    IMConversationManager.getInstance().reapplyFriendDisplays();
                    Toast.makeText(this, "已更新", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    submitting = false;
                    tvConfirm.setEnabled(true);
                    String msg = response == null || response.getMsg() == null ? "修改失败" : response.getMsg();
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
