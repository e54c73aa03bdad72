/*
 * Lets a group owner or admin choose between no mute and mute-all for a group, and opens a
 * separate screen for muting single members. initView reads the extras and, if
 * GroupPermissions.requireGroupEditor returns false, returns before any view or listener is set
 * up, so the binders check for null views. initData loads the mute-all flag from the backend,
 * falling back to the IM SDK group data on failure. onResume reloads the count of individually
 * muted members, which refreshes the summary after returning from the individual-mute screen. Both
 * check marks are driven only by muteAllMember.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.ImGroupTimSync;
import com.renvodex.mi.im.ImLiveOnce;
import com.renvodex.mi.im.entity.GroupUpdateRequest;

import app.ui.binding.GroupMuteBinding;

/** 群禁言设置(👑群主/🔱管理)。 状态源:群信息全体禁言+被禁言成员数(个别禁言)。 */
public class GroupMuteActivity extends SimpleTitleActivity<GroupMuteBinding> {

    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_MUTE_ALL = "mute_all";

    /**
     * Puts the three extras that initView reads.
     */
    public static void start(Context context, String groupId, int myRole, boolean muteAll) {
        Intent i = new Intent(context, GroupMuteActivity.class);
        i.putExtra(KEY_GROUP_ID, groupId);
        i.putExtra("group_role", myRole);
        i.putExtra(KEY_MUTE_ALL, muteAll);
        context.startActivity(i);
    }

    private UserViewModel userViewModel;
    private String groupId;
    private int myRole = 0;
    /**
     * Starts from the intent extra and is replaced by the backend or SDK value once loaded.
     */
    private boolean muteAllMember;
    private int mutedCount;
    /**
     * True while an update request is pending; further taps are ignored until it returns.
     */
    private boolean loading;

    private ImageView ivMuteOffCheck;
    private ImageView ivMuteAlwaysCheck;
    private TextView tvIndividualValue;

    @Override public int getContentLayoutID() { return R.layout.activity_group_mute; }

    @Override public int getPageBackgroundRes() { return R.color.im_media_page_bg; }

    @Override public String getTitleText() { return "群内禁言"; }

    @Override
    public void initData() {
        // A missing id closes the screen before userViewModel is set, so onResume never refreshes
        // for it.
        if (TextUtils.isEmpty(groupId)) { Toast.makeText(this, R.string.im_group_info_invalid, Toast.LENGTH_SHORT).show(); finish(); return; }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadGroupInfo();
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        myRole = getIntent().getIntExtra("group_role", 0);
        muteAllMember = getIntent().getBooleanExtra(KEY_MUTE_ALL, false);
        if (!GroupPermissions.requireGroupEditor(this, myRole)) return;

        ivMuteOffCheck = findViewById(R.id.iv_mute_off_check);
        ivMuteAlwaysCheck = findViewById(R.id.iv_mute_always_check);
        tvIndividualValue = findViewById(R.id.tv_individual_value);

        findViewById(R.id.row_mute_off).setOnClickListener(v -> updateMuteAll(false));
        findViewById(R.id.row_mute_always).setOnClickListener(v -> updateMuteAll(true));
        findViewById(R.id.row_mute_individual).setOnClickListener(v -> {
            Intent i = new Intent(this, GroupIndividualMuteActivity.class);
            i.putExtra("group_id", groupId);
            i.putExtra("group_role", myRole);
            startActivity(i);
        });
        bindTypeChecks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while userViewModel is still null.
        if (userViewModel != null && !TextUtils.isEmpty(groupId)) refreshMutedCount();
    }

    private void loadGroupInfo() {
        ImLiveOnce.observe(this, userViewModel.getGroupInfo(groupId), e -> {
            if (e == null || (e.getCode() != 0 && e.getCode() != 200) || e.getData() == null) {
                // On a failed backend response, the second value from ImGroupTimSync.load is taken
                // as the mute-all flag.
                ImGroupTimSync.load(groupId, (r, m) -> { muteAllMember = m; bindTypeChecks(); });
                return;
            }
            muteAllMember = e.getData().isMuteAllMember();
            bindTypeChecks();
        });
    }

    private void refreshMutedCount() {
        ImLiveOnce.observe(this, userViewModel.getMutedGroupMembers(groupId), e -> {
            if (e == null || (e.getCode() != 0 && e.getCode() != 200)) return;
            // A successful response with null data counts as zero muted members.
            mutedCount = e.getData() == null ? 0 : e.getData().size();
            bindIndividualValue();
        });
    }

    private void updateMuteAll(boolean muteAll) {
        // Tapping the already selected option only re-binds the checks and sends no request.
        if (muteAllMember == muteAll) { bindTypeChecks(); return; }
        if (loading) return;
        loading = true;
        GroupUpdateRequest req = new GroupUpdateRequest(groupId);
        req.setMuteAllMember(muteAll);
        ImLiveOnce.observe(this, userViewModel.updateGroup(req), e -> {
            loading = false;
            // On failure the server message is shown if present, otherwise a generic one, and the
            // checks are re-bound to the unchanged state.
            if (e == null || (e.getCode() != 0 && e.getCode() != 200)) {
                String msg = (e != null && !TextUtils.isEmpty(e.getMsg()))
                        ? e.getMsg() : getString(R.string.im_group_manage_op_failed);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                bindTypeChecks();
                return;
            }
            // The flag changes only after the server confirms, so the checks never show an unsaved
            // state.
            muteAllMember = muteAll;
            bindTypeChecks();
        });
    }

    private void bindTypeChecks() {
        if (ivMuteOffCheck != null) ivMuteOffCheck.setVisibility(muteAllMember ? View.GONE : View.VISIBLE);
        if (ivMuteAlwaysCheck != null) ivMuteAlwaysCheck.setVisibility(muteAllMember ? View.VISIBLE : View.GONE);
    }

    private void bindIndividualValue() {
        if (tvIndividualValue == null) return;
        // E.g. 3 muted members gives "已设置3人"; zero gives "未设置".
        tvIndividualValue.setText(mutedCount > 0 ? "已设置" + mutedCount + "人" : "未设置");
    }
}
