/*
 * Lets a user compose a community post and submit it through CommunityViewModel. A post has a
 * title, a body, hashtag-style tags and one optional goods item, plus either uploaded images or a
 * single uploaded video. Media comes back from a picker or the camera through onActivityResult, is
 * turned into a File and uploaded, and only the returned URLs are kept for the request. Images and
 * video exclude each other through hasImages and hasVideo, which also count uploads still in
 * flight. uploadingImageCount, uploadingVideo, imageUrls, videoFile and videoUrl are the shared
 * media state that publishPost reads, and pendingCameraUri survives recreation so a photo taken
 * meanwhile can still be found.
 */
package com.renvodex.mi.community.view;

import picker.ImageFileHelper;
import picker.PermissionUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.community.entity.CommunityTagEntity;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.core.utils.BottomSheetUtils;

import app.community.CommunityViewModel;
import com.lxj.xpopup.XPopup;
import app.network.ImageLoadUtils;
import app.permission.PermissionRationale;
import app.ui.binding.ContentPublishPostBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registered as a route so it can be opened by path; the layout and title come from the overrides
 * below, and SimpleTitleActivity supplies getBinding.
 */
@Route(path = "/extra/publishPost")
public class PublishPostActivity extends SimpleTitleActivity<ContentPublishPostBinding> {

    /**
     * Request code for AddGoodsActivity; onActivityResult reads the goods extras only for this
     * code, while codes 1, 2 and 3 carry the camera, image and video results.
     */
    public static final int REQUEST_GOODS = 1001;
    /**
     * Upper bound on suggested tag chips: if 5 tags come back, showTags builds only 3.
     */
    public static final int MAX_TAG_COUNT = 3;
    /**
     * Bundle key under which onSaveInstanceState stores pendingCameraUri as a string and onCreate
     * reads it back.
     */
    public static final String KEY_PENDING_CAMERA_URI = "pending_camera_uri";

    /**
     * Created in initViewModel; every tag load, upload and publish request goes through it, with
     * this activity as the lifecycle owner of the observed results.
     */
    public CommunityViewModel viewModel;

    public EditText titleEdit;
    public EditText contentEdit;
    public EditText tagEdit;
    public LinearLayout tagContainer;

    public LinearLayout goodsContainer;
    public ImageView goodsImage;
    public TextView goodsName;
    public TextView goodsIntro;
    public LinearLayout goodsTagContainer;
    public TextView goodsPrice;
    /**
     * Set from the goods result; publishPost sends it only if it parses as a long.
     */
    public String goodsId;

    // 媒体区域
    public FrameLayout mediaPlaceholder;       // 空状态：添加按钮
    public LinearLayout imagePreviewContainer; // 图片预览
    public FrameLayout videoPreviewContainer;  // 视频预览区域
    public ImageView videoThumbnail;
    public ImageView clearMediaButton;
    public TextView durationText;

    // 数据
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Local copy of the chosen video, set by showVideoPreview before the upload starts so
     * uploadVideo can discard stale results; together with the next two fields it makes hasVideo
     * true.
     */
    public File videoFile;
    /**
     * URL returned by a successful video upload; when non-empty, publishPost sends a video post.
     */
    public String videoUrl;
    /**
     * True from uploadVideo until onVideoUploaded or resetMedia, and blocks publishing meanwhile.
     */
    public boolean uploadingVideo;
    /**
     * Image uploads started but not yet answered; incremented in uploadImage and decremented,
     * never below zero, in onImageUploaded whether the upload succeeded or not.
     */
    public int uploadingImageCount;
    /**
     * Output URI handed to the camera; restored in onCreate if the activity was recreated during
     * capture, and cleared as soon as the capture result arrives.
     */
    public Uri pendingCameraUri;

    @Override
    public int getContentLayoutID() {
        return R.layout.content_publish_post;
    }

    @Override
    public String getTitleText() {
        return "发布";
    }

    @Override
    public void initData() {
        AccessGuard.isBlocked();
    }

    @Override
    public void initView() {
        // A blocked user never sees the form: the activity finishes before any view is bound or
        // listener set.
        if (AccessGuard.isBlocked()) {
            finish();
            return;
        }

        // 表单基本控件
        titleEdit = getBinding().etTitle;
        contentEdit = getBinding().etContent;
        tagEdit = getBinding().etTopic;
        tagContainer = getBinding().llHotTags;

        // 添加商品相关
        goodsContainer = getBinding().llSelectedGoods;
        goodsImage = getBinding().ivSelectedGoodsPic;
        goodsName = getBinding().tvSelectedGoodsName;
        goodsIntro = getBinding().tvSelectedGoodsDesc;
        goodsTagContainer = getBinding().llSelectedGoodsTags;
        goodsPrice = getBinding().tvSelectedGoodsPrice;

        // 初始化 ViewModel 并请求标签数据
        initViewModel();

        // 添加商品入口 点击跳转到 AddGoodsActivity
        getBinding().llAddGoodsEntry.setOnClickListener(v -> {
            // The chosen goods come back in onActivityResult under REQUEST_GOODS.
            Intent intent = new Intent(PublishPostActivity.this, AddGoodsActivity.class);
            startActivityForResult(intent, REQUEST_GOODS);
        });

        // 发布按钮
        getBinding().tvPublish.setOnClickListener(v -> publishPost());

        // 媒体区域控件初始化
        mediaPlaceholder = getBinding().flAddPhoto;
        // Bound before the listeners below use them; the delete icon clears only video state
        // through resetMedia, while each image tile gets its own delete button.
        imagePreviewContainer = getBinding().llImagePreview;
        videoPreviewContainer = getBinding().flVideoPreview;
        videoThumbnail = getBinding().ivVideoThumb;
        clearMediaButton = getBinding().ivVideoDelete;
        durationText = getBinding().tvVideoDuration;

        // 空状态点击：弹底部面板选择相机/相册/视频
        mediaPlaceholder.setOnClickListener(v -> showMediaPicker());

        // 清除媒体按钮
        GradientDrawable clearBg = new GradientDrawable();
        // A half-transparent black circle behind a white-tinted icon keeps the button visible on
        // any thumbnail.
        clearBg.setShape(GradientDrawable.OVAL);
        clearBg.setColor(0x80000000);
        clearMediaButton.setBackground(clearBg);
        clearMediaButton.setColorFilter(Color.WHITE);
        clearMediaButton.setOnClickListener(v -> resetMedia());
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CommunityViewModel.class);
        // Requests page 1 with 10 rows; showTags then keeps at most MAX_TAG_COUNT of them.
        viewModel.getTags(1, 10).observe(this, this::showTags);
    }

    public final void showTags(CommunityTagEntity entity) {
        // A null response, a code other than 200 or missing rows leaves the existing chips
        // untouched.
        if (entity == null || entity.getCode() != 200 || entity.getRows() == null) {
            return;
        }
        List<CommunityTagEntity.CommunityTagVo> tags = entity.getRows();
        int count = Math.min(tags.size(), MAX_TAG_COUNT);
        // Old chips are removed first so repeated deliveries do not stack duplicates.
        tagContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            CommunityTagEntity.CommunityTagVo tag = tags.get(i);
            TextView view = new TextView(this);
            view.setText("#" + tag.getTagName());
            view.setTextColor(0xFF333333);
            view.setTextSize(14);
            view.setSingleLine(true);
            view.setMaxLines(1);
            view.setBackgroundResource(R.drawable.bg_publish_tag);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Only chips after the first get a left gap, so the row starts flush.
            if (i > 0) {
                params.leftMargin = dpToPx(8);
            }
            int padH = dpToPx(10);
            int padV = dpToPx(6);
            view.setPadding(padH, padV, padH, padV);
            view.setLayoutParams(params);
            // Tapping a chip appends its name to the tag field through addTag instead of replacing
            // what the user typed.
            view.setOnClickListener(v -> addTag(tag.getTagName()));
            tagContainer.addView(view);
        }
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating: 8 dp at density 2.75 gives
        // 22.5, stored as 22.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Normalizes one name and rewrites the field as space-separated "#name" entries with the
     * cursor at the end. For example " # travel" with the field holding "#food" gives "#food
     * #travel"; adding "food" again changes nothing because the contains check skips it.
     */
    public final void addTag(String tagName) {
        if (tagEdit == null || tagName == null) {
            return;
        }
        String trimmed = tagName.trim();
        // Strips any number of leading '#' marks with their spaces, so "## x" becomes "x"; a name
        // made only of marks ends up empty and is ignored.
        while (trimmed.startsWith("#")) {
            trimmed = trimmed.substring(1).trim();
        }
        if (trimmed.isEmpty()) {
            return;
        }
        List<String> current = parseTags(tagEdit.getText().toString());
        if (!current.contains(trimmed)) {
            current.add(trimmed);
        }
        StringBuilder sb = new StringBuilder();
        for (String name : current) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append("#").append(name);
        }
        tagEdit.setText(sb.toString());
        tagEdit.setSelection(sb.length());
    }

    /**
     * Splits free text into unique tag names in first-seen order; null or blank input yields an
     * empty, mutable list.
     */
    public final List<String> parseTags(String input) {
        List<String> tags = new ArrayList<>();
        if (input == null || input.trim().isEmpty()) {
            return tags;
        }
        // 既支持 #标签，也支持 “标签 标签” 形式，逗号/空格分隔
        String normalized = input.replace('＃', '#').replace(',', ' ').replace('，', ' ');
        // Full-width '＃' and both kinds of comma are mapped first, so one split on runs of
        // whitespace or '#' covers every form. Example: "#a, b＃c #a" becomes "#a  b#c #a" and
        // splits into "", "a", "b", "c", "a"; the empty piece and the repeat are dropped, giving
        // [a, b, c].
        String[] parts = normalized.split("[\\s#]+");
        for (String part : parts) {
            String name = part.trim();
            if (!name.isEmpty() && !tags.contains(name)) {
                tags.add(name);
            }
        }
        return tags;
    }

    /**
     * 选择媒体来源：相机、相册、视频
     */
    public final void showMediaPicker() {
        // Once a video is chosen or uploading, neither camera nor album is offered.
        if (hasVideo()) {
            Toast.makeText(this, "已选择视频，不能再添加图片", Toast.LENGTH_SHORT).show();
            return;
        }
        BottomSheetDialog dialog = BottomSheetUtils.createDefaultBottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet_picker, null);
        dialog.setContentView(view);

        View tvCamera = view.findViewById(R.id.tvCamera);
        View tvAlbum = view.findViewById(R.id.tvAlbum);
        View tvVideo = view.findViewById(R.id.tvVideo);

        tvCamera.setOnClickListener(v -> {
            dialog.dismiss();
            openCamera();
        });
        tvAlbum.setOnClickListener(v -> {
            dialog.dismiss();
            pickImage();
        });
        // With images present or still uploading, the video option is hidden so a post cannot mix
        // both kinds.
        if (hasImages()) {
            tvVideo.setVisibility(View.GONE);
        } else {
            tvVideo.setOnClickListener(v -> {
                dialog.dismiss();
                pickVideo();
            });
        }

        dialog.show();
    }

    /**
     * 处理通过相机或相册拍/选的图片：上传后追加到图片预览区
     */
    public final void uploadImage(File file) {
        // Shared by camera photos and album picks; the video check is repeated because the picker
        // result can arrive after state changed.
        if (hasVideo()) {
            Toast.makeText(this, "已选择视频，不能再添加图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counted before the request so hasImages turns true at once, hiding the video option and
        // making publishPost wait.
        uploadingImageCount++;
        String name = file.getName();
        String lower = name.toLowerCase();
        // The MIME type comes from the file extension, case-insensitive, with JPEG as the default
        // for anything not png, gif or webp.
        String mime = "image/jpeg";
        if (lower.endsWith(".png")) {
            mime = "image/png";
        } else if (lower.endsWith(".gif")) {
            mime = "image/gif";
        } else if (lower.endsWith(".webp")) {
            mime = "image/webp";
        }
        RequestBody body = RequestBody.create(MediaType.parse(mime), file);
        // Sent as the multipart field "file" carrying the original file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, body);
        viewModel.uploadFile(part).observe(this, this::onImageUploaded);
    }

    public final void onImageUploaded(FileUploadEntity entity) {
        // Decremented first so a failed upload still releases the publish block; on success the
        // URL is stored and a thumbnail added, on failure only a toast is shown.
        uploadingImageCount = Math.max(0, uploadingImageCount - 1);
        if (entity == null || entity.getData() == null || entity.getData().getUrl() == null) {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = entity.getData().getUrl();
        imageUrls.add(url);
        addImagePreview(url);
    }

    /**
     * 选择视频：检查状态与权限后打开视频选择
     */
    public final void pickVideo() {
        // The checks run in this order, so when both conditions hold the image message is shown.
        if (hasImages()) {
            Toast.makeText(this, "已添加图片，不能再添加视频", Toast.LENGTH_SHORT).show();
            return;
        }
        if (hasVideo()) {
            Toast.makeText(this, "每个帖子只能添加一个视频", Toast.LENGTH_SHORT).show();
            return;
        }

        // Below API 33 a permission is required first; this call just returns, and
        // onRequestPermissionsResult opens the picker on grant.
        if (Build.VERSION.SDK_INT < 33  && !PermissionUtils.hasVideoPermission(this)) {
            PermissionUtils.requestVideoPermission(this);
            return;
        }

        openVideoPicker();
    }

    public final void openVideoPicker() {
        // Rechecked silently because the permission callback also reaches this method, possibly
        // after state changed.
        if (hasImages() || hasVideo()) {
            return;
        }
        try {
            Intent intent;
            // On API 33+ the system photo picker is used with a video type. If starting it throws,
            // a GET_CONTENT chooser is tried, and only if that fails too is a toast shown; either
            // way results return with request code 3.
            if (Build.VERSION.SDK_INT >= 33) {
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            } else {
                intent = new Intent(Intent.ACTION_PICK);
            }
            intent.setType("video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("video/*");
            try {
                startActivityForResult(Intent.createChooser(intent, "选择视频"), 3);
            } catch (Exception ex) {
                Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void showVideoPreview(File videoFile) {
        // Stored before the upload starts so hasVideo is true at once and the stale-result check
        // in uploadVideo has this file to compare against.
        this.videoFile = videoFile;
        mediaPlaceholder.setVisibility(View.GONE);
        videoPreviewContainer.setVisibility(View.VISIBLE);
        // Glide draws a frame of the local file as the thumbnail.
        Glide.with(this).load(videoFile).into(videoThumbnail);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            // The duration is given in milliseconds; if it is missing or fails to parse, the label
            // keeps its earlier text, and the retriever is released in every case.
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                long durationMs = Long.parseLong(durationStr);
                durationText.setText(formatDuration(durationMs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void uploadVideo(File videoFile) {
        if (hasImages()) {
            Toast.makeText(this, "已添加图片，不能再添加视频", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadingVideo = true;
        // The upload goes through the view model's uploadImage with the file and yields a URL
        // string, or null or empty on failure.
        viewModel.uploadImage(videoFile).observe(this, url -> {
            // A result for a video that was cleared or replaced in the meantime is ignored.
            if (this.videoFile != videoFile) {
                return;
            }
            onVideoUploaded(url);
        });
    }

    public final void onVideoUploaded(String url) {
        // Cleared first so publishing is unblocked either way; a failed upload clears the whole
        // video so the placeholder comes back.
        uploadingVideo = false;
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "视频上传失败", Toast.LENGTH_SHORT).show();
            resetMedia();
            return;
        }
        videoUrl = url;
    }

    /**
     * 选择图片：Android 13 以下需先取得相册权限
     */
    public final void pickImage() {
        if (hasVideo()) {
            Toast.makeText(this, "已选择视频，不能再添加图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // Below API 33 storage permission gates the album; on grant the permission callback calls
        // openImagePicker.
        if (Build.VERSION.SDK_INT < 33 && !PermissionUtils.hasStoragePermission(this)) {
            PermissionUtils.requestStoragePermission(this);
            return;
        }

        openImagePicker();
    }

    public final void openImagePicker() {
        // Also reached from the permission callback, so the video check is repeated silently.
        if (hasVideo()) {
            return;
        }
        try {
            // Android 13+：使用系统照片选择器
            if (Build.VERSION.SDK_INT >= 33) {
                Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The result returns with request code 2 and is handled in onActivityResult.
                startActivityForResult(intent, 2);
            } else {
                // 低版本：交由工具类打开相册
                ImageFileHelper.openAlbum(this);
            }
        } catch (Exception e) {
            // 备用方案：使用 Intent.ACTION_GET_CONTENT
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            try {
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
            } catch (Exception ex) {
                Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
            }
        }
    }
// 检查是否有图片
    public final boolean hasImages() {
        // Pending uploads count as images, so a video cannot be picked while an image upload is
        // still running.
        return uploadingImageCount > 0 || !imageUrls.isEmpty();
    }
// 检查是否有视频
    public final boolean hasVideo() {
        // True from the moment a video is picked, through its upload, until resetMedia clears all
        // three fields.
        return videoFile != null || uploadingVideo || (videoUrl != null && !videoUrl.isEmpty());
    }

    /**
     * 相机权限被永久拒绝时，引导用户到系统设置页手动开启。
     */
    public final void showCameraPermissionDialog() {
        // The confirm action opens this app's details page in system settings; cancel only closes
        // the popup.
        new XPopup.Builder(this)
                .asCustom(new SimpleConfirmPopup(this,
                        "需要相机权限",
                        "拍照发布帖子需要相机权限，请在系统设置中开启",
                        "取消",
                        "去设置",
                        this::openAppSettings))
                .show();
    }

    public final void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * 打开相机拍照
     */
    public final void openCamera() {
        if (hasVideo()) {
            Toast.makeText(this, "已选择视频，不能再添加图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // 检查相机权限
        if (!PermissionUtils.hasCameraPermission(this)) {
            PermissionUtils.requestCameraPermission(this);
            return;
        }

        // ImageFileHelper starts the capture and returns its output URI, which is kept so
        // onActivityResult can find the photo even after recreation; a null URI means nothing was
        // launched.
        try {
            pendingCameraUri = ImageFileHelper.openCamera(this);
            if (pendingCameraUri == null) {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request here asks for one permission.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        // Codes 100, 101 and 103 route to camera, image and video handling; any other code is
        // ignored.
        if (requestCode == 100) { // CAMERA
            if (granted) {
                openCamera();
            } else if (PermissionRationale.shouldShowRationale(this, android.Manifest.permission.CAMERA)) {
                // If the system would still show a rationale, the denial counts as temporary and
                // only a toast appears; otherwise it counts as permanent and the settings dialog
                // is offered.
                Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
            } else {
                // 永久拒绝：引导去系统设置
                showCameraPermissionDialog();
            }
        } else if (requestCode == 101) { // 相册图片
            if (granted) {
                openImagePicker();
            } else {
                Toast.makeText(this, "需要相册权限才能选择图片", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 103) { // 相册视频
            if (granted) {
                openVideoPicker();
            } else {
                Toast.makeText(this, "需要相册权限才能选择视频", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 相机拍照
        if (requestCode == 1) {
            // The saved URI wins and the helper's static cameraUri is the fallback. It is cleared
            // before the result check so a cancelled capture leaves no stale URI for the next one.
            Uri photoUri = pendingCameraUri != null ? pendingCameraUri : ImageFileHelper.cameraUri;
            pendingCameraUri = null;

            if (resultCode != RESULT_OK) {
                return;
            }

            if (hasVideo()) {
                Toast.makeText(this, "已选择视频，不能再添加图片", Toast.LENGTH_SHORT).show();
                return;
            }

            if (photoUri != null) {
                File photoFile = ImageFileHelper.uriToFile(this, photoUri);
                if (photoFile != null) {
                    uploadImage(photoFile);
                } else {
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        // Every other request code is handled only for an OK result.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 2) {
            // 从相册选择图片
            if (hasVideo()) {
                Toast.makeText(this, "已选择视频，不能再添加图片", Toast.LENGTH_SHORT).show();
                return;
            }

            if (data != null) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    File imageFile = ImageFileHelper.uriToFile(this, imageUri);
                    if (imageFile != null) {
                        uploadImage(imageFile);
                    } else {
                        Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 3) {
            // 从相册选择视频
            if (hasImages() || hasVideo()) {
                // Rechecked because state may have changed while the picker was open; the message
                // names images when both conditions hold.
                Toast.makeText(this, hasImages() ? "已添加图片，不能再添加视频" : "每个帖子只能添加一个视频", Toast.LENGTH_SHORT).show();
                return;
            }

            if (data != null) {
                Uri videoUri = data.getData();
                if (videoUri != null) {
                    File videoFile = ImageFileHelper.uriToFile(this, videoUri);
                    if (videoFile != null) {
                        // The preview runs first because it sets videoFile, which the upload
                        // callback compares against.
                        showVideoPreview(videoFile);
                        uploadVideo(videoFile);
                    } else {
                        Toast.makeText(this, "视频读取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == REQUEST_GOODS && data != null) {
            // goodsId is stored even when no name comes back, but the goods card is shown only
            // when a name is present.
            goodsId = data.getStringExtra("goodsId");
            String name = data.getStringExtra("goodsName");
            String pic = data.getStringExtra("goodsPic");
            String price = data.getStringExtra("goodsPrice");
            String intro = data.getStringExtra("goodsBriefIntroduction");
            ArrayList<String> tags = data.getStringArrayListExtra("goodsTags");

            if (name != null) {
                goodsContainer.setVisibility(View.VISIBLE);
                goodsName.setText(name);
                if (intro != null && !intro.isEmpty()) {
                    goodsIntro.setVisibility(View.VISIBLE);
                    goodsIntro.setText(intro);
                } else {
                    goodsIntro.setVisibility(View.GONE);
                }
                // Old tag views are removed so choosing goods again replaces the tags instead of
                // appending them.
                goodsTagContainer.removeAllViews();
                if (tags != null && !tags.isEmpty()) {
                    goodsTagContainer.setVisibility(View.VISIBLE);
                    for (String tag : tags) {
                        TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.item_goods_tag, goodsTagContainer, false);
                        tagView.setText(tag);
                        goodsTagContainer.addView(tagView);
                    }
                } else {
                    goodsTagContainer.setVisibility(View.GONE);
                }
                // A missing price shows "0"; a missing or empty picture leaves the previous image
                // in place.
                goodsPrice.setText(price == null ? "0" : price);
                if (pic != null && !pic.isEmpty()) {
                    ImageLoadUtils.load(this, pic, goodsImage);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera URI saved before the activity was destroyed, so the capture result
        // can still locate the photo.
        if (savedInstanceState != null) {
            String uriString = savedInstanceState.getString(KEY_PENDING_CAMERA_URI);
            if (uriString != null) {
                pendingCameraUri = Uri.parse(uriString);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingCameraUri != null) {
            outState.putString(KEY_PENDING_CAMERA_URI, pendingCameraUri.toString());
        }
    }

    public final void addImagePreview(String imageUrl) {
        // Sizes are truncated, not rounded, after scaling by density: 60 dp at density 2.75 gives
        // 165 px.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        int ibSize = (int) (18 * getResources().getDisplayMetrics().density);

        FrameLayout itemLayout = new FrameLayout(this);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(size, size);
        itemParams.setMarginStart(margin);
        itemLayout.setLayoutParams(itemParams);
        // The URL is stored as the tile's tag so removeImage can drop the matching entry from
        // imageUrls.
        itemLayout.setTag(imageUrl);

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtils.load(this, imageUrl, imageView);
        itemLayout.addView(imageView);

        ImageView deleteButton = new ImageView(this);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(
                ibSize,
                ibSize
        );
        deleteParams.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
        deleteButton.setLayoutParams(deleteParams);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x80000000);
        deleteButton.setBackground(bg);
        deleteButton.setImageResource(R.drawable.ic_close);
        deleteButton.setColorFilter(Color.WHITE);
        int p = (int) (3 * getResources().getDisplayMetrics().density);
        deleteButton.setPadding(p, p, p, p);
        // The lambda captures this tile, so each delete button removes only its own preview.
        deleteButton.setOnClickListener(v -> removeImage(itemLayout, v));
        itemLayout.addView(deleteButton);

        imagePreviewContainer.addView(itemLayout);
    }

    public final void removeImage(FrameLayout itemLayout, View v) {
        // The URL and the tile are removed together to keep imageUrls and the previews in step.
        // List.remove drops the first equal URL. Once no URLs remain and no upload is pending,
        // hasImages turns false and video becomes selectable again.
        String imageUrl = (String) itemLayout.getTag();
        imageUrls.remove(imageUrl);
        imagePreviewContainer.removeView(itemLayout);
    }

    public final void resetMedia() {
        // Only video state is cleared and uploaded images stay. Clearing videoFile also makes any
        // upload result still in flight be ignored.
        videoFile = null;
        videoUrl = null;
        uploadingVideo = false;
        videoPreviewContainer.setVisibility(View.GONE);
        mediaPlaceholder.setVisibility(View.VISIBLE);
        Glide.with(this).clear(videoThumbnail);
        durationText.setText("");
    }

    public final String formatDuration(long millis) {
        // Partial seconds are dropped: 125400 ms gives 125 s, shown as "02:05". Minutes are not
        // wrapped into hours, so 3725000 ms shows "62:05".
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    public final void publishPost() {
        // Checks run in order: title, content, pending video, then pending images; the first
        // failure shows a toast and nothing is sent.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        if (title.isEmpty()) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (uploadingVideo) {
            Toast.makeText(this, "视频正在上传，请稍后发布", Toast.LENGTH_SHORT).show();
            return;
        }
        if (uploadingImageCount > 0) {
            Toast.makeText(this, "图片正在上传，请稍后发布", Toast.LENGTH_SHORT).show();
            return;
        }

        // Type 2 when an uploaded video URL exists, otherwise type 1, which covers both image
        // posts and text-only posts.
        int postType = (videoUrl != null && !videoUrl.isEmpty()) ? 2 : 1;
        com.renvodex.mi.community.entity.CommunityCreatePostRequest request = new com.renvodex.mi.community.entity.CommunityCreatePostRequest(
                title,
                content,
                postType
        );

        // Video posts send no cover or image list; image posts use the first uploaded URL as
        // cover, and with no images neither field is set.
        if (postType == 2) {
            request.setVideoUrl(videoUrl);
            request.setCoverImage(null);
            request.setImageList(null);
        } else {
            if (!imageUrls.isEmpty()) {
                request.setImageList(imageUrls);
                request.setCoverImage(imageUrls.get(0));
            }
        }

        // Tags are reparsed from the field at send time, so hand-typed tags count as well as chip
        // taps.
        List<String> tags = parseTags(tagEdit.getText().toString());
        if (!tags.isEmpty()) {
            request.setTags(tags);
        }

        // A goods id that is not a valid long is logged and dropped, and the post is still sent
        // without goods.
        if (goodsId != null && !goodsId.isEmpty()) {
            try {
                request.setGoodsIds(Arrays.asList(Long.parseLong(goodsId)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Toast.makeText(this, "正在发布...", Toast.LENGTH_SHORT).show();
        // Each tap starts a new request and observes it; the result is passed to onPublishResult.
        viewModel.createPost(request).observe(this, entity -> {
            onPublishResult(entity);
        });
    }

    public final void onPublishResult(DataEntity entity) {
        // Success means code 200: RESULT_OK goes back to the caller and the screen closes.
        // Otherwise the server message is shown, or a fixed failure text when there was no
        // response.
        if (entity == null || entity.getCode() != 200) {
            String msg = entity != null ? entity.getMsg() : "发布失败";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }
}
