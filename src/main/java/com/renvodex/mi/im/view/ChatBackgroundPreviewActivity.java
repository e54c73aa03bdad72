/*
 * Previews a chat background for one conversation and applies it on request. The caller opens the
 * screen through startForResult, whose extras initView copies into fields before showing the
 * preview image and the peer and own avatars. The apply button leads to one of three paths: remove
 * the server background, set a preset URL directly, or upload an image file and then set its
 * returned URL. On success the background is recorded in ChatBackgroundStore and the screen
 * finishes with RESULT_OK. The applying flag blocks repeated taps until a request fails or
 * finishes.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ChatBackgroundStore;
import com.renvodex.mi.im.entity.ImChatBackgroundSetRequest;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.ChatBackgroundPreviewBinding;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 聊天背景预览。
 * 「更换背景」按钮直接应用背景并返回。
 */
public class ChatBackgroundPreviewActivity extends ActivityBase<ChatBackgroundPreviewBinding> {

    /**
     * Extra keys shared by startForResult and initView, so both sides must use these constants.
     */
    public static final String KEY_CONVERSATION_ID = "conversationId";
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_IS_DEFAULT = "isDefault";
    public static final String KEY_IS_CUSTOM = "isCustom";
    public static final String KEY_URL = "url";
    public static final String KEY_PATH = "path";
    public static final String KEY_RES_NAME = "resName";
    public static final String KEY_PEER_AVATAR = "peerAvatar";

    private String conversationId;
    private boolean isGroup;
    private boolean isDefault;
    private boolean isCustom;
    private String previewUrl;
    private String previewPath;
    private String previewResName;
    private UserViewModel userViewModel;
    /**
     * True while an apply request is in flight; every failure branch and finishOk set it back to
     * false so the button works again.
     */
    private boolean applying;

    /**
     * Passes a null resource name, so the preview and upload can only use the custom path or the
     * URL.
     */
    public static void startForResult(Activity activity, int requestCode,
                                      String conversationId, boolean isGroup,
                                      String peerAvatarUrl, boolean isDefault,
                                      boolean isCustom, String url, String path) {
        startForResult(activity, requestCode, conversationId, isGroup, peerAvatarUrl,
                isDefault, isCustom, url, path, null);
    }

    public static void startForResult(Activity activity, int requestCode,
                                      String conversationId, boolean isGroup,
                                      String peerAvatarUrl, boolean isDefault,
                                      boolean isCustom, String url, String path,
                                      String resName) {
        Intent intent = new Intent(activity, ChatBackgroundPreviewActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        intent.putExtra(KEY_PEER_AVATAR, peerAvatarUrl);
        intent.putExtra(KEY_IS_DEFAULT, isDefault);
        intent.putExtra(KEY_IS_CUSTOM, isCustom);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_RES_NAME, resName);
        // The caller gets RESULT_OK only through finishOk; back and close just finish, so the
        // caller sees the default cancelled result.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        conversationId = intent.getStringExtra(KEY_CONVERSATION_ID);
        isGroup = intent.getBooleanExtra(KEY_IS_GROUP, false);
        isDefault = intent.getBooleanExtra(KEY_IS_DEFAULT, false);
        isCustom = intent.getBooleanExtra(KEY_IS_CUSTOM, false);
        previewUrl = intent.getStringExtra(KEY_URL);
        previewPath = intent.getStringExtra(KEY_PATH);
        previewResName = intent.getStringExtra(KEY_RES_NAME);
        String peerAvatarUrl = intent.getStringExtra(KEY_PEER_AVATAR);

        // Needed because useImmersiveMode returns true: this padding keeps the top bar and the
        // action row clear of the system bars.
        applyStatusBarPadding(findViewById(R.id.navBar));
        applyNavigationBarPadding(findViewById(R.id.actionRow));

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());

        ImageView ivPreviewBg = findViewById(R.id.ivPreviewBg);
        // Default means no custom background, so the image view is hidden and nothing is loaded.
        if (isDefault) {
            ivPreviewBg.setVisibility(View.GONE);
        } else {
            ivPreviewBg.setVisibility(View.VISIBLE);
            Object src = null;
            // Sources are tried in a fixed order: custom file, then drawable name, then URL. With
            // isCustom false, resName set and a URL also set, the drawable wins; if that name
            // resolves to 0, src stays null and the URL is not tried.
            if (isCustom && !TextUtils.isEmpty(previewPath)) {
                src = new File(previewPath);
            } else if (!TextUtils.isEmpty(previewResName)) {
                int resId = getResources().getIdentifier(previewResName, "drawable", getPackageName());
                if (resId != 0) {
                    src = resId;
                }
            } else if (!TextUtils.isEmpty(previewUrl)) {
                src = previewUrl;
            }
            if (src != null) {
                Glide.with(this).load(src).centerCrop().into(ivPreviewBg);
            }
        }

        ImageView ivPeerAvatar = findViewById(R.id.ivPeerAvatar);
        if (!TextUtils.isEmpty(peerAvatarUrl)) {
            Glide.with(this).load(peerAvatarUrl)
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(ivPeerAvatar);
        }
        // 我的头像在 loadSelfAvatar 里加载

        findViewById(R.id.tvApplyBg).setOnClickListener(v -> applyAndFinish());

        // The own avatar arrives asynchronously from the IM SDK, after the rest of the view is set
        // up.
        loadSelfAvatar();
    }

    private void applyAndFinish() {
        // Ignores taps while a previous apply is still waiting for its response.
        if (applying) {
            return;
        }
        // Without a conversation id there is nothing to apply to, so the screen closes with no
        // result.
        if (TextUtils.isEmpty(conversationId)) {
            finish();
            return;
        }
        // Recreates the view model if initData has not set it.
        if (userViewModel == null) {
            userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        }
        applying = true;
        Toast.makeText(this, "设置中…", Toast.LENGTH_SHORT).show();

        // Both values come from the conversation id and are final so the observer lambdas below
        // can capture them.
        final int chatType = ChatBackgroundStore.chatType(conversationId);
        final String targetId = ChatBackgroundStore.targetId(conversationId);

        if (isDefault) {
            LiveData<DataEntity> data = userViewModel.removeChatBackground(chatType, targetId);
            // Each observer removes itself on the first emission, so one response is handled once;
            // isFinishing skips the work if the screen is already closing.
            data.observe(this, entity -> {
                data.removeObservers(this);
                if (isFinishing()) {
                    return;
                }
                // Codes 0 and 200 both count as success; a null entity or any other code is a
                // failure that shows the server message and re-enables the button.
                if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                    applying = false;
                    Toast.makeText(this, failMsg(entity, "设置失败"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The local record is cleared only after the server removal succeeds.
                ChatBackgroundStore.clear(this, conversationId);
                finishOk();
            });
            return;
        }

        // A preset that has only a URL is already hosted, so it is set directly without an upload
        // and with no file to keep locally.
        if (!isCustom && TextUtils.isEmpty(previewResName) && !TextUtils.isEmpty(previewUrl)) {
            setRemoteUrl(chatType, targetId, previewUrl, null);
            return;
        }

        // Otherwise a custom image or a bundled drawable is first turned into a file for upload.
        File file = resolveUploadFile();
        if (file == null || !file.exists()) {
            applying = false;
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The part is always labelled image/jpeg, whatever format the file has.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        LiveData<FileUploadEntity> upload = userViewModel.uploadFileAsync(part);
        upload.observe(this, fileUploadEntity -> {
            upload.removeObservers(this);
            if (isFinishing()) {
                return;
            }
            // An upload counts as failed unless it returns data with a non-empty URL.
            if (fileUploadEntity == null || fileUploadEntity.getData() == null
                    || TextUtils.isEmpty(fileUploadEntity.getData().getUrl())) {
                applying = false;
                Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            setRemoteUrl(chatType, targetId, fileUploadEntity.getData().getUrl(), file);
        });
    }

    /**
     * Sends the chat type, target and URL to the server; on success it may keep saveLocal as the
     * conversation's local file, then records the URL.
     */
    private void setRemoteUrl(int chatType, String targetId, String url, File saveLocal) {
        ImChatBackgroundSetRequest req = new ImChatBackgroundSetRequest(chatType, targetId, url);
        LiveData<DataEntity> data = userViewModel.setChatBackground(req);
        data.observe(this, entity -> {
            data.removeObservers(this);
            if (isFinishing()) {
                return;
            }
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                applying = false;
                Toast.makeText(this, failMsg(entity, "设置失败"), Toast.LENGTH_SHORT).show();
                return;
            }
            // storedLocal is true only when a file was passed and the copy returned non-null. For
            // a URL-only preset saveLocal is null, so savePreset receives true; after an upload
            // whose copy succeeds it receives false.
            boolean storedLocal = false;
            if (saveLocal != null && saveLocal.exists()) {
                storedLocal = ChatBackgroundStore.copyToCustomFile(this, conversationId, saveLocal) != null;
            }
            ChatBackgroundStore.savePreset(this, conversationId, url, !storedLocal);
            finishOk();
        });
    }

    /**
     * The single success exit: clears the flag, reports RESULT_OK and closes.
     */
    private void finishOk() {
        applying = false;
        Toast.makeText(this, "已更换背景", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Prefers the server's message and uses the fallback when the entity is null or its message is
     * empty.
     */
    private static String failMsg(DataEntity entity, String fallback) {
        if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
            return entity.getMsg();
        }
        return fallback;
    }

    /**
     * Custom images are copied into the conversation's custom file, and the original is used if
     * the copy returns null. A drawable name is decoded and written as JPEG to that same custom
     * file. Returns null for an unknown name, a failed decode or when neither source is set.
     */
    private File resolveUploadFile() {
        if (isCustom && !TextUtils.isEmpty(previewPath)) {
            File src = new File(previewPath);
            File copy = ChatBackgroundStore.copyToCustomFile(this, conversationId, src);
            return copy != null ? copy : src;
        }
        if (!TextUtils.isEmpty(previewResName)) {
            int resId = getResources().getIdentifier(previewResName, "drawable", getPackageName());
            if (resId == 0) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap == null) {
                return null;
            }
            File out = ChatBackgroundStore.customFile(this, conversationId);
            out = ChatBackgroundStore.writeJpeg(out, bitmap);
            // The bitmap is no longer needed once written, so its pixel memory is released here.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return out;
        }
        return null;
    }

    /**
     * Asks the IM SDK for the logged-in user's profile to show their avatar; with no logged-in
     * user the avatar view is left as the layout has it.
     */
    private void loadSelfAvatar() {
        final String selfId = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(selfId)) {
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(
                Collections.singletonList(selfId),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> result) {
                        // The callback can arrive after the screen starts closing or with an empty
                        // list; both cases are skipped.
                        if (isFinishing() || result == null || result.isEmpty()) {
                            return;
                        }
                        String faceUrl = result.get(0).getFaceUrl();
                        if (TextUtils.isEmpty(faceUrl)) {
                            return;
                        }
                        ImageView ivSelfAvatar = findViewById(R.id.ivSelfAvatar);
                        Glide.with(ChatBackgroundPreviewActivity.this).load(faceUrl)
                                .placeholder(R.drawable.bg_avatar_friend)
                                .error(R.drawable.bg_avatar_friend)
                                .into(ivSelfAvatar);
                    }

                    // Errors are ignored, so the avatar view keeps its layout default.
                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    @Override
    public ChatBackgroundPreviewBinding initBinding() {
        return ChatBackgroundPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public int getStatusBarColorRes() {
        return 0;
    }

    @Override
    public int getNavigationBarColorRes() {
        return 0;
    }
}
