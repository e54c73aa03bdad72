/*
 * Edits the user's profile in a dialog. It prefills the nickname, gender label, introduction and
 * avatar, lets the user pick a gender from a popup built in code, and submits the fields through
 * UserViewModel.updateUserInfo2. The host activity serves both as the ViewModelProvider owner and
 * as the LifecycleOwner that observes the returned LiveData. On the first result the observer
 * removes itself, shows a toast, and on code 200 calls ProfileSaveListener and dismisses. The
 * avatar tap only calls AvatarClickListener, and the host pushes the new URL back through
 * setAvatarUrl.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.profile.entity.UserUpdateInfoRequest;

import androidx.annotation.NonNull;

public class EditProfileDialog extends Dialog {

    // 视图控件
    public FrameLayout fl_avatar_container;
    public ImageView iv_dialog_avatar;
    public EditText et_dialog_nickname;
    public EditText et_dialog_introduction;
    public TextView tv_dialog_gender;
    public TextView tv_dialog_submit;
    public FrameLayout fl_gender_container;

    // 性别选择
    public int gender = 0; // 0未知，1男，2女
    /**
     * Stays null until the gender label is first tapped. A new popup is built each time it is
     * opened.
     */
    public PopupWindow genderPopup;

    // 头像相关
    public String avatarUrl;
    public AvatarClickListener avatarClickListener;

    // 用于更新用户信息的ViewModel
    public LifecycleOwner lifecycleOwner;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance other users of
     * that activity get.
     */
    public UserViewModel viewModel;

    // 保存完成回调
    public ProfileSaveListener saveListener;

    public EditProfileDialog(@NonNull AppCompatActivity activity, String nickName, String genderStr, int genderValue, String avatarUrl, String introduction) {
        super(activity, R.style.BottomDialogStyle);
        // The content is set in the constructor rather than in onCreate, so initViews can find the
        // views before the dialog is shown.
        setContentView(R.layout.dialog_edit_profile);

        this.gender = genderValue;
        this.avatarUrl = avatarUrl;
        this.lifecycleOwner = activity;

        // Scoped to the activity, so the ViewModel outlives this dialog.
        viewModel = new ViewModelProvider(activity).get(UserViewModel.class);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The gender label comes from genderStr, but the submitted gender value comes from
        // genderValue. The two are set independently of each other.
        initViews(nickName, genderStr, introduction);
    }

    public final int dp2px(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void initViews(String nickName, String genderStr, String introduction) {

        fl_avatar_container = findViewById(R.id.fl_avatar_container);
        fl_gender_container = findViewById(R.id.fl_gender_container);
        iv_dialog_avatar = findViewById(R.id.iv_dialog_avatar);
        et_dialog_nickname = findViewById(R.id.et_dialog_nickname);
        et_dialog_introduction = findViewById(R.id.et_dialog_introduction);
        tv_dialog_gender = findViewById(R.id.tv_dialog_gender);
        tv_dialog_submit = findViewById(R.id.tv_dialog_submit);

        // An empty nickname or introduction leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(nickName)) {
            et_dialog_nickname.setText(nickName);
        }

        if (!TextUtils.isEmpty(introduction)) {
            et_dialog_introduction.setText(introduction);
        }

        // 设置性别文本
        if (!TextUtils.isEmpty(genderStr)) {
            tv_dialog_gender.setText(genderStr);
            tv_dialog_gender.setHint("");
        } else {
            // With no gender text, "未知" is shown. The gender field keeps genderValue.
            tv_dialog_gender.setText("未知");
            tv_dialog_gender.setHint("");
        }

        // 加载头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl);
        }

        // 设置点击监听
        fl_avatar_container.setOnClickListener(this::onAvatarClick);
        tv_dialog_gender.setOnClickListener(this::onGenderClick);
        tv_dialog_submit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Picking and uploading an avatar is left to the host. Without a listener the tap does
     * nothing.
     */
    public final void onAvatarClick(View view) {
        if (avatarClickListener != null) {
            avatarClickListener.onAvatarClick();
        }
    }

    public final void onGenderClick(View view) {
        toggleGenderPopup();
    }

    public final void onSubmitClick(View view) {
        saveProfile();
    }

    /**
     * This is only reachable from the popup that toggleGenderPopup created, so genderPopup is
     * non-null here. The female handler below works the same way.
     */
    public final void onMaleClick(View v) {
        gender = 1;
        tv_dialog_gender.setText("男");
        genderPopup.dismiss();
    }

    public final void onFemaleClick(View v) {
        gender = 2;
        tv_dialog_gender.setText("女");
        genderPopup.dismiss();
    }

    /**
     * Posted to the container's message queue by toggleGenderPopup. If the container is not
     * attached to a window by then, the popup is not shown.
     */
    public final void showGenderPopup() {
        if (fl_gender_container.getWindowToken() != null) {
            genderPopup.showAsDropDown(fl_gender_container, 0, 0);
        }
    }

    /**
     * Removes every observer this owner has on the LiveData before acting, so the result is
     * handled once. A null entity or any code other than 200 counts as failure. On failure the
     * dialog stays open so the user can retry.
     */
    public final void onSaveResult(LiveData liveData, String nickName, String introduction, DataEntity baseEntity) {
        liveData.removeObservers(lifecycleOwner);
        if (baseEntity != null && baseEntity.getCode() == 200) {
            Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
            if (saveListener != null) {
                // The gender and avatar URL are read from the fields when the result arrives. The
                // nickname and introduction are the trimmed values captured at submit time.
                saveListener.onProfileSaved(nickName, gender, avatarUrl, introduction);
            }
            dismiss();
        } else {
            Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadAvatar(String imageUrl) {
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.mipmap.icon_hands)
                .error(R.mipmap.icon_hands)
                .into(iv_dialog_avatar);
    }

    public void setAvatarClickListener(AvatarClickListener listener) {
        this.avatarClickListener = listener;
    }

    public void setSaveListener(ProfileSaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show. With top gravity and y set to one
        // third of the screen height, a 2400px-tall screen places the dialog 800px from the top.
        super.show();
        // 让对话框下落
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.y = (int) (getContext().getResources().getDisplayMetrics().heightPixels / 3.0);
            window.setAttributes(params);
        }
    }

    public final void toggleGenderPopup() {
        // A tap while the popup is open only closes it.
        if (genderPopup != null && genderPopup.isShowing()) {
            genderPopup.dismiss();
            return;
        }

        // 创建弹窗视图
        android.widget.LinearLayout popupView = new android.widget.LinearLayout(getContext());
        popupView.setOrientation(android.widget.LinearLayout.VERTICAL);
        popupView.setBackgroundResource(R.drawable.bg_white_card_10dp);

        // 创建男选项
        android.widget.LinearLayout.LayoutParams optionParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(44)
        );
        // Both options share the same 44dp-tall LayoutParams and the same styling. Only the text
        // and click handler differ.
        android.widget.TextView tvMale = new android.widget.TextView(getContext());
        tvMale.setText("男");
        tvMale.setTextColor(Color.parseColor("#ff333333"));
        tvMale.setTextSize(16);
        tvMale.setGravity(Gravity.CENTER_VERTICAL);
        tvMale.setPadding(dp2px(10), 0, 0, 0);
        popupView.addView(tvMale, optionParams);

        // 创建分割线
        android.view.View divider = new android.view.View(getContext());
        divider.setBackgroundColor(Color.parseColor("#ffe0e0e0"));
        android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(1)
        );
        dividerParams.setMarginStart(dp2px(10));
        dividerParams.setMarginEnd(dp2px(10));
        popupView.addView(divider, dividerParams);

        // 创建女选项
        android.widget.TextView tvFemale = new android.widget.TextView(getContext());
        tvFemale.setText("女");
        tvFemale.setTextColor(Color.parseColor("#ff333333"));
        tvFemale.setTextSize(16);
        tvFemale.setGravity(Gravity.CENTER_VERTICAL);
        tvFemale.setPadding(dp2px(10), 0, 0, 0);
        popupView.addView(tvFemale, optionParams);

        // 创建弹窗
        genderPopup = new PopupWindow(popupView, fl_gender_container.getWidth(),
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Focusable and outside-touchable with a background set, so a tap outside closes the
        // popup. The popup takes the container's width as it was when the popup was built.
        genderPopup.setFocusable(true);
        genderPopup.setOutsideTouchable(true);
        genderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        genderPopup.setElevation(dp2px(4));

        // 设置点击事件
        tvMale.setOnClickListener(this::onMaleClick);
        tvFemale.setOnClickListener(this::onFemaleClick);

        // 显示弹窗
        fl_gender_container.post(this::showGenderPopup);
    }

    /**
     * Both text fields are trimmed before validation and submission.
     */
    public final void saveProfile() {
        String nickName = et_dialog_nickname.getText().toString().trim();
        String introduction = et_dialog_introduction.getText().toString().trim();

        // Submission is rejected only when the nickname, gender and avatar are all unset. For
        // example, an empty nickname with gender 0, no avatar and only an introduction is still
        // rejected.
        if (TextUtils.isEmpty(nickName) && gender == 0 && TextUtils.isEmpty(avatarUrl)) {
            Toast.makeText(getContext(), "请至少修改一项信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // Without a ViewModel the method returns silently, with no toast.
        if (viewModel == null) {
            return;
        }
        UserUpdateInfoRequest request = new UserUpdateInfoRequest();
        // All four fields are sent every time, empty strings included.
        request.setNickName(nickName);
        request.setGender(gender);
        request.setProfilePhoto(avatarUrl);
        request.setIntroduction(introduction);

        // The LiveData is used as a raw type, and the observer below casts its lambda to
        // Observer<DataEntity>. The observer passes this LiveData along so onSaveResult can detach
        // it.
        LiveData liveData = viewModel.updateUserInfo2(request);
        liveData.observe(lifecycleOwner, (Observer<DataEntity>) baseEntity -> onSaveResult(liveData, nickName, introduction, baseEntity));
    }

    /**
     * Updates both the URL sent on save and the image shown in the dialog.
     */
    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
        loadAvatar(url);
    }

    public interface AvatarClickListener {
        void onAvatarClick();
    }

    public interface ProfileSaveListener {
        void onProfileSaved(String nickName, int gender, String avatarUrl, String introduction);
    }
}
