/*
 * Edits either a group name or a group nickname, chosen by the mode extra, from one input and a
 * confirm button. initView reads the extras, runs a role check only for group-name edits that
 * carry a group id, prefills the input and wires confirm. Confirm checks the trimmed text. With a
 * group id it calls the matching UserViewModel update and finishes with the text only on a 0 or
 * 200 response code; without one it returns the text to the caller at once.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.entity.GroupNameAvatarRequest;

import app.ui.binding.EditGroupNameBinding;

/**
 * 编辑群名称/群昵称页面
 * 支持返回结果模式（无 groupId 时）和直接调接口模式（有 groupId 时）
 */
public class EditGroupNameActivity extends SimpleTitleActivity<EditGroupNameBinding> {

    public static final String KEY_RESULT_VALUE = "result_value";
    public static final String KEY_MODE = "mode";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_OWNER_ONLY = "owner_only";

    /**
     * The title and the choice of request treat any mode other than MODE_GROUP_NICKNAME as a name
     * edit.
     */
    public static final int MODE_GROUP_NAME = 0;
    public static final int MODE_GROUP_NICKNAME = 1;

    private EditText etInput;
    private TextView tvConfirm;

    private UserViewModel userViewModel;
    private String groupId;
    private int mode = MODE_GROUP_NAME;
    /**
     * Defaults to true, so nickname edits and edits that return a result to the caller are never
     * blocked.
     */
    private boolean authorized = true;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_edit_group_name;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public String getTitleText() {
        // A non-empty title extra overrides the mode-based title.
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.isEmpty()) return title;
        int titleMode = getIntent().getIntExtra(KEY_MODE, MODE_GROUP_NAME);
        return titleMode == MODE_GROUP_NICKNAME ? "修改群昵称" : "修改群名称";
    }

    @Override
    public void initData() {
        // userViewModel is only created when authorized is true at this point; both modify methods
        // dereference it.
        if (!authorized) {
            return;
        }
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        userViewModel = viewModelProvider.get(UserViewModel.class);
    }

    @Override
    public void initView() {
        etInput = findViewById(R.id.et_input);
        tvConfirm = findViewById(R.id.tv_confirm);

        // 获取传入的参数
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        mode = getIntent().getIntExtra(KEY_MODE, MODE_GROUP_NAME);

        // Only group-name edits saved directly to a group are permission-checked.
        if (groupId != null && mode == MODE_GROUP_NAME) {
            int groupRole = getIntent().getIntExtra("group_role", 0);
            boolean ownerOnly = getIntent().getBooleanExtra(KEY_OWNER_ONLY, false);
            // owner_only switches from the editor check to the owner check.
            authorized = ownerOnly
                    ? GroupPermissions.requireOwner(this, groupRole)
                    : GroupPermissions.requireGroupEditor(this, groupRole);
            if (!authorized) {
                return;
            }
        }

        String hint = getIntent().getStringExtra("hint");
        if (hint != null) {
            etInput.setHint(hint);
        }

        // 回显当前值
        String current = getIntent().getStringExtra("current_value");
        // The two not-set labels are skipped so they are not prefilled as real values.
        if (current != null && !current.isEmpty() && !"未设置".equals(current) && !"未填写".equals(current)) {
            etInput.setText(current);
        }

        tvConfirm.setOnClickListener(v -> {
            String text = etInput.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            
            // 群名称限制10个字，群昵称无限制
            if (mode == MODE_GROUP_NAME && text.length() > 10) {
                Toast.makeText(this, "群名称最多10个字符", Toast.LENGTH_SHORT).show();
                return;
            }

            // 如果有groupId，说明是编辑模式，直接调接口
            if (groupId != null) {
                if (mode == MODE_GROUP_NICKNAME) {
                    modifyGroupNickname(text);
                } else {
                    modifyGroupName(text);
                }
            } else {
                // 否则返回结果给调用方
                returnResult(text);
            }
        });
    }

    private void modifyGroupName(String groupName) {
        tvConfirm.setEnabled(false);
        tvConfirm.setText("修改中...");

        GroupNameAvatarRequest request = new GroupNameAvatarRequest(groupId);
        request.setGroupName(groupName);
        // The button is re-enabled whatever the outcome; a 0 or 200 code finishes with the new
        // name, anything else or a null response shows a failure toast.
        userViewModel.updateGroupNameAvatar(request).observe(this, response -> {
            tvConfirm.setEnabled(true);
            tvConfirm.setText("确定");

            if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                returnResult(groupName);
            } else {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void modifyGroupNickname(String nickname) {
        tvConfirm.setEnabled(false);
        tvConfirm.setText("修改中...");

        // Same flow as modifyGroupName, but it sends the group id and nickname directly instead of
        // a request object.
        userViewModel.updateGroupNickname(groupId, nickname).observe(this, response -> {
            tvConfirm.setEnabled(true);
            tvConfirm.setText("确定");

            if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                returnResult(nickname);
            } else {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the text back under KEY_RESULT_VALUE with RESULT_OK and closes the page.
     */
    private void returnResult(String result) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(KEY_RESULT_VALUE, result);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
