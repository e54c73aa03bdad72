/*
 * Shows one solitaire with its entries and lets the current user add lines to it, or edit and
 * delete their own entries. `initView` reads the intent extras and the current account, which
 * supplies the fallback name and avatar. `initData` creates the view model and calls `load`, which
 * replaces the detail and entry observers. The entries callback rebuilds the entry list, resets
 * the join rows to one blank row and renumbers them. `submit` gathers the non-empty input lines,
 * and `postLines` posts them one request at a time, calling `load` again at the end or after a
 * partial failure.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.ImSolitaireEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryListEntity;
import com.renvodex.mi.im.entity.ImSolitaireEntryRequest;

import app.account.AccountSwitchManager;
import app.account.SessionControllerHolder;
import app.account.SwitchAccount;
import app.ui.binding.SolitaireDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class SolitaireDetailActivity extends SimpleTitleActivity<SolitaireDetailBinding> {
    /**
     * Intent extra keys; `start` and `startForResult` both put these, and `initView` reads them
     * back.
     */
    public static final String KEY_SOLITAIRE_ID = "solitaire_id";
    public static final String KEY_GROUP_ID = "group_id";

    private String solitaireId;
    private String groupId;

    private UserViewModel userViewModel;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvExample;
    private TextView tvInitiator;
    private ShapeImageView ivInitiator;
    private LinearLayout llEntries;
    private LinearLayout llRows;
    private EditText etContent;
    /**
     * Holds one `EditText` per child of `llRows`, in the same order; `bindJoinRows` clears both
     * together, and `addRow` uses its size for numbering.
     */
    private final List<EditText> rowInputs = new ArrayList<>();

    /**
     * Latest detail data; it stays null until the detail callback runs, so the entries callback
     * and `bindInitiatorHeader` both allow for null.
     */
    private ImSolitaireEntity.Data detail;
    private LiveData<ImSolitaireEntity> detailLive;
    private LiveData<ImSolitaireEntryListEntity> entriesLive;
    /**
     * Fallback initiator name; `initView` replaces it with the account nickname when one is set.
     */
    private String selfName = "我";
    /**
     * Set while a chain of posts is running; it is cleared when the chain finishes or fails, so a
     * second tap cannot start a parallel chain.
     */
    private boolean submitting;

    public static void start(Context context, String solitaireId, String groupId) {
        Intent intent = new Intent(context, SolitaireDetailActivity.class);
        intent.putExtra(KEY_SOLITAIRE_ID, solitaireId);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String solitaireId, String groupId, int requestCode) {
        Intent intent = new Intent(activity, SolitaireDetailActivity.class);
        intent.putExtra(KEY_SOLITAIRE_ID, solitaireId);
        intent.putExtra(KEY_GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_solitaire_detail;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.chat_page_bg;
    }

    @Override
    public String getTitleText() {
        return "群接龙";
    }

    @Override
    public void initView() {
        solitaireId = getIntent().getStringExtra(KEY_SOLITAIRE_ID);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        SwitchAccount account = null;
        // Any exception in the session or account lookup leaves `account` null, so the default
        // name is kept and no avatar is loaded here.
        try {
            account = AccountSwitchManager.findAccount(SessionControllerHolder.getInstance().getSession().getUserId());
        } catch (Exception ignored) {
        }
        if (account != null && !TextUtils.isEmpty(account.getNickName())) {
            selfName = account.getNickName();
        }
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        tvExample = findViewById(R.id.tvExample);
        tvInitiator = findViewById(R.id.tvInitiator);
        ivInitiator = findViewById(R.id.ivInitiator);
        llEntries = findViewById(R.id.llEntries);
        llRows = findViewById(R.id.llRows);
        etContent = findViewById(R.id.etContent);
        // Each tap appends one more blank editable row, numbered after the existing entries and
        // rows.
        findViewById(R.id.tvAddRow).setOnClickListener(v -> addRow("", true));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
        // Shows the current account's photo first; `bindInitiatorHeader` replaces it once the
        // detail provides an initiator avatar.
        if (ivInitiator != null && account != null && !TextUtils.isEmpty(account.getProfilePhoto())) {
            Glide.with(this).load(account.getProfilePhoto())
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .into(ivInitiator);
        }
    }

    @Override
    public void initData() {
        // The view model has to exist before `load`, which returns early while it is null.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        load();
    }

    private void load() {
        // With no solitaire id there is nothing to fetch.
        if (TextUtils.isEmpty(solitaireId) || userViewModel == null) {
            return;
        }
        // `load` runs again after submit, edit and delete. Dropping the earlier observers keeps
        // stale LiveData from rebinding the views alongside the new one.
        if (detailLive != null) {
            detailLive.removeObservers(this);
        }
        if (entriesLive != null) {
            entriesLive.removeObservers(this);
        }
        detailLive = userViewModel.getSolitaireDetail(solitaireId);
        detailLive.observe(this, response -> {
            if (response == null || response.getData() == null) {
                return;
            }
            detail = response.getData();
            tvTitle.setText(detail.getTitle());
            if (tvDescription != null) {
                if (TextUtils.isEmpty(detail.getDescription())) {
                    tvDescription.setVisibility(View.GONE);
                } else {
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText(detail.getDescription());
                }
            }
            if (tvExample != null) {
                tvExample.setText(TextUtils.isEmpty(detail.getExampleFormat()) ? "可以填写接龙格式" : detail.getExampleFormat());
            }
            // Takes the larger of the server count and the entries already shown. The entries
            // callback may raise it later.
            bindInitiatorHeader(Math.max(entryCount(), detail.getEntryCount()));
        });
        entriesLive = userViewModel.getImSolitaireEntryList(solitaireId);
        entriesLive.observe(this, response -> {
            // The entry list is rebuilt from scratch on every emission.
            llEntries.removeAllViews();
            List<ImSolitaireEntryListEntity.Item> items = response == null ? null : response.getData();
            if (items == null) {
                items = new ArrayList<>();
            }
            // Numbers only the rows actually shown, so skipped items leave no gaps: for items A,
            // deleted B and C, A gets 1 and C gets 2.
            int index = 1;
            for (ImSolitaireEntryListEntity.Item item : items) {
                if (item == null || item.isDeleted()) {
                    continue;
                }
                View row = LayoutInflater.from(this).inflate(R.layout.item_solitaire_entry, llEntries, false);
                TextView tvIndex = row.findViewById(R.id.tvIndex);
                TextView tvContent = row.findViewById(R.id.tvContent);
                tvIndex.setText(String.valueOf(index));
                String nickName = item.getNickName() == null ? "" : item.getNickName();
                String content = item.getContent() == null ? "" : item.getContent();
                // Falls back to the nickname when the content is empty.
                tvContent.setText(TextUtils.isEmpty(content) ? nickName : content);
                // Only the user's own entries can be edited or deleted
                if (ImIdentity.isSelf(item.getUserId())) {
                    row.setOnClickListener(v -> showEntryActions(item));
                }
                llEntries.addView(row);
                index++;
            }
            // Resets the input area to one blank row, so text typed in extra rows is discarded on
            // each reload.
            bindJoinRows();
            // Takes the larger of the shown rows and the server count: 3 shown with a server count
            // of 5 gives 5.
            int count = Math.max(index - 1, detail == null ? 0 : detail.getEntryCount());
            bindInitiatorHeader(count);
            // Renumbers the join rows so they continue after the entries just rendered.
            reindexRows();
        });
    }

    private void bindInitiatorHeader(int entryCount) {
        // Uses the server initiator name when present, otherwise the current user's name.
        String initiatorName = detail != null && !TextUtils.isEmpty(detail.getInitiatorName())
                ? detail.getInitiatorName()
                : selfName;
        if (tvInitiator != null) {
            tvInitiator.setText(initiatorName + "发起接龙，当前共 " + entryCount + " 人参与");
        }
        // The avatar is replaced only when the detail carries one; otherwise the account photo
        // from `initView` stays.
        if (ivInitiator != null && detail != null && !TextUtils.isEmpty(detail.getInitiatorAvatar())) {
            Glide.with(this).load(detail.getInitiatorAvatar())
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .into(ivInitiator);
        }
    }

    /**
     * If `llRows` is absent, `rowInputs` is left untouched as well.
     */
    private void bindJoinRows() {
        if (llRows == null) {
            return;
        }
        llRows.removeAllViews();
        rowInputs.clear();
        addRow("", true);
    }

    private void addRow(String content, boolean editable) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_solitaire_row, llRows, false);
        TextView tvIndex = row.findViewById(R.id.tvIndex);
        EditText et = row.findViewById(R.id.etRow);
        // Number = rendered entries + rows already added + 1; with 3 entries and 1 row, the new
        // row shows 4.
        tvIndex.setText(String.valueOf(entryCount() + rowInputs.size() + 1));
        if (!TextUtils.isEmpty(content)) {
            et.setText(content);
        }
        // A non-editable row cannot take focus either; both shown callers pass true.
        et.setEnabled(editable);
        et.setFocusable(editable);
        et.setFocusableInTouchMode(editable);
        llRows.addView(row);
        rowInputs.add(et);
    }

    /**
     * Counts rendered entry rows, so it excludes null and deleted items and is 0 before the
     * entries arrive.
     */
    private int entryCount() {
        return llEntries == null ? 0 : llEntries.getChildCount();
    }

    private void reindexRows() {
        int base = entryCount();
        for (int i = 0; i < llRows.getChildCount(); i++) {
            TextView tv = llRows.getChildAt(i).findViewById(R.id.tvIndex);
            if (tv != null) {
                tv.setText(String.valueOf(base + i + 1));
            }
        }
    }

    private void submit() {
        if (submitting) {
            return;
        }
        List<String> lines = new ArrayList<>();
        // Trimmed non-empty row texts come first, and the `etContent` text is added last as one
        // more line.
        for (EditText et : rowInputs) {
            String value = et.getText() == null ? "" : et.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                lines.add(value);
            }
        }
        String fallback = etContent == null || etContent.getText() == null ? "" : etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(fallback)) {
            lines.add(fallback);
        }
        // With nothing to post, only a toast is shown and the button stays enabled.
        if (lines.isEmpty()) {
            Toast.makeText(this, "请填写接龙内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag and the disabled button both hold until `postLines` finishes or fails.
        submitting = true;
        View submit = findViewById(R.id.tvSubmit);
        if (submit != null) {
            submit.setEnabled(false);
        }
        postLines(lines, 0);
    }

    // Posts the lines one after another; stops at the first failure.
    private void postLines(List<String> lines, int index) {
        // Past the last line, every line has been stored: re-enable the button, clear `etContent`
        // and reload, and the reload also resets the join rows.
        if (index >= lines.size()) {
            submitting = false;
            View submit = findViewById(R.id.tvSubmit);
            if (submit != null) {
                submit.setEnabled(true);
            }
            Toast.makeText(this, "已参与", Toast.LENGTH_SHORT).show();
            if (etContent != null) {
                etContent.setText("");
            }
            load();
            return;
        }
        // Each step observes its own request and starts the next only on code 0 or 200, so at most
        // one post is in flight. Three lines go 0, 1, 2, then index 3 finishes.
        userViewModel.submitSolitaireEntry(solitaireId, new ImSolitaireEntryRequest(lines.get(index))).observe(this, response -> {
            if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                postLines(lines, index + 1);
            } else {
                // A failure stops the chain; the server message is shown when there is one,
                // otherwise a default text.
                submitting = false;
                View submit = findViewById(R.id.tvSubmit);
                if (submit != null) {
                    submit.setEnabled(true);
                }
                Toast.makeText(this, response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "提交失败", Toast.LENGTH_SHORT).show();
                // An index above 0 means earlier lines were already stored, so the list is
                // reloaded to show them; at 0 nothing changed on the server.
                if (index > 0) {
                    load();
                }
            }
        });
    }

    private void showEntryActions(ImSolitaireEntryListEntity.Item item) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"编辑", "删除"}, (dialog, which) -> {
                    if (which == 0) {
                        promptEdit(item);
                    } else {
                        // Deletes by entry id and reloads on success; on failure the list is left
                        // as it is.
                        userViewModel.deleteSolitaireEntry(solitaireId, item.getId()).observe(this, response -> {
                            if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                                Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
                                load();
                            } else {
                                Toast.makeText(this, response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .show();
    }

    private void promptEdit(ImSolitaireEntryListEntity.Item item) {
        EditText et = new EditText(this);
        // Prefills the editor with the entry's current content.
        et.setText(item.getContent());
        new AlertDialog.Builder(this)
                .setTitle("编辑接龙")
                .setView(et)
                .setPositiveButton("保存", (dialog, which) -> {
                    String content = et.getText() == null ? "" : et.getText().toString().trim();
                    // Blank input closes the dialog without sending a request.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Saves the trimmed text under the same entry id and reloads on success.
                    userViewModel.editSolitaireEntry(solitaireId, item.getId(), new ImSolitaireEntryRequest(content)).observe(this, response -> {
                        if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                            Toast.makeText(this, "已更新", Toast.LENGTH_SHORT).show();
                            load();
                        } else {
                            Toast.makeText(this, response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
