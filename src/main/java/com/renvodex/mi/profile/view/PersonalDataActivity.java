/*
 * Shows the user's profile page and lets them change their birthday, gender and avatar. It shows
 * the cached login id, which can be copied. Tapping the avatar opens a bottom dialog with two
 * sources. Taking a photo checks the camera permission and then starts the camera with request
 * code 11; choosing a photo opens the document picker with request code 12. onActivityResult turns
 * either result into a non-empty local file and passes it to uploadAvatar, which posts it as
 * multipart through UserViewModel, and onAvatarUploaded shows the returned URL. The camera output
 * path is kept in photoFilePath and saved with the instance state, so a recreated activity can
 * still find the photo.
 */
package com.renvodex.mi.profile.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import media.CameraIntentHelper;
import picker.ImageFileHelper;

import app.network.ImageLoadUtils;

import app.ui.binding.ActivityPersonalDataBinding;

import picker.GenderPicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.AccountAndSecurityActivity;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomDialogUtils;
import com.renvodex.mi.core.utils.ClipboardUtils;
import com.renvodex.mi.core.utils.DatePickerHelper;
import com.renvodex.mi.core.utils.PromptDialogHelper;
import com.renvodex.mi.core.utils.PhoneUtils;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.UriPathUtils;
import com.renvodex.mi.profile.entity.EventEntity;

import dialog.ClearCacheDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
@Route(path = "/extra/personaldata")
public class PersonalDataActivity extends SimpleTitleActivity<ActivityPersonalDataBinding> {

    /**
     * Set in initView; uploadAvatar depends on it, so uploads only work after initView has run.
     */
    public UserViewModel viewModel;
    /**
     * Read from the cache under the key "LoginSms" in initView; when nothing is cached it is null
     * and showLoginId leaves the phone text untouched.
     */
    public StatusCode loginSmsStatus;
    /**
     * 更换头像弹窗
     */
    public Dialog avatarDialog;

    public File avatarFile;


    public static final int CAMERA_PERMISSION_REQUEST = 1;
    public static final String PHOTO_PATH_KEY = "personal_photo_file_path";
    /**
     * Target file for the full-size camera photo. launchCamera sets it, onCreate restores it from
     * photoFilePath, and getPhotoFile rebuilds it from that path when needed.
     */
    public File photoFile = null;

    public GenderPicker genderPicker;
    public DatePickerHelper datePicker;
    /**
     * 来自生日
     */
    public int birthYear = 0;//出生年份
    public int birthMonth = 0;//出生月份
    public int birthDay = 0;//出生日期

    public String genderText;
    /**
     * Set by onMessageEvent: 1 and 2 match the two labels shown in tvSex, and any other id gives
     * 0.
     */
    public int gender;
    public String nickname;
    public String loginIdText;
    public String phone ;
    public int age;
    public String cachedName;
    public String tagline;
    public String avatarUrl;
    /**
     * Absolute path of the camera target. onSaveInstanceState stores it under PHOTO_PATH_KEY only
     * when it is non-empty.
     */
    public String photoFilePath;
    public String email;
    public ClearCacheDialog confirmDialog;
    public Uri pendingUri;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_personal_data;
    }

    @Override
    public String getTitleText() {
        return "个人资料";
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }
    @Override
    public void initData() {

        // The avatar dialog is built on the first tap and reused after that.
        getBinding().ivLogo.setOnClickListener(v -> showAvatarDialog());


        getBinding().tvSubmit.setOnClickListener(v -> saveProfile());

        getBinding().tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap. Its callback stores the date and writes it
                // without zero padding; for example, year 2001, month 3 and day 7 show as
                // "2001-3-7".
                datePicker = new DatePickerHelper(PersonalDataActivity.this, "出生日期", (year, month, day) -> {
                    Log.i("timePickerCustom", year + "------" + month + "--------" + day);
                    birthYear = year;
                    birthMonth = month;
                    birthDay = day;
                    getBinding().tvBirthday.setText(birthYear + "-" + birthMonth + "-" + birthDay);
                });
                // The picker is preset only when all three parts are non-zero, so it reopens on
                // the last chosen date. Before any choice it opens on its own default.
                if (birthYear != 0 && birthMonth != 0 && birthDay != 0) {
                    datePicker.setYear(birthYear);
                    datePicker.setMonth(birthMonth);
                    datePicker.setDay(birthDay);
                }

                datePicker.show();

            }
        });
        getBinding().ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyToClipboard(getApplicationContext(), getBinding().tvPhone.getText().toString());
            }
        });
        getBinding().tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // genderPicker is created in initView, so this click relies on initView having run
                // first.
                genderPicker.show();
            }
        });



        getBinding().ivAccountNumber.setOnClickListener(v -> {
            startActivity(new Intent(PersonalDataActivity.this, AccountAndSecurityActivity.class));

        });
    }

    @Override
    public void initView() {
        // A ViewModelProvider scoped to this activity returns the same UserViewModel across
        // configuration changes.
        UserViewModel viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        this.viewModel = viewModel;
        this.loginSmsStatus = CacheUtils.getObject("LoginSms", StatusCode.class);
        showLoginId();
        this.avatarFile = new File(PhoneUtils.getCurrentTimeMillis() + "wanbaotang.jpg");
        this.genderPicker = new GenderPicker(this);


    }
    /**
     * Returns the cached camera file, or rebuilds it from photoFilePath when only the path
     * survived. It returns null when neither is set.
     */
    private File getPhotoFile() {
        if (this.photoFile == null && this.photoFilePath != null && !this.photoFilePath.isEmpty()) {
            this.photoFile = new File(this.photoFilePath);
        }
        return this.photoFile;
    }

    /**
     * Tries the URI's filesystem path first and accepts it only if the file exists and is
     * non-empty. Otherwise it falls back to the copy from ImageFileHelper.uriToFile, with the same
     * checks. It returns null when both fail, and the caller then shows the read-failure toast.
     */
    private File resolveFileFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = UriPathUtils.getPath(this, uri);
        if (path != null) {
            File file = new File(path);
            if (file.exists() && file.length() > 0L) {
                return file;
            }
        }
        File copiedFile = ImageFileHelper.uriToFile(this, uri);
        if (copiedFile != null && copiedFile.exists() && copiedFile.length() > 0L) {
            return copiedFile;
        }
        return null;
    }

    /**
     * Looks for the full-size file first, whatever the result code, so a non-empty photo is
     * uploaded even if the camera reported cancel. Only on RESULT_OK does it fall back to the
     * thumbnail bitmap from the intent extras. If that also fails it shows a read-failure toast; a
     * cancel with no file only logs.
     */
    private void handleCameraResult(int resultCode, Intent data) {
        File resultFile = getPhotoFile();
        if (resultFile != null && resultFile.exists() && resultFile.length() > 0L) {
            Log.i("PersonalDataActivity", "camera photo ready: " + resultFile.getAbsolutePath() + ", size=" + resultFile.length() + ", resultCode=" + resultCode);
            uploadAvatar(resultFile);
            return;
        }
        if (resultCode == RESULT_OK) {
            File thumbnailFile = saveCameraThumbnail(data);
            if (thumbnailFile != null && thumbnailFile.exists() && thumbnailFile.length() > 0L) {
                Log.i("PersonalDataActivity", "camera thumbnail ready: " + thumbnailFile.getAbsolutePath() + ", size=" + thumbnailFile.length());
                uploadAvatar(thumbnailFile);
                return;
            }
            Log.w("PersonalDataActivity", "camera photo missing or empty: " + (resultFile == null ? this.photoFilePath : resultFile.getAbsolutePath()));
            Toast.makeText(this, "拍照图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.w("PersonalDataActivity", "camera canceled without output file: " + (resultFile == null ? this.photoFilePath : resultFile.getAbsolutePath()));
    }

    /**
     * A missing cached status or missing data leaves tvPhone unchanged, while a null login id
     * clears it to an empty string.
     */
    private void showLoginId() {
        if (this.loginSmsStatus == null || this.loginSmsStatus.getData() == null) {
            return;
        }
        String loginId = this.loginSmsStatus.getData().getLoginId();
        getBinding().tvPhone.setText(loginId == null ? "" : loginId);
    }

    /**
     * Writes the "data" extra bitmap as JPEG at quality 90 to a new temp file in the cache
     * directory. It returns null when the extras are missing, the extra is not a Bitmap, or
     * writing throws IOException.
     */
    private File saveCameraThumbnail(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        Object imageObj = data.getExtras().get("data");
        if (!(imageObj instanceof Bitmap)) {
            return null;
        }
        try {
            File thumbFile = File.createTempFile("avatar_thumb_", ".jpg", getCacheDir());
            try (FileOutputStream fos = new FileOutputStream(thumbFile)) {
                ((Bitmap) imageObj).compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            return thumbFile;
        } catch (IOException e) {
            Log.w("PersonalDataActivity", "save camera thumbnail failed", e);
            return null;
        }
    }

    /**
     * The name is JPEG_ plus a yyyyMMdd_HHmmss stamp plus the random suffix that createTempFile
     * adds, placed in the app's external Pictures directory. The file is created empty, so any
     * later size check fails until the camera writes to it.
     */
    public File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File photoFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        photoFile.getAbsolutePath();
        return photoFile;
    }

    /**
     * Stores the path before starting the camera so that onSaveInstanceState can keep it while the
     * camera app is in front. On IOException it shows a toast and does not start the camera.
     */
    public void launchCamera() {
        try {
            this.photoFile = createImageFile();
            this.photoFilePath = this.photoFile.getAbsolutePath();
        } catch (IOException ex) {
            Toast.makeText(this, "创建图片文件失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.photoFile == null) {
            return;
        }
        // The authority must match a FileProvider in the manifest whose paths cover this
        // directory, or getUriForFile throws IllegalArgumentException. The content URI lets the
        // camera app write into this file.
        Uri photoURI = FileProvider.getUriForFile(this, "com.valredex.aicon.fileprovider", photoFile);
        CameraIntentHelper.startCamera(this, photoURI, 11);
    }

    public final void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
    }


    /**
     * Runs from the delayed post in onActivityResult and simply forwards to handleCameraResult.
     */
    public final void onCameraResultDelayed(final int resultCode, final Intent data) {
        handleCameraResult(resultCode, data);
    }

    /**
     * Dismisses the dialog first. With the permission already granted it starts the camera at
     * once; otherwise a prompt explains the need before requestCameraPermission runs, and the flow
     * continues in onRequestPermissionsResult.
     */
    public final void onTakePhotoClicked(View v) {
        avatarDialog.dismiss();
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            PromptDialogHelper.showCameraPermissionDialog(this, "拍摄头像", this::requestCameraPermission);
        }
    }

    public final void onSelectPhotoClicked(View v) {
        avatarDialog.dismiss();
        openGallery();
    }

    public final void onCancelAvatarClicked(View v) {
        avatarDialog.dismiss();
    }

    /**
     * Code 11 comes from launchCamera and code 12 from openGallery; any other code is ignored
     * here.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("PersonalDataActivity", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode + ", photoFilePath=" + this.photoFilePath + ", data=" + data);
        switch (requestCode) {
            case 11:
                // The camera result is handled 200 ms later through a post on the root view rather
                // than inline. The resultCode and data are captured for that later call.
                getBinding().getRoot().postDelayed(() -> onCameraResultDelayed(resultCode, data), 200);
                break;
                
            case 12:
                // A non-OK picker result is dropped without a message. A null intent gives a null
                // URI, which resolveFileFromUri turns into null and then the failure toast.
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImageUri = data == null ? null : data.getData();
                        File resolvedFile = resolveFileFromUri(selectedImageUri);
                        if (resolvedFile != null) {
                            uploadAvatar(resolvedFile);
                        } else {
                            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the activity is recreated, the saved camera path is restored here so that a camera
     * result delivered later can still find its output file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.photoFilePath = savedInstanceState.getString(PHOTO_PATH_KEY);
            if (this.photoFilePath != null && !this.photoFilePath.isEmpty()) {
                this.photoFile = new File(this.photoFilePath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only result 5. Ids 1 and 2 set both the label and gender; any other id sets gender
     * to 0 but keeps the old label. In every case focus is cleared from etName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity entityEvents) {
        switch (entityEvents.getResult()) {
            case 5:
                Log.i("FEFEFEF", "DFDFDS" + entityEvents.getId());
                if (1 == entityEvents.getId()) {
                    getBinding().tvSex.setText("男");
                    gender = 1;
                } else if (2 == entityEvents.getId()) {
                    getBinding().tvSex.setText("女");
                    gender = 2;
                } else {
                    gender = 0;
                }
                getBinding().etName.clearFocus();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as denied, and the camera is not started.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, "未开启相机权限，无法拍摄头像", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The path is written only when non-empty, matching the check in onCreate that reads it back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.photoFilePath != null && !this.photoFilePath.isEmpty()) {
            outState.putString(PHOTO_PATH_KEY, this.photoFilePath);
        }
    }


    /**
     * Treats the upload as successful only when the entity, its data and its URL are all non-null.
     * Then it keeps the URL and loads it into ivLogo; otherwise it shows a failure toast and
     * avatarUrl keeps its old value.
     */
    public final void onAvatarUploaded(FileUploadEntity fileUploadEntity) {
        if (fileUploadEntity != null && fileUploadEntity.getData() != null && fileUploadEntity.getData().getUrl() != null) {
            this.avatarUrl = fileUploadEntity.getData().getUrl();
            ImageLoadUtils.loadImage(this, this.avatarUrl, getBinding().ivLogo);
            Toast.makeText(this, "头像上传成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to image documents that can be
     * opened as streams. The result comes back under code 12.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 12);
    }

    /**
     * Gathers the birthday text, nickname, age and gender as strings with CR and LF removed,
     * catching any exception while doing so. It makes no request and ends by showing the
     * save-unavailable toast.
     */
    public final void saveProfile() {
        String brithString = "";
        String namString = "";
        String ageString = "";
        String genderText = "";
        try {
            if (!TextUtils.isEmpty(getBinding().tvBirthday.getText().toString())) {
                brithString = getBinding().tvBirthday.getText().toString().replace("\n", "").replace("\r", "");
            }
            if (!TextUtils.isEmpty(nickname)) {
                namString = nickname.replace("\n", "").replace("\r", "");
            }

            ageString = String.valueOf(age).replace("\n", "").replace("\r", "");
            String sexString = getBinding().etName.getText().toString().replace("\n", "").replace("\r", "");
            genderText = String.valueOf(gender).replace("\n", "").replace("\r", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "保存功能暂不可用", Toast.LENGTH_SHORT).show();
    }


    /**
     * Inflates and wires the dialog only once. Each of its three buttons dismisses it through its
     * own handler before doing anything else.
     */
    public final void showAvatarDialog() {
        if (avatarDialog == null) {
            View avatarDialogView = LayoutInflater.from(this).inflate(R.layout.activity_select_head_new, null);
            avatarDialog = BottomDialogUtils.createBottomDialog(
                    this,
                    avatarDialogView,
                    R.style.MyDialogBottomInOutTheme,
                    true,
                    Gravity.BOTTOM
            );
            Button takePhotoButton = avatarDialogView.findViewById(R.id.take_photo);
            Button selectPhotoButton = avatarDialogView.findViewById(R.id.select_photo);
            Button cancelButton = avatarDialogView.findViewById(R.id.btn_cancel);
            takePhotoButton.setOnClickListener(this::onTakePhotoClicked);
            selectPhotoButton.setOnClickListener(this::onSelectPhotoClicked);
            cancelButton.setOnClickListener(this::onCancelAvatarClicked);
        }
        avatarDialog.show();
    }
    /**
     * Checks for null, a missing file and an empty file, in that order, each with its own toast,
     * before any network work starts.
     */
    public final void uploadAvatar(File file) {
        if (file == null) {
            Toast.makeText(this, "图片文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!file.exists()) {
            Toast.makeText(this, "图片文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file.length() <= 0L) {
            Toast.makeText(this, "图片文件为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "正在上传头像...", Toast.LENGTH_SHORT).show();
        Log.i("PersonalDataActivity", "upload avatar image: " + file.getAbsolutePath() + ", size=" + file.length());
        //参数1 上传附件类型
        RequestBody requestFileType = RequestBody.create(MediaType.parse("image/*"), file);
        //参数2 service端的参数key   参数3 文件名 参数4 body体
        MultipartBody.Part bodypart = MultipartBody.Part.createFormData("file", file.getName(), requestFileType);
        // The part is sent under the form key "file" with the file's own name. Each call adds a
        // new observer tied to this activity's lifecycle, which forwards the result to
        // onAvatarUploaded.
        viewModel.uploadFile(bodypart).observe(this, this::onAvatarUploaded);
    }


}
