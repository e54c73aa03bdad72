/*
 * Shows one community user's profile: a header with avatar, nickname, id, counts and a follow
 * button, above a two-column grid of that user's posts. The nickname and photo from the launching
 * intent fill the header at once; initData then creates the view model and starts loadData, which
 * fetches statistics and posts in parallel. Both replies carry the sequence number of their load,
 * so only the newest load updates the screen. Follow and unfollow calls share the requesting flag
 * to block repeat taps, each success is written through FollowCache, and finish hands the known
 * follow status back to the caller.
 */
package com.renvodex.mi.community.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.community.entity.CommunityFollowEntity;
import com.renvodex.mi.community.entity.CommunityPostListEntity;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.profile.entity.UserStatisticsEntity;

import app.community.adapter.CommunityPostAdapter;
import app.ui.binding.CommunityUserProfileBinding;
import com.lxj.xpopup.XPopup;
import app.community.presenter.CommunityActionController;
import app.community.presenter.FollowCache;
import app.community.CommunityViewModel;

@Route(path = "/extra/communityUserProfile")
public class CommunityUserProfileActivity extends ActivityBase<CommunityUserProfileBinding> {

    /**
     * Intent keys: the first three are read at launch, and the two result keys are written by
     * finish.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_NICK_NAME = "nickName";
    public static final String EXTRA_PROFILE_PHOTO = "profilePhoto";
    public static final String EXTRA_RESULT_USER_ID = "resultUserId";
    public static final String EXTRA_RESULT_FOLLOWED_STATUS = "resultFollowedStatus";

    /**
     * Follow states as this screen uses them; normalizeFollowStatus turns any server value outside
     * 0..3 into STATUS_UNKNOWN.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_HIDDEN = 0;
    public static final int STATUS_NOT_FOLLOWED = 1;
    public static final int STATUS_FOLLOWED = 2;
    public static final int STATUS_MUTUAL = 3;

    public CommunityViewModel viewModel;
    public CommunityActionController presenter;
    public CommunityPostAdapter adapter;
    public String userId;
    public int followStatus = STATUS_UNKNOWN;
    /**
     * Set by setFollowStatus; until a server status arrives the follow button stays hidden and
     * clicks are ignored.
     */
    public boolean statusKnown;
    /**
     * True while a follow or unfollow call is in flight; it disables the button and makes
     * onFollowButtonClick return early.
     */
    public boolean requesting;
    /**
     * Replies still owed to the refresh named by pendingSeq; pendingSeq is -1 when no refresh is
     * waiting.
     */
    public int pendingCount;
    public int pendingSeq = -1;
    /**
     * Incremented by every loadData call; replies that carry an older value are dropped.
     */
    public int requestSeq;
    /**
     * Blocks a second delete while one is pending.
     */
    public boolean deleting;

    /**
     * Static accessor used by PostActionListener to redraw a post after a like action.
     */
    public static CommunityPostAdapter getAdapter(CommunityUserProfileActivity activity) {
        return activity.adapter;
    }

    @Override
    public CommunityUserProfileBinding initBinding() {
        return CommunityUserProfileBinding.inflate(getLayoutInflater());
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
        // When access is blocked the activity closes before any wiring; initData checks the same
        // guard, so it never touches the adapter, which is not created here.
        if (AccessGuard.isBlocked()) {
            finish();
            return;
        }
        adjustHeaderHeight();
        applyStatusBarHeight(findViewById(R.id.vStatusBarPlaceholder));
        Intent intent = getIntent();
        userId = getUserIdFromIntent(intent);
        String nickName = intent.getStringExtra(EXTRA_NICK_NAME);
        String profilePhoto = intent.getStringExtra(EXTRA_PROFILE_PHOTO);

        getBinding().backImage.setOnClickListener(view -> finish());
        // The intent values fill the header straight away; onUserStatisticsLoaded replaces them
        // when the server sends a non-empty photo or name.
        Glide.with(this)
                .load(profilePhoto)
                .placeholder(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getBinding().avatarImage);
        getBinding().nickNameText.setText(nickName);
        // The id label is set only when an id was found in the intent.
        if (!TextUtils.isEmpty(userId)) {
            getBinding().userIdText.setText("ID:" + userId);
        }
        getBinding().copyIdImage.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("userId", userId);
            // The copy and the toast happen only when the clipboard service is available.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "复制已成功", Toast.LENGTH_SHORT).show();
            }
        });
        // statusKnown is still false here, so this call hides the button until statistics arrive.
        updateFollowButton();
        getBinding().followButton.setOnClickListener(view -> onFollowButtonClick());

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        getBinding().postList.setLayoutManager(layoutManager);
        adapter = new CommunityPostAdapter();
        getBinding().postList.setAdapter(adapter);
        // Passing true makes loadData close the refresh indicator once both requests have reported
        // back.
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
    }

    @Override
    public void initData() {
        if (AccessGuard.isBlocked()) {
            return;
        }
        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        presenter = new CommunityActionController(this, viewModel);
        // The like listener is wired here rather than in initView because the presenter exists
        // only from this point.
        adapter.setOnLikeListener(this::handlePostAction);
        loadData(false);
    }

    public void onFollowButtonClick() {
        // Taps do nothing until the view model, id and status are ready, or while a call is
        // running; HIDDEN and UNKNOWN statuses match neither branch below.
        if (viewModel == null || userId == null || !statusKnown || requesting) {
            return;
        }
        if (followStatus == STATUS_NOT_FOLLOWED) {
            startFollow();
            return;
        }
        // Both FOLLOWED and MUTUAL ask for confirmation before unfollowing.
        if (isFollowedState(followStatus)) {
            new AlertDialog.Builder(this)
                    .setMessage("是否确认取消关注？")
                    .setPositiveButton("确认", this::onUnfollowConfirmed)
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public void startFollow() {
        // requesting is set before the button is redrawn, so the button is disabled for the whole
        // call.
        requesting = true;
        updateFollowButton();
        LiveData<CommunityFollowEntity> liveData = viewModel.followUser(userId);
        // The LiveData is handed to the result handler, which removes the observer on the first
        // value, so each tap handles exactly one reply.
        liveData.observe(this, entity -> onFollowResult(liveData, entity));
    }

    public void onUnfollowConfirmed(DialogInterface dialog, int which) {
        startUnfollow();
    }

    public void startUnfollow() {
        requesting = true;
        updateFollowButton();
        LiveData<CommunityFollowEntity> liveData = viewModel.unfollowUser(userId);
        liveData.observe(this, entity -> onUnfollowResult(liveData, entity));
    }

    public void onFollowResult(LiveData<CommunityFollowEntity> liveData, CommunityFollowEntity entity) {
        liveData.removeObservers(this);
        requesting = false;
        // On success the status becomes FOLLOWED, not MUTUAL, until the next load; on failure only
        // the button is re-enabled and the status stays as it was.
        if (FollowCache.isSuccess(entity)) {
            FollowCache.update(userId, false, true);
            setFollowStatus(STATUS_FOLLOWED);
        } else {
            updateFollowButton();
            Toast.makeText(this, "关注失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void onUnfollowResult(LiveData<CommunityFollowEntity> liveData, CommunityFollowEntity entity) {
        liveData.removeObservers(this);
        requesting = false;
        if (FollowCache.isSuccess(entity)) {
            FollowCache.update(userId, false, false);
            setFollowStatus(STATUS_NOT_FOLLOWED);
        } else {
            updateFollowButton();
            Toast.makeText(this, "取消关注失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadData(boolean refresh) {
        if (viewModel == null || userId == null) {
            // With no view model or id nothing is fetched, but a pull to refresh still has to be
            // closed, here as failed.
            if (refresh) {
                getBinding().refreshLayout.finishRefresh(false);
            }
            return;
        }
        // Each load gets a sequence number so that stale responses are ignored
        int seq = ++requestSeq;
        // The id and cache version are captured now so the statistics reply is applied against the
        // values seen when this load began.
        final String requestUserId = userId;
        int cacheStatus = FollowCache.getVersion(requestUserId);
        if (refresh) {
            // The refresh ends once both the statistics and the posts have arrived
            pendingSeq = seq;
            // One reply each from statistics and posts.
            pendingCount = 2;
        }
        LiveData<UserStatisticsEntity> statisticsLiveData = viewModel.getUserStatistics(userId);
        statisticsLiveData.observe(this, entity -> onUserStatisticsLoaded(statisticsLiveData, seq, requestUserId, cacheStatus, entity));
        LiveData<CommunityPostListEntity> postsLiveData = viewModel.getUserPosts(userId);
        postsLiveData.observe(this, entity -> {
            // The observer is detached before the stale check, so outdated replies detach too.
            postsLiveData.removeObservers(this);
            onPostsLoaded(seq, entity);
        });
    }

    public void onUserStatisticsLoaded(LiveData<UserStatisticsEntity> liveData,
                                       int seq,
                                       String requestUserId,
                                       int cacheStatus,
                                       UserStatisticsEntity entity) {
        liveData.removeObservers(this);
        // Example: a refresh starts seq 3 and another load starts seq 4; replies tagged 3 return
        // here without touching views or the refresh counter.
        if (seq != requestSeq) {
            return;
        }
        // A failed or empty statistics reply leaves the header and follow state as they were, but
        // still counts toward finishing a refresh.
        if (entity != null && isSuccessCode(entity.getCode()) && entity.getData() != null) {
            UserStatisticsEntity.UserStatisticsVo data = entity.getData();
            if (data.getProfilePhoto() != null && !data.getProfilePhoto().isEmpty()) {
                Glide.with(this)
                        .load(data.getProfilePhoto())
                        .placeholder(R.drawable.ic_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(getBinding().avatarImage);
            }
            if (data.getNickName() != null && !data.getNickName().isEmpty()) {
                getBinding().nickNameText.setText(data.getNickName());
            }
            getBinding().followCountText.setText(formatCount(data.getTotalFollows()));
            getBinding().fansCountText.setText(formatCount(data.getTotalFollowers()));
            getBinding().likeCountText.setText(formatCount(data.getTotalLikesReceived()));
            // A null or whitespace-only introduction shows the placeholder label instead.
            String introduction = data.getIntroduction() == null ? "" : data.getIntroduction().trim();
            if (TextUtils.isEmpty(introduction)) {
                getBinding().bioText.setVisibility(View.VISIBLE);
                getBinding().bioText.setText("个人介绍");
            } else {
                getBinding().bioText.setVisibility(View.VISIBLE);
                getBinding().bioText.setText(introduction);
            }
            if (data.getBackgroundImage() != null && !data.getBackgroundImage().isEmpty()) {
                Glide.with(this)
                        .load(data.getBackgroundImage())
                        .placeholder(R.drawable.bg_star_leader_header)
                        .into(getBinding().backgroundImage);
            }
            // Example: a server status of 7 becomes STATUS_UNKNOWN, which sets statusKnown false
            // and hides the follow button again.
            int statusFromServer = normalizeFollowStatus(data.getFollowedStatus());
            // The hidden and followed flags come from the normalized status, with the cache
            // version read when the load started.
            FollowCache.updateIfUnchanged(
                    requestUserId,
                    cacheStatus,
                    statusFromServer == STATUS_HIDDEN,
                    isFollowedState(statusFromServer));
            setFollowStatus(statusFromServer);
        }
        onRequestDone(seq);
    }

    public void onPostsLoaded(int seq, CommunityPostListEntity entity) {
        if (seq != requestSeq) {
            return;
        }
        // Only code 200 with a row list fills the grid; any other reply, including null, shows the
        // empty layout and leaves the adapter data as it was.
        if (entity != null && entity.getCode() == 200 && entity.getRows() != null) {
            adapter.setData(entity.getRows());
            setEmptyState(entity.getRows().isEmpty());
        } else {
            setEmptyState(true);
        }
        onRequestDone(seq);
    }

    public void onRequestDone(int seq) {
        // Loads not started by a refresh, or superseded ones, carry a different seq and leave the
        // counter alone.
        if (seq != pendingSeq) {
            return;
        }
        pendingCount--;
        // Example: after a refresh the counter goes 2, 1, 0; at 0 pendingSeq resets to -1 and the
        // indicator closes.
        if (pendingCount <= 0) {
            pendingSeq = -1;
            getBinding().refreshLayout.finishRefresh();
        }
    }

    public void setEmptyState(boolean empty) {
        getBinding().postList.setVisibility(empty ? View.GONE : View.VISIBLE);
        getBinding().emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void setFollowStatus(int status) {
        followStatus = status;
        // Every status except -1 counts as known, HIDDEN included.
        statusKnown = status != STATUS_UNKNOWN;
        updateFollowButton();
        if (adapter != null) {
            // Posts get a delete action only in HIDDEN status; any other status removes it.
            adapter.setOnDeleteListener(status == STATUS_HIDDEN ? this::confirmDeletePost : null);
        }
    }

    public void updateFollowButton() {
        TextView button = getBinding().followButton;
        // UNKNOWN uses INVISIBLE so the button keeps its space, while HIDDEN uses GONE and frees
        // it.
        if (!statusKnown || followStatus == STATUS_UNKNOWN) {
            button.setVisibility(View.INVISIBLE);
            button.setEnabled(false);
            return;
        }
        if (followStatus == STATUS_HIDDEN) {
            button.setVisibility(View.GONE);
            button.setEnabled(false);
            return;
        }
        if (followStatus == STATUS_NOT_FOLLOWED) {
            button.setVisibility(View.VISIBLE);
            button.setText("关注");
            button.setBackgroundResource(R.drawable.bg_btn_follow);
            button.setTextColor(Color.WHITE);
            button.setEnabled(!requesting);
            return;
        }
        // The remaining states, FOLLOWED and MUTUAL, share the followed look.
        button.setVisibility(View.VISIBLE);
        button.setText("已关注");
        button.setBackgroundResource(R.drawable.bg_btn_followed);
        button.setTextColor(Color.WHITE);
        button.setEnabled(!requesting);
    }

    public void confirmDeletePost(CommunityPostListEntity.PostVo post) {
        if (post == null || deleting) {
            return;
        }
        // deletePost runs only when the popup's confirm action fires.
        new XPopup.Builder(this)
                .asCustom(new SimpleConfirmPopup(
                        this,
                        "提示",
                        "是否删除该帖子？",
                        "取消",
                        "删除",
                        () -> deletePost(post.getId())))
                .show();
    }

    public void deletePost(long id) {
        if (deleting || viewModel == null) {
            return;
        }
        // Stays true until onDeletePostResult, so further confirms are ignored meanwhile.
        deleting = true;
        viewModel.deletePost(id).observe(this, entity -> onDeletePostResult(id, entity));
    }

    public void onDeletePostResult(long id, DataEntity entity) {
        deleting = false;
        if (entity != null && isSuccessCode(entity.getCode())) {
            // The empty state is rechecked only if removePost reports a removal; removing the last
            // post leaves zero items and shows the empty layout.
            if (adapter.removePost(id)) {
                setEmptyState(adapter.getItemCount() == 0);
            }
            Toast.makeText(this, "帖子已删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server message is shown when present, otherwise a generic failure text.
        String message = entity == null || entity.getMsg() == null || entity.getMsg().isEmpty()
                ? "删除失败，请稍后重试"
                : entity.getMsg();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void handlePostAction(CommunityPostListEntity.PostVo post) {
        // Each action gets a fresh listener that redraws the post on success or toasts the failure
        // message.
        presenter.toggleFeedLike(post, new PostActionListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // On every return to this screen the adapter redraws all items.
            adapter.refreshAll();
        }
    }

    @Override
    public void finish() {
        // The caller gets a result only after a status has loaded, so a blocked or early close
        // sets none.
        if (statusKnown && userId != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_RESULT_USER_ID, userId);
            result.putExtra(EXTRA_RESULT_FOLLOWED_STATUS, followStatus);
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    public String getUserIdFromIntent(Intent intent) {
        String stringValue = intent.getStringExtra(EXTRA_USER_ID);
        if (!TextUtils.isEmpty(stringValue)) {
            return stringValue;
        }
        // The id may also have been passed as a non-string extra
        if (intent.getExtras() != null && intent.getExtras().containsKey(EXTRA_USER_ID)) {
            // Example: a long extra 42 returns "42"; an empty string extra falls through the first
            // check and comes back here as "".
            Object value = intent.getExtras().get(EXTRA_USER_ID);
            return value == null ? null : String.valueOf(value);
        }
        return null;
    }

    public static boolean isFollowedState(int status) {
        return status == STATUS_FOLLOWED || status == STATUS_MUTUAL;
    }

    public static int normalizeFollowStatus(int status) {
        // Example: 3 stays 3, while 4 and -2 both become -1.
        return status < STATUS_HIDDEN || status > STATUS_MUTUAL ? STATUS_UNKNOWN : status;
    }

    public static boolean isSuccessCode(int code) {
        return code == 200;
    }

    public static String formatCount(long value) {
        // Negative counts show as "0", for example -5 gives "0".
        return String.valueOf(Math.max(0L, value));
    }

    public int getHeaderHeight() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: width 1080 and density 3 give 821 from the 19:25 ratio and 912 from 304 dp, so
        // the header is 912 pixels.
        int ratioHeight = Math.round(screenWidth * 19f / 25f);
        int fallbackHeight = Math.round(304 * getResources().getDisplayMetrics().density);
        return Math.max(ratioHeight, fallbackHeight);
    }

    public void adjustHeaderHeight() {
        View header = findViewById(R.id.layoutProfileHeader);
        // The resize is skipped when the layout has no header view.
        if (header == null) {
            return;
        }
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = getHeaderHeight();
        header.setLayoutParams(params);
    }

}
