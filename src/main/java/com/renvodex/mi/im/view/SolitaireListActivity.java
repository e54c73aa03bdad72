/*
 * Lists a group's solitaires and lets the user choose one, either to return it to the caller for
 * sending (pick mode) or to open `SolitaireCreateActivity` with its fields as a preview. `load`
 * fetches the list by group id, fills the adapter and toggles the empty view. It runs from
 * `initData` and again on every `onResume` when a group id is set, so the list refreshes after
 * returning from another screen. A result arriving from the create screen under request 4201 is
 * passed on unchanged to this screen's caller, and this screen then closes.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.entity.ImSolitaireEntity;
import com.renvodex.mi.im.entity.ImSolitaireListEntity;

import androidx.annotation.NonNull;

import app.ui.binding.SolitaireListBinding;

import java.util.ArrayList;
import java.util.List;

public class SolitaireListActivity extends SimpleTitleActivity<SolitaireListBinding> {
    /**
     * Intent key for the group id; it is also the key `SolitaireDetailActivity` uses for its group
     * id.
     */
    public static final String KEY_GROUP_ID = "group_id";
    /**
     * Flag set to true in the pick-mode result so the caller can tell a chosen solitaire should be
     * sent.
     */
    public static final String EXTRA_SEND_SOLITAIRE = "send_solitaire";

    private String groupId;
    private SolitaireAdapter adapter;
    private TextView tvEmpty;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, SolitaireListActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, SolitaireListActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        // The "pick" extra switches item clicks to return mode; `start` never sets it.
        intent.putExtra("pick", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_solitaire_list;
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
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        RecyclerView recyclerView = findViewById(R.id.rvSolitaire);
        tvEmpty = findViewById(R.id.tvEmpty);
        adapter = new SolitaireAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            ImSolitaireEntity.Data item = adapter.getItem(position);
            // Clicks on a position with no item are ignored.
            if (item == null) {
                return;
            }
            // In pick mode the chosen solitaire is returned to the caller to be sent
            if (getIntent().getBooleanExtra("pick", false)) {
                Intent result = new Intent();
                result.putExtra(EXTRA_SEND_SOLITAIRE, true);
                result.putExtra("solitaireId", item.getId());
                result.putExtra("solitaireTitle", item.getTitle());
                result.putExtra("solitaireContent", item.getDescription());
                result.putExtra("solitaireExample", item.getExampleFormat());
                // Preview names are copied into a new list; null becomes an empty list, so the
                // caller always gets one.
                result.putStringArrayListExtra("solitairePreviewNames", item.getPreviewNames() == null ? new ArrayList<>() : new ArrayList<>(item.getPreviewNames()));
                setResult(RESULT_OK, result);
                finish();
                return;
            }
            // Outside pick mode, the same fields except the send flag go to the create screen as a
            // preview, under request 4201.
            Intent preview = new Intent();
            preview.putExtra("solitaireId", item.getId());
            preview.putExtra("solitaireTitle", item.getTitle());
            preview.putExtra("solitaireContent", item.getDescription());
            preview.putExtra("solitaireExample", item.getExampleFormat());
            preview.putStringArrayListExtra("solitairePreviewNames", item.getPreviewNames() == null ? new ArrayList<>() : new ArrayList<>(item.getPreviewNames()));
            SolitaireCreateActivity.startForResult(this, groupId, preview, 4201);
        });
        // Opens the create screen with no preview, under the same request code.
        findViewById(R.id.tvCreate).setOnClickListener(v -> SolitaireCreateActivity.startForResult(this, groupId, 4201));
    }

    @Override
    public void initData() {
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 4201 that carries data is forwarded; any other result
        // leaves this screen open.
        if (requestCode == 4201 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, for example after the create
        // screen is cancelled.
        if (!TextUtils.isEmpty(groupId)) {
            load();
        }
    }

    private void load() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Each call fetches the list afresh and observes the returned LiveData.
        new ViewModelProvider(this).get(UserViewModel.class)
                .getSolitaireList(groupId)
                .observe(this, response -> {
                    List<ImSolitaireEntity.Data> items = response == null ? null : response.getData();
                    // A null response or null data is treated as an empty list, so the empty view
                    // shows.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    adapter.setNewData(items);
                    tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    public static class SolitaireAdapter extends BaseQuickAdapter<ImSolitaireEntity.Data, BaseViewHolder> {
        public SolitaireAdapter() {
            super(R.layout.item_solitaire_list);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ImSolitaireEntity.Data item) {
            // A null item or blank title shows the default title.
            holder.setText(R.id.tvTitle, item == null || TextUtils.isEmpty(item.getTitle()) ? "群接龙" : item.getTitle());
            int count = item == null ? 0 : item.getEntryCount();
            // A positive count is shown as the number of participants, e.g. 3 gives "3 人已参与"; zero
            // or a null item shows the placeholder.
            holder.setText(R.id.tvPreview, count > 0 ? count + " 人已参与" : "暂无参与");
        }
    }
}
