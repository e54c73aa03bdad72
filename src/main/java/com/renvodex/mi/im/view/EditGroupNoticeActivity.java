/*
 * Shows and edits a group's notice in two modes: a read view with the publisher's name, time and
 * avatar, and an edit box capped at 1000 characters. initView reads the intent extras and checks
 * editor rights unless the readonly extra is set. It then fills the fields and picks the starting
 * mode, and applyMode swaps the cards, title and confirm button whenever the viewing flag changes.
 * initData does nothing unless initView granted access, and otherwise fetches the group info to
 * fill an empty notice. Confirming either saves through updateGroup and pins the notice before
 * returning it, or, when there is no group id, returns the text straight to the caller.
 */
package com.renvodex.mi.im.view;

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
import com.renvodex.mi.im.ImGroupNoticeHelper;
import com.renvodex.mi.im.entity.GroupUpdateRequest;

import app.ui.binding.EditGroupNoticeBinding;

public class EditGroupNoticeActivity extends SimpleTitleActivity<EditGroupNoticeBinding> {

    /**
     * Extra keys shared with callers: the trimmed notice comes back under KEY_RESULT_VALUE, and
     * the others are read in initView. The readonly, group_role and current_value extras use
     * literal keys instead.
     */
    public static final String KEY_RESULT_VALUE = "result_value";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_PUBLISHER_AVATAR = "publisher_avatar";
    public static final String KEY_PUBLISHER_NAME = "publisher_name";
    public static final String KEY_PUBLISH_TIME = "publish_time";
    public static final String KEY_VIEW_FIRST = "view_first";

    private EditText etInput;
    private TextView tvConfirm;
    private TextView tvEdit;
    private String groupId;
    /**
     * True while the read view is shown. It starts as readonly or view_first, and only enterEdit
     * clears it.
     */
    private boolean viewing;
    /**
     * readonly blocks all editing. authorized is true for readonly callers or when
     * GroupPermissions.requireGroupEditor passes, and it gates initData.
     */
    private boolean readonly;
    private boolean authorized;
    private View editCard;
    private View viewCard;
    private View hintRow;
    private UserViewModel userViewModel;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_edit_group_notice;
    }

    @Override
    public String getTitleText() {
        // Computed from the same extras that pick the starting mode in initView, so the first
        // title matches it. applyMode later sets the centre title itself.
        boolean viewFirst = getIntent() != null && getIntent().getBooleanExtra(KEY_VIEW_FIRST, false);
        boolean readonly = getIntent() != null && getIntent().getBooleanExtra("readonly", false);
        return (viewFirst || readonly) ? "群公告" : "填写群公告";
    }

    @Override
    public void initData() {
        // authorized is only set in initView, so this fetch depends on initView having run first.
        // When access was refused, nothing is loaded.
        if (!authorized) {
            return;
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        TextView tvNotice = findViewById(R.id.tv_notice_content);
        // Fetches only when the read view has no text yet, for example when the caller passed no
        // current_value, and a group id is known.
        if (TextUtils.isEmpty(tvNotice == null ? null : tvNotice.getText()) && !TextUtils.isEmpty(groupId)) {
            userViewModel.getGroupInfo(groupId).observe(this, response -> {
                // Codes 0 and 200 both count as success, as in the other requests on these
                // screens. A missing body is ignored.
                if (response == null || (response.getCode() != 0 && response.getCode() != 200) || response.getData() == null) {
                    return;
                }
                String notice = response.getData().getNotice();
                // A blank notice, or the literal 未设置, leaves the views untouched.
                if (TextUtils.isEmpty(notice) || "未设置".equals(notice.trim())) {
                    return;
                }
                String text = notice.trim();
                if (tvNotice != null) {
                    tvNotice.setText(text);
                }
                // Does not overwrite text the user has already typed or that came from
                // current_value.
                if (etInput != null && TextUtils.isEmpty(etInput.getText())) {
                    etInput.setText(text);
                }
            });
        }
    }

    @Override
    public void initView() {
        etInput = findViewById(R.id.et_input);
        tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvCount = findViewById(R.id.tv_count);
        hintRow = findViewById(R.id.ll_notice_hint);
        editCard = findViewById(R.id.ll_notice_edit);
        viewCard = findViewById(R.id.ll_notice_view);
        TextView tvNotice = findViewById(R.id.tv_notice_content);
        TextView tvName = findViewById(R.id.tv_publisher_name);
        TextView tvTime = findViewById(R.id.tv_publish_time);
        ImageView ivPublisher = findViewById(R.id.iv_publisher);

        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        readonly = getIntent().getBooleanExtra("readonly", false);
        boolean viewFirst = getIntent().getBooleanExtra(KEY_VIEW_FIRST, false);
        // A readonly caller skips the role check. Otherwise requireGroupEditor decides from
        // group_role, which defaults to 0. On refusal the rest of setup, including every listener,
        // is skipped.
        if (readonly) {
            authorized = true;
        } else {
            authorized = GroupPermissions.requireGroupEditor(this, getIntent().getIntExtra("group_role", 0));
            if (!authorized) {
                return;
            }
        }
        String currentValue = getIntent().getStringExtra("current_value");
        // Same 未设置 rule as initData. The cursor is moved to the end of the prefilled text.
        if (currentValue != null && !currentValue.isEmpty() && !"未设置".equals(currentValue)) {
            etInput.setText(currentValue);
            etInput.setSelection(etInput.getText().length());
            if (tvNotice != null) {
                tvNotice.setText(currentValue);
            }
        }
        if (tvName != null) {
            String name = getIntent().getStringExtra(KEY_PUBLISHER_NAME);
            tvName.setText(TextUtils.isEmpty(name) ? "群管理" : name);
        }
        if (tvTime != null) {
            tvTime.setVisibility(View.VISIBLE);
            // resolvePublishTime may return an empty string, yet the time view is still made
            // visible.
            tvTime.setText(resolvePublishTime());
        }
        if (ivPublisher != null) {
            ivPublisher.setBackground(null);
            String avatarUrl = getIntent().getStringExtra(KEY_PUBLISHER_AVATAR);
            if (!TextUtils.isEmpty(avatarUrl)) {
                Glide.with(this)
                        .load(avatarUrl)
                        .placeholder(R.drawable.live_question_head)
                        .error(R.drawable.live_question_head)
                        .circleCrop()
                        .into(ivPublisher);
            } else {
                ivPublisher.setImageResource(R.drawable.live_question_head);
            }
        }
        if (tvCount != null) {
            CharSequence initial = etInput.getText();
            // The counter starts from the prefilled length, so a 12-character notice shows
            // 12/1000.
            tvCount.setText((initial == null ? 0 : initial.length()) + "/1000");
            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Pasting past the limit, say to 1005 characters, replaces the text with its
                    // first 1000 and returns. setText fires this callback again with 1000
                    // characters, and that second call updates the counter to 1000/1000.
                    if (s != null && s.length() > 1000) {
                        etInput.setText(s.subSequence(0, 1000));
                        etInput.setSelection(1000);
                        return;
                    }
                    tvCount.setText((s != null ? s.length() : 0) + "/1000");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // addEditButton must run before applyMode so that the new title button gets the right
        // visibility for the starting mode.
        viewing = readonly || viewFirst;
        addEditButton();
        applyMode();
        if (viewCard != null) {
            viewCard.setClipToOutline(true);
        }

        if (hintRow != null) {
            hintRow.setOnClickListener(v -> enterEdit());
        }

        // Taps are ignored in the read view, and input that is empty after trimming is refused.
        // With a group id the notice is saved remotely; without one the text is handed back to the
        // caller unsaved.
        tvConfirm.setOnClickListener(v -> {
            if (readonly || viewing) {
                return;
            }
            String value = etInput.getText().toString().trim();
            if (value.isEmpty()) {
                Toast.makeText(this, "请输入群公告", Toast.LENGTH_SHORT).show();
                return;
            }
            if (groupId != null) {
                modifyGroupNotice(value);
            } else {
                returnResult(value);
            }
        });
    }

    private void addEditButton() {
        // The title bar may have no right-hand container. In that case tvEdit stays null and only
        // the hint row can switch to editing.
        ViewGroup right = getTitleRightContainer();
        if (right == null) {
            return;
        }
        TextView edit = new TextView(this);
        edit.setText("编辑");
        edit.setTextColor(0xFF333333);
        edit.setTextSize(15);
        edit.setGravity(Gravity.CENTER);
        // 12 dp converted to whole pixels, for example 36 px at density 3.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        edit.setPadding(padding, 0, padding, 0);
        edit.setOnClickListener(v -> enterEdit());
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        right.addView(edit, lp);
        tvEdit = edit;
    }

    private void enterEdit() {
        // A one-way switch: readonly screens never enter editing, and a call made while already
        // editing does nothing.
        if (readonly || !viewing) {
            return;
        }
        viewing = false;
        applyMode();
    }

    private void applyMode() {
        View scroll = findViewById(R.id.scroll_notice);
        if (viewing) {
            setCenterTitle("群公告");
            if (viewCard != null) {
                viewCard.setVisibility(View.VISIBLE);
            }
            if (editCard != null) {
                editCard.setVisibility(View.GONE);
            }
            tvConfirm.setVisibility(View.GONE);
            if (hintRow != null) {
                hintRow.setVisibility(View.VISIBLE);
            }
            if (scroll != null) {
                float d = getResources().getDisplayMetrics().density;
                // 40 dp rounded to the nearest pixel. For example, density 2.75 gives 110.5, which
                // becomes 110 px of space below the read card.
                int pad = (int) (40 * d + 0.5f);
                scroll.setPadding(0, 0, 0, pad);
            }
            etInput.setEnabled(false);
            etInput.setFocusable(false);
            etInput.setFocusableInTouchMode(false);
        } else {
            setCenterTitle("填写群公告");
            if (viewCard != null) {
                viewCard.setVisibility(View.GONE);
            }
            if (editCard != null) {
                editCard.setVisibility(View.VISIBLE);
            }
            tvConfirm.setVisibility(View.VISIBLE);
            if (hintRow != null) {
                hintRow.setVisibility(View.GONE);
            }
            if (scroll != null) {
                scroll.setPadding(0, 0, 0, 0);
            }
            if (!readonly) {
                etInput.setEnabled(true);
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
            }
        }
        if (tvEdit != null) {
            // The title button shows only in the read view of an editable notice.
            tvEdit.setVisibility((!viewing || readonly) ? View.GONE : View.VISIBLE);
        }
    }

    private String resolvePublishTime() {
        // An explicit publish_time wins. Otherwise the time stored by ImGroupNoticeHelper for this
        // group is formatted, and an empty string is returned when nothing is stored.
        String fromIntent = getIntent().getStringExtra(KEY_PUBLISH_TIME);
        if (!TextUtils.isEmpty(fromIntent)) {
            return fromIntent;
        }
        ImGroupNoticeHelper.Snapshot stored = ImGroupNoticeHelper.snapshotForGroupId(groupId);
        if (stored == null) {
            return "";
        }
        return ImGroupNoticeHelper.timeText(stored.publishTime);
    }

    private void modifyGroupNotice(String notice) {
        // The button is disabled and relabelled while the request runs and restored when any
        // response arrives. This way repeated taps cannot send duplicates.
        tvConfirm.setEnabled(false);
        tvConfirm.setText("修改中...");
        GroupUpdateRequest request = new GroupUpdateRequest(groupId);
        request.setNotice(notice);
        userViewModel.updateGroup(request).observe(this, response -> {
            tvConfirm.setEnabled(true);
            tvConfirm.setText("确认");
            if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                // The result is returned only after the notice message is pinned, through the
                // callback. On failure the screen stays open for another try.
                ImGroupNoticeHelper.pinNoticeMessageForGroupId(groupId, notice, () -> returnResult(notice));
            } else {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hands the notice to the caller under KEY_RESULT_VALUE with RESULT_OK and closes the screen.
     */
    private void returnResult(String value) {
        Intent result = new Intent();
        result.putExtra(KEY_RESULT_VALUE, value);
        setResult(RESULT_OK, result);
        finish();
    }
}
