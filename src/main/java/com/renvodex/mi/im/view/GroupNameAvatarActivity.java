/*
 * Screen for viewing and changing a group's name and avatar, seeded from the launching intent with
 * the current values, the user's group role and an owner-only flag. An avatar change starts from a
 * picker dialog and comes back through onActivityResult as a file. The file is uploaded, and the
 * returned URL is sent as a group update. A name change is trimmed and sent on confirm or the
 * keyboard's done action. Both paths check GroupRenamePermissionStore.canRename, block overlapping
 * requests with a flag and, on success, call publishResult so the caller receives the latest name
 * and avatar.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupRenamePermissionStore;
import com.renvodex.mi.im.entity.GroupNameAvatarRequest;

import app.network.ApiUrls;
import app.ui.binding.GroupNameAvatarBinding;

import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import picker.ImageSourceListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GroupNameAvatarActivity extends SimpleTitleActivity<GroupNameAvatarBinding> {

	/**
	 * Input extras are read in initView; the two result keys are written by publishResult.
	 */
	public static final String KEY_GROUP_ID = "group_id";
	public static final String KEY_GROUP_NAME = "group_name";
	public static final String KEY_GROUP_AVATAR = "group_avatar";
	public static final String KEY_OWNER_ONLY = "owner_only";
	public static final String KEY_RESULT_NAME = "result_name";
	public static final String KEY_RESULT_AVATAR = "result_avatar";

	private ImageView ivGroupAvatar;
	private EditText etGroupName;
	private TextView tvConfirm;
	private UserViewModel userViewModel;
	private String groupId;
	private String currentName = "";
	private String currentAvatar = "";
	/**
	 * Read from the literal "group_role" extra rather than a KEY_ constant; it defaults to 0 when
	 * absent.
	 */
	private int myRole = 0;
	private boolean renameOwnerOnly;
	/**
	 * These in-flight flags drop repeated taps; they are cleared only when a non-null response
	 * arrives.
	 */
	private boolean nameSubmitting;
	private boolean avatarUploading;

	@Override
	public int getPageBackgroundRes() {
		return R.color.white;
	}

	@Override
	public int getContentLayoutID() {
		return R.layout.activity_group_name_avatar;
	}

	@Override
	public int getTitleBarBackgroundRes() {
		return R.color.white;
	}

	@Override
	public int getStatusBarColorRes() {
		return R.color.white;
	}

	@Override
	public String getTitleText() {
		return getString(R.string.im_group_name_avatar_title);
	}

	@Override
	public void initData() {
		userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
	}

	@Override
	public void initView() {
		ivGroupAvatar = findViewById(R.id.iv_group_avatar);
		etGroupName = findViewById(R.id.et_group_name);
		tvConfirm = findViewById(R.id.tv_confirm);
		if (null != ivGroupAvatar) {
			ivGroupAvatar.setBackground(null);
		}

		Intent intent = getIntent();
		groupId = intent.getStringExtra(KEY_GROUP_ID);
		// safeText turns a missing extra into "" so later equals and isEmpty checks never see
		// null.
		currentName = safeText(intent.getStringExtra(KEY_GROUP_NAME));
		currentAvatar = safeText(intent.getStringExtra(KEY_GROUP_AVATAR));
		myRole = intent.getIntExtra("group_role", 0);
		renameOwnerOnly = intent.getBooleanExtra(KEY_OWNER_ONLY, false);

		bindAvatar(currentAvatar);
		bindName(currentName);

		// One listener serves both the avatar image and the change-avatar text; canRename shows
		// its own refusal toast, so the picker opens only for permitted roles.
		View.OnClickListener selectAvatar = v -> {
			if (!canRename()) {
				return;
			}
			showAvatarPicker();
		};
		if (null != ivGroupAvatar) {
			ivGroupAvatar.setOnClickListener(selectAvatar);
		}
		findViewById(R.id.tv_change_avatar).setOnClickListener(selectAvatar);
		if (null != tvConfirm) {
			tvConfirm.setOnClickListener(v -> submitGroupName());
		}
		if (null != etGroupName) {
			etGroupName.setOnEditorActionListener((v, actionId, event) -> {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					submitGroupName();
					return true;
				}
				return false;
			});
		}
		// Name editing is switched off up front, but avatar taps stay clickable and are refused
		// inside the listener instead.
		applyRenameEnabled(GroupRenamePermissionStore.canRename(myRole, renameOwnerOnly));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		File file = null;
		// 1: photo taken with the camera, 2: image picked from the album
		if (requestCode == 1) {
			// The camera result carries no data URI, so the file comes from the helper's shared
			// cameraUri.
			file = ImageFileHelper.uriToFile(this, ImageFileHelper.cameraUri);
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			file = ImageFileHelper.uriToFile(this, data.getData());
		}
		// A failed conversion yields null and nothing is uploaded, without any message.
		if (null != file) {
			uploadGroupAvatar(file);
		}
	}

	private void bindAvatar(String avatar) {
		if (null == ivGroupAvatar) {
			return;
		}
		// An empty avatar string becomes a null model, so Glide shows the head drawable instead of
		// requesting an empty URL.
		Glide.with(this)
				.load(TextUtils.isEmpty(avatar) ? null : avatar)
				.placeholder(R.drawable.live_question_head)
				.error(R.drawable.live_question_head)
				.circleCrop()
				.into(ivGroupAvatar);
	}

	private void bindName(String groupName) {
		if (null == etGroupName) {
			return;
		}
		etGroupName.setText(groupName);
		// Moves the cursor to the end of the prefilled name, e.g. position 4 for "Team".
		if (!TextUtils.isEmpty(groupName)) {
			etGroupName.setSelection(groupName.length());
		}
	}

	private void showAvatarPicker() {
		ImageSourceDialog.show(this, new ImageSourceListener() {
			@Override
			public void onCamera() {
				ImageFileHelper.openCamera(GroupNameAvatarActivity.this);
			}

			@Override
			public void onAlbum() {
				ImageFileHelper.openAlbum(GroupNameAvatarActivity.this);
			}
		});
	}

	private void uploadGroupAvatar(File file) {
		if (avatarUploading || null == userViewModel || TextUtils.isEmpty(groupId)) {
			return;
		}
		avatarUploading = true;
		// The image goes up as multipart form field "file" under its own file name.
		RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
		MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
		userViewModel.uploadFileAsync(part).observe(this, fileResp -> {
			// A missing response, data or URL counts as upload failure and frees the flag for a
			// retry.
			if (null == fileResp || null == fileResp.getData() || null == fileResp.getData().getUrl()) {
				avatarUploading = false;
				Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String avatarUrl = fileResp.getData().getUrl();
			GroupNameAvatarRequest req = new GroupNameAvatarRequest(groupId);
			req.setAvatar(avatarUrl);
			userViewModel.updateGroupNameAvatar(req).observe(this, resp -> {
				// A null emission is skipped and leaves avatarUploading set until a non-null
				// response comes.
				if (null == resp) {
					return;
				}
				avatarUploading = false;
				// Both 0 and 200 count as success; any other code, such as 500, shows the failure
				// toast.
				if (resp.getCode() != 0 && resp.getCode() != 200) {
					Toast.makeText(this, "头像更新失败", Toast.LENGTH_SHORT).show();
				} else {
					// The raw upload URL is sent to the server, but the normalized form is what
					// gets displayed and returned.
					currentAvatar = ApiUrls.normalizeUrl(avatarUrl);
					bindAvatar(currentAvatar);
					publishResult();
					Toast.makeText(this, "头像已更新", Toast.LENGTH_SHORT).show();
				}
			});
		});
	}

	private void submitGroupName() {
		if (!canRename() || nameSubmitting || null == userViewModel || TextUtils.isEmpty(groupId)) {
			return;
		}
		// Surrounding spaces are dropped, so "  Team " is sent as "Team"; a null editor or text
		// gives "".
		String newGroupName = etGroupName != null && etGroupName.getText() != null ? etGroupName.getText().toString().trim() : "";
		if (TextUtils.isEmpty(newGroupName)) {
			Toast.makeText(this, R.string.im_group_name_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The keyboard is hidden even when the name is unchanged, and an unchanged name then sends
		// no request.
		hideKeyboard();
		if (newGroupName.equals(currentName)) {
			return;
		}
		// Confirm stays disabled until a non-null response re-enables it.
		nameSubmitting = true;
		if (null != tvConfirm) {
			tvConfirm.setEnabled(false);
		}
		GroupNameAvatarRequest req = new GroupNameAvatarRequest(groupId);
		req.setGroupName(newGroupName);
		userViewModel.updateGroupNameAvatar(req).observe(this, resp -> {
			if (null == resp) {
				return;
			}
			nameSubmitting = false;
			if (null != tvConfirm) {
				tvConfirm.setEnabled(true);
			}
			if (resp.getCode() != 0 && resp.getCode() != 200) {
				Toast.makeText(this, R.string.im_group_name_failed, Toast.LENGTH_SHORT).show();
			} else {
				// Updating currentName first means submitting the same text again is ignored by
				// the equality check.
				currentName = newGroupName;
				bindName(currentName);
				publishResult();
				Toast.makeText(this, R.string.im_group_name_updated, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void applyRenameEnabled(boolean enabled) {
		if (null != etGroupName) {
			etGroupName.setEnabled(enabled);
			// Focusability is turned off too, so a disabled field cannot bring up the keyboard.
			etGroupName.setFocusable(enabled);
			etGroupName.setFocusableInTouchMode(enabled);
		}
		if (null != tvConfirm) {
			tvConfirm.setEnabled(enabled);
		}
	}

	private boolean canRename() {
		if (GroupRenamePermissionStore.canRename(myRole, renameOwnerOnly)) {
			return true;
		}
		// The refusal text depends on the flag: owners only when it is set, otherwise admins only.
		Toast.makeText(this,
				renameOwnerOnly ? R.string.im_group_name_owner_only : R.string.im_group_name_admin_only,
				Toast.LENGTH_SHORT).show();
		return false;
	}

	private void hideKeyboard() {
		if (null == etGroupName) {
			return;
		}
		etGroupName.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != imm) {
			imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
		}
	}

	private void publishResult() {
		// Each success replaces the result with both current values, so the caller sees the latest
		// name and avatar even if only one changed.
		Intent result = new Intent();
		result.putExtra(KEY_RESULT_NAME, currentName);
		result.putExtra(KEY_RESULT_AVATAR, currentAvatar);
		setResult(RESULT_OK, result);
	}

	private static String safeText(String s) {
		// Null maps to "" and other values are trimmed, e.g. " A " becomes "A".
		return null == s ? "" : s.trim();
	}
}
