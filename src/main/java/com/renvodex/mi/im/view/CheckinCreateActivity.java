/*
 * Implements the screen that creates a group check-in or edits an existing one, covering the
 * title, description, cover images, date range and the text template that members follow. The
 * intent extras choose the mode: a check-in id switches to edit mode, and the format-only flag
 * locks every field except the template. Two asynchronous results feed guardEdit: the group-owner
 * lookup and the detail load. Only after both have arrived does it close the screen for users who
 * are neither owner nor creator. Covers are uploaded one at a time into coverUrls, and the date
 * range is picked in a bottom-sheet calendar whose adapter shares the pendingStartDay and
 * pendingEndDay fields with the activity. A successful create returns a result intent carrying the
 * card data.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.ImCheckinCreateRequest;
import com.renvodex.mi.im.entity.ImCheckinEntity;

import picker.ImageFileHelper;

import app.ui.binding.CheckinCreateBinding;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The entry points are startEdit and startForResult, and they communicate with this screen only
 * through the three KEY_ extras below.
 */
public class CheckinCreateActivity extends SimpleTitleActivity<CheckinCreateBinding> {

    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_CHECKIN_ID = "checkin_id";
    public static final String KEY_FORMAT_ONLY = "format_only";
    /**
     * Caps coverUrls. It is checked before and after each upload, and the pick view is hidden once
     * the cap is reached.
     */
    private static final int MAX_COVER = 9;
    /**
     * Distinguishes the video chooser in onActivityResult. Any other request code that returns
     * RESULT_OK is handled as an image pick.
     */
    private static final int REQUEST_VIDEO_PICK = 9101;
    /**
     * Used when formatText is empty. It prefills the format sheet and is also what submit sends in
     * that case.
     */
    private static final String DEFAULT_FORMAT = "打卡时间:\n今日已完成\n明日计划:";

    private UserViewModel userViewModel;
    private String groupId;
    private boolean editMode;
    private boolean formatOnly;
    private boolean isOwner;
    private boolean ownerResolved;
    private String checkinId;
    /**
     * Stays null until loadDetail succeeds. Both guardEdit and submit treat null as "creator not
     * yet known".
     */
    private ImCheckinEntity.Data editing;

    /**
     * Holds the remote URLs of the uploaded covers in display order. Index i matches the i-th
     * cover child built in llCovers.
     */
    private final List<String> coverUrls = new ArrayList<>();
    private LinearLayout llCovers;
    private View tvPickCover;
    private TextView tvCoverCount;
    private EditText etTitle;
    private EditText etDescription;
    private TextView tvTimeValue;
    private TextView tvFormatValue;
    private TextView tvSubmit;
    private TextView tvEndCheckin;
    /**
     * The sheet sets both times through formatDay as "yyyy-MM-dd HH:mm:ss". In edit mode they are
     * first taken verbatim from the server detail.
     */
    private String startTime;
    private String endTime;
    /**
     * An empty string means no template was chosen. bindFormatLabel then shows the placeholder,
     * and submit falls back to DEFAULT_FORMAT.
     */
    private String formatText = "";

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_checkin_create;
    }

    /**
     * Reads the extras directly instead of the mode fields, so it gives the right title whether or
     * not initView has run. The format-only check comes first, so it wins even without a check-in
     * id.
     */
    @Override
    public String getTitleText() {
        if (getIntent() != null && getIntent().getBooleanExtra(KEY_FORMAT_ONLY, false)) {
            return getString(R.string.im_checkin_format_edit_title);
        }
        return getString(TextUtils.isEmpty(getIntent() == null ? null : getIntent().getStringExtra(KEY_CHECKIN_ID))
                ? R.string.im_checkin_create_title : R.string.im_checkin_edit_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public void initView() {
        // Edit mode depends only on a non-empty check-in id. The format-only flag matters only
        // when edit mode is also on, because the create path never reads it for disabling.
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        checkinId = getIntent().getStringExtra(KEY_CHECKIN_ID);
        editMode = !TextUtils.isEmpty(checkinId);
        formatOnly = getIntent().getBooleanExtra(KEY_FORMAT_ONLY, false);

        llCovers = findViewById(R.id.llCovers);
        tvPickCover = findViewById(R.id.tvPickCover);
        tvCoverCount = findViewById(R.id.tvCoverCount);
        etTitle = findViewById(R.id.etTitle);
        etDescription = findViewById(R.id.etDescription);
        tvTimeValue = findViewById(R.id.tvTimeValue);
        tvFormatValue = findViewById(R.id.tvFormatValue);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvEndCheckin = findViewById(R.id.tvEndCheckin);

        tvPickCover.setOnClickListener(v -> pickCover());
        findViewById(R.id.rowTime).setOnClickListener(v -> showRangeSheet());
        findViewById(R.id.rowFormat).setOnClickListener(v -> showFormatSheet());
        tvSubmit.setOnClickListener(v -> submit());

        if (editMode) {
            // Sets the title again here so the header matches the mode resolved from the extras.
            setCenterTitle(formatOnly
                    ? getString(R.string.im_checkin_format_edit_title)
                    : getString(R.string.im_checkin_edit_title));
            tvSubmit.setText(R.string.im_checkin_save);
            if (formatOnly) {
                // In format-only mode the title, description and time row are disabled and cover
                // picking is detached. refreshCoverRow also hides the remove buttons and the pick
                // view in this mode.
                etTitle.setEnabled(false);
                etDescription.setEnabled(false);
                findViewById(R.id.rowTime).setEnabled(false);
                tvPickCover.setOnClickListener(null);
            }
            // A null check is needed because the layout may not contain the end button. When
            // present, it appears only in edit mode.
            if (tvEndCheckin != null) {
                tvEndCheckin.setVisibility(View.VISIBLE);
                tvEndCheckin.setOnClickListener(v -> confirmEnd());
            }
        }
        // The first render shows the empty cover list, a count of 0 and the pick view.
        refreshCoverRow();
    }

    @Override
    public void initData() {
        // The ownership callback and the detail load can finish in either order. Each stores its
        // half of the state and then calls guardEdit, which acts only once both are present.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        ImIdentity.isGroupOwner(groupId, owner -> {
            isOwner = owner;
            ownerResolved = true;
            guardEdit();
        });
        if (editMode) {
            loadDetail();
        }
    }

    /**
     * Returns without action until edit mode is on, ownership is known and the detail has loaded,
     * so it never closes the screen in create mode. Once all three hold, it finishes the activity
     * unless the user is the group owner or the check-in's creator.
     */
    private void guardEdit() {
        if (!editMode || !ownerResolved || editing == null) {
            return;
        }
        if (!isOwner && !ImIdentity.isSelf(editing.getCreatorId())) {
            Toast.makeText(this, R.string.im_checkin_edit_owner_only, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Ends the check-in through deleteCheckin after confirmation. Response codes 0 and 200 count
     * as success. Any other response shows the server message if there is one, or a generic
     * failure text otherwise.
     */
    private void confirmEnd() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.im_checkin_end_confirm)
                .setPositiveButton(R.string.im_checkin_end, (dialog, which) ->
                        userViewModel.deleteCheckin(checkinId).observe(this, res -> {
                            if (res != null && (res.getCode() == 0 || res.getCode() == 200)) {
                                Toast.makeText(this, R.string.im_checkin_end_ok, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(this,
                                        res != null && !TextUtils.isEmpty(res.getMsg()) ? res.getMsg()
                                                : getString(R.string.im_checkin_op_fail),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }))
                .setNegativeButton(R.string.im_checkin_cancel, null)
                .show();
    }

    private void loadDetail() {
        userViewModel.getCheckinDetail(checkinId).observe(this, res -> {
            // A null response or null data is ignored. The form stays empty and editing stays
            // null, so guardEdit never closes the screen, and submit blocks non-owners through its
            // editing == null check.
            if (res == null || res.getData() == null) {
                return;
            }
            ImCheckinEntity.Data d = res.getData();
            etTitle.setText(d.getTitle());
            etDescription.setText(d.getDescription());
            formatText = d.getExampleFormat() == null ? "" : d.getExampleFormat();
            bindFormatLabel();
            startTime = d.getStartTime();
            endTime = d.getEndTime();
            bindTimeLabel();
            coverUrls.clear();
            // Only the first cover of the server value is kept, so an edit session starts with at
            // most one cover.
            String cover = ImCheckinEntity.CoverHelper.first(d.getCover());
            if (!TextUtils.isEmpty(cover)) {
                coverUrls.add(cover);
            }
            refreshCoverRow();
            // editing is assigned only after every field is filled, and guardEdit runs afterwards
            // so the permission check sees the loaded creator id.
            editing = d;
            guardEdit();
        });
    }

    /**
     * Item 0 starts the image picker with MAX_COVER as its limit. Any other item opens the system
     * chooser for video. Both results come back through onActivityResult.
     */
    private void pickCover() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{
                        getString(R.string.im_checkin_pick_image),
                        getString(R.string.im_checkin_pick_video)
                }, (dialog, which) -> {
                    if (which == 0) {
                        ImageFileHelper.pickImages(this, MAX_COVER);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.im_checkin_pick_video)), REQUEST_VIDEO_PICK);
                    }
                })
                .setNegativeButton(R.string.im_checkin_cancel, null)
                .show();
    }

    /**
     * Uploads one image as a multipart part named "file". The cap is checked again in the callback
     * because a multi-select starts several uploads at once. For example, with 8 covers and 3 new
     * picks, all three calls see size 8 and start. The first response raises the size to 9, and
     * the next two responses are dropped.
     */
    private void uploadCover(Uri uri) {
        if (coverUrls.size() >= MAX_COVER) {
            return;
        }
        File file = ImageFileHelper.uriToFile(this, uri);
        // A null file from the helper means the Uri could not be turned into a local file, so
        // nothing is uploaded.
        if (file == null) {
            Toast.makeText(this, R.string.im_checkin_image_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        userViewModel.uploadFile(part).observe(this, res -> {
            if (res == null || res.getData() == null || res.getData().getUrl() == null) {
                Toast.makeText(this, R.string.im_checkin_cover_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            if (coverUrls.size() < MAX_COVER) {
                coverUrls.add(res.getData().getUrl());
            }
            refreshCoverRow();
        });
    }

    /**
     * Uses the nearest sync frame at time 0 as the cover image. It writes that frame as a JPEG at
     * quality 85 into a cache file named with the current time, then uploads it the same way as an
     * image. The finally block closes the stream and releases the retriever on every path,
     * including the early return when no frame is available.
     */
    private void uploadVideoCover(Uri videoUri) {
        if (coverUrls.size() >= MAX_COVER) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        FileOutputStream fos = null;
        try {
            retriever.setDataSource(this, videoUri);
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                Toast.makeText(this, R.string.im_checkin_video_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            File tmp = new File(getCacheDir(), "checkin_cover_" + System.currentTimeMillis() + ".jpg");
            fos = new FileOutputStream(tmp);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            // The bitmap can be recycled here because the flushed file now holds its bytes, and
            // the upload reads from that file.
            bitmap.recycle();
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), tmp);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", tmp.getName(), body);
            userViewModel.uploadFile(part).observe(this, res -> {
                if (res == null || res.getData() == null || res.getData().getUrl() == null) {
                    Toast.makeText(this, R.string.im_checkin_cover_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same cap re-check as in uploadCover, for uploads that finish after the list has
                // already filled.
                if (coverUrls.size() < MAX_COVER) {
                    coverUrls.add(res.getData().getUrl());
                }
                refreshCoverRow();
            });
        } catch (Exception e) {
            Toast.makeText(this, R.string.im_checkin_video_fail, Toast.LENGTH_SHORT).show();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rebuilds the whole cover row on each call. All children except the last are removed, and the
     * new items are inserted at indexes 0 to n-1, so whatever view sits last in llCovers always
     * stays at the end.
     */
    private void refreshCoverRow() {
        if (llCovers == null) {
            return;
        }
        while (llCovers.getChildCount() > 1) {
            llCovers.removeViewAt(0);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < coverUrls.size(); i++) {
            View item = inflater.inflate(R.layout.item_checkin_cover, llCovers, false);
            ImageView iv = item.findViewById(R.id.ivCover);
            if (!TextUtils.isEmpty(coverUrls.get(i))) {
                Glide.with(this).load(coverUrls.get(i))
                        .placeholder(R.drawable.bg_checkin_cover)
                        .error(R.drawable.bg_checkin_cover)
                        .into(iv);
            } else {
                iv.setImageResource(R.drawable.bg_checkin_cover);
            }
            View remove = item.findViewById(R.id.tvRemove);
            if (formatOnly) {
                remove.setVisibility(View.GONE);
            } else {
                remove.setVisibility(View.VISIBLE);
                // The index is captured per item. Removal triggers a full rebuild, so the captured
                // indexes never go stale.
                int position = i;
                remove.setOnClickListener(v -> {
                    coverUrls.remove(position);
                    refreshCoverRow();
                });
            }
            // Tapping an existing cover opens the picker to add another cover. It does not replace
            // the tapped one.
            item.setOnClickListener(v -> {
                if (!formatOnly) {
                    pickCover();
                }
            });
            llCovers.addView(item, i);
        }
        if (tvCoverCount != null) {
            tvCoverCount.setText(getString(R.string.im_checkin_cover_count, coverUrls.size()));
        }
        if (tvPickCover != null) {
            // The pick view is hidden in format-only mode and whenever 9 covers are already
            // present.
            tvPickCover.setVisibility(formatOnly || coverUrls.size() >= MAX_COVER ? View.GONE : View.VISIBLE);
        }
    }

    private void bindTimeLabel() {
        if (tvTimeValue == null) {
            return;
        }
        // monthDayRange returning an empty label is treated as "no range". The placeholder is then
        // shown in grey instead of the dark value color.
        String label = ImDateParse.monthDayRange(startTime, endTime);
        if (TextUtils.isEmpty(label)) {
            tvTimeValue.setText(R.string.im_checkin_time_pick);
            tvTimeValue.setTextColor(0xFFBBBBBB);
        } else {
            tvTimeValue.setText(label);
            tvTimeValue.setTextColor(0xFF1C1C1C);
        }
    }

    private void bindFormatLabel() {
        if (tvFormatValue == null) {
            return;
        }
        if (TextUtils.isEmpty(formatText)) {
            tvFormatValue.setText(R.string.im_checkin_format_placeholder);
            tvFormatValue.setTextColor(0xFFBBBBBB);
        } else {
            // Newlines become spaces only in the label so the template fits on one line.
            // formatText itself keeps its line breaks.
            tvFormatValue.setText(formatText.replace('\n', ' '));
            tvFormatValue.setTextColor(0xFF1C1C1C);
        }
    }

    /**
     * Builds three months of cells starting with the current one. Each month has a header cell,
     * then blank cells up to the month's first weekday, then one cell per day. Calendar counts
     * SUNDAY as 1, so the blank count is DAY_OF_WEEK - 1 and the grid starts on Sunday. For
     * example, a month beginning on Wednesday (value 4) gets 3 blanks. Headers and blanks carry
     * millis 0, which the adapter uses to tell them apart from days.
     */
    private List<RangeCell> buildRangeCells() {
        List<RangeCell> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Starting at midnight on day 1 makes each day cell's millis equal the start of that day.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        for (int m = 0; m < 3; m++) {
            list.add(new RangeCell(true, new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(cal.getTime()), 0));
            int first = cal.get(Calendar.DAY_OF_WEEK);
            int prefix = first - 1;
            for (int i = 0; i < prefix; i++) {
                list.add(new RangeCell(false, "", 0));
            }
            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                cal.set(Calendar.DAY_OF_MONTH, d);
                list.add(new RangeCell(false, String.valueOf(d), cal.getTimeInMillis()));
            }
            // Resetting to day 1 before adding a month is required. Otherwise the calendar would
            // sit on the month's last day, for example the 31st, and add() would clamp it to a
            // later date in the next month. DAY_OF_WEEK would then be read for the wrong day, and
            // the blank count would be wrong.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, 1);
        }
        return list;
    }

    private void showRangeSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_checkin_range, null);
        RecyclerView rv = view.findViewById(R.id.rvRange);
        // Seeds the selection from the current range, normalized to the start of the day so that
        // it compares equal to the day keys the adapter computes. Zero means unset.
        pendingStartDay = TextUtils.isEmpty(startTime) ? 0 : ImDateParse.startOfDay(ImDateParse.millis(startTime));
        pendingEndDay = TextUtils.isEmpty(endTime) ? 0 : ImDateParse.startOfDay(ImDateParse.millis(endTime));
        List<RangeCell> cells = buildRangeCells();
        RangeAdapter adapter = new RangeAdapter(cells);
        // The grid has seven columns, one per weekday. Header cells span all seven.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return cells.get(position).header ? 7 : 1;
            }
        });
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tvOk).setOnClickListener(v -> {
            // OK requires both ends. A single tapped day leaves the end at 0 and is rejected with
            // a hint.
            if (pendingStartDay <= 0 || pendingEndDay <= 0) {
                Toast.makeText(this, R.string.im_checkin_need_range, Toast.LENGTH_SHORT).show();
                return;
            }
            // The start is stored at 00:00:00 and the end at 23:59:59, so both chosen days are
            // fully included. Picking the same day twice yields a one-day range.
            startTime = formatDay(pendingStartDay, true);
            endTime = formatDay(pendingEndDay, false);
            bindTimeLabel();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shared by the sheet and RangeAdapter and reseeded each time the sheet opens. They are copied
     * into startTime and endTime only on OK, so closing the sheet discards the selection.
     */
    private long pendingStartDay;
    private long pendingEndDay;

    private String formatDay(long dayMillis, boolean startOfDay) {
        // Formats in the default time zone, the same zone buildRangeCells uses to produce the day
        // millis.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(new Date(dayMillis)) + (startOfDay ? " 00:00:00" : " 23:59:59");
    }

    private void showFormatSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_checkin_format, null);
        EditText et = view.findViewById(R.id.etFormat);
        // Prefills the current template, or the default one when none is set, so the user edits a
        // starting text instead of an empty box.
        et.setText(TextUtils.isEmpty(formatText) ? DEFAULT_FORMAT : formatText);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tvOk).setOnClickListener(v -> {
            // Trimmed text is stored. Clearing the box stores an empty string, which shows the
            // placeholder and makes submit send DEFAULT_FORMAT.
            formatText = et.getText() == null ? "" : et.getText().toString().trim();
            bindFormatLabel();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Validation runs in order: group id, permission, title length, time range, cover. The first
     * failure shows its toast and stops. After that the request is built and sent to either the
     * edit or the create call.
     */
    private void submit() {
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_checkin_group_only, Toast.LENGTH_SHORT).show();
            return;
        }
        // This check runs only once ownership has resolved. If submit is tapped earlier, this step
        // is skipped. After resolution, a non-owner passes only when the detail has loaded and
        // shows them as creator.
        if (editMode && ownerResolved && !isOwner) {
            if (editing == null || !ImIdentity.isSelf(editing.getCreatorId())) {
                Toast.makeText(this, R.string.im_checkin_edit_owner_only, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String title = etTitle.getText() == null ? "" : etTitle.getText().toString().trim();
        // The trimmed title must be 4 to 20 chars long, counted in UTF-16 chars by String.length.
        if (title.length() < 4 || title.length() > 20) {
            Toast.makeText(this, R.string.im_checkin_name_length, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Toast.makeText(this, R.string.im_checkin_need_time, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cover sent is whatever CoverHelper.httpsOne derives from the URL list. An empty
        // result blocks the submit.
        String cover = ImCheckinEntity.CoverHelper.httpsOne(coverUrls);
        if (TextUtils.isEmpty(cover)) {
            Toast.makeText(this, R.string.im_checkin_need_cover, Toast.LENGTH_SHORT).show();
            return;
        }
        String description = etDescription.getText() == null ? "" : etDescription.getText().toString().trim();
        // 说明留空时用标题代替
        if (TextUtils.isEmpty(description)) {
            description = title;
        }
        String format = TextUtils.isEmpty(formatText) ? DEFAULT_FORMAT : formatText;
        ImCheckinCreateRequest req = new ImCheckinCreateRequest();
        req.setGroupId(groupId);
        req.setTitle(title);
        req.setDescription(description);
        req.setExampleFormat(format);
        req.setCover(cover);
        req.setStartTime(startTime);
        req.setEndTime(endTime);
        // Both paths count response codes 0 and 200 as success. Editing just closes the screen,
        // while creating also returns a result.
        if (editMode) {
            userViewModel.editCheckin(checkinId, req).observe(this, res -> {
                if (res != null && (res.getCode() == 0 || res.getCode() == 200)) {
                    Toast.makeText(this, R.string.im_checkin_save_ok, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this,
                            res != null && !TextUtils.isEmpty(res.getMsg()) ? res.getMsg()
                                    : getString(R.string.im_checkin_save_fail),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            userViewModel.createCheckin(req).observe(this, res -> {
                // Create additionally needs the returned data, because the result extras below are
                // built from it.
                if (res == null || (res.getCode() != 0 && res.getCode() != 200) || res.getData() == null) {
                    Toast.makeText(this,
                            res != null && !TextUtils.isEmpty(res.getMsg()) ? res.getMsg()
                                    : getString(R.string.im_checkin_create_fail),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // These extras describe the newly created check-in for the activity that called
                // startForResult. Most values come from the server response rather than from the
                // form.
                Intent result = new Intent();
                result.putExtra("send_checkin", true);
                result.putExtra("checkinId", res.getData().getId());
                result.putExtra("checkinGroupId", groupId);
                result.putExtra("checkinTitle", res.getData().getTitle());
                result.putExtra("checkinDescription", res.getData().getDescription());
                result.putExtra("checkinCover", ImCheckinEntity.CoverHelper.first(res.getData().getCover()));
                result.putExtra("checkinStartTime", res.getData().getStartTime());
                result.putExtra("checkinEndTime", res.getData().getEndTime());
                result.putExtra("checkinStatus", res.getData().getStatus());
                result.putExtra("checkinCardKind", "invite");
                result.putExtra("checkinParticipantCount", res.getData().getParticipantCount());
                result.putExtra("checkinMessageSent", res.getData().isMessageSent());
                // Collects every non-empty local cover URL. If there are none, it falls back to
                // the first cover in the server response, so the list holds at most that one entry
                // in that case.
                ArrayList<String> mediaPaths = new ArrayList<>();
                for (String c : coverUrls) {
                    if (!TextUtils.isEmpty(c)) {
                        mediaPaths.add(c);
                    }
                }
                if (mediaPaths.isEmpty()) {
                    String doneCover = ImCheckinEntity.CoverHelper.first(res.getData().getCover());
                    if (!TextUtils.isEmpty(doneCover)) {
                        mediaPaths.add(doneCover);
                    }
                }
                result.putStringArrayListExtra("checkinMediaPaths", mediaPaths);
                // The dialog cannot be cancelled, so back cannot dismiss it. The result is set and
                // the screen closed only when the user taps the confirm button.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.im_checkin_create_success)
                        .setPositiveButton(R.string.im_checkin_got_it, (d, w) -> {
                            setResult(RESULT_OK, result);
                            finish();
                        })
                        .setCancelable(false)
                        .show();
            });
        }
    }

    /**
     * Opens the full editor, with format-only mode off.
     */
    public static void startEdit(Context context, String groupId, String checkinId) {
        startEdit(context, groupId, checkinId, false);
    }

    /** 编辑群打卡；formatOnly 时只可修改打卡格式 */
    public static void startEdit(Context context, String groupId, String checkinId, boolean formatOnly) {
        Intent intent = new Intent(context, CheckinCreateActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_CHECKIN_ID, checkinId);
        intent.putExtra(KEY_FORMAT_ONLY, formatOnly);
        context.startActivity(intent);
    }

    /**
     * Passes no check-in id, so the screen opens in create mode. The create success path then
     * returns the result intent to the given request code.
     */
    public static void startForResult(Activity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, CheckinCreateActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_VIDEO_PICK) {
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                uploadVideoCover(uri);
            }
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A multi-select result carries ClipData. A single pick carries getData. A result with no
        // Intent falls back to ImageFileHelper.cameraUri.
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri u = clip.getItemAt(i).getUri();
                if (u != null) {
                    uris.add(u);
                }
            }
        } else {
            Uri u = data == null ? ImageFileHelper.cameraUri : data.getData();
            if (u != null) {
                uris.add(u);
            }
        }
        // Each Uri is uploaded separately, and MAX_COVER is enforced per upload as described in
        // uploadCover.
        for (Uri u : uris) {
            uploadCover(u);
        }
    }

    /**
     * This is an inner class so it can read and write the activity's pendingStartDay and
     * pendingEndDay directly. It keeps a reference to the list it is given rather than a copy.
     */
    public class RangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<RangeCell> cells;

        public RangeAdapter(List<RangeCell> cells) {
            this.cells = cells;
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is used for month headers and type 0 for day and blank cells.
            return cells.get(position).header ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // The header view is built in code as a bold, centered TextView 36dp tall that
                // spans the full row.
                TextView tv = new TextView(parent.getContext());
                tv.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (36 * getResources().getDisplayMetrics().density)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF1C1C1C);
                tv.setTextSize(15);
                tv.setTypeface(null, android.graphics.Typeface.BOLD);
                return new RecyclerView.ViewHolder(tv) {
                };
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkin_range_day, parent, false);
            return new DayHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RangeCell cell = cells.get(position);
            if (cell.header) {
                ((TextView) holder.itemView).setText(cell.text);
                return;
            }
            DayHolder day = (DayHolder) holder;
            // Blank padding cells clear all state, including the click listener, because recycled
            // holders may still carry a day's selection.
            if (cell.millis <= 0) {
                day.tvDay.setText("");
                day.tvLabel.setVisibility(View.GONE);
                day.layoutDay.setBackground(null);
                day.itemView.setOnClickListener(null);
                return;
            }
            day.tvDay.setText(cell.text);
            // Day keys are normalized to the start of the day to match the pending values. A day
            // is "mid" only when it lies strictly between the start and the end.
            long dayStart = ImDateParse.startOfDay(cell.millis);
            boolean start = pendingStartDay > 0 && dayStart == pendingStartDay;
            boolean end = pendingEndDay > 0 && dayStart == pendingEndDay;
            boolean mid = pendingStartDay > 0 && pendingEndDay > 0 && dayStart > pendingStartDay && dayStart < pendingEndDay;
            if (start || end) {
                day.layoutDay.setBackgroundResource(R.drawable.bg_checkin_range_start);
                day.tvDay.setTextColor(0xFFFFFFFF);
                day.tvLabel.setVisibility(View.VISIBLE);
                // When start and end are the same day, the cell shows the start label.
                day.tvLabel.setText(end && !start ? R.string.im_checkin_range_end : R.string.im_checkin_range_start);
                day.tvLabel.setTextColor(0xFFFFFFFF);
            } else if (mid) {
                day.layoutDay.setBackgroundResource(R.drawable.bg_checkin_range);
                day.tvDay.setTextColor(0xFF1C1C1C);
                day.tvLabel.setVisibility(View.GONE);
            } else {
                day.layoutDay.setBackground(null);
                day.tvDay.setTextColor(0xFF1C1C1C);
                day.tvLabel.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                // Click rules: with no start, or with a complete range of two different days, the
                // tapped day becomes the new start and the end is cleared. With only a start,
                // tapping an earlier day swaps them; otherwise the tapped day becomes the end. For
                // example, tapping the 10th, then the 5th, gives 5 to 10. Tapping the 12th next
                // starts again with the 12th.
                if (pendingStartDay <= 0 || (pendingEndDay > 0 && pendingStartDay != pendingEndDay)) {
                    pendingStartDay = dayStart;
                    pendingEndDay = 0;
                } else if (dayStart < pendingStartDay) {
                    pendingEndDay = pendingStartDay;
                    pendingStartDay = dayStart;
                } else {
                    pendingEndDay = dayStart;
                }
                // All cells are refreshed because a new selection can change highlights anywhere
                // across the three months.
                notifyDataSetChanged();
            });
        }

        /**
         * Holds the day number, the start or end label, and the container whose background marks
         * the selection.
         */
        public class DayHolder extends RecyclerView.ViewHolder {
            final View layoutDay;
            final TextView tvDay;
            final TextView tvLabel;

            public DayHolder(@NonNull View itemView) {
                super(itemView);
                layoutDay = itemView.findViewById(R.id.layoutDay);
                tvDay = itemView.findViewById(R.id.tvDay);
                tvLabel = itemView.findViewById(R.id.tvLabel);
            }
        }
    }

    /**
     * A header cell's text is the month title. Header and blank cells have millis 0, and day cells
     * hold midnight of their day.
     */
    public static class RangeCell {
        final boolean header;
        final String text;
        final long millis;

        public RangeCell(boolean header, String text, long millis) {
            this.header = header;
            this.text = text;
            this.millis = millis;
        }
    }
}
