/*
 * Shows another user's profile and picks between friend actions and add or pending actions from a
 * friend-info response. initView reads the target id, nickname, avatar, source and flags from the
 * intent. If no id is found there, it takes one from a scanned data URI. It then fills the header,
 * wires the click handlers and hides every action area. loadFriendInfo depends on targetUserId
 * being set by initView; it runs from initData and again on each onResume. Each response rewrites
 * targetNickname, targetAvatar and currentRemark, which the click handlers pass on to the chat,
 * call, settings and detail screens. The static start helpers build the extras this page reads.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupQrHelper;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImActionSheet;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.FriendProfileEntity;

import app.ui.binding.ActivityFriendProfileBinding;

import java.util.List;

/**
 * 好友资料页
 */
public class FriendProfileActivity extends SimpleTitleActivity<ActivityFriendProfileBinding> {

    /**
     * Extra keys read in initView and written by the static start helpers; the same keys are
     * reused when forwarding to the detail and settings screens.
     */
    public static final String KEY_USER_ID     = "user_id";
    public static final String KEY_NICKNAME    = "nickname";
    public static final String KEY_AVATAR      = "avatar";
    public static final String KEY_PENDING     = "pending";
    public static final String KEY_FORCE_ADD   = "force_add";
    public static final String KEY_SOURCE      = "source";
    public static final String KEY_SOURCE_CONTENT = "source_content";

    /**
     * Zero or negative means no usable id, and loadFriendInfo then skips the request and shows the
     * non-friend actions.
     */
    private long   targetUserId;
    private String targetNickname;
    private String targetAvatar;
    /**
     * When true, showNonFriendActions shows the pending label in place of the add button.
     */
    private boolean pendingApply;
    /**
     * When true, a response that says the user is a friend still takes the non-friend branch and
     * shows the add entry.
     */
    private boolean forceAdd;
    private boolean isFriend = false;

    private UserViewModel userViewModel;

    private ImageView ivAvatar;
    private ImageView ivGender;
    private TextView  tvNickname;
    private TextView tvOriginalNickname;
    private TextView tvUserId;
    private View      layoutFriendActions;
    private View      tvAddContact;
    private View      tvPending;
    private View      moreButton;

    /**
     * Source code mapped to a label in initView: 3 scan, 2 card, 4 group, any other value search.
     */
    private int    addSource       = 1;
    private String addSourceContent = "";
    /**
     * Trimmed remark from the latest response, kept only when the user is a friend;
     * chatDisplayName and the header prefer it over the nickname.
     */
    private String currentRemark = "";
    private TextView tvRemark;
    private TextView tvSignValue;
    private android.widget.LinearLayout layoutMomentThumbs;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_friend_profile;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadFriendInfo();
    }

    @Override
    public void initView() {
        ivAvatar            = findViewById(R.id.iv_avatar);
        ivGender            = findViewById(R.id.iv_gender);
        tvNickname          = findViewById(R.id.tv_nickname);
        tvOriginalNickname  = findViewById(R.id.tv_original_nickname);
        tvUserId            = findViewById(R.id.tv_user_id);
        tvRemark            = findViewById(R.id.tv_remark);
        tvSignValue         = findViewById(R.id.tv_sign_value);
        layoutMomentThumbs  = findViewById(R.id.layout_moment_thumbs);
        layoutFriendActions = findViewById(R.id.layout_friend_actions);
        tvAddContact        = findViewById(R.id.tv_add_contact);
        tvPending           = findViewById(R.id.tv_pending);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The id may arrive as a long or as a string. getLong returns the default 0 for a
            // string extra, so the string branch parses it: " 12345 " becomes 12345, and text that
            // is not a number leaves 0.
            targetUserId = bundle.getLong(KEY_USER_ID, 0);
            if (targetUserId <= 0) {
                String uid = bundle.getString(KEY_USER_ID);
                if (!TextUtils.isEmpty(uid)) {
                    try {
                        targetUserId = Long.parseLong(uid.trim());
                    } catch (NumberFormatException ignored) {
                        targetUserId = 0;
                    }
                }
            }
            targetNickname = bundle.getString(KEY_NICKNAME, "");
            targetAvatar   = bundle.getString(KEY_AVATAR, "");
            pendingApply   = bundle.getBoolean(KEY_PENDING, false);
            forceAdd       = bundle.getBoolean(KEY_FORCE_ADD, false);
            addSource      = bundle.getInt(KEY_SOURCE, 1);
            String sc      = bundle.getString(KEY_SOURCE_CONTENT);
            if (!TextUtils.isEmpty(sc)) addSourceContent = sc;
        }

        // Reached when the extras gave no id and a data URI is present. The id is parsed from the
        // URI's raw content, and the source is forced to scan even if the extras set another one.
        if (targetUserId <= 0 && getIntent().getData() != null) {
            targetUserId = GroupQrHelper.parseUserId(GroupQrHelper.rawContent(getIntent().getData()));
            addSource = 3;
            addSourceContent = getString(R.string.im_friend_source_scan);
        }
        // A label is filled only when the caller gave none; for example, source 2 with no content
        // gets the card label.
        if (TextUtils.isEmpty(addSourceContent)) {
            if (addSource == 3) addSourceContent = getString(R.string.im_friend_source_scan);
            else if (addSource == 2) addSourceContent = getString(R.string.im_friend_source_card);
            else if (addSource == 4) addSourceContent = getString(R.string.im_friend_source_group);
            else addSourceContent = getString(R.string.im_friend_source_search);
        }

        // Initial values from the extras, replaced once the friend-info response arrives.
        tvNickname.setText(targetNickname);
        bindOriginalNickname();
        if (tvUserId != null) tvUserId.setVisibility(View.GONE);
        if (tvSignValue != null) tvSignValue.setText(R.string.im_friend_sign_empty);
        if (targetAvatar != null && !targetAvatar.isEmpty()) {
            Glide.with(FriendProfileActivity.this).load(targetAvatar)
                    .placeholder(R.drawable.bg_avatar_friend).error(R.drawable.bg_avatar_friend)
                    .into(ivAvatar);
        }

        // Must run before the visibility reset at the end of this method, so that moreButton
        // exists when it is hidden.
        addMoreButton();
        findViewById(R.id.row_sign).setOnClickListener(v -> {
            Intent i = new Intent(this, FriendDetailActivity.class);
            i.putExtra(KEY_USER_ID, targetUserId);
            i.putExtra(KEY_NICKNAME, targetNickname);
            i.putExtra(KEY_AVATAR, targetAvatar);
            i.putExtra(KEY_SOURCE, addSource);
            i.putExtra(KEY_SOURCE_CONTENT, addSourceContent);
            startActivity(i);
        });
        findViewById(R.id.row_moments).setOnClickListener(v -> {
            Intent i = new Intent(this, CommunityUserProfileActivity.class);
            // The community page takes the id as a string, under its own key names.
            i.putExtra("userId", String.valueOf(targetUserId));
            i.putExtra("nickName", targetNickname);
            i.putExtra("profilePhoto", targetAvatar);
            startActivity(i);
        });

        findViewById(R.id.tv_send_message).setOnClickListener(v -> {
            Intent intent = new Intent(this, IMChatActivity.class);
            intent.putExtra("peerId", String.valueOf(targetUserId));
            intent.putExtra("isGroup", false);
            // Uses the remark when one has been loaded, so the chat title matches the header.
            intent.putExtra("chatName", chatDisplayName());
            intent.putExtra("chatAvatar", targetAvatar);
            startActivity(intent);
        });

        findViewById(R.id.tv_video_call).setOnClickListener(v -> showCallSheet());
        findViewById(R.id.tv_add_contact).setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchUserResultActivity.class);
            // Hands off to the search result page with is_friend false, carrying the source code
            // and label for the add request.
            intent.putExtra("user_id", targetUserId);
            intent.putExtra("nickname", targetNickname);
            intent.putExtra("profile_photo", targetAvatar);
            intent.putExtra("is_friend", false);
            intent.putExtra("is_me", false);
            intent.putExtra("source", addSource);
            intent.putExtra("source_content", addSourceContent);
            startActivity(intent);
        });

        // All action areas start hidden; loadFriendInfo or showNonFriendActions decides which one
        // to show.
        layoutFriendActions.setVisibility(View.GONE);
        tvAddContact.setVisibility(View.GONE);
        tvPending.setVisibility(View.GONE);
        if (moreButton != null) moreButton.setVisibility(View.GONE);
    }

    /** 标题栏右侧更多按钮 */
    private void addMoreButton() {
        // Without a right container no button is added and moreButton stays null, which is why
        // every later use checks for null.
        ViewGroup titleRight = getTitleRightContainer();
        if (titleRight == null) return;

        ImageView more = new ImageView(this);
        more.setImageResource(R.mipmap.icon_chat_nav_genduo);
        more.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 10dp converted to pixels; at density 3 this gives 30px.
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        more.setPadding(pad, pad, pad, pad);
        more.setOnClickListener(v -> {
            Intent intent = new Intent(this, FriendSettingsActivity.class);
            intent.putExtra(KEY_USER_ID, targetUserId);
            intent.putExtra(KEY_NICKNAME, targetNickname);
            intent.putExtra("remark", currentRemark);
            // The result comes back to onActivityResult under REQUEST_SETTINGS.
            startActivityForResult(intent, REQUEST_SETTINGS);
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                Math.round(44 * getResources().getDisplayMetrics().density),
                FrameLayout.LayoutParams.MATCH_PARENT,
                android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL);
        titleRight.addView(more, lp);
        moreButton = more;
        // Stays hidden until a response confirms the user is a friend.
        more.setVisibility(View.GONE);
    }

    private static final int REQUEST_SETTINGS = 2101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the page only when settings returns OK with deleted set to true; any other result
        // leaves it open, and onResume reloads.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("deleted", false)) {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the page shows the latest friend state after returning from
        // another screen.
        loadFriendInfo();
    }

    private void bindOriginalNickname() {
        if (tvOriginalNickname == null) return;
        // Shows the raw nickname under the header line, and hides the row when the nickname is
        // empty.
        tvOriginalNickname.setText(getString(R.string.im_friend_original_nickname_value, targetNickname));
        tvOriginalNickname.setVisibility(TextUtils.isEmpty(targetNickname) ? View.GONE : View.VISIBLE);
    }

    /**
     * Remark first, then nickname, then the numeric id; with no remark, an empty nickname and id
     * 42, the result is "42".
     */
    private String chatDisplayName() {
        if (!TextUtils.isEmpty(currentRemark)) return currentRemark;
        return TextUtils.isEmpty(targetNickname) ? String.valueOf(targetUserId) : targetNickname;
    }

    private void loadFriendInfo() {
        // No request is made for an invalid id.
        if (targetUserId <= 0) {
            showNonFriendActions();
            return;
        }
        userViewModel.getFriendInfo(targetUserId).observe(this, response -> {
            // Codes 0 and 200 both count as success. A null response, any other code or null data
            // falls back to the non-friend actions and leaves the header unchanged.
            if (response == null || (response.getCode() != 0 && response.getCode() != 200)
                    || response.getData() == null) {
                showNonFriendActions();
                return;
            }
            FriendProfileEntity.Data data = response.getData();
            // Stores the profile in ImFriendDisplayStore and has the conversation manager reapply
            // friend displays, so other screens see the new name and remark.
            ImFriendDisplayStore.putProfile(data);
            IMConversationManager.getInstance().reapplyFriendDisplays();
            String nick = data.getNickName();
            // An empty nickname in the response keeps the one from the extras.
            if (!TextUtils.isEmpty(nick)) targetNickname = nick;
            bindOriginalNickname();
            String remarkRaw = data.getRemark();
            // 仅好友使用备注
            currentRemark = data.isFriend() && remarkRaw != null
                    ? remarkRaw.trim() : "";
            // The header prefers the remark over the nickname; if both are empty, the header keeps
            // its previous text.
            String display = !TextUtils.isEmpty(currentRemark) ? currentRemark : targetNickname;
            if (!TextUtils.isEmpty(display)) tvNickname.setText(display);
            if (tvRemark != null) tvRemark.setText(TextUtils.isEmpty(currentRemark)
                    ? getString(R.string.im_friend_sign_empty) : currentRemark);
            if (tvSignValue != null) {
                tvSignValue.setText(TextUtils.isEmpty(data.getIntroduction())
                        ? getString(R.string.im_friend_sign_empty) : data.getIntroduction());
            }
            // Thumbnails are rebuilt from scratch on each response.
            bindMomentThumbs(data.getPosts());
            if (ivGender != null) ivGender.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getProfilePhoto())) {
                Glide.with(FriendProfileActivity.this).load(data.getProfilePhoto())
                        .placeholder(R.drawable.bg_avatar_friend).error(R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
                // The avatar field changes only when the response has a photo; chat and call
                // screens opened later receive this value.
                targetAvatar = data.getProfilePhoto();
            }
            // A friend opened with forceAdd, as startForFriendVerify does, still goes to the else
            // branch.
            if (data.isFriend() && !forceAdd) {
                isFriend = true;
                layoutFriendActions.setVisibility(View.VISIBLE);
                tvAddContact.setVisibility(View.GONE);
                tvPending.setVisibility(View.GONE);
                if (moreButton != null) {
                    moreButton.setVisibility(View.VISIBLE);
                }
            } else {
                // 非好友：显示添加按钮
                showNonFriendActions();
            }
        });
    }

    private void bindMomentThumbs(List<FriendProfileEntity.PostMedia> posts) {
        if (layoutMomentThumbs == null) return;
        // Old thumbnails are cleared first so repeated loads do not stack them; a null or empty
        // list leaves the row empty.
        layoutMomentThumbs.removeAllViews();
        if (posts == null || posts.isEmpty()) return;

        float density = getResources().getDisplayMetrics().density;
        int gap = Math.round(4f * density);
        int radius = Math.round(4f * density);
        // At most five thumbnails are shown, however many posts arrive.
        int count = Math.min(5, posts.size());
        int reservedRight = Math.round(142 * density);
        int available = getResources().getDisplayMetrics().widthPixels - reservedRight;
        // Example at density 2 on a 1080px-wide screen with five posts: reserved is 284, available
        // is 796, the gap is 8, and size = (796 - 32) / 5 = 152. The 40dp cap then cuts this to
        // 80.
        int size = count <= 0 ? 0 : (available - Math.max(0, count - 1) * gap) / count;
        // 缩略图边长限制在 28dp 到 40dp 之间
        int maxSize = Math.round(40 * density);
        if (size > maxSize) size = maxSize;
        // The minimum is applied after the cap, so on a narrow screen 28dp wins even if the row
        // ends up wider than the space left.
        if (size < Math.round(28 * density)) size = Math.round(28 * density);

        for (int i = 0; i < count; i++) {
            FriendProfileEntity.PostMedia media = posts.get(i);
            // The cover image is preferred, with the media url as fallback; a null entry or empty
            // url gets the placeholder drawable.
            String url = media == null ? null : media.getCoverImage();
            if (TextUtils.isEmpty(url) && media != null) url = media.getUrl();

            android.widget.ImageView imageView = new android.widget.ImageView(this);
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(size, size);
            // The margin goes only between items, never before the first one.
            if (i > 0) lp.leftMargin = gap;
            imageView.setLayoutParams(lp);
            imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);

            if (!TextUtils.isEmpty(url)) {
                Glide.with(this)
                        .load(url)
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .transform(new CenterCrop(),
                                new RoundedCorners(radius))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_avatar_friend);
            }
            layoutMomentThumbs.addView(imageView);
        }
    }

    private void showCallSheet() {
        String[] items = new String[]{"视频通话", "语音通话"};
        ImActionSheet.show(this, items, (index, item) -> {
            // The index is ignored and the call type comes from the label: video is 2, voice is 1.
            int callType = "视频通话".equals(item) ? 2 : 1;
            // Passes the current nickname and avatar, which come from the extras or from the
            // latest response.
            IMCallManager.getInstance().startOutgoing(FriendProfileActivity.this,
                    callType,
                    String.valueOf(targetUserId),
                    targetNickname,
                    targetAvatar,
                    null,
                    null);
        });
    }

    /** 非好友操作 */
    private void showNonFriendActions() {
        isFriend = false;
        layoutFriendActions.setVisibility(View.GONE);
        if (moreButton != null) {
            moreButton.setVisibility(View.GONE);
        }
        // A pending application shows the pending label, and the add button stays hidden.
        if (pendingApply) {
            tvAddContact.setVisibility(View.GONE);
            tvPending.setVisibility(View.VISIBLE);
        } else {
            tvPending.setVisibility(View.GONE);
            tvAddContact.setVisibility(View.VISIBLE);
        }
    }

    /** 好友资料页使用默认搜索添加来源 */
    public static void start(Context context, long userId, String nickname, String avatar) {
        // Source 1 with empty content, so initView fills in the search label.
        start(context, userId, nickname, avatar, 1, "");
    }

    /** 以强制添加模式打开资料页。 */
    public static void startForFriendVerify(Context context, long userId, String nickname, String avatar) {
        Intent intent = new Intent(context, FriendProfileActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_AVATAR, avatar);
        // Sets the search label explicitly, while the force flag keeps the add entry visible for
        // existing friends.
        intent.putExtra(KEY_SOURCE, 1);
        intent.putExtra(KEY_SOURCE_CONTENT, context.getString(R.string.im_friend_source_search));
        // 即使已是好友也显示添加入口
        intent.putExtra(KEY_FORCE_ADD, true);
        context.startActivity(intent);
    }

    public static void startFromScan(Context context, long userId) {
        // Source 3 with an empty nickname and avatar. initView fills in the scan label, and the
        // header stays blank until a response supplies a nickname.
        start(context, userId, "", "", 3, "");
    }

    public static void start(Context context, long userId, String nickname, String avatar,
                             int source, String sourceContent) {
        Intent intent = new Intent(context, FriendProfileActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_AVATAR, avatar);
        intent.putExtra(KEY_SOURCE, source);
        // Empty content is left out, so initView picks the label from the source code.
        if (!TextUtils.isEmpty(sourceContent)) intent.putExtra(KEY_SOURCE_CONTENT, sourceContent);
        context.startActivity(intent);
    }
}
