/*
 * Shows one image full screen, either from a chat message or from a group's favorites, and can lay
 * a muted, looping live-photo video over it. onCreate reads the launch extras into fields. It
 * loads the image with Glide, and once the load succeeds or fails it sizes the image and starts
 * the live preview, resolving the video URL from the IM message when no URL was passed. The share
 * sheet and the action bar lead to forwarding, saving and toggling a group favorite. Forwarding
 * resends the original IM message when it can be found, or else re-uploads the image from a
 * temporary JPEG. Favorite changes go through UserViewModel LiveData, which is observed once per
 * request, and are mirrored into GroupFavoriteStore; a busy flag stops a second request while one
 * is running.
 */
package com.renvodex.mi.im.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.im.GroupCollectNotice;
import com.renvodex.mi.im.GroupFavoriteStore;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImFavoritePreviewSheet;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.ImLivePhoto;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.ImageSaveHelper;
import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.renvodex.mi.im.entity.GroupFavoriteAddRequest;
import com.renvodex.mi.im.entity.GroupFavoriteEntity;
import com.renvodex.mi.im.entity.GroupFavoriteExistsEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.graphics.Insets;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import com.bumptech.glide.request.target.Target;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The mode is picked by which extras are present. A non-empty favorite_group_id gives favorite
 * mode, with a title bar and a long-press sheet. Otherwise show_actions gives chat mode, with the
 * forward, download, favorite and reply bar.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    public static final int REQUEST_PREVIEW = 2601;
    public static final String RESULT_ACTION = "preview_action";
    public static final String ACTION_FORWARD = "forward";
    public static final String ACTION_FORWARD_TARGETS = "forward_targets";

    /* 聊天预览 */
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    /**
     * This is a 0-based index into the image_urls list. An index outside the list loads nothing
     * and leaves currentUrl empty.
     */
    public static final String EXTRA_CURRENT_INDEX = "current_index";

    /* 群内收藏传入 */
    public static final String EXTRA_FAVORITE_ID = "favorite_id";
    public static final String EXTRA_FAVORITE_GROUP_ID = "favorite_group_id";
    public static final String EXTRA_ADDER_NAME = "adder_name";
    public static final String EXTRA_ADD_TIME = "add_time";
    /**
     * This flag is read into canRemoveFavorite.
     */
    public static final String EXTRA_CAN_REMOVE = "can_remove";

    /* 聊天图片预览传入 */
    public static final String EXTRA_SHOW_ACTIONS = "show_actions";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_PEER_ID = "peer_id";
    public static final String EXTRA_IS_GROUP = "is_group";
    public static final String EXTRA_SENDER_ID = "sender_id";
    public static final String EXTRA_SENDER_NAME = "sender_name";
    public static final String EXTRA_SENDER_AVATAR = "sender_avatar";
    /**
     * The URL can be remote, a content or file URI, or a bare file path; bindLivePreview turns it
     * into a Uri. On devices where ImLivePhoto.deviceSupports() is false it is cleared in
     * onCreate.
     */
    public static final String EXTRA_LIVE_VIDEO_URL = "live_video_url";

    /**
     * The result for this request code comes back in onActivityResult with "user_ids" and
     * "group_ids" lists.
     */
    private static final int REQUEST_FORWARD_PICK = 2602;
    /**
     * The result for this request code is handled in onRequestPermissionsResult, which saves
     * pendingSaveUrl.
     */
    private static final int REQUEST_SAVE_PERMISSION = 2603;

    /**
     * This stays "" unless the start index is valid. Saving, favoriting and the re-upload fallback
     * all check it and refuse with a toast when it is empty.
     */
    private String currentUrl = "";
    private boolean showActions;
    private View layoutActions;
    private View layoutComposer;
    private EditText etReply;
    private String msgId;
    private String senderId;
    private String senderName;
    private String senderAvatar;
    private String peerId;
    private boolean isGroup;
    private String favoriteGroupId;
    private String favoriteId;
    private boolean canRemoveFavorite;
    private String liveVideoUrl;
    /**
     * When this is non-null the live preview is already bound. startLivePreview and
     * bindLivePreview both return early then, so repeated load callbacks create at most one
     * player.
     */
    private SimpleExoPlayer livePlayer;
    private TextureView livePlayerView;

    private UserViewModel userViewModel;
    /**
     * Holds the URL across the asynchronous permission request so that the grant callback knows
     * what to save.
     */
    private String pendingSaveUrl;
    /**
     * A new dialog is built on each showShareSheet call. A background tap and a second sheet
     * request both dismiss it when it is showing.
     */
    private BottomSheetDialog shareDialog;
    /**
     * Whether the current image is known to be in the group's favorites. Set first from the local
     * store and then corrected by the server check; it picks the favorite row's label and what a
     * tap on the row does.
     */
    private boolean shareFavorited;
    private String shareFavoriteId;
    /**
     * This is true from the start of an add or cancel request until its result is handled, so
     * repeated taps on the favorite row are ignored meanwhile.
     */
    private boolean shareFavoriteBusy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        }
        int startIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0));

        showActions = getIntent().getBooleanExtra(EXTRA_SHOW_ACTIONS, false);
        msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        senderId = getIntent().getStringExtra(EXTRA_SENDER_ID);
        senderName = getIntent().getStringExtra(EXTRA_SENDER_NAME);
        senderAvatar = getIntent().getStringExtra(EXTRA_SENDER_AVATAR);
        isGroup = getIntent().getBooleanExtra(EXTRA_IS_GROUP, false);
        favoriteGroupId = getIntent().getStringExtra(EXTRA_FAVORITE_GROUP_ID);
        favoriteId = getIntent().getStringExtra(EXTRA_FAVORITE_ID);
        canRemoveFavorite = getIntent().getBooleanExtra(EXTRA_CAN_REMOVE, false);
        peerId = getIntent().getStringExtra(EXTRA_PEER_ID);
        // A favorite preview may come without a peer id, so the favorite's group id stands in for
        // it. This lets the group-only actions below still find a target.
        if (TextUtils.isEmpty(peerId) && !TextUtils.isEmpty(favoriteGroupId)) {
            peerId = favoriteGroupId;
        }
        // The ViewModel is scoped to this activity. Every favorite request goes through it and is
        // observed with this activity as the lifecycle owner.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        liveVideoUrl = getIntent().getStringExtra(EXTRA_LIVE_VIDEO_URL);
        // This clears the URL on unsupported devices. resolveLiveVideoFromMessage also checks
        // deviceSupports, so no video is ever looked up or played there.
        if (!ImLivePhoto.deviceSupports()) {
            liveVideoUrl = "";
        }
        livePlayerView = findViewById(R.id.playerLivePreview);
        if (livePlayerView != null) {
            // A non-opaque TextureView lets the image drawn underneath show through until video
            // frames arrive.
            livePlayerView.setOpaque(false);
        }

        ImageView ivPreview = findViewById(R.id.ivPreview);
        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvIndicator = findViewById(R.id.tvIndicator);
        layoutActions = findViewById(R.id.layoutPreviewActions);
        layoutComposer = findViewById(R.id.layoutPreviewComposer);
        etReply = findViewById(R.id.etPreviewReply);
        View tvPreviewSend = findViewById(R.id.tvPreviewSend);
        View ivPreviewEmoji = findViewById(R.id.ivPreviewEmoji);
        View layoutPreviewTitle = findViewById(R.id.layoutPreviewTitle);
        TextView tvPreviewSubtitle = findViewById(R.id.tvPreviewSubtitle);
        View ivPreviewMoreTop = findViewById(R.id.ivPreviewMoreTop);
        View ivPreviewCircleTop = findViewById(R.id.ivPreviewCircleTop);
        View layoutPreviewImage = findViewById(R.id.layoutPreviewImage);

        // Nothing is loaded, and no indicator is shown, when the list is missing or empty or the
        // index is out of range.
        if (urls != null && !urls.isEmpty() && startIndex >= 0 && startIndex < urls.size()) {
            currentUrl = urls.get(startIndex);
            // Both listener callbacks return false, so Glide still shows the resource or error
            // drawable itself. The listener only adds the resizing and starts the live video,
            // which runs even when the image fails to load.
            Glide.with(this)
                    .load(currentUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            startLivePreview(ivPreview);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                            DataSource dataSource, boolean isFirstResource) {
                            // The image is resized before the live preview starts, so that
                            // bindLivePreview can copy its height to the video view.
                            applyPreviewImageSize(ivPreview, resource);
                            startLivePreview(ivPreview);
                            return false;
                        }
                    })
                    .into(ivPreview);
            // An empty URL may never reach the listener, so the live preview is started here
            // directly. If it does reach the listener, the guards in startLivePreview stop a
            // second player.
            if (TextUtils.isEmpty(currentUrl)) {
                startLivePreview(ivPreview);
            }
            if (urls.size() > 1) {
                tvIndicator.setVisibility(View.VISIBLE);
                // Shows the 1-based position, e.g. index 2 in a list of 5 reads "3/5".
                tvIndicator.setText((startIndex + 1) + "/" + urls.size());
            }
        }

        boolean favoritePreview = !TextUtils.isEmpty(favoriteGroupId);
        if (favoritePreview && layoutPreviewTitle != null) {
            layoutPreviewTitle.setVisibility(View.VISIBLE);
            String adderName = getIntent().getStringExtra(EXTRA_ADDER_NAME);
            if (tvPreviewSubtitle != null) {
                // Shows "群收藏" when no adder name was passed, else the adder's name inside the
                // "由…添加" text.
                tvPreviewSubtitle.setText(TextUtils.isEmpty(adderName) ? "群收藏" : "由" + adderName + "添加");
            }
        }
        if (ivPreviewMoreTop != null) {
            ivPreviewMoreTop.setVisibility(View.GONE);
        }
        if (ivPreviewCircleTop != null) {
            ivPreviewCircleTop.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(v -> finish());
        if (ivPreviewMoreTop != null) {
            ivPreviewMoreTop.setOnClickListener(v -> showShareSheet());
        }
        if (ivPreviewCircleTop != null) {
            ivPreviewCircleTop.setOnClickListener(v -> saveImage(currentUrl));
        }
        // A tap on the image or its container runs the same back-out logic as the live video view:
        // hide the composer, else close the share sheet, else finish.
        View.OnClickListener dismissClick = v -> onPreviewBackgroundClick();
        ivPreview.setOnClickListener(dismissClick);
        // The long-press works only in favorite mode. Returning false elsewhere leaves the
        // long-press unhandled.
        View.OnLongClickListener previewLongClick = v -> {
            if (TextUtils.isEmpty(favoriteGroupId)) {
                return false;
            }
            showFavoriteActionSheet();
            return true;
        };
        ivPreview.setOnLongClickListener(previewLongClick);
        if (layoutPreviewImage != null) {
            layoutPreviewImage.setOnClickListener(dismissClick);
            layoutPreviewImage.setOnLongClickListener(previewLongClick);
        }

        // Favorite mode never shows the chat action bar, even when show_actions is set.
        boolean hasGroupActions = showActions && !favoritePreview;
        if (layoutActions != null && hasGroupActions) {
            layoutActions.setVisibility(View.VISIBLE);
            // Each time insets are dispatched, the bottom padding is replaced by the navigation
            // bar height, so the buttons sit above the system bar. The insets are returned
            // unconsumed for other views.
            ViewCompat.setOnApplyWindowInsetsListener(layoutActions, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bars.bottom);
                return insets;
            });
        }
        if (hasGroupActions) {
            View tvPreviewForward = findViewById(R.id.tvPreviewForward);
            if (tvPreviewForward != null) {
                tvPreviewForward.setOnClickListener(v -> showShareSheet());
            }

            View tvPreviewDownload = findViewById(R.id.tvPreviewDownload);
            if (tvPreviewDownload != null) {
                tvPreviewDownload.setOnClickListener(v -> saveImage(currentUrl));
            }

            View tvPreviewFavorite = findViewById(R.id.tvPreviewFavorite);
            if (tvPreviewFavorite != null) {
                // The favorites shortcut appears only in group chats that have a group id;
                // openGroupFavorites repeats the same check.
                boolean canOpenGroupFavorites = isGroup && (!TextUtils.isEmpty(peerId) || !TextUtils.isEmpty(favoriteGroupId));
                tvPreviewFavorite.setVisibility(canOpenGroupFavorites ? View.VISIBLE : View.GONE);
                tvPreviewFavorite.setOnClickListener(v -> openGroupFavorites());
            }
            if (tvPreviewSend != null) {
                tvPreviewSend.setOnClickListener(v -> sendPrivateReply());
            }
            if (ivPreviewEmoji != null) {
                ivPreviewEmoji.setOnClickListener(v -> {
                    if (etReply != null) {
                        etReply.requestFocus();
                    }
                    showKeyboard();
                });
            }
            if (etReply != null) {
                // The keyboard's Send action sends the reply like the send button. Other editor
                // actions return false so default handling goes on.
                etReply.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendPrivateReply();
                        return true;
                    }
                    return false;
                });
            }
        }

    }
    /**
     * The order matters: an open composer or share sheet is closed first, and only a tap with
     * neither open leaves the screen.
     */
    private void onPreviewBackgroundClick() {
        if (layoutComposer != null && layoutComposer.getVisibility() == View.VISIBLE) {
            hideComposer();
            return;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            return;
        }
        finish();
    }

    /**
     * Hiding the composer brings back the action bar in chat or favorite mode.
     */
    private void hideComposer() {
        if (layoutComposer != null) {
            layoutComposer.setVisibility(View.GONE);
        }
        hideKeyboard();
        if ((showActions || !TextUtils.isEmpty(favoriteGroupId)) && layoutActions != null) {
            layoutActions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keyboard is hidden through the focused view's window token; with nothing focused,
     * nothing is done.
     */
    private void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void openForwardPicker() {
        ChatForwardActivity.startForResult(this, REQUEST_FORWARD_PICK, false);
    }

    /**
     * The favorite group id is preferred over the peer id. CLEAR_TOP with SINGLE_TOP brings back
     * an existing ChatMediaActivity, opened on its favorites tab, instead of stacking a new one.
     * The preview then finishes.
     */
    private void openGroupFavorites() {
        String targetId = !TextUtils.isEmpty(favoriteGroupId) ? favoriteGroupId : peerId;
        if (!isGroup || TextUtils.isEmpty(targetId)) {
            Toast.makeText(this, "无法打开群收藏", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ChatMediaActivity.class);
        intent.putExtra("peerId", targetId);
        intent.putExtra("isGroup", true);
        intent.putExtra("tabFavorite", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * A favorite group id wins even when isGroup is false. The peer id counts only for group
     * chats, so in a one-to-one chat this returns "" and all group-favorite actions are refused.
     */
    private String resolveGroupId() {
        if (!TextUtils.isEmpty(favoriteGroupId)) {
            return favoriteGroupId;
        }
        if (isGroup && !TextUtils.isEmpty(peerId)) {
            return peerId;
        }
        return "";
    }

    /**
     * The row is hidden unless this is a group chat with a resolvable group id. When shown, it
     * takes a label from the local store right away, and refreshFavoriteExists may then correct it
     * from the server.
     */
    private void bindFavoriteRow(TextView tvRow, View divider) {
        String groupId = resolveGroupId();
        if (!isGroup || TextUtils.isEmpty(groupId) || tvRow == null) {
            if (tvRow != null) {
                tvRow.setVisibility(View.GONE);
            }
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            return;
        }
        tvRow.setVisibility(View.VISIBLE);
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
        shareFavoriteId = localFavoriteId(groupId);
        shareFavorited = !TextUtils.isEmpty(shareFavoriteId);
        applyFavoriteRowText(tvRow);
        tvRow.setOnClickListener(v -> toggleGroupFavorite(tvRow));
        refreshFavoriteExists(tvRow, groupId);
    }

    /**
     * While a request is in flight, taps are dropped. Otherwise the current known state picks
     * cancel or add.
     */
    private void toggleGroupFavorite(TextView tvRow) {
        if (shareFavoriteBusy) {
            return;
        }
        if (shareFavorited) {
            cancelGroupFavorite(tvRow);
        } else {
            addGroupFavorite(tvRow);
        }
    }

    private void applyFavoriteRowText(TextView tvRow) {
        if (tvRow == null) {
            return;
        }
        tvRow.setText(shareFavorited ? "取消群收藏" : "添加群收藏");
    }

    /**
     * Lookup order: the favorite id passed in, then the store's entry for this message id, then
     * its entry for the image URL. A null from the store becomes "", so callers only need an
     * isEmpty check.
     */
    private String localFavoriteId(String groupId) {
        if (!TextUtils.isEmpty(favoriteId)) {
            return favoriteId;
        }
        String fid = GroupFavoriteStore.favoriteIdForMsgId(this, groupId, msgId);
        if (TextUtils.isEmpty(fid)) {
            fid = GroupFavoriteStore.favoriteIdForFileUrl(this, groupId, currentUrl);
        }
        return fid == null ? "" : fid;
    }

    /**
     * The server check needs a message id, so favorite previews opened without one keep the local
     * state. Observers are removed on the first value, so each check updates the row at most once.
     */
    private void refreshFavoriteExists(TextView tvRow, String groupId) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId) || userViewModel == null) {
            return;
        }
        LiveData<GroupFavoriteExistsEntity> data = userViewModel.checkGroupFavoriteExists(groupId, msgId);
        data.observe(this, entity -> {
            data.removeObservers(this);
            if (isDestroyed() || isFinishing() || entity == null || !entity.ok()) {
                return;
            }
            String fid = entity.favoriteId();
            // A found record updates the in-memory ids and the local store, so later cancels and
            // the favorite sheet use the server's id.
            if (!TextUtils.isEmpty(fid)) {
                shareFavoriteId = fid;
                shareFavorited = true;
                favoriteId = fid;
                GroupFavoriteStore.bind(this, groupId, msgId, fid, currentUrl, null);
            } else if (TextUtils.isEmpty(favoriteGroupId)) {
                shareFavoriteId = "";
                shareFavorited = false;
            }
            applyFavoriteRowText(tvRow);
        });
    }

    /**
     * Existence is checked before adding, so a message already in the favorites is bound locally
     * instead of being added twice. A failed or not-ok check gives an empty id and falls through
     * to a real add.
     */
    private void addGroupFavorite(TextView tvRow) {
        String groupId = resolveGroupId();
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(currentUrl)) {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The busy flag is cleared by onFavoriteAdded or by a failed add. If the activity is
        // finishing when the check returns, the flag stays set, but the screen is closing anyway.
        shareFavoriteBusy = true;
        LiveData<GroupFavoriteExistsEntity> check = userViewModel.checkGroupFavoriteExists(groupId, msgId);
        check.observe(this, entity -> {
            check.removeObservers(this);
            if (isDestroyed() || isFinishing()) {
                return;
            }
            String existing = entity == null || !entity.ok() ? "" : entity.favoriteId();
            if (!TextUtils.isEmpty(existing)) {
                GroupFavoriteStore.bind(this, groupId, msgId, existing, currentUrl, null);
                onFavoriteAdded(tvRow, existing);
                return;
            }
            postGroupFavorite(tvRow, groupId);
        });
    }

    /**
     * Builds the add request with type 1, the message id, the current image URL and a fixed file
     * name "image.jpg".
     */
    private void postGroupFavorite(TextView tvRow, String groupId) {
        GroupFavoriteAddRequest request = new GroupFavoriteAddRequest();
        request.setGroupId(groupId);
        request.setType(1);
        request.setMsgId(msgId);
        request.setFileUrl(currentUrl);
        request.setFileName("image.jpg");

        LiveData<GroupFavoriteEntity> data = userViewModel.addGroupFavorite(request);
        data.observe(this, entity -> {
            data.removeObservers(this);
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Codes 0 and 200 both count as success. Otherwise the server's message is shown, or
            // "收藏失败" when the message is empty or there is no response.
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                shareFavoriteBusy = false;
                String msg = entity == null ? "收藏失败" : entity.getMsg();
                Toast.makeText(this, TextUtils.isEmpty(msg) ? "收藏失败" : msg, Toast.LENGTH_SHORT).show();
                return;
            }
            String fid = entity.getData() == null ? "" : entity.getData().getId();
            // The server's stored file URL is preferred for the local store entry; when it returns
            // none, the URL being previewed is used.
            String fileUrl = entity.getData() != null && !TextUtils.isEmpty(entity.getData().getFileUrl())
                    ? entity.getData().getFileUrl()
                    : currentUrl;
            String adder = entity.getData() == null ? null : entity.getData().getAddUserName();
            // The store is updated only when the server returns an id. The row still flips to
            // favorited without one, and a later cancel then depends on localFavoriteId.
            if (!TextUtils.isEmpty(fid)) {
                GroupFavoriteStore.bind(this, groupId, msgId, fid, fileUrl, adder);
            }
            onFavoriteAdded(tvRow, fid);
            // The group notice goes out after each successful add, whether or not an id came back.
            sendGroupCollectNotice(groupId);
        });
    }

    /**
     * Ends an add in both of its cases, a record that already existed or a new one. An empty id
     * marks the item favorited without replacing any known id.
     */
    private void onFavoriteAdded(TextView tvRow, String fid) {
        shareFavoriteBusy = false;
        shareFavorited = true;
        if (!TextUtils.isEmpty(fid)) {
            shareFavoriteId = fid;
            favoriteId = fid;
        }
        applyFavoriteRowText(tvRow);
        Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the id from the last add or check when there is one, else falls back to the local
     * store. Without any id nothing is sent, because the remove request is keyed only by favorite
     * id.
     */
    private void cancelGroupFavorite(TextView tvRow) {
        String groupId = resolveGroupId();
        String fid = shareFavoriteId;
        if (TextUtils.isEmpty(fid)) {
            fid = localFavoriteId(groupId);
        }
        if (TextUtils.isEmpty(fid)) {
            Toast.makeText(this, "未找到收藏记录", Toast.LENGTH_SHORT).show();
            return;
        }
        shareFavoriteBusy = true;
        String targetFid = fid;
        LiveData<DataEntity> data = userViewModel.removeGroupFavorite(targetFid);
        data.observe(this, entity -> {
            data.removeObservers(this);
            if (isDestroyed() || isFinishing()) {
                return;
            }
            shareFavoriteBusy = false;
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                String msg = entity == null ? "取消失败" : entity.getMsg();
                Toast.makeText(this, TextUtils.isEmpty(msg) ? "取消失败" : msg, Toast.LENGTH_SHORT).show();
                return;
            }
            // The local entry is removed under the same group and id, and all three id and state
            // fields are reset, so the next tap on the row adds again.
            GroupFavoriteStore.removeByFavoriteId(this, groupId, targetFid);
            shareFavorited = false;
            shareFavoriteId = "";
            favoriteId = "";
            applyFavoriteRowText(tvRow);
            Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
            // In favorite mode the favorite being shown is now gone, so the sheet is closed and
            // the preview finishes.
            if (!TextUtils.isEmpty(favoriteGroupId)) {
                AppCompatDialog dlg = shareDialog;
                if (dlg != null) {
                    dlg.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * Sends a custom IM message to the group, with "collect" as its description and a JSON payload
     * carrying an empty nickName, this user's id and the notice type for value 1. The send
     * callbacks do nothing, and any exception while building or sending the message is caught and
     * dropped, so the favorite still counts as added.
     */
    private void sendGroupCollectNotice(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("nickName", "");
            payload.put("userId", ImIdentity.primaryId());
            payload.put("type", GroupCollectNotice.payloadType(1));
            V2TIMMessage msg = V2TIMManager.getInstance().getMessageManager()
                    .createCustomMessage(payload.toString().getBytes("UTF-8"), "collect", null);
            if (msg == null) {
                return;
            }
            // With a null receiver and the group id as target, the message goes to the group
            // rather than to a single user.
            V2TIMManager.getMessageManager().sendMessage(
                    msg,
                    null,
                    groupId,
                    0,
                    false,
                    null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess(V2TIMMessage message) {
                        }
                    }
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * Lists up to three recent IM conversations, then always appends a "more" card that opens the
     * forward picker. Fold headers, non-IM sources, entries without a peer id and the user's own
     * one-to-one chat are skipped. Example: [header, self one-to-one chat, A, B, C, D] gives cards
     * A, B, C and then "more".
     */
    private void bindRecentConversations(LinearLayout container) {
        if (container == null) {
            return;
        }
        // The container is cleared first, so rebinding does not duplicate cards.
        container.removeAllViews();
        List<ChatConversationEntity> list = IMConversationManager.getInstance().getConversationList();
        String self = V2TIMManager.getInstance().getLoginUser();
        int added = 0;
        for (ChatConversationEntity item : list) {
            if (item == null || item.getItemType() == ChatConversationEntity.ITEM_TYPE_FOLD_HEADER) {
                continue;
            }
            if (item.getSourceType() != ChatConversationEntity.SOURCE_IM || TextUtils.isEmpty(item.getPeerId())) {
                continue;
            }
            if (!TextUtils.isEmpty(self) && self.equals(item.getPeerId()) && !item.isGroup()) {
                continue;
            }
            View card = LayoutInflater.from(this).inflate(R.layout.item_share_recent, container, false);
            ImageView avatar = card.findViewById(R.id.ivShareAvatar);
            TextView name = card.findViewById(R.id.tvShareName);
            name.setText(TextUtils.isEmpty(item.getName()) ? "聊天" : item.getName());
            if (!TextUtils.isEmpty(item.getAvatar())) {
                Glide.with(this)
                        .load(item.getAvatar())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .into(avatar);
            }
            card.setOnClickListener(v -> {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareToConversation(item);
            });
            container.addView(card);
            added++;
            // The counter goes up only for cards that are added, so skipped entries do not use up
            // the three slots.
            if (added >= 3) {
                break;
            }
        }

        View more = LayoutInflater.from(this).inflate(R.layout.item_share_more, container, false);
        more.setOnClickListener(v -> {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            openForwardPicker();
        });
        container.addView(more);
    }

    /**
     * Wraps the single conversation as a one-element user or group list, so it takes the same
     * forwarding path as targets picked on the forward screen.
     */
    private void shareToConversation(ChatConversationEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getPeerId())) {
            return;
        }
        ArrayList<String> users = new ArrayList<>();
        ArrayList<String> groups = new ArrayList<>();
        if (entity.isGroup()) {
            groups.add(entity.getPeerId());
        } else {
            users.add(entity.getPeerId());
        }
        deliverForwardTargets(users, groups);
    }

    private void showKeyboard() {
        if (etReply == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etReply, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The id passed in is preferred over the one found by the share sheet. Saving is handed to the
     * sheet as a callback so that it uses this screen's permission flow.
     */
    private void showFavoriteActionSheet() {
        String groupId = resolveGroupId();
        String fid = TextUtils.isEmpty(favoriteId) ? shareFavoriteId : favoriteId;
        ImFavoritePreviewSheet.show(this, groupId, fid, "", () -> saveImage(currentUrl));
    }

    /**
     * From API 29 saving goes ahead without storage permission. Below that, an explanation dialog
     * comes first, and only its confirm action starts the system request. The URL is kept in
     * pendingSaveUrl until the result arrives.
     */
    private void saveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "图片无效", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            doSaveImage(url);
            return;
        }
        pendingSaveUrl = url;
        PromptDialogHelper.showStoragePermissionDialog(this, "保存聊天图片到相册", () ->
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_SAVE_PERMISSION
                )
        );
    }

    /**
     * The full bitmap is downloaded through Glide, and ImageSaveHelper writes it. Each step
     * reports its own toast: saved, save failed, or download failed.
     */
    private void doSaveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "图片无效", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "正在保存…", Toast.LENGTH_SHORT).show();
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        boolean ok = ImageSaveHelper.writeBitmap(ImagePreviewActivity.this, resource);
                        Toast.makeText(ImagePreviewActivity.this, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Toast.makeText(ImagePreviewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Calling this while the sheet is showing closes it, so the same button opens and closes the
     * sheet. Each open builds a fresh dialog and clears the busy flag, so a request left busy from
     * an earlier sheet does not lock the new row.
     */
    private void showShareSheet() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            return;
        }
        shareFavoriteBusy = false;
        shareDialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View sheet = LayoutInflater.from(this).inflate(R.layout.dialog_image_share_sheet, null);

        bindRecentConversations(sheet.findViewById(R.id.llShareRecent));

        sheet.findViewById(R.id.ivShareClose).setOnClickListener(v -> shareDialog.dismiss());
        bindFavoriteRow(sheet.findViewById(R.id.tvShareFavorite), sheet.findViewById(R.id.divShareFavorite));
        sheet.findViewById(R.id.tvShareSave).setOnClickListener(v -> {
            shareDialog.dismiss();
            saveImage(currentUrl);
        });

        shareDialog.setContentView(sheet);
        // The bottom sheet container is made transparent once the dialog shows, so only the
        // inflated layout's own background is seen.
        shareDialog.setOnShowListener(d -> {
            View bottomSheet = shareDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        });
        shareDialog.show();
    }

    /**
     * Sends the trimmed text as a one-to-one message to the image's sender, so it needs sender_id.
     * An empty text only shows a prompt.
     */
    private void sendPrivateReply() {
        if (etReply == null || TextUtils.isEmpty(senderId)) {
            return;
        }
        String content = etReply.getText() == null ? "" : etReply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        V2TIMMessage textMsg = V2TIMManager.getMessageManager().createTextMessage(content);
        V2TIMManager.getMessageManager().sendMessage(
                textMsg,
                senderId,
                null,
                0,
                false,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // SDK callbacks are moved to the UI thread before toasting or touching
                        // views. On success the field is cleared and the chat with the sender
                        // opens, with conversation id "c2c_" plus the sender id, and the preview
                        // closes.
                        runOnUiThread(() -> {
                            Toast.makeText(ImagePreviewActivity.this, "已私信", Toast.LENGTH_SHORT).show();
                            etReply.setText("");
                            Intent chat = new Intent(ImagePreviewActivity.this, IMChatActivity.class);
                            chat.putExtra("peerId", senderId);
                            chat.putExtra("isGroup", false);
                            chat.putExtra("chatName", senderName);
                            chat.putExtra("chatAvatar", senderAvatar);
                            chat.putExtra("conversationId", "c2c_" + senderId);
                            startActivity(chat);
                            finish();
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {
                        runOnUiThread(() -> Toast.makeText(
                                ImagePreviewActivity.this,
                                ImSdkErrorText.forUser(ImagePreviewActivity.this, "发送失败", code, desc),
                                Toast.LENGTH_SHORT
                        ).show());
                    }
                }
        );
    }

    /**
     * Without a URL it first tries the message's cloud data, which calls back into this method
     * once a URL is found. Binding is posted to the photo's queue so that it runs after the layout
     * change from applyPreviewImageSize.
     */
    private void startLivePreview(ImageView photo) {
        if (livePlayerView == null || livePlayer != null) {
            return;
        }
        if (TextUtils.isEmpty(liveVideoUrl)) {
            resolveLiveVideoFromMessage(photo);
            return;
        }
        if (photo != null) {
            photo.post(() -> bindLivePreview(photo));
        } else {
            bindLivePreview(null);
        }
    }

    /**
     * Only the first message returned is used. Its cloud custom data must parse to a payload with
     * a video URL, and lookup errors leave the photo as a still image.
     */
    private void resolveLiveVideoFromMessage(ImageView photo) {
        if (!ImLivePhoto.deviceSupports() || TextUtils.isEmpty(msgId)) {
            return;
        }
        V2TIMManager.getMessageManager().findMessages(
                java.util.Collections.singletonList(msgId),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        if (isFinishing() || messages == null || messages.isEmpty()) {
                            return;
                        }
                        ImLivePhoto.Payload payload = ImLivePhoto.parse(messages.get(0).getCloudCustomData());
                        if (payload == null || TextUtils.isEmpty(payload.videoUrl)) {
                            return;
                        }
                        liveVideoUrl = payload.videoUrl;
                        runOnUiThread(() -> startLivePreview(photo));
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                }
        );
    }

    /**
     * Matches the image view's height to the drawable's aspect ratio at full width. Before layout,
     * the screen width is used. Example: 1080 px width and an 800×600 image give round(1080 ×
     * 0.75) = 810 px. Drawables without an intrinsic size are left alone.
     */
    private void applyPreviewImageSize(ImageView photo, Drawable drawable) {
        if (photo == null || drawable == null) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w < 1 || h < 1) {
            return;
        }
        int usableW = photo.getWidth();
        if (usableW <= 0) {
            usableW = getResources().getDisplayMetrics().widthPixels;
        }
        int targetH = Math.max(1, Math.round(usableW * ((float) h / (float) w)));
        ViewGroup.LayoutParams lp = photo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = targetH;
        photo.setLayoutParams(lp);
    }

    /**
     * The video view must match the photo's height. The measured height is used first, then the
     * height set in the layout params; if neither is positive yet, it waits for layout.
     */
    private void bindLivePreview(ImageView photo) {
        if (isFinishing() || livePlayerView == null || livePlayer != null || TextUtils.isEmpty(liveVideoUrl)) {
            return;
        }
        int targetH = photo == null ? 0 : photo.getHeight();
        if (targetH <= 0 && photo != null && photo.getLayoutParams() != null) {
            targetH = photo.getLayoutParams().height;
        }
        if (targetH <= 0) {
            waitForPreviewSize(photo);
            return;
        }
        ViewGroup.LayoutParams lp = livePlayerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = targetH;
        livePlayerView.setLayoutParams(lp);
        livePlayerView.setOpaque(false);
        livePlayerView.setVisibility(View.VISIBLE);
        // The video view covers the photo, so it takes the same tap and long-press behavior.
        livePlayerView.setOnClickListener(v -> onPreviewBackgroundClick());
        livePlayerView.setOnLongClickListener(v -> {
            if (TextUtils.isEmpty(favoriteGroupId)) {
                return false;
            }
            showFavoriteActionSheet();
            return true;
        });

        // The player is muted, repeats its one item and starts as soon as it is ready. A playback
        // error hides the view so the still image underneath shows again.
        livePlayer = new SimpleExoPlayer.Builder(this).build();
        livePlayer.setVolume(0f);
        livePlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        livePlayer.setPlayWhenReady(true);
        livePlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                if (livePlayerView != null) {
                    livePlayerView.setVisibility(View.GONE);
                }
            }
        });
        livePlayer.setVideoTextureView(livePlayerView);

        Uri uri;
        // Strings with an http, https, content or file scheme are parsed as they are. Anything
        // else is taken as a local path, e.g. a bare path like "/x/y.mp4" becomes a file Uri.
        if (liveVideoUrl.startsWith("http://")
                || liveVideoUrl.startsWith("https://")
                || liveVideoUrl.startsWith("content:")
                || liveVideoUrl.startsWith("file:")) {
            uri = Uri.parse(liveVideoUrl);
        } else {
            uri = Uri.fromFile(new File(liveVideoUrl));
        }
        livePlayer.setMediaItem(MediaItem.fromUri(uri));
        livePlayer.prepare();
    }

    /**
     * The layout listener keeps firing until the photo has a positive height. It then removes
     * itself and retries binding; the guards in bindLivePreview stop a second player.
     */
    private void waitForPreviewSize(ImageView photo) {
        if (photo == null || !photo.getViewTreeObserver().isAlive()) {
            return;
        }
        photo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (photo.getHeight() <= 0) {
                    return;
                }
                if (photo.getViewTreeObserver().isAlive()) {
                    photo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                bindLivePreview(photo);
            }
        });
    }

    /**
     * Playback follows the activity's visibility: it pauses here and resumes in onResume. Nothing
     * is done when no player was created.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (livePlayer != null) {
            livePlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (livePlayer != null) {
            livePlayer.setPlayWhenReady(true);
        }
    }

    /**
     * The texture view is detached before the player is released, and the field is cleared so that
     * the guards never see a released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (livePlayer != null) {
            livePlayer.setVideoTextureView(null);
            livePlayer.release();
            livePlayer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the forward picker, with data, is handled.
        if (requestCode != REQUEST_FORWARD_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        deliverForwardTargets(
                data.getStringArrayListExtra("user_ids"),
                data.getStringArrayListExtra("group_ids")
        );
    }

    /**
     * At least one user or group is required. When a message id is known, the original IM message
     * is looked up so it can be forwarded as it is; with no id or a failed lookup, the image is
     * re-uploaded instead. Both results are moved to the UI thread.
     */
    private void deliverForwardTargets(ArrayList<String> userIds, ArrayList<String> groupIds) {
        if ((userIds == null || userIds.isEmpty()) && (groupIds == null || groupIds.isEmpty())) {
            Toast.makeText(this, "请选择对象", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(msgId)) {
            sendImageFallback(userIds, groupIds);
            return;
        }
        V2TIMManager.getMessageManager().findMessages(
                Collections.singletonList(msgId),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        V2TIMMessage msg = messages == null || messages.isEmpty() ? null : messages.get(0);
                        runOnUiThread(() -> sendForwardCopies(msg, userIds, groupIds));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        runOnUiThread(() -> sendImageFallback(userIds, groupIds));
                    }
                }
        );
    }

    /**
     * One forward copy per target; empty ids and copies that fail to be created are skipped. "已转发"
     * is shown once the sends are issued, not after delivery. Per-target errors toast through
     * shareErrorToastCallback.
     */
    private void sendForwardCopies(V2TIMMessage source, ArrayList<String> userIds, ArrayList<String> groupIds) {
        // A lookup that found no message falls back to re-uploading the image.
        if (source == null) {
            sendImageFallback(userIds, groupIds);
            return;
        }
        if (userIds != null) {
            for (String userId : userIds) {
                if (TextUtils.isEmpty(userId)) {
                    continue;
                }
                V2TIMMessage forward = V2TIMManager.getMessageManager().createForwardMessage(source);
                if (forward == null) {
                    continue;
                }
                V2TIMManager.getMessageManager().sendMessage(
                        forward,
                        userId,
                        null,
                        0,
                        false,
                        null,
                        shareErrorToastCallback()
                );
            }
        }
        if (groupIds != null) {
            for (String groupId : groupIds) {
                if (TextUtils.isEmpty(groupId)) {
                    continue;
                }
                V2TIMMessage forward = V2TIMManager.getMessageManager().createForwardMessage(source);
                if (forward == null) {
                    continue;
                }
                V2TIMManager.getMessageManager().sendMessage(
                        forward,
                        null,
                        groupId,
                        0,
                        false,
                        null,
                        shareErrorToastCallback()
                );
            }
        }
        Toast.makeText(this, "已转发", Toast.LENGTH_SHORT).show();
    }

    /**
     * Downloads the current image as a bitmap and writes it to a JPEG in the cache directory. It
     * is then sent as a new image message to each target. A failure at either step shows "分享失败"
     * and sends nothing.
     */
    private void sendImageFallback(ArrayList<String> userIds, ArrayList<String> groupIds) {
        if (TextUtils.isEmpty(currentUrl)) {
            Toast.makeText(this, "图片无效", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "正在分享…", Toast.LENGTH_SHORT).show();
        Glide.with(this)
                .asBitmap()
                .load(currentUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        File temp = writeShareJpeg(resource);
                        if (temp == null) {
                            Toast.makeText(ImagePreviewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sendLocalImage(temp.getAbsolutePath(), userIds, groupIds);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Toast.makeText(ImagePreviewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Every target gets its own image message built from the same local file. Targets with empty
     * ids are skipped, and "已转发" is shown once the sends are issued, not after delivery.
     */
    private void sendLocalImage(String path, ArrayList<String> userIds, ArrayList<String> groupIds) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (userIds != null) {
            for (String userId : userIds) {
                if (TextUtils.isEmpty(userId)) {
                    continue;
                }
                V2TIMMessage image = V2TIMManager.getMessageManager().createImageMessage(path);
                if (image == null) {
                    continue;
                }
                V2TIMManager.getMessageManager().sendMessage(
                        image,
                        userId,
                        null,
                        0,
                        false,
                        null,
                        shareErrorToastCallback()
                );
            }
        }
        if (groupIds != null) {
            for (String groupId : groupIds) {
                if (TextUtils.isEmpty(groupId)) {
                    continue;
                }
                V2TIMMessage image = V2TIMManager.getMessageManager().createImageMessage(path);
                if (image == null) {
                    continue;
                }
                V2TIMManager.getMessageManager().sendMessage(
                        image,
                        null,
                        groupId,
                        0,
                        false,
                        null,
                        shareErrorToastCallback()
                );
            }
        }
        Toast.makeText(this, "已转发", Toast.LENGTH_SHORT).show();
    }

    /**
     * The file in the app cache is named by the current time in milliseconds, and the bitmap is
     * stored as JPEG at quality 90. Any failure, including a failed compress, returns null.
     * try-with-resources closes the stream on each path.
     */
    private File writeShareJpeg(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = getCacheDir();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, "pg_share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A fresh callback is made for each send. Only errors are shown, as a toast built by
     * ImSdkErrorText and posted to the UI thread; successes are silent.
     */
    private V2TIMSendCallback<V2TIMMessage> shareErrorToastCallback() {
        return new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> Toast
                        .makeText(
                                ImagePreviewActivity.this,
                                ImSdkErrorText.forUser(ImagePreviewActivity.this, "分享失败", code, desc),
                                Toast.LENGTH_SHORT
                        )
                        .show());
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_SAVE_PERMISSION) {
            return;
        }
        // Only the first result is checked, since the request asks for a single permission. An
        // empty result array, as on a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doSaveImage(pendingSaveUrl);
        } else {
            Toast.makeText(this, "需要存储权限才能保存到相册", Toast.LENGTH_SHORT).show();
        }
    }
}
