/*
 * Lets the user tick messages from one chat as complaint evidence and hands the chosen message IDs
 * back to the caller. startForResult packs the peer ID, the group flag and any earlier selection
 * into the intent, and initView reads them back and seeds the adapter's selection. initData and
 * every scroll that reaches the bottom call loadMore, which pages backwards through cloud history
 * using the last message received as the cursor, guarded by the loading and hasMore flags. The
 * confirm button puts the adapter's selected IDs into the result under KEY_RESULT_IDS and
 * finishes.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.adapter.ComplaintEvidenceAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.annotation.NonNull;

import app.ui.binding.ComplaintEvidenceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择举证消息：可勾选的聊天记录列表。
 */
public class ComplaintEvidenceActivity extends SimpleTitleActivity<ComplaintEvidenceBinding> {

    /**
     * Intent keys shared with the caller; the chosen IDs come back under KEY_RESULT_IDS in the
     * result intent.
     */
    public static final String KEY_PEER_ID = "peer_id";
    public static final String KEY_IS_GROUP = "is_group";
    public static final String KEY_SELECTED_IDS = "selected_ids";
    public static final String KEY_RESULT_IDS = "result_evidence_ids";

    /**
     * Messages asked for per history call; a reply shorter than this is taken as the final page.
     */
    private static final int PAGE_SIZE = 40;

    private String peerId;
    private boolean isGroup;
    private ComplaintEvidenceAdapter adapter;
    /**
     * Cursor for the next request; null means no page has arrived yet, so the request is sent
     * without a last message.
     */
    private V2TIMMessage lastMsg;
    private boolean hasMore = true;
    private boolean loading;

    private RecyclerView rvEvidence;
    private TextView tvEvidenceEmpty;
    private TextView tvConfirm;

    public static void startForResult(Activity activity,
                                      String peerId,
                                      boolean isGroup,
                                      ArrayList<String> selectedIds,
                                      int requestCode) {
        Intent intent = new Intent(activity, ComplaintEvidenceActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        // An empty selection is left out of the intent, which the activity treats the same as
        // null: nothing preselected.
        if (selectedIds != null && !selectedIds.isEmpty()) {
            intent.putStringArrayListExtra(KEY_SELECTED_IDS, selectedIds);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_complaint_evidence;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_complaint_pick_evidence);
    }

    @Override
    public void initView() {
        peerId = getIntent().getStringExtra(KEY_PEER_ID);
        isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);

        rvEvidence = findViewById(R.id.rvEvidence);
        tvEvidenceEmpty = findViewById(R.id.tvEvidenceEmpty);
        tvConfirm = findViewById(R.id.tvConfirm);

        adapter = new ComplaintEvidenceAdapter();
        // The adapter reports the selected count on each toggle, which keeps the confirm label in
        // step.
        adapter.setOnCheckedChangeListener(this::updateConfirmText);
        rvEvidence.setLayoutManager(new LinearLayoutManager(this));
        rvEvidence.setAdapter(adapter);

        ArrayList<String> preselected = getIntent().getStringArrayListExtra(KEY_SELECTED_IDS);
        // Earlier picks from the caller are restored before any messages have loaded.
        if (preselected != null) {
            adapter.setSelectedIds(preselected);
        }

        rvEvidence.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and once the list can no longer scroll down it has
                // reached the bottom and the next older page is requested.
                if (dy <= 0) {
                    return;
                }
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });

        tvConfirm.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_RESULT_IDS, adapter.getSelectedIds());
            setResult(Activity.RESULT_OK, data);
            finish();
        });
        // Sets the label once at start, so a preselection of 3 IDs already reads "(3)" before any
        // toggle.
        updateConfirmText(adapter.getSelectedCount());
    }

    @Override
    public void initData() {
        loadMore();
    }

    private void updateConfirmText(int selectedCount) {
        if (selectedCount > 0) {
            // With 3 selected the label is the confirm string plus " (3)"; with 0 it is the plain
            // string.
            tvConfirm.setText(getString(R.string.chat_complaint_confirm) + " (" + selectedCount + ")");
        } else {
            tvConfirm.setText(R.string.chat_complaint_confirm);
        }
    }

    private void loadMore() {
        // The call is dropped while a request is in flight or after the last page. A missing peer
        // ID can never load, so the empty state is shown instead.
        if (loading || !hasMore || TextUtils.isEmpty(peerId)) {
            if (TextUtils.isEmpty(peerId)) {
                bindEmpty(true);
            }
            return;
        }
        loading = true;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setCount(PAGE_SIZE);
        // Asks the server for messages older than lastMsg, in a group or a one-to-one chat
        // depending on isGroup.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        if (isGroup) {
            option.setGroupID(peerId);
        } else {
            option.setUserID(peerId);
        }
        if (lastMsg != null) {
            option.setLastMsg(lastMsg);
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // The SDK callback is moved onto the UI thread because it changes the flags, the
                // adapter and the views.
                runOnUiThread(() -> {
                    loading = false;
                    // An empty reply ends paging; the empty view appears only if no earlier page
                    // has filled the list.
                    if (messages == null || messages.isEmpty()) {
                        hasMore = false;
                        bindEmpty(adapter.getItemCount() == 0);
                        return;
                    }
                    // For example, 25 messages against a page size of 40 means history is used up,
                    // so later scrolls send no request.
                    if (messages.size() < PAGE_SIZE) {
                        hasMore = false;
                    }
                    // The reply's last element becomes the cursor for the next older page.
                    lastMsg = messages.get(messages.size() - 1);
                    // The first page replaces the list and every later page is appended.
                    if (adapter.getItemCount() == 0) {
                        adapter.setData(messages);
                    } else {
                        adapter.addData(messages);
                    }
                    bindEmpty(adapter.getItemCount() == 0);
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    loading = false;
                    // A failure after some pages have loaded shows nothing and leaves hasMore set,
                    // so the next scroll to the bottom tries again. Only a failure with an empty
                    // list shows the empty view and the toast.
                    if (adapter.getItemCount() == 0) {
                        bindEmpty(true);
                        if (!TextUtils.isEmpty(desc)) {
                            Toast.makeText(ComplaintEvidenceActivity.this,
                                    ImSdkErrorText.forUser(ComplaintEvidenceActivity.this, "加载失败", code, desc),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Exactly one of the empty text and the list is visible.
     */
    private void bindEmpty(boolean empty) {
        tvEvidenceEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvEvidence.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
