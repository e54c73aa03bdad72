/*
 * Collects a complaint about a user or group and sends it through UserViewModel. Callers use start
 * to put the target type, id, name, optional peer id, group flag and evidence message ids into the
 * intent. initView reads them and builds the type list, reason box and image row. initData then
 * looks up a friend's display name and loads complaint types, relying on the fields and views set
 * in initView. Submitting needs a selected type and a non-blank reason, waits for the name lookup
 * if it is still pending, attaches up to three uploaded image URLs, and closes the screen on
 * success.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.im.ComplaintTargetNames;
import com.renvodex.mi.im.ComplaintTypeTree;
import com.renvodex.mi.im.adapter.ComplaintTypeAdapter;
import com.renvodex.mi.im.entity.ComplaintSubmitRequest;
import com.renvodex.mi.im.entity.ComplaintTypeEntity;

import app.ui.binding.ActivityComplaintBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.network.ImageLoadUtils;

import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import picker.ImageSourceListener;

/**
 * IM 投诉
 */
public class ComplaintActivity extends SimpleTitleActivity<ActivityComplaintBinding> {

    public static final String KEY_TARGET_TYPE = "target_type";
    public static final String KEY_TARGET_ID = "target_id";
    public static final String KEY_TARGET_NAME = "target_name";
    public static final String KEY_PEER_ID = "peer_id";
    public static final String KEY_IS_GROUP = "is_group";
    public static final String KEY_EVIDENCE_MSG_IDS = "evidence_msg_ids";
    /**
     * Read with a default of false in initView; neither start method here sets it, so only an
     * intent built elsewhere can skip the friend name lookup.
     */
    public static final String KEY_SKIP_FRIEND_RESOLVE = "skip_friend_resolve";

    private static final int REQUEST_IMAGE = 301;
    /**
     * Cap on uploaded image URLs, checked when picking, before uploading, in the upload callback
     * and when deciding to hide the upload button.
     */
    private static final int MAX_IMAGES = 3;

    private RecyclerView rvComplaintTypes;
    private TextView tvComplaintEmpty;
    private TextView tvSubmit;
    private EditText etComplaintReason;
    private LinearLayout llComplaintImages;

    /**
     * Full list of types from the server; only the roots derived from it are shown in the adapter.
     */
    private final ArrayList<ComplaintTypeEntity.ComplaintTypeItem> allTypes = new ArrayList<>();
    /**
     * URLs of finished uploads in arrival order; deleting a preview removes its URL, and a copy of
     * this list goes into the request.
     */
    private final ArrayList<String> uploadedImageUrls = new ArrayList<>();
    private UserViewModel userViewModel;
    private ComplaintTypeAdapter adapter;

    private int targetType;
    private long targetId;
    private String targetName;
    private String peerId;
    private boolean isGroup;
    private boolean skipFriendResolve;
    /**
     * Starts true so submitting is not blocked when no lookup runs; resolveTargetName sets it
     * false only while a friend lookup is pending.
     */
    private boolean targetNameResolved = true;
    /**
     * Set when submit is tapped during a pending name lookup; the lookup callback clears it and
     * submits once.
     */
    private boolean submitAfterName;
    private ArrayList<String> presetEvidenceIds;
    /**
     * Blocks duplicate submissions while a request is in flight; cleared only on failure, since
     * success finishes the activity.
     */
    private boolean submitting;

    public static void start(Context context, int targetType, long targetId, String targetName) {
        // Short form: no peer id and no evidence, with a targetType of 1 treated as a group.
        start(context, targetType, targetId, targetName, null, targetType == 1, null);
    }

    public static void start(Context context,
                             int targetType,
                             long targetId,
                             String targetName,
                             String peerId,
                             boolean isGroup,
                             ArrayList<String> evidenceMsgIds) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra(KEY_TARGET_TYPE, targetType);
        intent.putExtra(KEY_TARGET_ID, targetId);
        intent.putExtra(KEY_TARGET_NAME, targetName);
        if (!TextUtils.isEmpty(peerId)) {
            intent.putExtra(KEY_PEER_ID, peerId);
        }
        intent.putExtra(KEY_IS_GROUP, isGroup);
        if (evidenceMsgIds != null && !evidenceMsgIds.isEmpty()) {
            intent.putStringArrayListExtra(KEY_EVIDENCE_MSG_IDS, evidenceMsgIds);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_complaint;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_report);
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        resolveTargetName();
        loadComplaintTypes();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        targetType = intent.getIntExtra(KEY_TARGET_TYPE, 0);
        targetId = intent.getLongExtra(KEY_TARGET_ID, 0);
        targetName = intent.getStringExtra(KEY_TARGET_NAME);
        peerId = intent.getStringExtra(KEY_PEER_ID);
        // When the extra is missing, isGroup falls back to targetType == 1, matching the short
        // start method.
        isGroup = intent.getBooleanExtra(KEY_IS_GROUP, targetType == 1);
        presetEvidenceIds = intent.getStringArrayListExtra(KEY_EVIDENCE_MSG_IDS);
        skipFriendResolve = intent.getBooleanExtra(KEY_SKIP_FRIEND_RESOLVE, false);

        rvComplaintTypes = findViewById(R.id.rvComplaintTypes);
        tvComplaintEmpty = findViewById(R.id.tvComplaintEmpty);
        tvSubmit = findViewById(R.id.tvComplaintSubmit);
        etComplaintReason = findViewById(R.id.etComplaintReason);
        llComplaintImages = findViewById(R.id.llComplaintImages);

        // Selecting a type re-checks whether submit can be enabled.
        adapter = new ComplaintTypeAdapter((item, position) -> updateNextEnabled());
        rvComplaintTypes.setLayoutManager(new LinearLayoutManager(this));
        rvComplaintTypes.setAdapter(adapter);
        tvSubmit.setOnClickListener(v -> submitComplaint());
        etComplaintReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextEnabled();
            }
        });

        addUploadButton();
        // The first call leaves submit disabled, since no type is selected yet and the reason is
        // empty.
        updateNextEnabled();
    }

    private void resolveTargetName() {
        // The lookup applies only to a single user with a positive id; groups, missing ids and the
        // skip flag keep the name from the intent.
        if (isGroup || targetId <= 0 || skipFriendResolve) {
            targetNameResolved = true;
            return;
        }
        targetNameResolved = false;
        userViewModel.getFriendInfo(targetId).observe(this, result -> {
            // On failure or an empty resolved name, targetName keeps its intent value; either way
            // the lookup counts as done, and a submit queued while waiting runs now.
            if (result != null && StatusCodeUtils.isSuccess(result.getCode()) && result.getData() != null) {
                String resolved = ComplaintTargetNames.friendName(
                        result.getData().getRemark(),
                        result.getData().getNickName());
                if (!TextUtils.isEmpty(resolved)) {
                    targetName = resolved;
                }
            }
            targetNameResolved = true;
            if (submitAfterName) {
                submitAfterName = false;
                submitComplaint();
            }
        });
    }

    private void loadComplaintTypes() {
        tvComplaintEmpty.setVisibility(View.GONE);
        userViewModel.getComplaintTypeList().observe(this, result -> {
            // Any failure clears the list, shows the load-failed text and re-checks the submit
            // state.
            if (result == null || !StatusCodeUtils.isSuccess(result.getCode()) || result.getData() == null) {
                adapter.setData(new ArrayList<>());
                tvComplaintEmpty.setVisibility(View.VISIBLE);
                tvComplaintEmpty.setText(R.string.chat_complaint_load_failed);
                updateNextEnabled();
                return;
            }
            allTypes.clear();
            allTypes.addAll(result.getData());
            // allTypes is replaced rather than appended, so a repeated callback does not duplicate
            // entries; only what ComplaintTypeTree.roots returns is shown.
            List<ComplaintTypeEntity.ComplaintTypeItem> roots = ComplaintTypeTree.roots(allTypes);
            adapter.setData(roots);
            boolean empty = roots.isEmpty();
            tvComplaintEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (empty) {
                tvComplaintEmpty.setText(R.string.chat_complaint_empty);
            }
            updateNextEnabled();
        });
    }

    private void addUploadButton() {
        if (llComplaintImages == null) {
            return;
        }
        View uploadView = LayoutInflater.from(this).inflate(R.layout.item_im_complaint_upload, llComplaintImages, false);
        uploadView.setOnClickListener(v -> pickImage());
        // The tag lets addImagePreview and the delete handler find the button among the previews.
        uploadView.setTag("upload");
        llComplaintImages.addView(uploadView);
    }

    private void pickImage() {
        // Only finished uploads count toward the limit. uploadImage checks the limit again before
        // sending, and the upload callback drops a result that arrives once the limit is reached.
        if (uploadedImageUrls.size() >= MAX_IMAGES) {
            Toast.makeText(this, getString(R.string.chat_complaint_max_images, MAX_IMAGES), Toast.LENGTH_SHORT).show();
            return;
        }
        ImageSourceDialog.show(this, new ImageSourceListener() {
            @Override
            public void onAlbum() {
                ImageFileHelper.openAlbum(ComplaintActivity.this);
            }

            @Override
            public void onCamera() {
                ImageFileHelper.openCamera(ComplaintActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        // Request code 1 reads the file from ImageFileHelper.cameraUri, and code 2 needs a
        // returned data uri; any other code, or a null file, uploads nothing.
        if (requestCode == 1) {
            file = ImageFileHelper.uriToFile(this, ImageFileHelper.cameraUri);
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            file = ImageFileHelper.uriToFile(this, data.getData());
        }
        if (file != null) {
            uploadImage(file);
        }
    }

    private void uploadImage(File file) {
        if (file == null || uploadedImageUrls.size() >= MAX_IMAGES) {
            return;
        }
        // The type comes from the extension, ignoring case: photo.PNG is sent as image/png, .webp
        // as image/webp, and anything else, .jpg included, as image/jpeg.
        String lowerName = file.getName().toLowerCase();
        String mimeType = lowerName.endsWith(".png") ? "image/png"
                : lowerName.endsWith(".webp") ? "image/webp" : "image/jpeg";
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);
        // Sent as a multipart form part named file, carrying the original file name.
        userViewModel.uploadFile(MultipartBody.Part.createFormData("file", file.getName(), body))
                .observe(this, result -> {
                    if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getUrl())) {
                        // Several uploads may run at once; one finishing after the limit is
                        // reached is dropped, so no more than MAX_IMAGES are shown or sent.
                        if (uploadedImageUrls.size() >= MAX_IMAGES) {
                            Toast.makeText(this, getString(R.string.chat_complaint_max_images, MAX_IMAGES), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        uploadedImageUrls.add(result.getData().getUrl());
                        addImagePreview(result.getData().getUrl());
                    } else {
                        // A missing result, missing data or empty URL all count as an upload
                        // failure.
                        Toast.makeText(this, R.string.chat_complaint_upload_fail, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void addImagePreview(String imageUrl) {
        View uploadView = llComplaintImages.findViewWithTag("upload");
        FrameLayout preview = (FrameLayout) LayoutInflater.from(this)
                .inflate(R.layout.item_im_complaint_image, llComplaintImages, false);
        ImageView image = preview.findViewById(R.id.ivComplaintImage);
        ImageView delete = preview.findViewById(R.id.ivComplaintImageDelete);
        ImageLoadUtils.loadImage(this, imageUrl, image);
        delete.setOnClickListener(v -> {
            // List.remove drops the first equal URL, so each deletion removes one entry even when
            // two URLs match.
            uploadedImageUrls.remove(imageUrl);
            llComplaintImages.removeView(preview);
            if (llComplaintImages.findViewWithTag("upload") == null) {
                addUploadButton();
            }
        });
        // Previews go in before the upload button so it stays last: with two images the row is
        // image, image, button, and the third is inserted at index 2. Without the button the
        // preview is appended.
        int index = uploadView == null ? llComplaintImages.getChildCount() : llComplaintImages.indexOfChild(uploadView);
        llComplaintImages.addView(preview, Math.max(0, index));
        // At the cap the button is removed; deleting any preview then adds it back at the end.
        if (uploadedImageUrls.size() >= MAX_IMAGES && uploadView != null) {
            llComplaintImages.removeView(uploadView);
        }
    }

    private void updateNextEnabled() {
        // Submit is enabled only with a selected type and a reason that is not blank after
        // trimming; otherwise the button is dimmed to 0.6 alpha.
        boolean canSubmit = adapter != null
                && adapter.getSelected() != null
                && etComplaintReason != null
                && !TextUtils.isEmpty(etComplaintReason.getText().toString().trim());
        tvSubmit.setEnabled(canSubmit);
        tvSubmit.setAlpha(canSubmit ? 1f : 0.6f);
    }

    private void submitComplaint() {
        if (submitting) {
            return;
        }
        // The tap is remembered rather than dropped; the lookup callback calls this method again
        // when it completes.
        if (!targetNameResolved) {
            submitAfterName = true;
            return;
        }
        ComplaintTypeEntity.ComplaintTypeItem selectedType = adapter.getSelected();
        // The enable rule is checked again here, since this method is also reached from the lookup
        // callback.
        if (selectedType == null) {
            Toast.makeText(this, R.string.chat_complaint_need_type, Toast.LENGTH_SHORT).show();
            return;
        }
        String reason = etComplaintReason == null ? "" : etComplaintReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, R.string.chat_complaint_need_desc, Toast.LENGTH_SHORT).show();
            return;
        }

        ComplaintSubmitRequest request = new ComplaintSubmitRequest();
        request.setTargetType(targetType);
        request.setTargetId(targetId);
        // The name is normalised through ComplaintTargetNames by target kind; when that gives an
        // empty result, the trimmed raw name, or an empty string, is sent instead.
        String resolvedTargetName = isGroup
                ? ComplaintTargetNames.groupName(targetName)
                : ComplaintTargetNames.friendName(null, targetName);
        request.setTargetName(TextUtils.isEmpty(resolvedTargetName) ? (targetName == null ? "" : targetName.trim()) : resolvedTargetName);
        // The selected item fills both the first- and second-level type fields with the same
        // parsed id and name.
        long complaintTypeId = ComplaintTypeTree.parseId(selectedType.getId());
        request.setFirstComplaintType(complaintTypeId);
        request.setFirstComplaintTypeName(selectedType.getComplaintTypeName());
        request.setSecondComplaintType(complaintTypeId);
        request.setSecondComplaintTypeName(selectedType.getComplaintTypeName());
        request.setComplaintReason(reason);
        if (!uploadedImageUrls.isEmpty()) {
            // Copied so later changes to the image list do not alter the request.
            request.setComplaintImages(new ArrayList<>(uploadedImageUrls));
        }
        // Content location, evidence message ids and chat history authorization are set only for
        // non-group targets; group complaints send none of them.
        if (!isGroup) {
            request.setContentLocation(0);
            if (presetEvidenceIds != null && !presetEvidenceIds.isEmpty()) {
                request.setEvidenceMsgIds(new ArrayList<>(presetEvidenceIds));
            }
            request.setAuthorizeChatHistory(true);
        }

        // Set before the call so taps during the request are ignored.
        submitting = true;
        userViewModel.submitComplaint(request).observe(this, result -> {
            if (result != null && StatusCodeUtils.isSuccess(result.getCode())) {
                Toast.makeText(this, R.string.chat_complaint_submitted, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The server message is preferred; a missing result or blank message falls back to the
            // generic failure text, and submitting is cleared so the user can retry.
            String msg = result != null && !TextUtils.isEmpty(result.getMsg())
                    ? result.getMsg()
                    : getString(R.string.chat_complaint_submit_failed);
            submitting = false;
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }
}
