/*
 * Lets the user pick one of their groups as a share target and returns its id to the caller.
 * initData loads the groups into all, and filter rebuilds the adapter's list from it whenever the
 * data, the chip selection or the search text changes. The Created chip sets createdOnly, which
 * keeps only groups whose owner id equals the signed-in user's id, and the search keeps names
 * containing the keyword regardless of case. A tap on a row or its tvSend view returns a
 * one-element group_ids list with RESULT_OK and finishes, while the backdrop and back arrow finish
 * without setting a result.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MyGroupsPickerBinding;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupListEntity;

import java.util.ArrayList;
import java.util.List;

import app.account.SessionControllerHolder;

/** 转发分享：选择群（全部 / 我创建的 + 搜索）。 */
public class MyGroupsPickerActivity extends ActivityBase<MyGroupsPickerBinding> {

    /**
     * Request code offered for startForResult; the result comes back under whatever code the
     * caller passes.
     */
    public static final int REQUEST_PICK = 0x1008;

    /**
     * Text colors for the selected and unselected chip, applied by updateChips.
     */
    private static final int COLOR_TAB_ON = 0xFF1C1C1C;
    private static final int COLOR_TAB_OFF = 0xFF999999;

    /**
     * Full group list from the last load; the adapter only ever shows what filter derives from it.
     */
    private final List<GroupEntity.DataBean> all = new ArrayList<>();
    private GroupAdapter adapter;
    private boolean createdOnly;
    private String keyword = "";
    /**
     * Signed-in user's id as a string; it stays empty when no session is available, which makes
     * the Created tab show nothing.
     */
    private String selfId = "";

    private TextView chipAll;
    private TextView chipCreated;

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyGroupsPickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public MyGroupsPickerBinding initBinding() {
        return MyGroupsPickerBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getStatusBarColorRes() {
        return 0;
    }

    @Override
    public int getNavigationBarColorRes() {
        return android.R.color.white;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void initView() {
        if (SessionControllerHolder.getInstance() != null && SessionControllerHolder.getInstance().getSession() != null) {
            selfId = SessionControllerHolder.getInstance().getSession().getUserId();
        }
        View backdrop = findViewById(R.id.viewShareDismiss);
        if (backdrop != null) {
            backdrop.setOnClickListener(v -> finish());
        }
        View back = findViewById(R.id.ivShareBack);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        EditText etSearch = findViewById(R.id.etSearch);
        chipAll = findViewById(R.id.chipAll);
        chipCreated = findViewById(R.id.chipCreated);
        RecyclerView rv = findViewById(R.id.rvGroups);

        adapter = new GroupAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Row taps and taps on the tvSend child both lead to pickGroup with the same item.
        adapter.setOnItemClickListener((a, v, position) -> {
            GroupEntity.DataBean item = adapter.getItem(position);
            pickGroup(item);
        });
        adapter.setOnItemChildClickListener((a, v, position) -> {
            GroupEntity.DataBean item = adapter.getItem(position);
            pickGroup(item);
        });

        chipAll.setOnClickListener(v -> {
            createdOnly = false;
            updateChips();
            filter();
        });
        chipCreated.setOnClickListener(v -> {
            createdOnly = true;
            updateChips();
            filter();
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text becomes the keyword, so typing only spaces clears the search.
                keyword = s == null ? "" : s.toString().trim();
                filter();
            }
        });

        View sheet = findViewById(R.id.layoutShareSheet);
        if (sheet != null) {
            // Keep the list above the bottom system inset
            ViewCompat.setOnApplyWindowInsetsListener(sheet, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // Bottom padding is the navigation bar inset plus 8dp: at density 3.0 with a 48px
                // inset that is 48 + 24 = 72px. Left, top and right padding are kept as they are.
                rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(),
                        bars.bottom + dp(8));
                return insets;
            });
        }
        // Sets the initial chip colors, with All selected because createdOnly starts false.
        updateChips();
    }

    @Override
    public void initData() {
        UserViewModel vm = new ViewModelProvider(this).get(UserViewModel.class);
        vm.getMyGroups("").observe(this, entity -> {
            // The list is cleared on every emission, so a failed load or a response of another
            // type leaves the picker empty.
            all.clear();
            if (entity instanceof GroupListEntity) {
                if (entity.getCode() == 0 || entity.getCode() == 200) {
                    if (entity.getData() != null) {
                        all.addAll(entity.getData());
                    }
                }
            }
            // Filtering runs after each load so the current chip and keyword apply to the new
            // data.
            filter();
        });
    }

    private void pickGroup(GroupEntity.DataBean item) {
        // Rows without a group id are ignored and the picker stays open.
        if (item == null || TextUtils.isEmpty(item.getGroupId())) {
            return;
        }
        Intent data = new Intent();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(item.getGroupId());
        data.putStringArrayListExtra("group_ids", ids);
        setResult(RESULT_OK, data);
        finish();
    }

    private void updateChips() {
        chipAll.setTextColor(createdOnly ? COLOR_TAB_OFF : COLOR_TAB_ON);
        chipCreated.setTextColor(createdOnly ? COLOR_TAB_ON : COLOR_TAB_OFF);
    }

    private void filter() {
        List<GroupEntity.DataBean> out = new ArrayList<>();
        for (GroupEntity.DataBean g : all) {
            if (g == null) {
                continue;
            }
            if (createdOnly && !isCreatedByMe(g)) {
                continue;
            }
            if (!TextUtils.isEmpty(keyword)) {
                String name = g.getGroupName();
                // Matches a case-insensitive substring, so the keyword "team" matches "My Team"; a
                // group with no name is dropped whenever a keyword is set.
                if (name == null || !name.toLowerCase().contains(keyword.toLowerCase())) {
                    continue;
                }
            }
            out.add(g);
        }
        // The adapter gets a new list on each call, and all itself is left unchanged.
        adapter.setNewData(out);
    }

    private boolean isCreatedByMe(GroupEntity.DataBean g) {
        if (TextUtils.isEmpty(selfId)) {
            return false;
        }
        try {
            // A selfId that is not a number makes parseLong throw, which is caught and counted as
            // not created by this user.
            return Long.parseLong(selfId) == g.getOwnerId();
        } catch (Exception ignored) {
            return false;
        }
    }

    private int dp(int value) {
        float d = getResources().getDisplayMetrics().density;
        // Rounds dp times density to whole pixels, e.g. 8dp at density 2.75 gives 22.
        return Math.round(value * d);
    }

    public class GroupAdapter extends BaseQuickAdapter<GroupEntity.DataBean, BaseViewHolder> {

        public GroupAdapter() {
            super(R.layout.item_chat_forward_target);
            // Registers tvSend so its taps reach the child-click listener.
            addChildClickViewIds(R.id.tvSend);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GroupEntity.DataBean item) {
            String name = item.getGroupName() == null ? "" : item.getGroupName();
            // The member count is appended in full-width parentheses only when positive, e.g.
            // "Family（5）".
            if (item.getMemberCount() > 0) {
                name += "（" + item.getMemberCount() + "）";
            }
            helper.setText(R.id.tvName, name);
            // The selection checkbox from the shared row layout is hidden because this picker
            // returns on a single tap.
            helper.setGone(R.id.cbSelect, true);
            ImageView iv = helper.getView(R.id.ivAvatar);
            // Loads the avatar URL with the default avatar as placeholder, or sets the default
            // directly when there is no URL.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                Glide.with(getContext())
                        .load(item.getAvatar())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .into(iv);
            } else {
                iv.setImageResource(R.drawable.bg_avatar_friend);
            }
        }
    }
}
