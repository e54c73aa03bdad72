/*
 * Collects the details of a complaint after a top-level complaint type has been chosen, and sends
 * them through UserViewModel. createIntent packs the target, the chosen first type, the candidate
 * types and any preselected evidence ids; initView reads them back, wires the views and syncs the
 * initial state. loadChildTypes uses firstType and the views from initView, so initView has to run
 * before initData. The chosen content location decides whether evidence and chat-history
 * authorization are shown and required; evidence ids come from ComplaintEvidenceActivity, and
 * images are uploaded one by one, up to MAX_IMAGES URLs. submitComplaint checks this shared state,
 * builds a ComplaintSubmitRequest and finishes with RESULT_OK on success.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.im.ComplaintTypeTree;
import com.renvodex.mi.im.entity.ComplaintSubmitRequest;
import com.renvodex.mi.im.entity.ComplaintTypeEntity;

import app.ui.binding.ComplaintDetailBinding;
import app.network.ImageLoadUtils;

import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import picker.ImageSourceListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 详情选择一级投诉后，进入本页填写内容位置、证据，提交投诉。
 */
public class ComplaintDetailActivity extends SimpleTitleActivity<ComplaintDetailBinding> {

    /**
     * Intent extra keys written by createIntent and read back in initView.
     */
    public static final String KEY_TARGET_TYPE = "target_type";
    public static final String KEY_TARGET_ID = "target_id";
    public static final String KEY_TARGET_NAME = "target_name";
    public static final String KEY_PEER_ID = "peer_id";
    public static final String KEY_IS_GROUP = "is_group";
    public static final String KEY_FIRST_TYPE = "first_type";
    public static final String KEY_ALL_TYPES = "all_types";
    public static final String KEY_EVIDENCE_MSG_IDS = "evidence_msg_ids";

    /**
     * Request code for ComplaintEvidenceActivity; onActivityResult checks it first, before
     * treating codes 1 and 2 as camera and album results.
     */
    private static final int REQUEST_EVIDENCE = 201;
    /**
     * Image cap, checked before the picker opens, before an upload starts and again when an upload
     * returns.
     */
    private static final int MAX_IMAGES = 4;

    private TextView tvTypeTitle;
    private TextView tvTypeDesc;

    private FrameLayout chipLocationMessage;
    private FrameLayout chipLocationProfile;
    private FrameLayout chipLocationOther;
    private TextView tvLocationMessage;
    private TextView tvLocationProfile;
    private ImageView ivLocationMessageCheck;
    private ImageView ivLocationProfileCheck;
    private ImageView ivLocationOtherCheck;

    private View cardEvidence;
    private View cardIssue;
    private TextView tvEvidenceHint;
    private ChipGroup llIssueChips;
    private EditText etDescription;
    private TextView tvDescCount;
    private LinearLayout llImageContainer;
    private View llUploadImage;
    private TextView tvImageCount;
    private ImageView ivAuthorize;
    private View rowAuthorize;
    private TextView tvSubmit;

    private UserViewModel userViewModel;

    private String targetName;
    private long targetId;
    private int targetType;
    private String peerId;
    private boolean isGroup;
    /**
     * firstType is the top-level type from the previous page; selectedIssue is set only by the
     * chip group listener; allTypes is the candidate list, replaced by the server result when that
     * succeeds.
     */
    private ComplaintTypeEntity.ComplaintTypeItem firstType;
    private ComplaintTypeEntity.ComplaintTypeItem selectedIssue;
    private java.util.ArrayList<ComplaintTypeEntity.ComplaintTypeItem> allTypes;

    /**
     * These codes are sent unchanged as the request's content location.
     */
    private static final int LOCATION_MESSAGE = 0;
    private static final int LOCATION_PROFILE = 1;
    private static final int LOCATION_OTHER = 2;

    /**
     * Starts in message mode; initView also calls setLocation with it so the chips and cards match
     * this value.
     */
    private int contentLocation = LOCATION_MESSAGE;
    private boolean authorized;
    /**
     * Set while a submit request is pending so repeated taps don't send a second one.
     */
    private boolean submitting;

    /**
     * Final and changed in place: filled from the intent, then replaced as a whole by each
     * evidence picker result.
     */
    private final java.util.ArrayList<String> evidenceMsgIds = new java.util.ArrayList<>();
    /**
     * Server URLs of uploaded images in upload order; the count drives the cap, the upload button
     * and the counter.
     */
    private final List<String> uploadedImageUrls = new ArrayList<>();

    /**
     * peerId and evidence ids are only added when non-empty, so initView gets null for them and
     * falls back; isGroup is always written.
     */
    public static Intent createIntent(Context context, int targetType, long targetId, String targetName,
                                      ComplaintTypeEntity.ComplaintTypeItem firstType,
                                      java.util.ArrayList<ComplaintTypeEntity.ComplaintTypeItem> allTypes,
                                      String peerId, boolean isGroup,
                                      java.util.ArrayList<String> evidenceMsgIds) {
        Intent intent = new Intent(context, ComplaintDetailActivity.class);
        intent.putExtra(KEY_TARGET_TYPE, targetType);
        intent.putExtra(KEY_TARGET_ID, targetId);
        intent.putExtra(KEY_TARGET_NAME, targetName);
        intent.putExtra(KEY_FIRST_TYPE, firstType);
        intent.putExtra(KEY_ALL_TYPES, allTypes);
        if (!TextUtils.isEmpty(peerId)) {
            intent.putExtra(KEY_PEER_ID, peerId);
        }
        intent.putExtra(KEY_IS_GROUP, isGroup);
        if (evidenceMsgIds != null && !evidenceMsgIds.isEmpty()) {
            intent.putStringArrayListExtra(KEY_EVIDENCE_MSG_IDS, evidenceMsgIds);
        }
        return intent;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_complaint_detail;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_report);
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        loadChildTypes();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        targetType = intent.getIntExtra(KEY_TARGET_TYPE, 0);
        targetId = intent.getLongExtra(KEY_TARGET_ID, 0);
        targetName = intent.getStringExtra(KEY_TARGET_NAME);
        peerId = intent.getStringExtra(KEY_PEER_ID);
        // The default treats targetType 1 as a group, but createIntent always sets this extra.
        isGroup = intent.getBooleanExtra(KEY_IS_GROUP, targetType == 1);
        firstType = (ComplaintTypeEntity.ComplaintTypeItem) intent.getSerializableExtra(KEY_FIRST_TYPE);
        // A missing list becomes an empty one so loadChildTypes and bindIssueChips can clear, add
        // and iterate without null checks.
        allTypes = (java.util.ArrayList<ComplaintTypeEntity.ComplaintTypeItem>)
                intent.getSerializableExtra(KEY_ALL_TYPES);
        if (allTypes == null) {
            allTypes = new java.util.ArrayList<>();
        }
        // Preselected evidence is copied into the final list rather than replacing it.
        java.util.ArrayList<String> preEvidence = intent.getStringArrayListExtra(KEY_EVIDENCE_MSG_IDS);
        if (preEvidence != null) {
            evidenceMsgIds.addAll(preEvidence);
        }

        setCenterTitle(getTitleText());

        tvTypeTitle = findViewById(R.id.tvTypeTitle);
        tvTypeDesc = findViewById(R.id.tvTypeDesc);
        chipLocationMessage = findViewById(R.id.chipLocationMessage);
        chipLocationProfile = findViewById(R.id.chipLocationProfile);
        chipLocationOther = findViewById(R.id.chipLocationOther);
        tvLocationMessage = findViewById(R.id.tvLocationMessage);
        tvLocationProfile = findViewById(R.id.tvLocationProfile);
        ivLocationMessageCheck = findViewById(R.id.ivLocationMessageCheck);
        ivLocationProfileCheck = findViewById(R.id.ivLocationProfileCheck);
        ivLocationOtherCheck = findViewById(R.id.ivLocationOtherCheck);
        cardEvidence = findViewById(R.id.cardEvidence);
        tvEvidenceHint = findViewById(R.id.tvEvidenceHint);
        cardIssue = findViewById(R.id.cardIssue);
        llIssueChips = findViewById(R.id.llIssueChips);
        etDescription = findViewById(R.id.et_description);
        tvDescCount = findViewById(R.id.tvDescCount);
        llImageContainer = findViewById(R.id.ll_image_container);
        llUploadImage = findViewById(R.id.ll_upload_image);
        tvImageCount = findViewById(R.id.tvImageCount);
        ivAuthorize = findViewById(R.id.ivAuthorize);
        rowAuthorize = findViewById(R.id.rowAuthorize);
        tvSubmit = findViewById(R.id.tv_submit);

        // With no first type the title and description keep their layout defaults.
        if (firstType != null) {
            tvTypeTitle.setText(firstType.getComplaintTypeName());
            String desc = firstType.getComplaintTypeDesc();
            if (TextUtils.isEmpty(desc)) {
                tvTypeDesc.setVisibility(View.GONE);
            } else {
                tvTypeDesc.setVisibility(View.VISIBLE);
                tvTypeDesc.setText(desc);
            }
        }

        // Group targets and one-to-one chats get different wording for the two location chips.
        if (isGroup || targetType == 1) {
            tvLocationMessage.setText(R.string.chat_complaint_location_message);
            tvLocationProfile.setText(R.string.chat_complaint_location_profile);
        } else {
            tvLocationMessage.setText(R.string.chat_complaint_location_message_c2c);
            tvLocationProfile.setText(R.string.chat_complaint_location_profile_c2c);
        }

        chipLocationMessage.setOnClickListener(v -> setLocation(LOCATION_MESSAGE));
        chipLocationProfile.setOnClickListener(v -> setLocation(LOCATION_PROFILE));
        chipLocationOther.setOnClickListener(v -> setLocation(LOCATION_OTHER));

        findViewById(R.id.rowEvidence).setOnClickListener(v -> openEvidencePicker());
        rowAuthorize.setOnClickListener(v -> setAuthorized(!authorized));
        llUploadImage.setOnClickListener(v -> pickImage());
        tvSubmit.setOnClickListener(v -> submitComplaint());

        // Only the counter is updated; for 15 typed characters it shows "15/200".
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int len = s == null ? 0 : s.length();
                tvDescCount.setText(len + "/200");
            }
        });

        // Puts the location chips, evidence hint, image counter and authorization icon into their
        // starting state.
        setLocation(LOCATION_MESSAGE);
        updateEvidenceHint();
        updateImageCount();
        setAuthorized(false);
    }

    /**
     * A parent id of zero or less skips the request and builds chips from the intent's list.
     * Otherwise a successful response replaces allTypes, a failed one keeps it, and chips are
     * rebuilt on every emission either way.
     */
    private void loadChildTypes() {
        long pid = firstType == null ? 0 : ComplaintTypeTree.parseId(firstType.getId());
        if (pid <= 0) {
            bindIssueChips();
            return;
        }
        userViewModel.getComplaintTypeById(pid).observe(this, dataEntity -> {
            if (dataEntity != null && StatusCodeUtils.isSuccess(dataEntity.getCode())
                    && dataEntity.getData() != null) {
                allTypes.clear();
                allTypes.addAll(dataEntity.getData());
            }
            bindIssueChips();
        });
    }

    /**
     * Clears old chips and the selection first, because this can run more than once as the
     * LiveData emits.
     */
    private void bindIssueChips() {
        llIssueChips.removeAllViews();
        selectedIssue = null;

        // Prefers the children of firstType; if none match, it falls back to every non-top-level
        // item, and if all items are top-level, to the whole list. For example, three top-level
        // items and no children shows all three.
        List<ComplaintTypeEntity.ComplaintTypeItem> children = ComplaintTypeTree.children(
                allTypes, firstType == null ? null : firstType.getId());
        if (children.isEmpty() && allTypes != null && !allTypes.isEmpty()) {
            children = new ArrayList<>();
            for (ComplaintTypeEntity.ComplaintTypeItem item : allTypes) {
                if (item != null && !item.isTopLevel()) {
                    children.add(item);
                }
            }
            if (children.isEmpty()) {
                children = new ArrayList<>(allTypes);
            }
        }

        // Hiding the card also turns off the issue check in submitComplaint, which tests this
        // visibility.
        if (children.isEmpty()) {
            cardIssue.setVisibility(View.GONE);
            return;
        }
        cardIssue.setVisibility(View.VISIBLE);

        float density = getResources().getDisplayMetrics().density;
        // ColorStateList takes the first matching state set, so the checked entry comes first and
        // the empty set acts as the default.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[0]};
        // Checked chips get a light green fill and the green stroke; unchecked chips get grey with
        // a fully transparent stroke.
        ColorStateList bg = new ColorStateList(states, new int[]{0xFFEAF7D4, 0xFFF5F5F5});
        ColorStateList stroke = new ColorStateList(states, new int[]{
                getResources().getColor(R.color.chat_green), 0x00FFFFFF});

        for (ComplaintTypeEntity.ComplaintTypeItem child : children) {
            Chip chip = new Chip(this);
            chip.setText(child.getComplaintTypeName());
            chip.setCheckable(true);
            chip.setCheckedIconVisible(false);
            chip.setCloseIconVisible(false);
            chip.setEnsureMinTouchTargetSize(false);
            // Sizes are dp values multiplied by density; at density 3 the minimum height is 96 px
            // and the corner radius 54 px.
            chip.setChipMinHeight(32 * density);
            chip.setChipBackgroundColor(bg);
            chip.setChipStrokeColor(stroke);
            chip.setChipStrokeWidth(density);
            chip.setChipCornerRadius(18 * density);
            chip.setChipStartPadding(12 * density);
            chip.setChipEndPadding(12 * density);
            chip.setTextColor(0xFF161823);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 13sp.
            chip.setTextSize(2, 13f);
            // ChipGroup reports selection by view id, so each chip needs a unique one.
            chip.setId(View.generateViewId());
            // The tag carries the type item to the checked-change listener.
            chip.setTag(child);
            llIssueChips.addView(chip);
        }

        // Single selection keeps at most one issue; unchecking the chip gives NO_ID, which leaves
        // selectedIssue null.
        llIssueChips.setSingleSelection(true);
        llIssueChips.setOnCheckedChangeListener((group, checkedId) -> {
            selectedIssue = null;
            if (checkedId == View.NO_ID) {
                return;
            }
            View view = group.findViewById(checkedId);
            if (view != null && view.getTag() instanceof ComplaintTypeEntity.ComplaintTypeItem) {
                selectedIssue = (ComplaintTypeEntity.ComplaintTypeItem) view.getTag();
            }
        });
    }

    /**
     * Only message mode shows the evidence card and authorization row. In other modes those checks
     * are skipped and nothing is sent for them, though the stored evidence and authorization are
     * kept if the user switches back.
     */
    private void setLocation(int location) {
        contentLocation = location;
        chipLocationMessage.setBackgroundResource(location == LOCATION_MESSAGE
                ? R.drawable.bg_im_complaint_chip_selected : R.drawable.bg_im_complaint_chip_normal);
        chipLocationProfile.setBackgroundResource(location == LOCATION_PROFILE
                ? R.drawable.bg_im_complaint_chip_selected : R.drawable.bg_im_complaint_chip_normal);
        chipLocationOther.setBackgroundResource(location == LOCATION_OTHER
                ? R.drawable.bg_im_complaint_chip_selected : R.drawable.bg_im_complaint_chip_normal);
        ivLocationMessageCheck.setVisibility(location == LOCATION_MESSAGE ? View.VISIBLE : View.GONE);
        ivLocationProfileCheck.setVisibility(location == LOCATION_PROFILE ? View.VISIBLE : View.GONE);
        ivLocationOtherCheck.setVisibility(location == LOCATION_OTHER ? View.VISIBLE : View.GONE);
        boolean messageMode = location == LOCATION_MESSAGE;
        cardEvidence.setVisibility(messageMode ? View.VISIBLE : View.GONE);
        rowAuthorize.setVisibility(messageMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the flag and swaps the checkbox icon; the row toggles it.
     */
    private void setAuthorized(boolean checked) {
        authorized = checked;
        ivAuthorize.setImageResource(checked
                ? R.drawable.ic_im_complaint_check : R.drawable.ic_im_complaint_unchecked);
    }

    /**
     * Without a peer id there is no conversation to pick messages from, so only a toast is shown;
     * otherwise the current ids go to the picker.
     */
    private void openEvidencePicker() {
        if (TextUtils.isEmpty(peerId)) {
            Toast.makeText(this, R.string.chat_complaint_evidence_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ComplaintEvidenceActivity.startForResult(this, peerId, isGroup, evidenceMsgIds, REQUEST_EVIDENCE);
    }

    /**
     * Grey prompt when nothing is picked; green count text otherwise, such as the formatted string
     * with 3.
     */
    private void updateEvidenceHint() {
        if (evidenceMsgIds.isEmpty()) {
            tvEvidenceHint.setText(R.string.chat_complaint_add_evidence);
            tvEvidenceHint.setTextColor(0xFF999999);
        } else {
            tvEvidenceHint.setText(getString(R.string.chat_complaint_evidence_count, evidenceMsgIds.size()));
            tvEvidenceHint.setTextColor(getResources().getColor(R.color.chat_green));
        }
    }

    /**
     * Stops at the cap before offering a source; camera and album results come back through
     * onActivityResult.
     */
    private void pickImage() {
        if (uploadedImageUrls.size() >= MAX_IMAGES) {
            Toast.makeText(this, getString(R.string.chat_complaint_max_images, MAX_IMAGES),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ImageSourceDialog.show(this, new ImageSourceListener() {
            @Override
            public void onCamera() {
                ImageFileHelper.openCamera(ComplaintDetailActivity.this);
            }

            @Override
            public void onAlbum() {
                ImageFileHelper.openAlbum(ComplaintDetailActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the whole evidence list; a result without the extra clears all
        // evidence.
        if (requestCode == REQUEST_EVIDENCE && resultCode == RESULT_OK && data != null) {
            evidenceMsgIds.clear();
            java.util.ArrayList<String> picked = data.getStringArrayListExtra("result_evidence_ids");
            if (picked != null) {
                evidenceMsgIds.addAll(picked);
            }
            updateEvidenceHint();
            return;
        }
        // Image results are ignored unless the user completed the pick or capture.
        if (resultCode != RESULT_OK) {
            return;
        }
        File file = null;
        // 1: camera capture, 2: album pick
        if (requestCode == 1) {
            // The camera path reads ImageFileHelper.cameraUri instead of the returned intent.
            file = ImageFileHelper.uriToFile(this, ImageFileHelper.cameraUri);
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            file = ImageFileHelper.uriToFile(this, data.getData());
        }
        if (file != null) {
            uploadImage(file);
        }
    }

    /**
     * The content type comes from the file extension after lowercasing, with JPEG as the default;
     * "shot.PNG" is sent as image/png and "a.heic" as image/jpeg. The file goes in the multipart
     * field "file".
     */
    private void uploadImage(File file) {
        if (uploadedImageUrls.size() >= MAX_IMAGES) {
            return;
        }
        Toast.makeText(this, R.string.chat_complaint_uploading, Toast.LENGTH_SHORT).show();
        String fileName = file.getName();
        String contentType = "image/jpeg";
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".png")) {
            contentType = "image/png";
        } else if (lower.endsWith(".gif")) {
            contentType = "image/gif";
        } else if (lower.endsWith(".webp")) {
            contentType = "image/webp";
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
        MultipartBody.Part imgFile = MultipartBody.Part.createFormData("file", fileName, requestBody);
        userViewModel.uploadFile(imgFile).observe(this, entity -> {
            if (entity == null || entity.getData() == null || entity.getData().getUrl() == null) {
                Toast.makeText(this, R.string.chat_complaint_upload_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            // Checked again because several uploads can be in flight; with three images held and
            // two uploads started, the second to finish is dropped.
            if (uploadedImageUrls.size() >= MAX_IMAGES) {
                Toast.makeText(this, getString(R.string.chat_complaint_max_images, MAX_IMAGES),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String url = entity.getData().getUrl();
            uploadedImageUrls.add(url);
            addImagePreview(url);
            updateUploadButtonVisibility();
            Toast.makeText(this, R.string.chat_complaint_upload_ok, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Each preview goes just before the upload button so the button stays last. Delete removes the
     * first entry equal to this URL from the list, then removes the view.
     */
    private void addImagePreview(String url) {
        View item = LayoutInflater.from(this).inflate(R.layout.item_im_complaint_image,
                llImageContainer, false);
        ImageView iv = item.findViewById(R.id.ivComplaintImage);
        View close = item.findViewById(R.id.ivComplaintImageDelete);
        item.setTag(url);
        ImageLoadUtils.loadImage(this, url, iv);
        close.setOnClickListener(v -> {
            uploadedImageUrls.remove(url);
            llImageContainer.removeView(item);
            updateUploadButtonVisibility();
        });
        // indexOfChild returns -1 when the button isn't a child of the container, so the preview
        // is appended at the end.
        int idx = llImageContainer.indexOfChild(llUploadImage);
        if (idx >= 0) {
            llImageContainer.addView(item, idx);
        } else {
            llImageContainer.addView(item);
        }
    }

    /**
     * The upload button hides once four URLs are held and comes back after a deletion.
     */
    private void updateUploadButtonVisibility() {
        llUploadImage.setVisibility(uploadedImageUrls.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
        updateImageCount();
    }

    private void updateImageCount() {
        if (tvImageCount != null) {
            // With two images it shows "+", a line break, then "2/4".
            tvImageCount.setText("+\n" + uploadedImageUrls.size() + "/" + MAX_IMAGES);
        }
    }

    /**
     * The checks run in this order and stop at the first failure with a toast: pending submit,
     * missing first type, missing issue, then, in message mode only, missing evidence and missing
     * authorization.
     */
    private void submitComplaint() {
        if (submitting) {
            return;
        }
        if (firstType == null) {
            Toast.makeText(this, R.string.chat_complaint_need_type, Toast.LENGTH_SHORT).show();
            return;
        }
        // An issue is required only while the issue card is visible, which bindIssueChips decides.
        if (cardIssue.getVisibility() == View.VISIBLE && selectedIssue == null) {
            Toast.makeText(this, R.string.chat_complaint_need_issue, Toast.LENGTH_SHORT).show();
            return;
        }
        if (contentLocation == LOCATION_MESSAGE && evidenceMsgIds.isEmpty()) {
            Toast.makeText(this, R.string.chat_complaint_need_evidence, Toast.LENGTH_SHORT).show();
            return;
        }
        if (contentLocation == LOCATION_MESSAGE && !authorized) {
            Toast.makeText(this, R.string.chat_complaint_need_auth, Toast.LENGTH_SHORT).show();
            return;
        }

        // The description is trimmed and may be empty.
        String reason = etDescription.getText() == null ? ""
                : etDescription.getText().toString().trim();

        ComplaintSubmitRequest request = new ComplaintSubmitRequest();
        request.setTargetType(targetType);
        request.setTargetId(targetId);
        request.setTargetName(targetName != null ? targetName : "");
        // Both type ids go through ComplaintTypeTree.parseId, the same helper loadChildTypes uses.
        request.setFirstComplaintType(ComplaintTypeTree.parseId(firstType.getId()));
        request.setFirstComplaintTypeName(firstType.getComplaintTypeName());
        // With no issue chosen, the first type is sent as the second type as well.
        ComplaintTypeEntity.ComplaintTypeItem issue = selectedIssue != null ? selectedIssue : firstType;
        request.setSecondComplaintType(ComplaintTypeTree.parseId(issue.getId()));
        request.setSecondComplaintTypeName(issue.getComplaintTypeName());
        request.setComplaintReason(reason);
        // Images and evidence are sent as copies and only when present; evidence only in message
        // mode.
        if (!uploadedImageUrls.isEmpty()) {
            request.setComplaintImages(new ArrayList<>(uploadedImageUrls));
        }
        request.setContentLocation(contentLocation);
        if (contentLocation == LOCATION_MESSAGE && !evidenceMsgIds.isEmpty()) {
            request.setEvidenceMsgIds(new ArrayList<>(evidenceMsgIds));
        }
        // Authorization counts as true only in message mode, whatever the flag holds.
        request.setAuthorizeChatHistory(contentLocation == LOCATION_MESSAGE && authorized);

        // The button stays disabled with the submitting label until the observer gets a response.
        submitting = true;
        tvSubmit.setEnabled(false);
        tvSubmit.setText(R.string.chat_complaint_submitting);
        // Each emission resets the button; success returns RESULT_OK and closes the page, failure
        // shows the server message or a fallback string.
        userViewModel.submitComplaint(request).observe(this, dataEntity -> {
            submitting = false;
            tvSubmit.setEnabled(true);
            tvSubmit.setText(R.string.chat_complaint_submit);
            if (dataEntity != null && StatusCodeUtils.isSuccess(dataEntity.getCode())) {
                Toast.makeText(this, R.string.chat_complaint_submitted, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                String msg = dataEntity != null && dataEntity.getMsg() != null
                        ? dataEntity.getMsg() : getString(R.string.chat_complaint_submit_failed);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
