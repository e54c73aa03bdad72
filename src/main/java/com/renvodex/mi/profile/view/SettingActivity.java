/*
 * Shows the signed-in user's profile and links to account-related pages. initView creates the
 * UserViewModel and finds the views, so it must run before initData, whose user-info observer uses
 * viewModel. The profile fields are shared state: the server load, the edit dialog's save callback
 * and the avatar upload write them, and refreshViews copies them into the rows. An avatar change
 * goes from the edit dialog to PhotoSourceListener, then to the camera or album, then back through
 * onActivityResult. From there it is uploaded, and the new URL is written to the profile. Logout
 * asks the server to sign out and then always ends the local session.
 */
package com.renvodex.mi.profile.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.ChangePasswordActivity;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.common.web.view.MyActivityWebActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.session.SessionLogoutReason;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.order.view.MyEvaluateActivity;
import com.renvodex.mi.profile.entity.UserUpdateInfoRequest;

import app.account.SessionTerminator;
import app.ui.binding.ContentSettingBinding;
import dialog.EditProfileDialog;
import dialog.LogoutDialog;
import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import app.dialog.TopDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingActivity extends SimpleTitleActivity<ContentSettingBinding> {
    /**
     * This value serves as the camera's activity-result code and as the permission-result code
     * that leads to a phone call. Album picks come back with code 2.
     */
    public static final int REQUEST_CAMERA = 1;
    public UserViewModel viewModel;
    public StatusCode loginStatusCode;

    /**
     * These stay null until the first successful load. They are overwritten by the load, by
     * onProfileSaved and, for avatarUrl, by onAvatarUpdated.
     */
    public String nickname, phone, avatarUrl, introduction, genderText;
    /**
     * Gender code 1 maps to 男 and 2 maps to 女; any other value shows 未知.
     */
    public int gender;

    public LinearLayout avatarLayout, nicknameLayout, genderLayout, introductionLayout, phoneLayout;
    public LinearLayout changePasswordLayout, myActivityLayout, deliveryAddressLayout, myEvaluateLayout;
    public LinearLayout permissionManagementLayout, aboutUsLayout;
    public View switchAccountLayout;
    public TextView logOutView;

    public ImageView avatarView;
    public TextView nicknameView, genderView, introductionView, phoneView;

    public TopDialog permissionDialog;
    /**
     * Holds the most recently shown edit dialog. An avatar upload saves its URL only while this
     * dialog is still showing.
     */
    public EditProfileDialog profileEditDialog;

    @Override
    public int getContentLayoutID() { return R.layout.content_setting; }

    @Override
    public String getTitleText() { return "设置"; }

    @Override
    public void initData() {
        // Depends on viewModel having been assigned in initView.
        observeUserInfo();
    }

    @Override
    public void initView() {
        // 使用 Activity 自己管理的 ViewModel
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loginStatusCode = CacheUtils.get("LoginSms", StatusCode.class);

        avatarLayout = findViewById(R.id.ll_avatar);
        nicknameLayout = findViewById(R.id.ll_nickname);
        genderLayout = findViewById(R.id.ll_gender);
        introductionLayout = findViewById(R.id.ll_introduction);
        phoneLayout = findViewById(R.id.ll_phone);
        changePasswordLayout = findViewById(R.id.ll_change_password);
        myActivityLayout = findViewById(R.id.ll_my_activity);
        deliveryAddressLayout = findViewById(R.id.cv_deliveryaddress);
        myEvaluateLayout = findViewById(R.id.ll_my_evaluate);
        permissionManagementLayout = findViewById(R.id.ll_permission_management);
        aboutUsLayout = findViewById(R.id.ll_about_us);
        switchAccountLayout = findViewById(R.id.ll_switch_account);
        logOutView = findViewById(R.id.tv_log_out);

        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname_value);
        genderView = findViewById(R.id.tv_gender_value);
        introductionView = findViewById(R.id.tv_introduction_value);
        phoneView = findViewById(R.id.tv_phone_value);

        // Must come after the findViewById calls, because the listeners are attached to the fields
        // set above.
        bindClickListeners();
    }

    public final void observeUserInfo() {
        // The LiveData is observed with this activity's lifecycle. Only a response with code 200
        // and non-null data updates the fields; anything else leaves the fields and views as they
        // were.
        viewModel.loadUserInfo().observe(this, entity -> {
            if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                UserqueryEntity.data data = entity.getData();
                nickname = data.getNickName();
                phone = data.getPhone();
                gender = data.getGender();
                avatarUrl = data.getHeadUrl();
                introduction = data.getIntroduction();
                // For example, gender 2 gives 女, while 0 or 3 gives 未知.
                genderText = gender == 1 ? "男"
                        : gender == 2 ? "女" : "未知";
                refreshViews();
            }
        });
    }

    public final void bindClickListeners() {
        // All five profile rows open the same edit dialog, seeded with the current values.
        avatarLayout.setOnClickListener(this::onProfileEditClick);
        nicknameLayout.setOnClickListener(this::onProfileEditClick);
        genderLayout.setOnClickListener(this::onProfileEditClick);
        introductionLayout.setOnClickListener(this::onProfileEditClick);
        phoneLayout.setOnClickListener(this::onProfileEditClick);

        changePasswordLayout.setOnClickListener(this::openChangePassword);
        myActivityLayout.setOnClickListener(this::openMyActivity);
        logOutView.setOnClickListener(this::showLogoutDialog);
        deliveryAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,DeliveryAddressActivity.class));
            }
        });
        myEvaluateLayout.setOnClickListener(this::openMyEvaluate);

        // findViewById returns null when the layout lacks an id, so these three rows are treated
        // as optional. The rows above are assumed to exist.
        if (permissionManagementLayout != null) {
            permissionManagementLayout.setOnClickListener(this::openPermissionManagement);
        }
        if (aboutUsLayout != null) {
            aboutUsLayout.setOnClickListener(this::openAboutUs);
        }
        if (switchAccountLayout != null) {
            switchAccountLayout.setOnClickListener(this::openSwitchAccount);
        }
    }

    public final void onProfileEditClick(View v) {
        showProfileEditDialog();
    }

    public final void showProfileEditDialog() {
        // A new dialog is built on every click, and it replaces the previous reference. If the
        // first load has not finished yet, the dialog receives nulls.
        profileEditDialog = new EditProfileDialog(this, nickname, genderText, gender, avatarUrl, introduction);
        profileEditDialog.setAvatarClickListener(this::openPhotoSourcePicker);
        profileEditDialog.setSaveListener(this::onProfileSaved);
        profileEditDialog.show();
    }

    /**
     * Called by the dialog's save listener. It replaces all four editable fields and recomputes
     * genderText, and leaves phone untouched.
     */
    public final void onProfileSaved(String updatedNickname, int updatedGender, String updatedAvatarUrl, String updatedIntroduction) {
        nickname = updatedNickname;
        gender = updatedGender;
        avatarUrl = updatedAvatarUrl;
        introduction = updatedIntroduction;
        genderText = gender == 1 ? "男"
                : gender == 2 ? "女" : "未知";
        refreshViews();
    }

    public final void refreshViews() {
        // An empty avatar URL, nickname or phone leaves the previous content of that view in
        // place. Gender and introduction are always written, and an empty introduction shows 未填写.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(avatarUrl)
                    .placeholder(R.mipmap.icon_hands)
                    .error(R.mipmap.icon_hands)
                    .into(avatarView);
        }
        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
        genderView.setText(genderText);
        introductionView.setText(TextUtils.isEmpty(introduction) ? "未填写" : introduction);
        if (!TextUtils.isEmpty(phone)) {
            // Hide the middle four digits of the phone number
            String masked = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            phoneView.setText(masked);
        }
    }

    public final void openPhotoSourcePicker() {
        // The listener checks permissions itself. The chosen image comes back through
        // onActivityResult, and a permission answer comes back through onRequestPermissionsResult.
        ImageSourceDialog.show(this, new PhotoSourceListener(this));
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It stops and
     * returns false at the first child that cannot be deleted, and the directory itself is deleted
     * last.
     */
    public static boolean deleteRecursively(File dirFile) {
        if (dirFile != null && dirFile.isDirectory()) {
            String[] children = dirFile.list();
            for (String child : children) {
                if (!deleteRecursively(new File(dirFile, child))) {
                    return false;
                }
            }
        }
        return dirFile.delete();
    }

    /**
     * The cache directory itself is deleted too, and the boolean result is not checked.
     */
    public void clearInternalCache(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            deleteRecursively(cacheDir);
        }
    }

    /**
     * Does the same for the external cache directory, which can be null, for example when shared
     * storage is unavailable.
     */
    public void clearExternalCache(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            deleteRecursively(externalCacheDir);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. An album result without an intent is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The camera result is read from ImageFileHelper.cameraUri rather than from the
                // returned intent.
                File cameraFile = ImageFileHelper.uriToFile(this, ImageFileHelper.cameraUri);
                if (cameraFile != null) {
                    uploadAvatarFile(cameraFile);
                }
            } else if (requestCode == 2) {
                Uri uri = data != null ? data.getData() : null;
                if (uri != null) {
                    File pickFile = ImageFileHelper.uriToFile(this, uri);
                    if (pickFile != null) {
                        uploadAvatarFile(pickFile);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For REQUEST_CAMERA, the dialog is dismissed first. A grant in the first slot places the
        // service call, and a denial shows a toast.
        if (requestCode == REQUEST_CAMERA) {
            permissionDialog.dismiss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callService();
            } else {
                Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageFileHelper.openCamera(this);
            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImageFileHelper.openAlbum(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void callService() {
        // ACTION_CALL dials the number directly rather than opening the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "05710000000"));
        startActivity(intent);
    }

    public final void openChangePassword(View v) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public final void openMyActivity(View v) {
        startActivity(new Intent(this, MyActivityWebActivity.class));
    }

    public final void showLogoutDialog(View v) {
        LogoutDialog dialog = new LogoutDialog(this);
        // The sign-out request starts only after the user confirms.
        dialog.setOnConfirmListener(this::requestLogout);
        dialog.show();
    }

    public final void requestLogout() {
        androidx.lifecycle.LiveData<DataEntity> logoutLive = viewModel.signOut();
        logoutLive.observe(this, dataEntity -> {
            // Observers are removed on the first emission, so the logout path runs once even if
            // the LiveData emits again.
            logoutLive.removeObservers(this);
            // Codes 0 and 200 count as success. A null or other response only adds a toast, and
            // the local logout below still happens.
            if (dataEntity == null || (dataEntity.getCode() != 0 && dataEntity.getCode() != 200)) {
                android.widget.Toast.makeText(this, "服务端退出失败，已清除本地登录状态", android.widget.Toast.LENGTH_SHORT).show();
            }
            navigateToLogin();
        });
    }

    public final void navigateToLogin() {
        SessionTerminator.logout(this, SessionLogoutReason.USER_LOGOUT);
    }

    public final void openMyEvaluate(View v) {
        startActivity(new Intent(this, MyEvaluateActivity.class));
    }

    public final void openPermissionManagement(View v) {
        startActivity(new Intent(this, PermissionManagementActivity.class));
    }

    public final void openAboutUs(View v) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    public final void openSwitchAccount(View v) {
        startActivity(new Intent(this, SwitchAccountActivity.class));
    }

    /**
     * Steps are: convert to JPEG if needed, send as a multipart upload, then, if the edit dialog
     * is open, save the returned URL as the profile photo through updateUserInfo2.
     */
    public final void uploadAvatarFile(File file) {
        File uploadFile = file;
        String fileName = uploadFile.getName();
        String lowercaseName = fileName.toLowerCase();
        // Images that are not JPEG are re-encoded as JPEG before upload
        if (!lowercaseName.endsWith(".jpg") && !lowercaseName.endsWith(".jpeg")) {
            try {
                Bitmap source = BitmapFactory.decodeFile(uploadFile.getAbsolutePath());
                if (source != null) {
                    File converted = new File(uploadFile.getParentFile(), System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream fos = new FileOutputStream(converted)) {
                        source.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                    }
                    // The bitmap is recycled only after the JPEG has been written, because
                    // compress still reads its pixels.
                    source.recycle();
                    uploadFile = converted;
                    fileName = converted.getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The body is always labelled image/jpeg and sent under the form field name "file", with
        // the possibly updated file name.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), uploadFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, body);

        viewModel.uploadFile(part).observe(this, fileUploadEntity -> {
            // Success is judged only by the presence of a returned URL, and the response code is
            // not checked.
            if (fileUploadEntity != null && fileUploadEntity.getData() != null
                    && fileUploadEntity.getData().getUrl() != null) {
                String newUrl = fileUploadEntity.getData().getUrl();
                // 上传成功，更新 dialog 显示并保存到 ViewModel
                if (profileEditDialog != null && profileEditDialog.isShowing()) {
                    profileEditDialog.setAvatarUrl(newUrl);
                    // The update carries the activity's current nickname, gender and introduction,
                    // together with the new photo URL.
                    UserUpdateInfoRequest params = new UserUpdateInfoRequest();
                    params.setNickName(nickname);
                    params.setGender(gender);
                    params.setProfilePhoto(newUrl);
                    params.setIntroduction(introduction);
                    viewModel.updateUserInfo2(params).observe(this, entity -> onAvatarUpdated(newUrl, entity));
                }
            } else {
                Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only a code of 200 stores the URL. refreshViews is not called here, so avatarView shows the
     * new image on the next refresh.
     */
    public final void onAvatarUpdated(String newUrl, DataEntity entity) {
        if (entity != null && entity.getCode() == 200) {
            avatarUrl = newUrl;
            Toast.makeText(this, "头像更换成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "头像保存失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
