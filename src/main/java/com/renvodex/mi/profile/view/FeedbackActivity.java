/*
 * Collects a text description and up to three images, then sends them to the server as feedback.
 * Images come from the camera, after a runtime permission check, or from the gallery. Each chosen
 * file is uploaded at once through UserViewModel.uploadFile, and only the URL the server returns
 * is kept in photoUrls, which drives the thumbnail strip. The camera target path is held in
 * photoFile and photoFilePath and is saved with the instance state, so a recreated activity can
 * still find the shot. Submitting joins the stored URLs with commas and sends them with the
 * trimmed text; a success code closes the screen.
 */
package com.renvodex.mi.profile.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomDialogUtils;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.core.utils.UriPathUtils;

import media.CameraIntentHelper;
import picker.ImageFileHelper;

import app.ui.binding.FeedbackBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registered as an ARouter route, so other screens open this activity by path rather than by
 * class.
 */
@Route(path = "/extra/feedback")
public class FeedbackActivity extends SimpleTitleActivity<FeedbackBinding> {

    /**
     * Only feeds the remaining-characters hint: remaining = 120 minus the current length, so 30
     * typed characters show 90.
     */
    public static final int MAX_CONTENT_LENGTH = 120;
    /**
     * Checked when the add button is tapped and when the strip is rebuilt; once three URLs are
     * held, the add button is left out of the strip.
     */
    public static final int MAX_PHOTO_COUNT = 3;

    public EditText contentEdit;
    public TextView countText;
    public LinearLayout addPhotoButton;
    public LinearLayout photoContainer;
    /** 照片URL列表 */
    public final List<String> photoUrls = new ArrayList<>();
    public UserViewModel viewModel;
    /**
     * The file the camera writes into. It can be null after recreation until getPhotoFile rebuilds
     * it from photoFilePath.
     */
    public File photoFile;

    /**
     * Created on the first tap and reused afterwards, so the dialog's button listeners are wired
     * only once.
     */
    public Dialog photoDialog;

    /**
     * The camera target's absolute path, kept as a string so it can go into the saved-state
     * bundle.
     */
    public String photoFilePath;

    public static final String KEY_PHOTO_FILE_PATH = "feedback_photo_file_path";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getTitleText() {
        return "意见反馈";
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 恢复拍照时使用的文件路径
        if (bundle != null) {
            photoFilePath = bundle.getString(KEY_PHOTO_FILE_PATH);
            if (photoFilePath != null && !photoFilePath.isEmpty()) {
                photoFile = new File(photoFilePath);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when a camera path exists; onCreate reads a missing key as null
        // and then restores nothing.
        if (photoFilePath != null && !photoFilePath.isEmpty()) {
            outState.putString(KEY_PHOTO_FILE_PATH, photoFilePath);
        }
    }

    @Override
    public void initView() {
        contentEdit = getBinding().etFeedbackContent;
        countText = getBinding().tvCharCount;
        addPhotoButton = getBinding().llUploadImage;
        photoContainer = getBinding().llImageContainer;
        viewModel = new ViewModelProvider(this)
                .get(UserViewModel.class);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                int remaining = MAX_CONTENT_LENGTH - s.length();
                countText.setText("您还可以输入" + remaining + "字");
            }
        });

        addPhotoButton.setOnClickListener(v -> {
            // Counts only images whose upload has already returned a URL.
            if (photoUrls.size() >= MAX_PHOTO_COUNT) {
                Toast.makeText(this, "最多上传3张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            showPhotoDialog();
        });

        getBinding().tvSubmit.setOnClickListener(v -> submitFeedback());
    }

    private void showPhotoDialog() {
        // Inflates the dialog once; later taps only call show again.
        if (photoDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_select_head_new, null);
            photoDialog = BottomDialogUtils.createBottomDialog(this, view, R.style.MyDialogBottomInOutTheme, true, Gravity.BOTTOM);
            Button takePhoto = view.findViewById(R.id.take_photo);
            Button selectPhoto = view.findViewById(R.id.select_photo);
            Button cancel = view.findViewById(R.id.btn_cancel);
            takePhoto.setOnClickListener(v -> onTakePhotoClick(v));
            selectPhoto.setOnClickListener(v -> onSelectPhotoClick(v));
            cancel.setOnClickListener(v -> onCancelPhotoClick(v));
        }
        photoDialog.show();
    }

    public final void onTakePhotoClick(View v) {
        // Dismissing first keeps the sheet from staying open behind the camera or the gallery.
        photoDialog.dismiss();
        checkCameraPermission();
    }

    public final void onSelectPhotoClick(View v) {
        photoDialog.dismiss();
        openGallery();
    }

    public final void onCancelPhotoClick(View v) {
        photoDialog.dismiss();
    }

    public final void checkCameraPermission() {
        // Below Marshmallow, permissions are granted at install time, so the camera opens
        // directly. On newer versions without CAMERA, a prompt dialog explains the purpose first,
        // and its callback leads to requestCameraPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PromptDialogHelper.showCameraPermissionDialog(this, "拍摄反馈图片",
                        this::requestCameraPermission);
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }

    public final void requestCameraPermission() {
        // Request code 1 is matched in onRequestPermissionsResult. Only a grant of the first entry
        // launches the camera; a denial does nothing more.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, 1);
    }

    private void launchCamera() {
        try {
            photoFile = createImageFile();
            // The path is stored before the camera starts, so onSaveInstanceState can keep it
            // while the camera app is in front.
            photoFilePath = photoFile.getAbsolutePath();
        } catch (IOException e) {
            Toast.makeText(this, "创建图片文件失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (photoFile == null) return;
        // FileProvider turns the app-private file into a content URI that the camera app can write
        // to. getUriForFile throws IllegalArgumentException when the authority or the file's
        // directory does not match a declared provider.
        Uri photoUri = FileProvider.getUriForFile(this, "com.valredex.aicon.fileprovider", photoFile);
        // Request code 11 sends the result to handleCameraResult.
        CameraIntentHelper.startCamera(this, photoUri, 11);
    }

    private void openGallery() {
        // Picks from the shared images collection; the result comes back under request code 12.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 12);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("FeedbackActivity", "onActivityResult requestCode=" + requestCode
                + ", resultCode=" + resultCode
                + ", photoFilePath=" + photoFilePath
                + ", data=" + data);
        // Camera results are handled before the RESULT_OK check, because a file the camera wrote
        // is uploaded whatever the result code. The check is posted to the main looper 200 ms
        // later rather than run inline.
        if (requestCode == 11) {
            mainHandler.postDelayed(() -> handleCameraResult(resultCode, data), 200);
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 12) {
            // 相册选图
            if (data == null) return;
            // The returned URI is turned into a readable, non-empty File. Any exception while
            // resolving the URI or starting the upload shows the same failure toast as a null
            // result.
            try {
                Uri uri = data.getData();
                File resolvedFile = getFileFromUri(uri);
                if (resolvedFile != null) {
                    uploadImage(resolvedFile);
                } else {
                    Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Chooses what to upload in order. First comes the full-size file at the saved path if it
     * exists and is non-empty, whatever the result code. Next, only on RESULT_OK, comes a JPEG
     * made from the small bitmap in the intent's "data" extra. If neither exists, it logs, and on
     * RESULT_OK it also shows a failure toast. A cancel with no file only logs.
     */
    public final void handleCameraResult(int resultCode, Intent data) {
        File fileToUpload = getPhotoFile();
        if (fileToUpload != null && fileToUpload.exists() && fileToUpload.length() > 0) {
            Log.i("FeedbackActivity", "camera photo ready: " + fileToUpload.getAbsolutePath()
                    + ", size=" + fileToUpload.length() + ", resultCode=" + resultCode);
            uploadImage(fileToUpload);
        } else if (resultCode == RESULT_OK) {
            File thumbnailFile = saveThumbnailToFile(data);
            if (thumbnailFile != null && thumbnailFile.exists() && thumbnailFile.length() > 0) {
                Log.i("FeedbackActivity", "camera thumbnail ready: " + thumbnailFile.getAbsolutePath()
                        + ", size=" + thumbnailFile.length());
                uploadImage(thumbnailFile);
            } else {
                Log.w("FeedbackActivity", "camera photo missing or empty: "
                        + (fileToUpload == null ? photoFilePath : fileToUpload.getAbsolutePath()));
                Toast.makeText(this, "拍照图片读取失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.w("FeedbackActivity", "camera canceled without output file: "
                    + (fileToUpload == null ? photoFilePath : fileToUpload.getAbsolutePath()));
        }
    }

    /**
     * Returns null when the intent has no extras or "data" is not a Bitmap.
     */
    public final File saveThumbnailToFile(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        Object extra = data.getExtras().get("data");
        if (!(extra instanceof Bitmap)) {
            return null;
        }
        try {
            // createTempFile gives each thumbnail a unique name in the cache directory. The
            // try-with-resources closes the stream before the file is returned, so its length is
            // final when the caller checks it.
            File outputFile = File.createTempFile("feedback_thumb_", ".jpg", getCacheDir());
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                ((Bitmap) extra).compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }
            return outputFile;
        } catch (IOException e) {
            Log.w("FeedbackActivity", "save camera thumbnail failed", e);
            return null;
        }
    }

    /**
     * Resolves in two steps. First it tries a filesystem path from UriPathUtils, accepted only if
     * the file exists and is non-empty. Otherwise it uses ImageFileHelper.uriToFile, whose result
     * must pass the same checks. It returns null for a null URI or when both steps fail.
     */
    public final File getFileFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = UriPathUtils.getPath(this, uri);
        if (path != null) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                return file;
            }
        }

        File copiedFile = ImageFileHelper.uriToFile(this, uri);
        if (copiedFile != null && copiedFile.exists() && copiedFile.length() > 0) {
            return copiedFile;
        }
        return null;
    }

    /**
     * A null path gets the same toast as a missing file; any other path goes on to uploadImage,
     * which checks the file itself.
     */
    public final void uploadPhotoPath(String path) {
        if (path == null) {
            Toast.makeText(this, "图片文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadImage(new File(path));
    }

    /**
     * Rebuilds photoFile from the saved path when the field is empty and caches it, so later calls
     * return the same object.
     */
    public final File getPhotoFile() {
        if (photoFile == null && photoFilePath != null && !photoFilePath.isEmpty()) {
            photoFile = new File(photoFilePath);
        }
        return photoFile;
    }

    /**
     * Null, missing and empty files are each rejected with their own toast before any network call
     * is made.
     */
    private void uploadImage(File file) {
        if (file == null) {
            Toast.makeText(this, "图片文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!file.exists()) {
            Toast.makeText(this, "图片文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file.length() <= 0) {
            Toast.makeText(this, "图片文件为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "正在上传图片...", Toast.LENGTH_SHORT).show();
        Log.i("FeedbackActivity", "upload feedback image: " + file.getAbsolutePath() + ", size=" + file.length());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Observing with this activity as owner delivers the result only while the activity is
        // active. Each call registers a new observer for the LiveData returned by that call.
        viewModel.uploadFile(part).observe(this, this::handleUploadResult);
    }

    private void handleUploadResult(FileUploadEntity result) {
        // Success needs a non-null entity, data and URL. If any piece is missing, the upload
        // counts as a failure and nothing is retried.
        if (result != null && result.getData() != null && result.getData().getUrl() != null) {
            String url = result.getData().getUrl();
            photoUrls.add(url);
            refreshPhotoViews();
            Toast.makeText(this, "图片上传成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void refreshPhotoViews() {
        // Rebuilds the strip from photoUrls after every change. removeAllViews also detaches
        // addPhotoButton, so it can be added again at the end; adding a view that still has a
        // parent throws IllegalStateException.
        photoContainer.removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < photoUrls.size(); i++) {
            String url = photoUrls.get(i);
            // Values in dp are turned into pixels by density. At density 3.0, a tile is 270 px,
            // the gap is 24 px and the delete badge is 54 px.
            int size = (int) (90 * d);
            FrameLayout frame = new FrameLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd((int) (8 * d));
            frame.setLayoutParams(lp);
            frame.setBackground(getDrawable(R.drawable.bg_feedback_card));
            frame.setClipToOutline(true);
            ImageView img = new ImageView(this);
            img.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(url).into(img);
            frame.addView(img);
            int delSize = (int) (18 * d);
            ImageView del = new ImageView(this);
            FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(delSize, delSize);
            dlp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
            // A negative margin of 4 dp shifts the badge up and to the end, past the tile's
            // top-right corner.
            int delMargin = (int) (-4 * d);
            dlp.setMargins(0, delMargin, delMargin, 0);
            del.setLayoutParams(dlp);
            del.setBackground(getDrawable(R.drawable.bg_image_delete));
            del.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            del.setColorFilter(0xFFFFFFFF);
            // Copies the loop index into a variable the lambda can capture. Because the strip is
            // rebuilt after each removal, these indexes always match photoUrls.
            int idx = i;
            del.setOnClickListener(v -> onRemovePhotoClick(idx, v));
            frame.addView(del);
            photoContainer.addView(frame);
        }
        // With three URLs, the button is left out, so the strip offers no way to add more.
        if (photoUrls.size() < MAX_PHOTO_COUNT) {
            photoContainer.addView(addPhotoButton);
        }
    }

    public final void onRemovePhotoClick(int position, View v) {
        removePhoto(position);
    }

    public final void removePhoto(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= photoUrls.size()) return;
        photoUrls.remove(position);
        refreshPhotoViews();
    }

    public final void submitFeedback() {
        // Text that is only whitespace trims to empty and is rejected.
        String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入问题描述", Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled and relabelled until onSubmitResult turns it back on, which
        // blocks double submits while the request is pending.
        getBinding().tvSubmit.setClickable(false);
        getBinding().tvSubmit.setText("提交中...");

        // For example, URLs a and b become "a,b"; with no images, an empty string is sent.
        String imagesStr = photoUrls.isEmpty() ? "" : String.join(",", photoUrls);
        viewModel.submitFeedback(content, imagesStr).observe(this, this::onSubmitResult);
    }

    public final void onSubmitResult(DataEntity result) {
        // The button is restored first, so the user can retry after a failure.
        getBinding().tvSubmit.setClickable(true);
        getBinding().tvSubmit.setText("提交");
        // Codes 200 and 0 both count as success and close the screen. Otherwise the server's
        // message is shown, or a fixed text when the entity is null.
        if (result != null && (result.getCode() == 200 || result.getCode() == 0)) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, result != null ? result.getMsg() : "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    private File createImageFile() throws IOException {
        // The local timestamp prefix plus the random suffix from createTempFile keeps two shots
        // taken in the same second apart. The file goes in the app-specific external Pictures
        // directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }
}
