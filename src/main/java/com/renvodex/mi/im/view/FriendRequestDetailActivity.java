/*
 * Shows one friend request, first from the extras the caller passed and then from the server's
 * request detail, and decides which action the page offers. initView reads the extras into fields
 * and draws a provisional header, source and greeting. initData fetches the detail, and
 * applyDetail overwrites those fields and redraws. Friendship is settled by refreshFriendRelation:
 * the HTTP friend info must say friend, and the TIM SDK must agree or fail. applyFriendRelation
 * and bindHandler then switch the page between three states: verify or pending while the request
 * is open, and chat, call and settings once the two users are friends. refreshFriendRelation runs
 * after each detail load and on every resume.
 */
package com.renvodex.mi.im.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.FriendAcceptChatBootstrap;
import com.renvodex.mi.im.FriendApplicationGreeting;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImActionSheet;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.ImFriendRequestRoles;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.im.entity.FriendRequestDetailEntity;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.ActivityFriendRequestDetailBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 好友申请详情页。
 */
public class FriendRequestDetailActivity extends SimpleTitleActivity<ActivityFriendRequestDetailBinding> {

    /**
     * Extra keys read in initView. Several are reused when this page starts the friend detail,
     * settings and accept-remark pages, so those pages share the same key strings.
     */
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_FROM_USER_ID = "from_user_id";
    public static final String KEY_TO_USER_ID = "to_user_id";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_REQUEST_TYPE = "request_type";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SOURCE_CONTENT = "source_content";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_REMARK = "remark";

    /**
     * Request code for the accept-remark page; an OK result reloads the detail.
     */
    private static final int REQUEST_ACCEPT = 1001;
    /**
     * Request code for the friend settings page; an OK result with a true "deleted" extra closes
     * this page.
     */
    private static final int REQUEST_SETTINGS = 2101;

    private UserViewModel userViewModel;

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvOriginalNickname;
    private TextView tvUserId;
    private TextView tvGreeting;
    private TextView tvReply;
    private TextView tvSignValue;
    private TextView tvSourceValue;
    private TextView tvGoVerify;
    private TextView tvPending;
    private View layoutGreetingSection;
    private View layoutFriendActions;
    private LinearLayout layoutMomentThumbs;
    private View moreButton;

    /**
     * A value of zero or less means no request id was given; initData and reloadDetail then skip
     * the server fetch.
     */
    private long requestId;
    /**
     * The peer's user id. Async callbacks compare against it and drop results for any other user.
     */
    private long targetUserId;
    private long fromUserId;
    private long toUserId;
    private String nickname = "";
    private String avatar = "";
    /**
     * Greeting used by the fallback lines and passed to the accept page. Starts as the extras
     * message and is replaced by the greeting resolved from server data when that is non-empty.
     */
    private String listGreeting = "";
    /**
     * The greeting exactly as passed in the extras; it is never overwritten. It is an input to
     * FriendApplicationGreeting.resolve and the text given to FriendAcceptChatBootstrap.
     */
    private String originalApplicationGreeting = "";
    private String currentRemark = "";
    /**
     * Compared against 0 and 1 across the page. With 1, bindHandler shows the verify button and
     * the greeting is attributed to the peer. With 0, the greeting is attributed to "我" and the
     * source uses the from-self string.
     */
    private int requestType = 1;
    private int listStatus;
    private int listSource = 1;
    private String listSourceContent = "";
    private boolean isFriend;
    /**
     * Derived from the list status (0 means pending) and later replaced by the server's isPending.
     */
    private boolean isPending = true;
    /**
     * Set while a greeting reply is in flight, so the reply dialog and replyGreeting refuse a
     * second submit until the response arrives.
     */
    private boolean submitting;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_friend_request_detail;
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
        if (requestId > 0) {
            userViewModel.getFriendRequestInfo(requestId).observe(this, entity -> {
                if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200) && (entity.getData() != null)) {
                    applyDetail(entity.getData());
                }
            });
        }
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvOriginalNickname = findViewById(R.id.tv_original_nickname);
        tvUserId = findViewById(R.id.tv_user_id);
        tvGreeting = findViewById(R.id.tv_greeting);
        tvReply = findViewById(R.id.tv_reply);
        tvSignValue = findViewById(R.id.tv_sign_value);
        tvSourceValue = findViewById(R.id.tv_source_value);
        tvGoVerify = findViewById(R.id.tv_go_verify);
        tvPending = findViewById(R.id.tv_pending);
        layoutGreetingSection = findViewById(R.id.layout_greeting_section);
        layoutFriendActions = findViewById(R.id.layout_friend_actions);
        layoutMomentThumbs = findViewById(R.id.layout_moment_thumbs);

        // With no extras at all the page closes at once and none of the views below get bound or
        // wired.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        requestId = bundle.getLong(KEY_REQUEST_ID);
        targetUserId = bundle.getLong(KEY_USER_ID);
        fromUserId = bundle.getLong(KEY_FROM_USER_ID, 0);
        toUserId = bundle.getLong(KEY_TO_USER_ID, 0);
        nickname = bundle.getString(KEY_NICKNAME, "");
        avatar = bundle.getString(KEY_AVATAR, "");
        originalApplicationGreeting = bundle.getString(KEY_MESSAGE, "");
        listGreeting = originalApplicationGreeting;
        requestType = bundle.getInt(KEY_REQUEST_TYPE, 1);
        // Derives the direction from the from/to ids and the signed-in ids, passing the extras
        // type as a hint. The result replaces requestType only when it is SENT or RECEIVED;
        // otherwise the extras value stays.
        int roleType = ImFriendRequestRoles.direction(fromUserId, toUserId, ImIdentity.selfIds(), requestType);
        if (roleType == ImFriendRequestRoles.SENT || roleType == ImFriendRequestRoles.RECEIVED) {
            requestType = roleType;
        }
        listStatus = bundle.getInt(KEY_STATUS, 0);
        listSource = bundle.getInt(KEY_SOURCE, 1);
        listSourceContent = bundle.getString(KEY_SOURCE_CONTENT, "");
        currentRemark = "";
        // Only status 0 counts as pending here; any other value starts the page in the handled
        // state until server data says otherwise.
        isPending = listStatus == 0;
        // Friendship is never trusted from extras; it starts false and is only set by
        // applyFriendRelation after the HTTP and SDK checks.
        isFriend = false;

        // Draws a provisional page from extras alone so something shows before the network detail
        // arrives.
        bindHeader(nickname, avatar, targetUserId);
        bindSource(displaySource(listSourceContent, listSource));
        List<String> fallbackLines = fallbackGreetingLines();
        bindGreetingLines(fallbackLines);
        bindHandler();

        addMoreButton();

        findViewById(R.id.row_friend_profile).setOnClickListener(v -> {
            // Nothing opens without a positive peer id. The source extra is passed already
            // formatted through displaySource, not as the raw list text.
            if (targetUserId <= 0) {
                return;
            }
            Intent intent = new Intent(this, FriendDetailActivity.class);
            intent.putExtra(KEY_USER_ID, targetUserId);
            intent.putExtra(KEY_NICKNAME, nickname);
            intent.putExtra(KEY_AVATAR, avatar);
            intent.putExtra(KEY_SOURCE, listSource);
            intent.putExtra(KEY_SOURCE_CONTENT, displaySource(listSourceContent, listSource));
            startActivity(intent);
        });
        findViewById(R.id.row_moments).setOnClickListener(v -> openMoments());

        findViewById(R.id.tv_send_message).setOnClickListener(v -> openChat());
        findViewById(R.id.tv_video_call).setOnClickListener(v -> showCallSheet());
        tvGoVerify.setOnClickListener(v -> openAcceptRemark());
        tvReply.setOnClickListener(v -> showReplyDialog());
    }

    private void addMoreButton() {
        // The button is 44dp wide with 10dp padding; at density 3 that is 132px wide and 30px
        // padding. It starts hidden, and applyFriendRelation shows it only once the two users are
        // friends.
        ViewGroup rightContainer = getTitleRightContainer();
        if (rightContainer == null) {
            return;
        }
        ImageView more = new ImageView(this);
        more.setImageResource(R.mipmap.icon_chat_nav_genduo);
        more.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int pad = Math.round(10f * getResources().getDisplayMetrics().density);
        more.setPadding(pad, pad, pad, pad);
        more.setOnClickListener(v -> openSettings());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(44f * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        rightContainer.addView(more, params);
        moreButton = more;
        moreButton.setVisibility(View.GONE);
    }

    private void applyDetail(FriendRequestDetailEntity.Data data) {
        // Drops detail whose friend id names a different user. A friend id of zero or less is not
        // checked, so such data is still applied.
        if (data.getFriendId() > 0 && data.getFriendId() != targetUserId) {
            return;
        }
        // A missing peer id, or one that is the signed-in user, leaves the page as built from the
        // extras.
        if (targetUserId <= 0 || ImIdentity.isSelf(String.valueOf(targetUserId))) {
            return;
        }
        // Recomputes the direction with no type hint, so the from/to ids alone can correct the
        // type before greetings and source are formatted.
        refineRequestTypeFromParticipants();
        if (!TextUtils.isEmpty(data.getNickName())) {
            nickname = data.getNickName();
        }
        if (!TextUtils.isEmpty(data.getProfilePhoto())) {
            avatar = data.getProfilePhoto();
        }
        // The server's pending flag replaces the one derived from the list status, and
        // bindGreetingLines below depends on it.
        isPending = data.isPending();
        String applyGreeting = firstApplicationGreeting(data);
        if (!TextUtils.isEmpty(applyGreeting)) {
            listGreeting = applyGreeting;
        }
        bindHeader(nickname, avatar, targetUserId);
        if (targetUserId > 0) {
            // Writes the refreshed nickname and avatar to the shared display store with no remark,
            // then asks the conversation manager to reapply names, so chat lists pick up the new
            // profile.
            ImFriendDisplayStore.put(targetUserId, nickname, null, avatar);
            IMConversationManager.getInstance().reapplyFriendDisplays();
        }
        if (tvSignValue != null) {
            tvSignValue.setText(TextUtils.isEmpty(data.getIntroduction()) ? "未设置" : data.getIntroduction());
        }
        // A null source from the server falls back to the list source code, while the server's
        // source content is always the text passed in.
        int source = data.getSource() == null ? listSource : data.getSource().intValue();
        bindSource(displaySource(data.getSourceContent(), source));
        bindGreetingLines(greetingLines(data));
        bindMomentThumbs(data.getPosts());
        // Runs the relation check last, so the friend state can hide the greeting section that was
        // just bound.
        refreshFriendRelation();
    }

    private void applyFriendRelation(long userId, boolean remoteFriend, FriendProfileEntity.Data relation) {
        // Drops results for a previous peer or that arrive while the page is finishing.
        if (userId != targetUserId || isFinishing()) {
            return;
        }
        boolean wasFriend = isFriend;
        // isFriend is assigned before chatDisplayName is called below, so the header can switch to
        // the remark in the same pass.
        isFriend = remoteFriend;
        if (remoteFriend) {
            if (relation != null) {
                currentRemark = relation.getRemark() != null ? relation.getRemark().trim() : "";
            }
            bindHeader(chatDisplayName(), avatar, userId);
            if (layoutGreetingSection != null) {
                layoutGreetingSection.setVisibility(View.GONE);
            }
            if (tvReply != null) {
                tvReply.setVisibility(View.GONE);
            }
            // Inserts the opening chat entries only on a not-friend to friend change within this
            // page instance, for type 0 or 1 with a real request id. Later resumes that still see
            // a friend do not insert again.
            if (!wasFriend
                    && (requestType == 0 || requestType == 1) && requestId > 0) {
                int fromType = requestType == 0 ? 0 : 1;
                FriendAcceptChatBootstrap.insert(this, requestId, targetUserId, nickname,
                        originalApplicationGreeting, fromType);
            }
        } else {
            currentRemark = "";
            bindHeader(nickname, avatar, userId);
        }
        // Re-evaluates the action area and the more button from the new isFriend value.
        bindHandler();
        if (moreButton != null) {
            moreButton.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Delegates to FriendApplicationGreeting.resolve with the extras greeting, the server
     * greetings (null when data is null), the ids and the current type, and returns its result
     * unchanged.
     */
    private String firstApplicationGreeting(FriendRequestDetailEntity.Data data) {
        return FriendApplicationGreeting.resolve(
                originalApplicationGreeting,
                data == null ? null : data.getGreetings(),
                requestId,
                targetUserId,
                ImIdentity.selfIds(),
                requestType);
    }

    /**
     * Builds one line per greeting that has content, belongs to this request and is between the
     * peer and the signed-in user. A greeting whose request id is zero or less is not filtered by
     * request. Each line is prefixed by who sent it. If no greeting survives, the extras-based
     * fallback lines are used instead.
     */
    private List<String> greetingLines(FriendRequestDetailEntity.Data data) {
        List<String> lines = new ArrayList<>();
        Set<String> selfIds = ImIdentity.selfIds();
        String peer = TextUtils.isEmpty(nickname) ? "\u5bf9\u65b9" : nickname;
        if (data.getGreetings() != null) {
            for (FriendRequestDetailEntity.Greeting greeting : data.getGreetings()) {
                if (greeting == null || TextUtils.isEmpty(greeting.getContent())) {
                    continue;
                }
                if (greeting.getRequestId() > 0 && greeting.getRequestId() != requestId) {
                    continue;
                }
                if (!ImFriendRequestRoles.isParticipantGreeting(
                        greeting.getFromUserId(), greeting.getToUserId(), targetUserId, selfIds)) {
                    continue;
                }
                boolean fromSelf = ImIdentity.isSelf(String.valueOf(greeting.getFromUserId()), selfIds);
                // The sender is decided per greeting from its from-user id, not from requestType,
                // so a reply thread can mix both prefixes.
                lines.add((fromSelf ? "\u6211" : peer) + "\uff1a" + greeting.getContent());
            }
        }
        if (lines.isEmpty()) {
            lines.addAll(fallbackGreetingLines());
        }
        return lines;
    }

    private List<String> fallbackGreetingLines() {
        // Returns at most one line. A blank greeting gives an empty list. For a type other than 0
        // or 1 the list is also empty even when the greeting is present.
        List<String> lines = new ArrayList<>();
        String greeting = listGreeting;
        if (TextUtils.isEmpty(greeting) || greeting.trim().isEmpty()) {
            return lines;
        }
        String peer = TextUtils.isEmpty(nickname) ? "对方" : nickname;
        if (requestType == 0) {
            lines.add("我：" + greeting);
        } else if (requestType == 1) {
            lines.add(peer + "：" + greeting);
        }
        return lines;
    }

    private void bindGreetingLines(List<String> lines) {
        if (layoutGreetingSection == null || tvGreeting == null) {
            return;
        }
        // Friends, handled requests and empty line lists all hide both the greeting block and the
        // reply button.
        if (isFriend || !isPending || lines == null || lines.isEmpty()) {
            layoutGreetingSection.setVisibility(View.GONE);
            if (tvReply != null) {
                tvReply.setVisibility(View.GONE);
            }
            return;
        }
        layoutGreetingSection.setVisibility(View.VISIBLE);
        // Joins the lines with newlines into one text view, so two greetings show as two lines and
        // there is no separator after the last.
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                content.append('\n');
            }
            content.append(lines.get(i));
        }
        tvGreeting.setText(content.toString());
        boolean showReply = isPending && !isFriend;
        if (tvReply != null) {
            tvReply.setVisibility(showReply ? View.VISIBLE : View.GONE);
        }
    }

    private void bindHandler() {
        // Hides all three action views first, then shows at most one. Friends get the friend
        // actions, a handled request gets none, a pending type 1 gets the verify button, and any
        // other pending type gets the pending label.
        if (layoutFriendActions != null) {
            layoutFriendActions.setVisibility(View.GONE);
        }
        if (tvGoVerify != null) {
            tvGoVerify.setVisibility(View.GONE);
        }
        if (tvPending != null) {
            tvPending.setVisibility(View.GONE);
        }
        if (isFriend) {
            if (layoutFriendActions != null) {
                layoutFriendActions.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!isPending) {
            return;
        }
        if (requestType == 1) {
            if (tvGoVerify != null) {
                tvGoVerify.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvPending != null) {
                tvPending.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindMomentThumbs(List<FriendProfileEntity.PostMedia> posts) {
        if (layoutMomentThumbs == null) {
            return;
        }
        // Clears earlier thumbnails so repeated detail loads do not stack them.
        layoutMomentThumbs.removeAllViews();
        if (posts == null || posts.isEmpty()) {
            return;
        }
        int size = Math.round(44f * getResources().getDisplayMetrics().density);
        int gap = Math.round(4f * getResources().getDisplayMetrics().density);
        // Takes only the first five posts. Entries without a usable URL are skipped, not replaced
        // by later posts, so fewer than five thumbs may show.
        int count = Math.min(5, posts.size());
        for (int i = 0; i < count; i++) {
            FriendProfileEntity.PostMedia media = posts.get(i);
            String url = null;
            if (media != null) {
                // Post type 2 prefers its cover image. Other posts prefer the media URL, and the
                // cover image is the last fallback.
                if (media.getPostType() == 2 && !TextUtils.isEmpty(media.getCoverImage())) {
                    url = media.getCoverImage();
                } else if (!TextUtils.isEmpty(media.getUrl())) {
                    url = media.getUrl();
                } else {
                    url = media.getCoverImage();
                }
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ImageView thumb = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The 4dp gap goes only before thumbs that follow an added one, so the first visible
            // thumb has no left margin even if earlier entries were skipped.
            if (layoutMomentThumbs.getChildCount() > 0) {
                params.leftMargin = gap;
            }
            thumb.setLayoutParams(params);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(url)
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(thumb);
            layoutMomentThumbs.addView(thumb);
        }
    }

    private void bindHeader(String name, String imageUrl, long userId) {
        if (tvNickname != null) {
            tvNickname.setText(name == null ? "" : name);
        }
        if (tvOriginalNickname != null) {
            // The original-nickname line always uses the nickname field, not the name argument.
            // When the header shows a remark, this line still shows the nickname, and it is hidden
            // when the nickname is empty.
            tvOriginalNickname.setText(getString(R.string.im_friend_original_nickname_value, nickname));
            tvOriginalNickname.setVisibility(TextUtils.isEmpty(nickname) ? View.GONE : View.VISIBLE);
        }
        if (tvUserId != null) {
            tvUserId.setVisibility(View.GONE);
        }
        // An empty URL leaves whatever image the view already has, so a later call with no avatar
        // does not clear an earlier one.
        if (ivAvatar != null && !TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl)
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(ivAvatar);
        }
    }

    /**
     * Picks the name for the header, chat and calls: the trimmed remark for friends when set, else
     * the nickname, else the numeric peer id as text.
     */
    private String chatDisplayName() {
        if (isFriend && !TextUtils.isEmpty(currentRemark)) {
            return currentRemark;
        }
        return TextUtils.isEmpty(nickname) ? String.valueOf(targetUserId) : nickname;
    }

    private String displaySource(String sourceContent, int source) {
        // Blank content gets a default per source code: 2, 3 and 4 have their own strings, and 1
        // or any other code uses the search string.
        String content = sourceContent == null ? "" : sourceContent.trim();
        if (content.isEmpty()) {
            content = getString(source == 2 ? R.string.im_friend_source_card
                    : source == 3 ? R.string.im_friend_source_scan
                    : source == 4 ? R.string.im_friend_source_group
                    : R.string.im_friend_source_search);
        }
        // Normalises both viewpoints to text starting with "通过". "对方通过…" drops two characters and
        // "你通过…" drops one, so both become "通过…".
        if (content.startsWith("对方通过")) {
            content = content.substring(2);
        } else if (content.startsWith("你通过")) {
            content = content.substring(1);
        }
        // Text that does not start with "通过" is returned as it is; text that does is placed into
        // the from-self string for type 0 and the from-peer string otherwise.
        if (!content.startsWith("通过")) {
            return content;
        }
        int resId = requestType == 0
                ? R.string.im_friend_source_from_self
                : R.string.im_friend_source_from_peer;
        return getString(resId, content);
    }

    private void bindSource(String source) {
        if (tvSourceValue != null) {
            tvSourceValue.setText(source == null ? "" : source);
        }
    }

    private void openMoments() {
        if (targetUserId <= 0) {
            return;
        }
        Intent intent = new Intent(this, CommunityUserProfileActivity.class);
        // Passes the peer id as a string under the keys the community profile page reads, not the
        // KEY_ constants.
        intent.putExtra("userId", String.valueOf(targetUserId));
        intent.putExtra("nickName", nickname);
        intent.putExtra("profilePhoto", avatar);
        startActivity(intent);
    }

    private void openChat() {
        if (targetUserId <= 0) {
            return;
        }
        // Opens a one-to-one chat titled with chatDisplayName, so a friend's remark is used when
        // set.
        Intent intent = new Intent(this, IMChatActivity.class);
        intent.putExtra("peerId", String.valueOf(targetUserId));
        intent.putExtra("isGroup", false);
        intent.putExtra("chatName", chatDisplayName());
        intent.putExtra("chatAvatar", avatar);
        startActivity(intent);
    }

    private void openSettings() {
        // Does nothing unless the users are friends. The settings page gets the current remark so
        // it can show the existing value.
        if (targetUserId > 0 && isFriend) {
            Intent intent = new Intent(this, FriendSettingsActivity.class);
            intent.putExtra(KEY_USER_ID, targetUserId);
            intent.putExtra(KEY_NICKNAME, nickname);
            intent.putExtra(KEY_REMARK, currentRemark);
            startActivityForResult(intent, REQUEST_SETTINGS);
        }
    }

    private void showCallSheet() {
        // The call type comes from the tapped label's text: the video label maps to 2 and anything
        // else to 1; the position argument is not used.
        ImActionSheet.show(this, new String[]{"视频通话", "语音通话"}, (position, text) ->
                IMCallManager.getInstance().startOutgoing(this,
                        "视频通话".equals(text) ? 2 : 1,
                        String.valueOf(targetUserId), chatDisplayName(), avatar, null, null));
    }

    private void openAcceptRemark() {
        // Repeats the visibility rules as a guard: only a pending, received (type 1), non-friend
        // request with a real peer that is not the signed-in user opens the accept page.
        if (requestType != 1 || !isPending || isFriend
                || targetUserId <= 0 || ImIdentity.isSelf(String.valueOf(targetUserId))) {
            return;
        }
        Intent intent = new Intent(this, FriendAcceptRemarkActivity.class);
        intent.putExtra(KEY_REQUEST_ID, requestId);
        intent.putExtra(KEY_USER_ID, targetUserId);
        intent.putExtra("greeting", listGreeting);
        intent.putExtra(KEY_NICKNAME, nickname);
        // The remark field defaults to the existing remark, else the nickname.
        intent.putExtra("default_remark", TextUtils.isEmpty(currentRemark) ? nickname : currentRemark);
        startActivityForResult(intent, REQUEST_ACCEPT);
    }

    private void showReplyDialog() {
        if (submitting) {
            return;
        }
        // Builds the reply dialog by hand: 270dp wide (810px at density 3), centred, 0.45 dim. The
        // keyboard is requested visible.
        Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_im_friend_reply, null, false);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = Math.round(270f * getResources().getDisplayMetrics().density);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.45f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        EditText input = content.findViewById(R.id.etReplyContent);
        TextView cancel = content.findViewById(R.id.tvReplyCancel);
        TextView send = content.findViewById(R.id.tvReplySend);
        if (input != null) {
            // Caps the reply at 30 characters at input time; the server call gets the trimmed
            // text.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            input.requestFocus();
        }
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        if (send != null) {
            send.setOnClickListener(v -> {
                String value = input == null || input.getText() == null ? "" : input.getText().toString().trim();
                // An empty or whitespace-only reply shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(this, R.string.im_friend_reply_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                replyGreeting(value);
            });
        }
        dialog.setOnShowListener(d -> {
            if (input == null) {
                return;
            }
            // Shows the keyboard in a post after the dialog is shown, since the input may not be
            // ready for the IME when the show listener runs.
            input.post(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        });
        dialog.show();
    }

    private void replyGreeting(String content) {
        // The flag is cleared when the response arrives, whether it is a success or not. A success
        // reloads the detail so the new greeting appears, and a failure shows the server message
        // or a generic one.
        if (userViewModel == null || submitting) {
            return;
        }
        submitting = true;
        userViewModel.replyFriendGreeting(requestId, content).observe(this, entity -> {
            submitting = false;
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)) {
                Toast.makeText(this, "已发送", Toast.LENGTH_SHORT).show();
                reloadDetail();
            } else {
                Toast.makeText(this, entity == null || entity.getMsg() == null ? "发送失败" : entity.getMsg(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void reloadDetail() {
        // Same fetch and success rule as initData; it runs after a sent reply and after an OK from
        // the accept page.
        if (userViewModel == null || requestId <= 0) {
            return;
        }
        userViewModel.getFriendRequestInfo(requestId).observe(this, entity -> {
            if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200) && entity.getData() != null) {
                applyDetail(entity.getData());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks friendship each time the page returns to the front, so an accept or settings
        // change made elsewhere shows without a reload.
        if (userViewModel != null && targetUserId > 0) {
            refreshFriendRelation();
        }
    }

    private void refineRequestTypeFromParticipants() {
        // Unlike initView, no type hint is passed, so only a clear SENT or RECEIVED result from
        // the participant ids changes requestType.
        int roleType = ImFriendRequestRoles.direction(fromUserId, toUserId, ImIdentity.selfIds(), null);
        if (roleType == ImFriendRequestRoles.SENT || roleType == ImFriendRequestRoles.RECEIVED) {
            requestType = roleType;
        }
    }

    /**
     * 好友关系判断：HTTP 好友信息 + TIM SDK 好友列表。
     */
    private void refreshFriendRelation() {
        if (userViewModel == null || targetUserId <= 0) {
            return;
        }
        // Captures the signed-in identity and peer id, and the callback drops the response if
        // either changed while the request was in flight.
        String identity = ImIdentity.primaryId();
        long userId = targetUserId;
        userViewModel.getFriendInfo(userId).observe(this, entity -> {
            if (!identity.equals(ImIdentity.primaryId()) || userId != targetUserId) {
                return;
            }
            boolean remoteFriend = entity != null
                    && (entity.getCode() == 0 || entity.getCode() == 200)
                    && entity.getData() != null
                    && entity.getData().isFriend();
            // A relation whose friend id names another user is discarded, and the result is
            // treated as not a friend.
            FriendProfileEntity.Data relationData = remoteFriend ? entity.getData() : null;
            if (relationData != null && relationData.getFriendId() > 0
                    && relationData.getFriendId() != userId) {
                relationData = null;
                remoteFriend = false;
            }
            if (remoteFriend && relationData != null) {
                if (!TextUtils.isEmpty(relationData.getNickName())) {
                    nickname = relationData.getNickName();
                }
                if (!TextUtils.isEmpty(relationData.getProfilePhoto())) {
                    avatar = relationData.getProfilePhoto();
                }
                // For a confirmed HTTP friend, the profile refreshes nickname, avatar and remark
                // and is published to the display store. Otherwise the remark is cleared.
                currentRemark = relationData.getRemark() != null ? relationData.getRemark().trim() : "";
                ImFriendDisplayStore.putProfile(relationData);
                IMConversationManager.getInstance().reapplyFriendDisplays();
            } else {
                currentRemark = "";
            }
            FriendProfileEntity.Data finalRelationData = relationData;
            boolean mayBeFriend = remoteFriend;
            // The page treats the users as friends only if HTTP said friend and the SDK check
            // agrees. The captured relation data goes to applyFriendRelation either way.
            confirmFriendWithTim(userId, mayBeFriend, timFriend ->
                    applyFriendRelation(userId, mayBeFriend && timFriend, finalRelationData));
        });
    }

    /**
     * Callback carrying the TIM SDK's friend check result from confirmFriendWithTim.
     */
    public interface TimFriendCallback {
        void onResult(boolean isFriend);
    }

    private void confirmFriendWithTim(long userId, boolean remoteFriend, TimFriendCallback callback) {
        // When HTTP already said not a friend, the SDK is not queried and the callback runs at
        // once with false.
        if (!remoteFriend) {
            callback.onResult(false);
            return;
        }
        // Queries a single user. Only the first result counts, and it must have code 0, non-null
        // friend info, and a relation of in-my-list or both-way. For example, a relation meaning
        // the peer has the user but not the reverse gives false.
        List<String> users = Collections.singletonList(String.valueOf(userId));
        V2TIMManager.getFriendshipManager().getFriendsInfo(users, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> results) {
                // Late SDK results for a finishing page or a different peer are dropped without
                // calling back.
                if (isFinishing() || userId != targetUserId) {
                    return;
                }
                boolean timFriend = results != null && !results.isEmpty()
                        && results.get(0) != null
                        && results.get(0).getResultCode() == 0
                        && results.get(0).getFriendInfo() != null
                        && (results.get(0).getRelation() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                        || results.get(0).getRelation() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY);
                callback.onResult(timFriend);
            }

            @Override
            public void onError(int code, String desc) {
                if (isFinishing() || userId != targetUserId) {
                    return;
                }
                // SDK 出错时沿用 HTTP 的好友结果
                callback.onResult(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepting is confirmed by reloading the detail, whose relation check then switches the
        // page to friend mode. A settings result flagged deleted closes the page, since the
        // request view no longer applies.
        if (requestCode == REQUEST_ACCEPT && resultCode == RESULT_OK) {
            reloadDetail();
        } else if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("deleted", false)) {
            finish();
        }
    }
}
