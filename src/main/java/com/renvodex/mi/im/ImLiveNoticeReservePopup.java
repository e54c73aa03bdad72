/*
 * Shows a bottom sheet for a live-stream notice chat message, where the viewer can reserve or
 * cancel a spot for the host's upcoming broadcast and can follow the host. onCreate fills the
 * host, time, title and avatar from the ChatMessageEntity. It then asks the store for the
 * reservation state, using the id already on the message or else the host's nearest reservation.
 * applyReservationItem writes the returned id, count and host id back into the shared message and
 * unlocks the action button. Reserve and cancel are gated by the reserving and
 * reservationStateKnown flags, and every request goes into one CompositeDisposable that onDismiss
 * disposes.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.live.entity.LiveReservationListEntity;
import com.tencent.qcloud.tuicore.TUILogin;

import app.community.presenter.FollowCache;
import app.network.SessionHolder;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

public class ImLiveNoticeReservePopup extends BottomPopupView {
    private static final String TAG = "LiveNoticeReservePopup";

    /**
     * The message is updated in place: the reservation id, subscriber count and host user id are
     * written back to the same object the caller passed in.
     */
    private final ChatMessageEntity message;
    /**
     * Run after a successful reserve and after a successful cancel, never on failure; may be null.
     */
    private final Runnable onReserved;
    /**
     * Collects every request started by the popup so onDismiss can dispose them and their
     * callbacks stop after the popup closes.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TextView tvCount;
    private TextView tvAction;
    private TextView tvFollow;
    /**
     * Whether the current user holds the reservation, as last reported by the server or set after
     * a successful request.
     */
    private boolean reserved;
    /**
     * True while a subscribe or cancel request is pending; both actions refuse to start while it
     * is set.
     */
    private boolean reserving;
    /**
     * Stays false until a server response carries a subscribed state, and the action button is
     * disabled while it is false.
     */
    private boolean reservationStateKnown;
    private boolean followed;
    private boolean followInProgress;
    /**
     * -1 means unknown, and renderFansCount then shows an empty count.
     */
    private long fansCount = -1L;

    public ImLiveNoticeReservePopup(@NonNull Context context, @NonNull ChatMessageEntity message, Runnable onReserved) {
        super(context);
        this.message = message;
        this.onReserved = onReserved;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_im_live_notice_reserve;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView ivAvatar = findViewById(R.id.iv_reserve_avatar);
        TextView tvHost = findViewById(R.id.tv_reserve_host);
        TextView tvTime = findViewById(R.id.tv_reserve_time);
        TextView tvContent = findViewById(R.id.tv_reserve_content);
        tvCount = findViewById(R.id.tv_reserve_count);
        tvAction = findViewById(R.id.tv_reserve_action);
        tvFollow = findViewById(R.id.tv_reserve_follow);
        View btnClose = findViewById(R.id.tv_reserve_cancel);

        // 主播本人不能预约自己的直播。
        String hostUserId = resolveHostUserId();
        // Only the current id is trimmed here because resolveHostUserId already trims the host id;
        // if either id is empty, the check is skipped.
        String currentUserId = TUILogin.getUserId();
        if (!TextUtils.isEmpty(hostUserId) && !TextUtils.isEmpty(currentUserId)
                && TextUtils.equals(hostUserId, currentUserId.trim())) {
            Toast.makeText(getContext(), R.string.im_live_notice_reserve_self_blocked, Toast.LENGTH_SHORT).show();
            // Returning right after dismiss leaves the views unfilled and starts no requests.
            dismiss();
            return;
        }

        // The host name falls back from liveHostName to senderName to a string resource.
        String hostName = !TextUtils.isEmpty(message.liveHostName)
                ? message.liveHostName.trim()
                : !TextUtils.isEmpty(message.senderName)
                ? message.senderName.trim()
                : getContext().getString(R.string.im_live_notice_share_host_fallback);
        if (tvHost != null) {
            tvHost.setText(hostName);
        }
        String timeText = TextUtils.isEmpty(message.liveNoticeTimeText) ? "" : message.liveNoticeTimeText.trim();
        if (tvTime != null) {
            tvTime.setText(formatPopupTime(timeText));
        }
        if (tvContent != null) {
            String content = TextUtils.isEmpty(message.liveTitle) ? "" : message.liveTitle.trim();
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }
        }
        // fansCount is still -1 at this point, so this clears the count text until a reservation
        // response supplies a follower count.
        renderFansCount();
        if (ivAvatar != null) {
            // The notice's own host avatar wins, and the sender's avatar is the fallback.
            String avatarUrl = !TextUtils.isEmpty(message.liveNoticeHostAvatar)
                    ? message.liveNoticeHostAvatar
                    : message.senderAvatar;
            Glide.with(getContext())
                    .load(avatarUrl)
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(ivAvatar);
        }
        if (tvAction != null) {
            // reservationStateKnown is false here, so the button starts disabled with the reserve
            // label.
            updateActionState();
        }
        initFollowState();
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> dismiss());
        }
        // Runs after all views are bound, because the responses update tvCount and tvAction.
        loadReservationState();
    }

    @Override
    public void onDismiss() {
        // A disposed CompositeDisposable also disposes anything added later, so a late click
        // cannot start a live request after dismissal.
        disposables.dispose();
        super.onDismiss();
    }

    /**
     * Enabled only when the state is known and no request is pending. The listener is set again on
     * each call and picks cancel or reserve from the value of reserved at click time.
     */
    private void updateActionState() {
        if (tvAction == null) return;
        tvAction.setEnabled(reservationStateKnown && !reserving);
        tvAction.setText(reserved ? R.string.live_audience_end_reserved : R.string.im_live_notice_reserve_action);
        tvAction.setOnClickListener(v -> {
            if (reserved) {
                cancelReservation();
            } else {
                reserve();
            }
        });
    }

    private void loadReservationState() {
        // 弹窗打开后先补一轮最新预约状态。
        long anchorId = parseReservationId(resolveHostUserId());
        long reservationId = parseReservationId(message.liveNoticeReservationId);
        // Clicks are refused until a response with a subscribed state sets this flag again.
        reservationStateKnown = false;
        if (reservationId > 0) {
            Log.d(TAG, "load reservation detail id=" + reservationId);
            refreshReservationDetail(reservationId);
            return;
        } else if (anchorId <= 0) {
            return;
        }
        Log.d(TAG, "load nearest reservation anchorId=" + anchorId);
        disposables.add(SessionHolder.getInstance().getStore().getNearestLiveReservation(anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    Log.d(TAG, "nearest response, code=" + (entity == null ? "null" : entity.getCode())
                            + ", dataId=" + (entity != null && entity.getData() != null ? entity.getData().getId() : 0L)
                            + ", subscribedKnown=" + (entity != null && entity.getData() != null && entity.getData().hasSubscribedState())
                            + ", subscribed=" + (entity != null && entity.getData() != null && entity.getData().isSubscribed()));
                    if (entity == null || !entity.isSuccess()) {
                        return;
                    }
                    // true lets the nearest reservation's id replace any id the message already
                    // carried.
                    applyReservationItem(entity.getData(), true);
                }, throwable -> {
                    Log.w(TAG, "load nearest reservation failed, anchorId=" + anchorId, throwable);
                }));
    }

    /**
     * Returns 0 for empty, non-numeric or out-of-range text: "abc" and "99999999999999999999" both
     * give 0, and " 42 " gives 42. Callers treat any value of 0 or less as missing.
     */
    private static long parseReservationId(String value) {
        if (TextUtils.isEmpty(value)) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ignore) {
            return 0L;
        }
    }

    private void refreshReservationDetail(long reservationId) {
        if (reservationId <= 0L) return;
        disposables.add(SessionHolder.getInstance().getStore().getLiveReservationDetail(reservationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    Log.d(TAG, "detail response, requestedId=" + reservationId
                            + ", code=" + (entity == null ? "null" : entity.getCode())
                            + ", dataId=" + (entity != null && entity.getData() != null ? entity.getData().getId() : 0L)
                            + ", subscribedKnown=" + (entity != null && entity.getData() != null && entity.getData().hasSubscribedState())
                            + ", subscribed=" + (entity != null && entity.getData() != null && entity.getData().isSubscribed())
                            + ", followerCount=" + (entity != null && entity.getData() != null ? entity.getData().getFollowerCount() : -1L));
                    if (entity == null || !entity.isSuccess()) {
                        Log.w(TAG, "reservation detail unsuccessful id=" + reservationId);
                        return;
                    }
                    // false keeps the id the message already carries and fills it only when it is
                    // empty.
                    applyReservationItem(entity.getData(), false);
                }, throwable -> Log.w(TAG, "load reservation detail failed id=" + reservationId, throwable)));
    }

    /**
     * Copies a server reservation into the message and the popup state. The subscribed state is
     * applied only when the item reports one.
     */
    private void applyReservationItem(LiveReservationListEntity.LiveReservationItem item, boolean canBackfillReservationId) {
        // Items without a positive id are ignored entirely, so the state stays unknown.
        if (item == null || item.getId() <= 0L) return;
        // 以接口返回的预约状态为准。
        if (canBackfillReservationId || TextUtils.isEmpty(message.liveNoticeReservationId)) {
            message.liveNoticeReservationId = String.valueOf(item.getId());
        }
        message.liveNoticeReserveCount = item.getSubscriberCount();
        // The server's follower count replaces any local increment made by followHost.
        fansCount = item.getFollowerCount();
        renderFansCount();
        // The host id is filled only when the message has none, so an id from the notice is never
        // overwritten.
        if (item.getUserId() > 0L && TextUtils.isEmpty(message.liveNoticeHostUserId)) {
            message.liveNoticeHostUserId = String.valueOf(item.getUserId());
        }
        Log.d(TAG, "reservation resolved id=" + item.getId()
                + ", subscriberCount=" + item.getSubscriberCount()
                + ", followerCount=" + item.getFollowerCount()
                + ", hostUserId=" + resolveHostUserId()
                + ", subscribedKnown=" + item.hasSubscribedState()
                + ", subscribed=" + item.isSubscribed());
        // Without a subscribed state, reservationStateKnown keeps its previous value and the
        // button is not refreshed.
        if (item.hasSubscribedState()) {
            reserved = item.isSubscribed();
            reservationStateKnown = true;
            updateActionState();
        }
    }

    private void reserve() {
        if (reserving || !reservationStateKnown) {
            // 预约状态没查清楚前禁止提交，避免把“加载中”误判成“可预约”。
            Log.w(TAG, "reserve ignored, state not ready; reservationId=" + message.liveNoticeReservationId
                    + ", known=" + reservationStateKnown);
            return;
        }
        // A known state can still come with no usable id, and then the user gets a toast instead
        // of a request.
        long reservationId = parseReservationId(message.liveNoticeReservationId);
        if (reservationId <= 0) {
            Toast.makeText(getContext(), R.string.im_live_notice_reserve_missing, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(getContext())) {
            return;
        }
        // Set before the request so that repeated clicks are dropped by the guard above until
        // onReserveResult clears it.
        reserving = true;
        Log.d(TAG, "subscribe request, reservationId=" + reservationId
                + ", hostUserId=" + resolveHostUserId()
                + ", currentUserId=" + TUILogin.getUserId());
        if (tvAction != null) {
            tvAction.setEnabled(false);
            tvAction.setText(R.string.im_live_notice_reserving);
        }
        disposables.add(SessionHolder.getInstance().getStore().subscribeLiveReservation(reservationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReserveResult, throwable -> onReserveResult(null)));
    }

    private void cancelReservation() {
        // 仅在预约状态已经确认仍处于已预约时才走取消。
        if (reserving || !reservationStateKnown) {
            return;
        }
        long reservationId = parseReservationId(message.liveNoticeReservationId);
        // reserved is also checked so that a cancel request is sent only for a confirmed
        // reservation.
        if (reservationId <= 0 || !reserved) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(getContext())) {
            return;
        }

        reserving = true;
        Log.d(TAG, "cancel request, reservationId=" + reservationId
                + ", hostUserId=" + resolveHostUserId()
                + ", currentUserId=" + TUILogin.getUserId());
        if (tvAction != null) {
            tvAction.setEnabled(false);
            tvAction.setText(R.string.im_live_notice_reserving);
        }
        disposables.add(SessionHolder.getInstance().getStore().cancelLiveReservation(reservationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCancelResult, throwable -> onCancelResult(null)));
    }

    /**
     * Codes 200 and 0 count as success. Any other code, or null from an error, restores the
     * reserve label and shows the server message or a fallback string.
     */
    private void onReserveResult(DataEntity entity) {
        reserving = false;
        Log.d(TAG, "subscribe response, code=" + (entity == null ? "null" : entity.getCode())
                + ", msg=" + (entity == null ? "null" : entity.getMsg())
                + ", reservationId=" + message.liveNoticeReservationId);
        if (entity == null || (entity.getCode() != 200 && entity.getCode() != 0)) {
            if (tvAction != null) {
                tvAction.setEnabled(true);
                tvAction.setText(R.string.im_live_notice_reserve_action);
            }
            String msg = entity == null || TextUtils.isEmpty(entity.getMsg())
                    ? getContext().getString(R.string.live_audience_end_reserve_failed)
                    : entity.getMsg();
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getContext(),
                TextUtils.isEmpty(entity.getMsg())
                        ? getContext().getString(R.string.live_audience_end_reserve_success)
                        : entity.getMsg(),
                Toast.LENGTH_SHORT).show();
        // Math.max ignores a negative stored count: -1 becomes 1, and 4 becomes 5.
        message.liveNoticeReserveCount = Math.max(0, message.liveNoticeReserveCount) + 1;
        reserved = true;
        reservationStateKnown = true;
        updateActionState();
        // The detail refresh then replaces this local estimate with the server's count and
        // subscribed state.
        refreshReservationDetail(parseReservationId(message.liveNoticeReservationId));
        if (onReserved != null) {
            onReserved.run();
        }
    }

    private void onCancelResult(DataEntity entity) {
        // 取消成功后同时刷新本地计数和预约详情。
        reserving = false;
        Log.d(TAG, "cancel response, code=" + (entity == null ? "null" : entity.getCode())
                + ", msg=" + (entity == null ? "null" : entity.getMsg())
                + ", reservationId=" + message.liveNoticeReservationId);
        if (entity == null || (entity.getCode() != 200 && entity.getCode() != 0)) {
            if (tvAction != null) {
                tvAction.setEnabled(true);
                // reserved is unchanged, so updateActionState restores the reserved label and sets
                // enabled from the known, non-pending state.
                updateActionState();
            }
            Toast.makeText(getContext(), R.string.live_audience_end_reserve_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        reserved = false;
        reservationStateKnown = true;
        // Clamped at zero: 0 stays 0, and 3 becomes 2.
        message.liveNoticeReserveCount = Math.max(0, message.liveNoticeReserveCount - 1);
        if (tvAction != null) {
            tvAction.setEnabled(true);
            // The listener installed earlier reads reserved at click time, so with reserved now
            // false the next click reserves.
            tvAction.setText(R.string.im_live_notice_reserve_action);
        }
        refreshReservationDetail(parseReservationId(message.liveNoticeReservationId));
        if (onReserved != null) {
            onReserved.run();
        }
        Toast.makeText(getContext(), R.string.live_audience_end_cancel_success, Toast.LENGTH_SHORT).show();
    }

    private static String formatPopupTime(String raw) {
        // Empty input gives an empty string, so the time row shows nothing.
        if (TextUtils.isEmpty(raw)) return "";
        String value = raw.trim();
        // Text that already starts with 今天 or ends with 直播 is treated as display-ready and
        // returned unchanged.
        if (value.startsWith("今天") || value.endsWith("直播")) {
            return value;
        }
        try {
            // For "3.15 20:00" the result is "3.15 20:00 直播", or "今天 20:00 直播" when today formats
            // as 3.15. The date part is the first five characters, trimmed. Text that fails to
            // parse is returned trimmed.
            SimpleDateFormat inputFormat = new SimpleDateFormat("M.dd HH:mm", Locale.CHINA);
            Date date = inputFormat.parse(value);
            String timeText = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            String today = new SimpleDateFormat("M.dd", Locale.CHINA).format(new Date());
            String dateText = value.startsWith(today) ? "今天" : value.substring(0, Math.min(5, value.length())).trim();
            return dateText + " " + timeText + " 直播";
        } catch (Exception ignore) {
            return value;
        }
    }

    private void initFollowState() {
        // 关注态取自全局 FollowCache。
        if (tvFollow == null) return;
        String hostUserId = resolveHostUserId();
        FollowCache.FollowState state = FollowCache.getState(hostUserId);
        // A host with no cache entry counts as not followed.
        followed = state != null && state.isFollowed();
        renderFollowState();
        tvFollow.setOnClickListener(v -> followHost());
    }

    private void followHost() {
        // There is no unfollow path: once followed, clicks do nothing.
        if (followed || followInProgress) {
            return;
        }
        String hostUserId = resolveHostUserId();
        if (TextUtils.isEmpty(hostUserId)) {
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(getContext())) {
            return;
        }
        // Set before the request so that double taps are dropped, and cleared in both callbacks.
        followInProgress = true;
        if (tvFollow != null) {
            tvFollow.setEnabled(false);
        }
        disposables.add(SessionHolder.getInstance().getStore().followCommunityUser(hostUserId.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    followInProgress = false;
                    if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                        followed = true;
                        // Records the follow in the shared cache, so a popup opened later starts
                        // in the followed state.
                        FollowCache.update(hostUserId, false, true);
                        // An unknown count of -1 becomes 1, and a known count of 10 becomes 11.
                        if (fansCount >= 0L) {
                            fansCount += 1L;
                        } else {
                            fansCount = 1L;
                        }
                        renderFansCount();
                    }
                    // Rendered on every response, so a non-success code re-enables the button with
                    // followed still false.
                    renderFollowState();
                }, err -> {
                    followInProgress = false;
                    renderFollowState();
                }));
    }

    private void renderFansCount() {
        if (tvCount == null) {
            return;
        }
        // A negative count clears the text and leaves the text color unchanged.
        if (fansCount < 0L) {
            tvCount.setText("");
            return;
        }
        tvCount.setText(fansCount + " 粉丝");
        tvCount.setTextColor(android.graphics.Color.parseColor("#666666"));
    }

    private void renderFollowState() {
        if (tvFollow == null) {
            return;
        }
        // Disabled once the host is followed or while a follow request is pending.
        tvFollow.setEnabled(!followed && !followInProgress);
        tvFollow.setText(followed ? "已关注" : "关注");
        tvFollow.setTextColor(android.graphics.Color.parseColor(followed ? "#000000" : "#8FC31F"));
        tvFollow.setBackgroundResource(followed ? R.drawable.bg_live_notice_followed : R.drawable.bg_live_notice_follow);
    }

    /**
     * Prefers the notice's host id over the sender id, both trimmed, and returns an empty string,
     * never null, when both are empty.
     */
    private String resolveHostUserId() {
        if (!TextUtils.isEmpty(message.liveNoticeHostUserId)) {
            return message.liveNoticeHostUserId.trim();
        }
        return TextUtils.isEmpty(message.senderId) ? "" : message.senderId.trim();
    }
}
