/*
 * Lets the user report a group: it resolves the group's numeric id and display name, loads the
 * root complaint types, fetches the sub-issues of a chosen root, uploads up to three images and
 * posts the complaint. The code needs initView to run before initData, because initData reads the
 * intent fields and views that initView sets. Group resolution runs asynchronously through
 * getGroupInfo and, if that gives no positive id, getMyGroups. Until finishGroupResolve sets
 * groupResolved, a tap on submit is only recorded in submitAfterResolve and is replayed
 * afterwards. The LiveData callbacks and submit validation share the selection fields, issueList
 * and uploadedImageUrls.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.renvodex.mi.im.entity.GroupEntity;

import app.ui.binding.GroupComplaintBinding;

import picker.ImageFileHelper;
import picker.ImageSourceDialog;
import picker.ImageSourceListener;

import app.network.ImageLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 群投诉：加载投诉类型及其子问题，填写描述、可附带图片后提交。
 */
public class GroupComplaintActivity extends SimpleTitleActivity<GroupComplaintBinding> {

    public static final String KEY_GROUP_ID = "peer_id";
    public static final String KEY_TARGET_TYPE = "target_type";
    public static final String KEY_TARGET_ID = "target_id";
    public static final String KEY_TARGET_NAME = "target_name";

    public static void start(Context context, long targetId, String targetName) {
        start(context, targetId, targetName, null);
    }

    /**
     * The target type extra is always TARGET_GROUP here. The group id extra is added only when it
     * is non-empty, so initView then reads null for it.
     */
    public static void start(Context context, long targetId, String targetName, String groupId) {
        Intent intent = new Intent(context, GroupComplaintActivity.class);
        intent.putExtra(KEY_TARGET_TYPE, TARGET_GROUP);
        intent.putExtra(KEY_TARGET_ID, targetId);
        intent.putExtra(KEY_TARGET_NAME, targetName);
        if (!TextUtils.isEmpty(groupId)) {
            intent.putExtra(KEY_GROUP_ID, groupId);
        }
        context.startActivity(intent);
    }

    private static final int TARGET_GROUP = 1;
    private static final int MAX_IMAGES = 3;

    /**
     * Mutable target fields: the intent seeds them, and the group lookups may overwrite them
     * before submit reads them.
     */
    private int targetType = TARGET_GROUP;
    private long targetId;
    private String targetName;
    private String groupId;

    private UserViewModel userViewModel;

    private LinearLayout llComplaintTypes;
    private TextView tvLoading;
    private EditText etDescription;
    private TextView tvSubmit;
    private LinearLayout llImageContainer;
    private View llUploadImage;

    private final List<ComplaintTypeEntity.ComplaintTypeItem> typeList = new ArrayList<>();
    private final List<ComplaintTypeEntity.ComplaintTypeItem> issueList = new ArrayList<>();
    private final List<String> uploadedImageUrls = new ArrayList<>();

    private TextView tvIssueTitle;
    private RecyclerView rvIssues;
    private ComplaintTypeAdapter typeAdapter;
    private ComplaintTypeAdapter issueAdapter;
    private ComplaintTypeEntity.ComplaintTypeItem selectedType;
    private ComplaintTypeEntity.ComplaintTypeItem selectedIssue;

    /**
     * submitting blocks a second request while one is in flight. groupResolved gates submit until
     * the id and name lookups finish. submitAfterResolve remembers a tap made before that.
     */
    private boolean submitting;
    private boolean groupResolved;
    private boolean submitAfterResolve;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_complaint;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_page_bg;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_report);
    }

    @Override
    public void initData() {
        // Resolution and type loading start together. They finish in either order, and submit
        // copes with both orders through groupResolved.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        resolveGroupTarget();
        loadComplaintTypes();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        targetType = intent.getIntExtra(KEY_TARGET_TYPE, TARGET_GROUP);
        targetId = intent.getLongExtra(KEY_TARGET_ID, 0L);
        targetName = intent.getStringExtra(KEY_TARGET_NAME);
        groupId = intent.getStringExtra(KEY_GROUP_ID);
        // If no positive id was passed, the string group id is parsed as a fallback. For example,
        // " 123 " gives 123, and "abc" or null gives 0.
        if (targetId <= 0) {
            targetId = parseLongId(groupId);
        }

        llComplaintTypes = findViewById(R.id.ll_complaint_types);
        tvLoading = findViewById(R.id.tv_loading);
        etDescription = findViewById(R.id.et_description);
        tvSubmit = findViewById(R.id.tv_submit);
        llImageContainer = findViewById(R.id.ll_image_container);
        llUploadImage = findViewById(R.id.ll_upload_image);

        // The image count is checked before the picker opens. uploadImage checks it again, because
        // picks can still arrive while uploads are pending.
        llUploadImage.setOnClickListener(v -> {
            if (uploadedImageUrls.size() >= MAX_IMAGES) {
                Toast.makeText(this, getString(R.string.chat_complaint_max_images, MAX_IMAGES), Toast.LENGTH_SHORT).show();
                return;
            }
            ImageSourceDialog.show(this, new ImageSourceListener() {
                @Override
                public void onCamera() {
                    ImageFileHelper.openCamera(GroupComplaintActivity.this);
                }

                @Override
                public void onAlbum() {
                    ImageFileHelper.openAlbum(GroupComplaintActivity.this);
                }
            });
        });

        tvSubmit.setOnClickListener(v -> submitComplaint());
    }

    private void resolveGroupTarget() {
        // With no group id or view model, nothing can be looked up, so the activity is marked
        // resolved at once with the passed name normalised.
        if (TextUtils.isEmpty(groupId) || userViewModel == null) {
            targetName = ComplaintTargetNames.groupName(targetName);
            if (targetId <= 0) {
                targetId = parseLongId(groupId);
            }
            groupResolved = true;
            return;
        }
        // A positive server id replaces targetId, and a non-empty normalised group name replaces
        // targetName. A failed response keeps the intent values. If the id is still not positive,
        // the activity falls back to scanning the user's own groups.
        userViewModel.getGroupInfo(groupId).observe(this, entity -> {
            if (entity != null && StatusCodeUtils.isSuccess(entity.getCode()) && entity.getData() != null) {
                if (entity.getData().getId() > 0) {
                    targetId = entity.getData().getId();
                }
                String name = ComplaintTargetNames.groupName(entity.getData().getGroupName());
                if (!TextUtils.isEmpty(name)) {
                    targetName = name;
                }
            }
            if (targetId > 0) {
                finishGroupResolve();
            } else {
                resolveGroupIdFromMyGroups();
            }
        });
    }

    /** 群信息未给出数字 id 时，从「我的群组」里按群 id 取数字主键 */
    private void resolveGroupIdFromMyGroups() {
        // groupId is non-null here, because this path is reached only from resolveGroupTarget
        // after its empty check. The first group whose string id matches supplies the numeric id.
        // Its name is used only when no name is known yet. If nothing matches, the id is parsed
        // from groupId, and the activity is marked resolved either way.
        userViewModel.getMyGroups(null).observe(this, entity -> {
            if (entity != null && StatusCodeUtils.isSuccess(entity.getCode()) && entity.getData() != null) {
                for (GroupEntity.DataBean g : entity.getData()) {
                    if (g == null || g.getId() <= 0) {
                        continue;
                    }
                    if (groupId.equals(g.getGroupId())) {
                        targetId = g.getId();
                        if (TextUtils.isEmpty(targetName)) {
                            targetName = ComplaintTargetNames.groupName(g.getGroupName());
                        }
                        break;
                    }
                }
            }
            if (targetId <= 0) {
                targetId = parseLongId(groupId);
            }
            finishGroupResolve();
        });
    }

    /**
     * This is the single point that marks resolution done. If submit was tapped earlier, the flag
     * is cleared before submitComplaint is called again, so the replay cannot defer a second time.
     */
    private void finishGroupResolve() {
        targetName = ComplaintTargetNames.groupName(targetName);
        groupResolved = true;
        if (submitAfterResolve) {
            submitAfterResolve = false;
            submitComplaint();
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input. Surrounding whitespace is trimmed first, so
     * " 42" gives 42.
     */
    private static long parseLongId(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The null guard matters because validation failures call this, and it may run before the
     * views are bound.
     */
    private void restoreSubmitButton() {
        if (tvSubmit == null) {
            return;
        }
        tvSubmit.setEnabled(true);
        tvSubmit.setText(R.string.chat_complaint_submit);
    }

    private void loadComplaintTypes() {
        tvLoading.setVisibility(View.VISIBLE);
        llComplaintTypes.setVisibility(View.GONE);
        // Submit stays disabled while the types load. The callback re-enables it whether or not
        // the load succeeded.
        tvSubmit.setEnabled(false);
        userViewModel.getComplaintTypeList().observe(this, entity -> {
            tvLoading.setVisibility(View.GONE);
            tvSubmit.setEnabled(true);
            if (entity == null || !StatusCodeUtils.isSuccess(entity.getCode()) || entity.getData() == null) {
                Toast.makeText(this, R.string.chat_complaint_load_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            typeList.clear();
            // Only root types are shown here. Their sub-issues are fetched per root in
            // onRootSelected.
            typeList.addAll(ComplaintTypeTree.roots(entity.getData()));
            if (typeList.isEmpty()) {
                Toast.makeText(this, R.string.chat_complaint_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            showTypeList();
        });
    }

    /**
     * Rebuilds the whole type area and both adapters from scratch, and clears any earlier
     * selection. Views are added in this order: root list, issue title, issue list.
     */
    private void showTypeList() {
        llComplaintTypes.removeAllViews();
        selectedType = null;
        selectedIssue = null;

        typeAdapter = new ComplaintTypeAdapter((item, position) -> onRootSelected(item));
        typeAdapter.setData(typeList);

        RecyclerView rvRoots = new RecyclerView(this);
        rvRoots.setLayoutManager(new LinearLayoutManager(this));
        rvRoots.setNestedScrollingEnabled(false);
        rvRoots.setAdapter(typeAdapter);
        llComplaintTypes.addView(rvRoots, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        tvIssueTitle = new TextView(this);
        tvIssueTitle.setText(R.string.chat_complaint_issue_title);
        tvIssueTitle.setTextColor(0xFF333333);
        tvIssueTitle.setTextSize(15);
        tvIssueTitle.setVisibility(View.GONE);
        // Converts 15 dp to pixels. At density 2.0 this gives 30 px of top padding.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        tvIssueTitle.setPadding(0, pad, 0, 0);
        llComplaintTypes.addView(tvIssueTitle);

        // A tap on a sub-issue only records the selection. Submit reads it later.
        issueAdapter = new ComplaintTypeAdapter((item, position) -> selectedIssue = item);
        rvIssues = new RecyclerView(this);
        rvIssues.setLayoutManager(new LinearLayoutManager(this));
        rvIssues.setNestedScrollingEnabled(false);
        rvIssues.setAdapter(issueAdapter);
        rvIssues.setVisibility(View.GONE);
        llComplaintTypes.addView(rvIssues, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        llComplaintTypes.setVisibility(View.VISIBLE);
    }

    /**
     * Selecting a root resets the sub-issue selection and hides the issue list right away, so the
     * previous root's issues are not shown while the new ones load.
     */
    private void onRootSelected(ComplaintTypeEntity.ComplaintTypeItem item) {
        selectedType = item;
        selectedIssue = null;
        issueList.clear();
        if (issueAdapter != null) {
            issueAdapter.setData(issueList);
        }
        showIssues(false);

        // A missing or non-positive id skips the fetch, so that root has no issue step and submit
        // will use the root as both levels.
        long typeId = ComplaintTypeTree.parseId(item != null ? item.getId() : null);
        if (typeId <= 0 || userViewModel == null) {
            return;
        }
        // The root's string id is captured so the callback can compare it with whatever root is
        // selected when the response arrives.
        String rootId = item.getId();
        userViewModel.getComplaintTypeById(typeId).observe(this, entity -> {
            // 忽略已切换到其它类型后才返回的结果
            if (selectedType == null || !rootId.equals(selectedType.getId())) {
                return;
            }
            issueList.clear();
            if (entity != null
                    && StatusCodeUtils.isSuccess(entity.getCode())
                    && entity.getData() != null) {
                for (ComplaintTypeEntity.ComplaintTypeItem child : entity.getData()) {
                    // Only entries that are not top level become selectable issues. The list stays
                    // visible only when at least one remains, and a visible list makes choosing an
                    // issue required at submit.
                    if (child != null && !child.isTopLevel()) {
                        issueList.add(child);
                    }
                }
            }
            if (issueAdapter != null) {
                issueAdapter.setData(issueList);
            }
            showIssues(!issueList.isEmpty());
        });
    }

    private void showIssues(boolean show) {
        if (tvIssueTitle != null) {
            tvIssueTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (rvIssues != null) {
            rvIssues.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void addImagePreview(String url) {
        // Preview tiles are 90 dp square with an 8 dp end margin. At density 3.0 that is 270 px by
        // 270 px with a 24 px margin.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);

        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMarginEnd(margin);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(url);
        ImageLoadUtils.loadImage(this, url, iv);
        // Tapping a preview deletes it. List.remove drops the first equal URL string, and the
        // upload tile shows again if the count falls below MAX_IMAGES.
        iv.setOnClickListener(v -> {
            uploadedImageUrls.remove(url);
            llImageContainer.removeView(iv);
            updateUploadButtonVisibility();
        });
        // The preview goes just before the upload tile, so the tile stays last in the row.
        int uploadIndex = llImageContainer.indexOfChild(llUploadImage);
        if (uploadIndex >= 0) {
            llImageContainer.addView(iv, uploadIndex);
        } else {
            llImageContainer.addView(iv);
        }
    }

    private void updateUploadButtonVisibility() {
        // The upload tile is hidden once three URLs are held.
        llUploadImage.setVisibility(uploadedImageUrls.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
    }

    private void uploadImage(File file) {
        if (uploadedImageUrls.size() >= MAX_IMAGES) {
            return;
        }
        Toast.makeText(this, R.string.chat_complaint_uploading, Toast.LENGTH_SHORT).show();
        String name = file.getName();
        String lower = name.toLowerCase();
        // The MIME type comes from the file extension, matched case-insensitively, and defaults to
        // JPEG. For example, "IMG.PNG" gives image/png, and "photo.heic" is sent as image/jpeg.
        String mime = "image/jpeg";
        if (lower.endsWith(".png")) {
            mime = "image/png";
        } else if (lower.endsWith(".gif")) {
            mime = "image/gif";
        } else if (lower.endsWith(".webp")) {
            mime = "image/webp";
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", name, RequestBody.create(MediaType.parse(mime), file));
        userViewModel.uploadFile(part).observe(this, fe -> {
            if (fe == null || fe.getData() == null || fe.getData().getUrl() == null) {
                Toast.makeText(this, R.string.chat_complaint_upload_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            // This is checked again because several uploads may be in flight. A result that
            // arrives after three images are held is dropped without adding a preview.
            if (uploadedImageUrls.size() >= MAX_IMAGES) {
                return;
            }
            String url = fe.getData().getUrl();
            uploadedImageUrls.add(url);
            addImagePreview(url);
            updateUploadButtonVisibility();
            Toast.makeText(this, R.string.chat_complaint_upload_ok, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        File file = null;
        // 1：拍照，2：相册
        if (requestCode == 1) {
            file = ImageFileHelper.uriToFile(this, ImageFileHelper.cameraUri);
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            file = ImageFileHelper.uriToFile(this, data.getData());
        }
        if (file != null) {
            uploadImage(file);
        }
    }

    /**
     * Order of checks: a request already in flight, then a pending resolution, then the
     * selections, the description and the target. Each failure restores the button, because a
     * deferred tap may have disabled it.
     */
    private void submitComplaint() {
        if (submitting) {
            return;
        }
        if (!groupResolved) {
            submitAfterResolve = true;
            tvSubmit.setEnabled(false);
            tvSubmit.setText(R.string.chat_complaint_submitting);
            return;
        }

        if (selectedType == null) {
            restoreSubmitButton();
            Toast.makeText(this, R.string.chat_complaint_need_type, Toast.LENGTH_SHORT).show();
            return;
        }
        // A sub-issue is required only while the issue list is visible, meaning the chosen root
        // loaded at least one sub-issue.
        if (rvIssues != null
                && rvIssues.getVisibility() == View.VISIBLE
                && selectedIssue == null) {
            restoreSubmitButton();
            Toast.makeText(this, R.string.chat_complaint_need_issue, Toast.LENGTH_SHORT).show();
            return;
        }
        String desc = etDescription.getText() == null ? "" : etDescription.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            restoreSubmitButton();
            Toast.makeText(this, R.string.chat_complaint_need_desc, Toast.LENGTH_SHORT).show();
            return;
        }
        // The target must have a positive id and a non-empty normalised name by now, or the
        // request is refused locally.
        if (targetId <= 0 || TextUtils.isEmpty(ComplaintTargetNames.groupName(targetName))) {
            restoreSubmitButton();
            Toast.makeText(this, R.string.chat_complaint_submit_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        // With no sub-issue, the root type fills both the first and second complaint type fields.
        ComplaintTypeEntity.ComplaintTypeItem issue = selectedIssue != null ? selectedIssue : selectedType;
        ComplaintSubmitRequest request = new ComplaintSubmitRequest();
        request.setTargetType(targetType);
        request.setTargetId(targetId);
        request.setTargetName(ComplaintTargetNames.groupName(targetName));
        request.setFirstComplaintType(ComplaintTypeTree.parseId(selectedType.getId()));
        request.setFirstComplaintTypeName(selectedType.getComplaintTypeName());
        request.setSecondComplaintType(ComplaintTypeTree.parseId(issue.getId()));
        request.setSecondComplaintTypeName(issue.getComplaintTypeName());
        request.setComplaintReason(desc);

        if (!uploadedImageUrls.isEmpty()) {
            // The request gets its own copy of the URLs, so removing a preview after this point
            // does not change it.
            request.setComplaintImages(new ArrayList<>(uploadedImageUrls));
        }

        submitting = true;
        tvSubmit.setEnabled(false);
        tvSubmit.setText(R.string.chat_complaint_submitting);
        // The flag and button are reset on every response. On success the activity closes.
        // Otherwise the server's message is shown, or the generic failure text if there is none.
        userViewModel.submitComplaint(request).observe(this, entity -> {
            submitting = false;
            restoreSubmitButton();
            if (entity != null && StatusCodeUtils.isSuccess(entity.getCode())) {
                Toast.makeText(this, R.string.chat_complaint_submitted, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                String msg = entity != null && !TextUtils.isEmpty(entity.getMsg())
                        ? entity.getMsg()
                        : getString(R.string.chat_complaint_submit_failed);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
