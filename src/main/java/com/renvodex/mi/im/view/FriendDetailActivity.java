/*
 * Shows one contact's profile. It reads the target user id and nickname from the starting intent,
 * then fetches the profile through UserViewModel once in initData and again on every resume. Each
 * successful fetch fills the remark, signature, source, add-time and common-groups rows, writes
 * the profile into ImFriendDisplayStore and asks IMConversationManager to reapply friend displays.
 * When the server reports a friend, the IM SDK friendship manager is asked again, and its answer
 * decides whether the title-bar more button shows. The shared isFriend flag gates the remark
 * editor and the settings screen, and a "deleted" result from settings closes this page.
 */
package com.renvodex.mi.im.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.FriendDetailBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The KEY_ constants are the extra names callers put in the starting intent. KEY_USER_ID and
 * KEY_NICKNAME are reused when launching FriendSettingsActivity.
 */
public class FriendDetailActivity extends SimpleTitleActivity<FriendDetailBinding> {

    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SOURCE_CONTENT = "source_content";

    /**
     * Matches the FriendSettingsActivity result in onActivityResult.
     */
    private static final int REQUEST_SETTINGS = 2102;

    private UserViewModel userViewModel;
    private long targetUserId;
    private String targetNickname;
    /**
     * Holds the trimmed remark only while the user counts as a friend, otherwise empty. The
     * placeholder text goes to the view, not to this field.
     */
    private String currentRemark = "";
    private int entrySource;
    /**
     * Starts false, so the remark row and more button do nothing until a fetch reports friendship.
     * The SDK check can clear it again.
     */
    private boolean isFriend = false;
    private String entrySourceContent = "";

    private TextView tvRemarkValue;
    private TextView tvNicknameValue;
    private TextView tvSignValue;
    private TextView tvSourceValue;
    private TextView tvTimeValue;
    private TextView tvGroupsValue;
    private View rowAddTime;
    private View lineAddTime;
    /**
     * Stays null when the title bar has no right container, which is why every use is
     * null-checked.
     */
    private View moreButton;

    /**
     * Reused across fetches: cleared and refilled each time, then handed to CommonGroupsActivity.
     */
    private final ArrayList<FriendProfileEntity.CommonGroup> commonGroups = new ArrayList<>();

    /**
     * 接口资料缺少添加时间时，用 IM SDK {@link V2TIMFriendInfo#getFriendAddTime()} 补全展示。
     */
    private void loadTimAddTime() {
        // The id is captured so a late callback can tell whether the page still shows the same
        // user.
        final long requestUserId = targetUserId;
        if (requestUserId <= 0) {
            return;
        }
        List<String> ids = Collections.singletonList(String.valueOf(requestUserId));
        V2TIMManager.getFriendshipManager().getFriendsInfo(ids,
                new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> results) {
                        // Drops the answer if the activity is finishing or the target id changed
                        // after the request was sent.
                        if (isFinishing() || requestUserId != targetUserId) {
                            return;
                        }
                        if (results == null || results.isEmpty() || tvTimeValue == null) {
                            return;
                        }
                        V2TIMFriendInfoResult result = results.get(0);
                        // Only result code 0 is used. Any other code leaves the dash placeholder
                        // in place.
                        if (result == null || result.getResultCode() != 0) {
                            return;
                        }
                        V2TIMFriendInfo info = result.getFriendInfo();
                        if (info == null) {
                            return;
                        }
                        long sec = info.getFriendAddTime();
                        // A zero or negative add time is treated as absent.
                        if (sec <= 0L) {
                            return;
                        }
                        // The SDK value goes through the same formatter as the server string. If
                        // that formatter returns empty, the dash placeholder stays.
                        String text = ImDateParse.friendAddTime(String.valueOf(sec));
                        if (!TextUtils.isEmpty(text)) {
                            tvTimeValue.setText(text);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // 忽略错误，保持占位
                    }
                });
    }

    @Override
    public String getTitleText() {
        return "朋友资料";
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_friend_detail;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }

    @Override
    public void initView() {
        tvRemarkValue = findViewById(R.id.tv_remark_value);
        tvNicknameValue = findViewById(R.id.tv_nickname_value);
        tvSignValue = findViewById(R.id.tv_sign_value);
        tvSourceValue = findViewById(R.id.tv_source_value);
        tvTimeValue = findViewById(R.id.tv_time_value);
        tvGroupsValue = findViewById(R.id.tv_groups_value);
        rowAddTime = findViewById(R.id.row_add_time);
        lineAddTime = findViewById(R.id.line_add_time);

        // Without extras, targetUserId stays 0, so both SDK lookups return early, and the nickname
        // stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            targetUserId = extras.getLong(KEY_USER_ID, 0);
            targetNickname = extras.getString(KEY_NICKNAME, "");
            entrySource = extras.getInt(KEY_SOURCE, 0);
            String sc = extras.getString(KEY_SOURCE_CONTENT);
            if (!TextUtils.isEmpty(sc)) {
                entrySourceContent = sc;
            }
        }

        // The button is added hidden before any data loads, so it appears only after
        // confirmFriendWithTim approves.
        addMoreButton();

        // Show nickname
        tvNicknameValue.setText(targetNickname);

        // Remark row click -> open EditRemarkActivity
        View rowRemark = findViewById(R.id.row_remark);
        rowRemark.setOnClickListener(v -> {
            if (!isFriend) {
                Toast.makeText(this, "添加朋友后可设置备注", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, EditRemarkActivity.class);
            intent.putExtra("friend_id", targetUserId);
            intent.putExtra("nickname", targetNickname);
            // The placeholder text is never handed to the editor as if it were a remark.
            intent.putExtra("current_remark",
                    "未设置".equals(currentRemark) ? "" : currentRemark);
            startActivity(intent);
        });

        View rowGroups = findViewById(R.id.row_groups);
        // The groups screen title comes from titleName: remark first, then nickname, then the
        // numeric id.
        rowGroups.setOnClickListener(v ->
                CommonGroupsActivity.start(this, targetUserId, titleName(), commonGroups));
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadFriendInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on resume lets changes made in the remark editor or settings screen show
        // after returning.
        loadFriendInfo();
    }

    private void loadFriendInfo() {
        userViewModel.getFriendInfo(targetUserId).observe(this, result -> {
            // Codes 0 and 200 both count as success. Any other code, a null result or missing data
            // resets every row to non-friend placeholders and hides the more button.
            if (result == null || (result.getCode() != 0 && result.getCode() != 200) || result.getData() == null) {
                isFriend = false;
                if (moreButton != null) {
                    moreButton.setVisibility(View.GONE);
                }
                tvRemarkValue.setText("未设置");
                tvSignValue.setText("未设置");
                tvSourceValue.setText(fallbackSourceText());
                bindAddTimeRow(false, null);
                tvGroupsValue.setText("0个");
                return;
            }

            FriendProfileEntity.Data data = result.getData();
            isFriend = data.isFriend();

            // nickName
            if (!TextUtils.isEmpty(data.getNickName())) {
                targetNickname = data.getNickName();
            }
            tvNicknameValue.setText(targetNickname);

            // remark
            String remark = data.getRemark();
            // A remark is kept only for friends. For example, " Tom " becomes "Tom", while a
            // non-friend's remark is dropped.
            if (isFriend && remark != null) {
                remark = remark.trim();
            } else {
                remark = "";
            }
            currentRemark = remark;
            tvRemarkValue.setText(TextUtils.isEmpty(currentRemark) ? "未设置" : currentRemark);

            // 签名：introduction 为空则显示「未设置」
            String intro = data.getIntroduction();
            tvSignValue.setText(TextUtils.isEmpty(intro) ? "未设置" : intro);

            // 写入本地好友展示缓存并刷新会话列表显示
            ImFriendDisplayStore.putProfile(data);
            // Runs after the store write, so the refreshed conversations read the new profile.
            IMConversationManager.getInstance().reapplyFriendDisplays();

            tvSourceValue.setText(displaySource(data));

            // The add-time row is shown only for friends.
            bindAddTimeRow(isFriend, data.getAddTime());

            // Common groups
            commonGroups.clear();
            if (data.getCommonGroups() != null) {
                commonGroups.addAll(data.getCommonGroups());
            }
            int count = data.getCommonGroupCount();
            // The server count wins. A zero or negative count falls back to the list size, so
            // count 0 with three listed groups shows "3个".
            if (count <= 0) count = commonGroups.size();
            tvGroupsValue.setText(count + "个");

            // Server-side friendship alone does not reveal the more button; the SDK must confirm
            // it first.
            if (isFriend) {
                confirmFriendWithTim();
            } else if (moreButton != null) {
                moreButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 用 IM SDK 再确认一次好友关系。
     */
    private void confirmFriendWithTim() {
        final long requestUserId = targetUserId;
        if (requestUserId <= 0) {
            return;
        }
        List<String> ids = Collections.singletonList(String.valueOf(requestUserId));
        V2TIMManager.getFriendshipManager().getFriendsInfo(ids,
                new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> results) {
                        if (isFinishing() || requestUserId != targetUserId) {
                            return;
                        }
                        // A friend is counted only when the first result exists, has code 0 and
                        // carries friend info.
                        boolean timFriend = false;
                        if (results != null && !results.isEmpty()) {
                            V2TIMFriendInfoResult r = results.get(0);
                            timFriend = r != null && r.getResultCode() == 0 && r.getFriendInfo() != null;
                        }
                        if (timFriend) {
                            if (moreButton != null) {
                                moreButton.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // When the SDK disagrees, the page is downgraded: the remark is cleared,
                        // and the add-time row and more button are hidden. The signature, source
                        // and groups rows keep the server values.
                        isFriend = false;
                        currentRemark = "";
                        if (tvRemarkValue != null) {
                            tvRemarkValue.setText("未设置");
                        }
                        bindAddTimeRow(false, null);
                        if (moreButton != null) {
                            moreButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (isFinishing() || requestUserId != targetUserId) {
                            return;
                        }
                        // On an SDK error the server's friend answer stands, and the button is
                        // shown.
                        if (moreButton != null) {
                            moreButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void addMoreButton() {
        ViewGroup titleRightContainer = getTitleRightContainer();
        if (titleRightContainer == null) {
            return;
        }

        ImageView more = new ImageView(this);
        more.setImageResource(R.drawable.ic_more);
        more.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Converts 10dp to pixels. For example, density 3 gives 30px of padding on each side.
        int padding = Math.round(getResources().getDisplayMetrics().density * 10f);
        more.setPadding(padding, padding, padding, padding);
        more.setOnClickListener(v -> {
            // Clicks are ignored while the user is not a friend, even if the button is visible.
            if (!isFriend) {
                return;
            }
            Intent friendSettings = new Intent(FriendDetailActivity.this, FriendSettingsActivity.class);
            friendSettings.putExtra(KEY_USER_ID, targetUserId);
            friendSettings.putExtra(KEY_NICKNAME, targetNickname);
            // Passes the current remark, which is empty when none is set.
            friendSettings.putExtra("remark", currentRemark);
            startActivityForResult(friendSettings, REQUEST_SETTINGS);
        });

        // A 44dp-wide, full-height slot aligned to the end of the title bar.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                Math.round(getResources().getDisplayMetrics().density * 44f),
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL | Gravity.END);
        titleRightContainer.addView(more, lp);
        moreButton = more;
        more.setVisibility(View.GONE);
    }

    /**
     * The parameter shadows the isFriend field. Passing false hides the row and its divider and
     * skips any formatting.
     */
    private void bindAddTimeRow(boolean isFriend, String addTimeRaw) {
        int visible = isFriend ? View.VISIBLE : View.GONE;
        if (rowAddTime != null) {
            rowAddTime.setVisibility(visible);
        }
        if (lineAddTime != null) {
            lineAddTime.setVisibility(visible);
        }
        if (!isFriend || tvTimeValue == null) {
            return;
        }
        // The server value is formatted first. If the result is empty, a dash shows while the SDK
        // lookup runs, and that lookup may replace the dash later.
        String display = ImDateParse.friendAddTime(addTimeRaw);
        if (!TextUtils.isEmpty(display)) {
            tvTimeValue.setText(display);
            return;
        }
        tvTimeValue.setText("—");
        loadTimAddTime();
    }

    /**
     * The source text used when the profile fetch fails.
     */
    private String fallbackSourceText() {
        return "—";
    }

    /**
     * 来源展示：仅好友；有 source_content 优先，否则 source 码映射文案。
     */
    private String displaySource(FriendProfileEntity.Data data) {
        // Non-friends always get a dash, even when the server sends a source.
        if (!isFriend || data == null) {
            return "—";
        }
        // Free-text source content wins over the numeric source code.
        if (!TextUtils.isEmpty(data.getSourceContent())) {
            return data.getSourceContent();
        }
        Integer source = data.getSource();
        if (source != null) {
            String mapped = sourceLabel(source);
            if (!TextUtils.isEmpty(mapped)) {
                return mapped;
            }
        }
        return "—";
    }

    /**
     * Codes 1 to 4 map to string resources. Any other code returns empty, so displaySource falls
     * back to a dash.
     */
    private String sourceLabel(int source) {
        if (source == 4) {
            return getString(R.string.im_friend_source_group);
        }
        if (source == 3) {
            return getString(R.string.im_friend_source_scan);
        }
        if (source == 2) {
            return getString(R.string.im_friend_source_card);
        }
        if (source == 1) {
            return getString(R.string.im_friend_source_search);
        }
        return "";
    }

    private String titleName() {
        // The placeholder is never used as a title. With no remark and an empty nickname, an id
        // such as 10086 is shown as "10086".
        if (!TextUtils.isEmpty(currentRemark) && !"未设置".equals(currentRemark)) {
            return currentRemark;
        }
        return TextUtils.isEmpty(targetNickname) ? String.valueOf(targetUserId) : targetNickname;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a settings result with deleted=true closes this page, and it forwards the same
        // intent to this page's caller. Other results are ignored here, and the onResume refetch
        // updates the rows.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("deleted", false)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
