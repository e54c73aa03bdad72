/*
 * Shows and edits a group introduction, starting either as a read-only card or as an edit form
 * depending on the readonly and view_first extras. initView reads the launch extras, runs the
 * edit-permission check unless read-only, fills the input and the view card, and wires the
 * listeners. applyMode then switches the two cards, the confirm button and the title-bar edit
 * entry from the viewing flag. Confirm either saves through UserViewModel.updateGroup when a group
 * id was passed, finishing with the text only on success, or hands the text straight back to the
 * caller. The viewing flag only ever moves from true to false, through enterEdit.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.entity.GroupUpdateRequest;

import app.ui.binding.EditGroupIntroBinding;

/**
 * 编辑群简介页面
 * 支持返回结果模式（无 groupId 时）和直接调接口模式（有 groupId 时）
 */
public class EditGroupIntroActivity extends SimpleTitleActivity<EditGroupIntroBinding> {

    public static final String KEY_RESULT_VALUE = "result_value";
    public static final String KEY_GROUP_ID = "group_id";
    /** 传入为 true 时：优先展示【查看】模式 */
    public static final String KEY_VIEW_FIRST = "view_first";

    private EditText etInput;
    private TextView tvConfirm;
    private View hintRow; // 未填写时显示占位
    private View editCard; // 编辑模式容器
    private View viewCard; // 只读模式容器
    private TextView tvEdit; // 右上角"编辑"入口
    /**
     * True while the read-only card is shown; set once in initView and cleared only by enterEdit.
     */
    private boolean viewing;
    /**
     * When true, the input is never enabled and the edit entry stays hidden, so the page can only
     * be viewed.
     */
    private boolean readonly = false;

    private UserViewModel userViewModel;
    private String groupId;
    /**
     * Stays false when the permission check fails; initView then returns before any listener is
     * wired or applyMode runs.
     */
    private boolean authorized = false;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_edit_group_intro;
    }

    @Override
    public String getTitleText() {
        // Reads the extras directly instead of the fields; applyMode later sets the centre title
        // again from the viewing flag.
        boolean vf = getIntent() != null && getIntent().getBooleanExtra(KEY_VIEW_FIRST, false);
        boolean ro = getIntent() != null && getIntent().getBooleanExtra("readonly", false);
        return (vf || ro) ? "群简介" : "填写群简介";
    }

    @Override
    public void initData() {
        // userViewModel is only created when authorized is already true here, and modifyGroupIntro
        // dereferences it, so it must exist before confirm can be tapped.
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
        TextView tvCount = findViewById(R.id.tv_count);
        hintRow = findViewById(R.id.ll_intro_hint);
        editCard = findViewById(R.id.ll_intro_edit);
        viewCard = findViewById(R.id.ll_intro_view);
        TextView tvContent = findViewById(R.id.tv_intro_content);
        TextView tvPublisherName = findViewById(R.id.tv_publisher_name);
        TextView tvPublishTime = findViewById(R.id.tv_publish_time);
        ImageView ivPublisher = findViewById(R.id.iv_publisher);

        // 获取传入参数
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        readonly = getIntent().getBooleanExtra("readonly", false);
        boolean viewFirst = getIntent().getBooleanExtra(KEY_VIEW_FIRST, false);

        // 只读模式跳过编辑权限校验
        if (readonly) {
            // Read-only viewing needs no editor role, so the role check is skipped.
            authorized = true;
        } else {
            int groupRole = getIntent().getIntExtra("group_role", 0);
            // A failed check returns early, leaving confirm without a click listener and both
            // cards in their layout state.
            authorized = GroupPermissions.requireGroupEditor(this, groupRole);
            if (!authorized) {
                return;
            }
        }

        // 回显当前值
        String current = getIntent().getStringExtra("current_value");
        // The two not-set labels are skipped so they are not prefilled as if they were real
        // introduction text.
        if (current != null && !current.isEmpty() && !"未设置".equals(current) && !"未填写".equals(current)) {
            etInput.setText(current);
            // Puts the caret after the prefilled text.
            etInput.setSelection(etInput.getText().length());
            if (tvContent != null) tvContent.setText(current);
        }

        if (tvPublisherName != null) {
            String publisherName = getIntent().getStringExtra(KEY_PUBLISHER_NAME);
            tvPublisherName.setText(TextUtils.isEmpty(publisherName) ? "群管理" : publisherName);
        }

        if (tvPublishTime != null) {
            String publishTime = getIntent().getStringExtra(KEY_PUBLISH_TIME);
            // The time row is always shown and is blank when no time was passed.
            tvPublishTime.setVisibility(View.VISIBLE);
            tvPublishTime.setText(TextUtils.isEmpty(publishTime) ? "" : publishTime);
        }

        if (ivPublisher != null) {
            // Glide shows the default head while loading and on error, circle-cropped; with no
            // URL, the same drawable is set directly without cropping.
            ivPublisher.setBackground(null);
            String publisherAvatar = getIntent().getStringExtra(KEY_PUBLISHER_AVATAR);
            if (!TextUtils.isEmpty(publisherAvatar)) {
                Glide.with(EditGroupIntroActivity.this)
                        .load(publisherAvatar)
                        .placeholder(R.drawable.live_question_head)
                        .error(R.drawable.live_question_head)
                        .circleCrop()
                        .into(ivPublisher);
            } else {
                ivPublisher.setImageResource(R.drawable.live_question_head);
            }
        }

        // 设置限制字数监听
        if (tvCount != null) {
            // The counter starts from the prefilled text, so a 12-character value shows "12/1000".
            int currentLen = etInput.getText() == null ? 0 : etInput.getText().length();
            tvCount.setText(currentLen + "/1000");
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int len = s == null ? 0 : s.length();
                    // Pasting to 1005 characters hits this branch, which cuts the text to the
                    // first 1000 and moves the caret to the end. That setText fires onTextChanged
                    // again with length 1000, and that second pass updates the counter to
                    // "1000/1000".
                    if (len > 1000) {
                        etInput.setText(s.subSequence(0, 1000));
                        etInput.setSelection(1000);
                    } else {
                        tvCount.setText(len + "/1000");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // 只读或 viewFirst → 先展示只读卡片；否则展示编辑模式（有输入框+保存）
        viewing = readonly || viewFirst;

        // 右上角「编辑」入口（只读模式不显示）
        addEditButton();

        // Must run after addEditButton so tvEdit exists when its visibility is set; otherwise the
        // newly added entry would stay visible in edit mode.
        applyMode();

        // 按轮廓裁剪卡片
        if (viewCard != null) {
            viewCard.setClipToOutline(true);
        }

        // 点击占位 → 进入编辑
        if (hintRow != null) {
            hintRow.setOnClickListener(v -> enterEdit());
        }

        // 确认
        tvConfirm.setOnClickListener(v -> {
            // Confirm is also hidden while viewing; this guard covers any click that still gets
            // through.
            if (readonly || viewing) return; // 正在查看不响应
            // Text is trimmed, so input that is only whitespace counts as empty.
            String text = etInput.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入群简介", Toast.LENGTH_SHORT).show();
                return;
            }
            // A group id means the change is saved on the server; without one the caller receives
            // the text and saves it itself.
            if (groupId != null) {
                modifyGroupIntro(text);
            } else {
                returnResult(text);
            }
        });
    }

    /** 在标题栏右侧添加一个"编辑"按钮 */
    private void addEditButton() {
        // Without a right container there is no edit entry, and the hint row is the only way into
        // edit mode.
        ViewGroup right = getTitleRightContainer();
        if (right == null) return;
        TextView tv = new TextView(this);
        tv.setText("编辑");
        tv.setTextColor(0xFF333333);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels, e.g. density 2.625 gives Math.round(31.5) = 32 px of side
        // padding.
        int dp = Math.round(12 * getResources().getDisplayMetrics().density);
        tv.setPadding(dp, 0, dp, 0);
        tv.setOnClickListener(v -> enterEdit());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        right.addView(tv, lp);
        tvEdit = tv;
    }

    /**
     * Only the viewing flag and readonly decide the state, so calling this again after changing
     * viewing fully redraws the mode.
     */
    private void applyMode() {
        if (viewing) {
            setCenterTitle("群简介");
            if (viewCard != null) viewCard.setVisibility(View.VISIBLE);
            if (editCard != null) editCard.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            if (hintRow != null) hintRow.setVisibility(View.VISIBLE);
            etInput.setEnabled(false);
            etInput.setFocusable(false);
            etInput.setFocusableInTouchMode(false);
        } else {
            setCenterTitle("填写群简介");
            if (viewCard != null) viewCard.setVisibility(View.GONE);
            if (editCard != null) editCard.setVisibility(View.VISIBLE);
            tvConfirm.setVisibility(View.VISIBLE);
            if (hintRow != null) hintRow.setVisibility(View.GONE);
            // In practice this branch only runs with readonly false, because readonly forces
            // viewing on and enterEdit refuses to clear it.
            if (!readonly) {
                etInput.setEnabled(true);
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
            }
        }
        if (tvEdit != null) {
            tvEdit.setVisibility((viewing && !readonly) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A no-op in read-only mode or when already editing; otherwise it switches once to the edit
     * form.
     */
    private void enterEdit() {
        if (readonly) return;
        if (!viewing) return;
        viewing = false;
        applyMode();
    }

    private void modifyGroupIntro(String intro) {
        // Stays disabled until the response arrives, so a second tap cannot send another request.
        tvConfirm.setEnabled(false);
        tvConfirm.setText("修改中...");

        GroupUpdateRequest request = new GroupUpdateRequest(groupId);
        request.setIntroduction(intro);
        // The observer is bound to this activity's lifecycle; response code 0 or 200 counts as
        // success, anything else or null shows a failure toast and keeps the page open.
        userViewModel.updateGroup(request).observe(this, response -> {
            tvConfirm.setEnabled(true);
            tvConfirm.setText("确认");
            if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                returnResult(intro);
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
    public static final String KEY_PUBLISHER_NAME = "publisher_name";
    public static final String KEY_PUBLISHER_AVATAR = "publisher_avatar";
    public static final String KEY_PUBLISH_TIME = "publish_time";
}
