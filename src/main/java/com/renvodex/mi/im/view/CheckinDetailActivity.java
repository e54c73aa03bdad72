/*
 * Shows one group check-in: it loads the check-in detail and its entry list as two LiveData
 * streams from UserViewModel and merges the entries into the detail. It then renders the header,
 * the submit button state, participant avatars and a mini calendar of the current month. A member
 * submits an entry from a bottom sheet whose photos go through the image picker, come back in
 * onActivityResult and upload one at a time into pendingImages before the entry is sent. Group
 * owners and the check-in's creator get a manage sheet to edit, create again or end it. The
 * entries list is shared by the load observers, bindParticipants, uniqueUserCount and the
 * calendar's thumbForDay lookup, and load does nothing until initData has created userViewModel.
 */
package com.renvodex.mi.im.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.FileUploadEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.ImCheckinEntity;
import com.renvodex.mi.im.entity.ImCheckinEntryListEntity;
import com.renvodex.mi.im.entity.ImCheckinEntryRequest;

import picker.ImageFileHelper;

import app.account.AccountSwitchManager;
import app.account.SessionControllerHolder;
import app.account.SwitchAccount;
import app.ui.binding.CheckinDetailBinding;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 群打卡详情页
 */
public class CheckinDetailActivity extends SimpleTitleActivity<CheckinDetailBinding> {

    /**
     * Intent extra keys; both start helpers write them and initView reads them back.
     */
    public static final String KEY_CHECKIN_ID = "checkin_id";
    public static final String KEY_GROUP_ID = "group_id";

    /**
     * Required for every request; load returns without fetching while it is empty. groupId may
     * arrive empty and then gets filled from the loaded detail.
     */
    private String checkinId;
    private String groupId;
    private UserViewModel userViewModel;
    private TextView tvManage;
    private View titleManage;
    /**
     * Set asynchronously by the ImIdentity.isGroupOwner callback and combined with the creator
     * check in canManage.
     */
    private boolean isOwner;

    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvMeta;
    private TextView tvCountdown;
    private TextView tvSubmit;
    private View layoutParticipants;
    private View layoutCalendarCard;
    private LinearLayout llAvatars;
    private TextView tvParticipantCount;
    private TextView tvCheckedDays;
    private ImageView ivSelfAvatar;
    private RecyclerView rvMiniCalendar;

    /**
     * The calendar grid is built once by buildMonth, and later data changes only need
     * notifyDataSetChanged because each cell's dot is recomputed from entries at bind time.
     */
    private MiniDayAdapter dayAdapter;
    /**
     * Holds only non-null, non-deleted entries from the latest list response, in server order.
     */
    private final List<ImCheckinEntryListEntity.Item> entries = new ArrayList<>();
    private final List<DayCell> days = new ArrayList<>();
    /**
     * Null until the first detail response, so bindParticipants, showManage and the submit paths
     * each branch on it.
     */
    private ImCheckinEntity.Data detail;
    /**
     * Kept so that a repeated load can detach the previous observers first, leaving only the
     * newest pair attached to this screen.
     */
    private LiveData<ImCheckinEntity> detailLive;
    private LiveData<ImCheckinEntryListEntity> entriesLive;
    private BottomSheetDialog submitDialog;
    private ImageView ivPickPreview;
    private TextView tvImageHint;
    /**
     * URLs returned by the file upload, capped at MAX_IMAGES and cleared each time the submit
     * sheet opens.
     */
    private final List<String> pendingImages = new ArrayList<>();
    private String pendingContent = "";
    /**
     * Guards against sending a second entry while one request is in flight; the response observer
     * resets it.
     */
    private boolean submitting;
    private static final int MAX_IMAGES = 9;

    /**
     * Plain launch, in which getCallingActivity stays null, so a create-again result opens the
     * group chat instead of being returned.
     */
    public static void start(Context ctx, String checkinId, String groupId) {
        Intent i = new Intent(ctx, CheckinDetailActivity.class);
        i.putExtra(KEY_CHECKIN_ID, checkinId);
        i.putExtra(KEY_GROUP_ID, groupId);
        ctx.startActivity(i);
    }

    /**
     * Launch for a result, which makes getCallingActivity non-null so onActivityResult hands a
     * create-again result back to the caller.
     */
    public static void startForResult(android.app.Activity activity, String checkinId,
                                      String groupId, int requestCode) {
        Intent i = new Intent(activity, CheckinDetailActivity.class);
        i.putExtra(KEY_CHECKIN_ID, checkinId);
        i.putExtra(KEY_GROUP_ID, groupId);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void initView() {
        checkinId = getIntent().getStringExtra(KEY_CHECKIN_ID);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        ivCover = findViewById(R.id.ivCover);
        tvTitle = findViewById(R.id.tvTitle);
        tvTime = findViewById(R.id.tvTime);
        tvMeta = findViewById(R.id.tvMeta);
        tvCountdown = findViewById(R.id.tvCountdown);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvManage = findViewById(R.id.tvManage);
        // The inline manage entry stays hidden until ownership or creatorship is known;
        // applyManageVisibility shows it later.
        if (tvManage != null) {
            tvManage.setVisibility(View.GONE);
        }
        layoutParticipants = findViewById(R.id.layoutParticipants);
        layoutCalendarCard = findViewById(R.id.layoutCalendarCard);
        llAvatars = findViewById(R.id.llAvatars);
        tvParticipantCount = findViewById(R.id.tvParticipantCount);
        tvCheckedDays = findViewById(R.id.tvCheckedDays);
        ivSelfAvatar = findViewById(R.id.ivSelfAvatar);
        rvMiniCalendar = findViewById(R.id.rvMiniCalendar);

        tvSubmit.setOnClickListener(v -> onSubmitClicked());
        tvManage.setOnClickListener(v -> showManage());
        findViewById(R.id.tvRank).setOnClickListener(v -> CheckinRankActivity.start(this, checkinId));
        findViewById(R.id.tvCalendarDetail).setOnClickListener(v ->
                CheckinCalendarActivity.start(this, checkinId));

        // Seven columns, one per weekday, matching the Sunday-first blank cells that buildMonth
        // adds.
        dayAdapter = new MiniDayAdapter();
        rvMiniCalendar.setLayoutManager(new GridLayoutManager(this, 7));
        rvMiniCalendar.setAdapter(dayAdapter);
        // Built before any data arrives, so the grid shows the current month at once and gains
        // dots when entries load.
        buildMonth();
        addTitleActions();
        bindSelfAvatar();
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The callback may fire before or after the detail arrives; bindDetail also calls
        // applyManageVisibility, so either order ends with the same visibility.
        ImIdentity.isGroupOwner(groupId, owner -> {
            isOwner = owner;
            applyManageVisibility();
        });
        load();
    }

    /**
     * Adds a "···" button to the base title bar's right container, hidden by default. If the
     * container is missing, titleManage stays null, which applyManageVisibility tolerates.
     */
    private void addTitleActions() {
        ViewGroup right = getTitleRightContainer();
        if (right == null) {
            return;
        }
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        TextView more = new TextView(this);
        more.setText("···");
        more.setTextColor(0xFF333333);
        more.setTextSize(18f);
        more.setPadding(18, 0, 12, 0);
        more.setOnClickListener(v -> showManage());
        titleManage = more;
        more.setVisibility(View.GONE);
        box.addView(more);
        // -2 and -1 are the WRAP_CONTENT and MATCH_PARENT values, so the box is as wide as its
        // text and as tall as the title bar.
        right.addView(box, new FrameLayout.LayoutParams(-2, -1));
    }

    /**
     * Starts both requests again. It is called from initData, onResume and after a successful
     * submit, so the screen refreshes whenever it returns to the front.
     */
    private void load() {
        if (TextUtils.isEmpty(checkinId) || userViewModel == null) {
            return;
        }
        if (detailLive != null) {
            detailLive.removeObservers(this);
        }
        if (entriesLive != null) {
            entriesLive.removeObservers(this);
        }
        detailLive = userViewModel.getCheckinDetail(checkinId);
        detailLive.observe(this, res -> {
            if (res == null || res.getData() == null) {
                return;
            }
            detail = res.getData();
            // When the screen was opened without a group id, the first detail response supplies it
            // and the ownership check runs once with that id.
            if (TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(detail.getGroupId())) {
                groupId = detail.getGroupId();
                ImIdentity.isGroupOwner(groupId, owner -> {
                    isOwner = owner;
                    applyManageVisibility();
                });
            }
            // If the entry list arrived before the detail, the entries are merged here; otherwise
            // the entries observer does the merge.
            if (!entries.isEmpty()) {
                detail.applyEntries(ImIdentity.selfIds(), entries);
            }
            bindDetail();
        });
        entriesLive = userViewModel.getCheckinEntries(checkinId);
        // Rebuilds entries from scratch on each response, so a null response or null data leaves
        // the list empty.
        entriesLive.observe(this, res -> {
            entries.clear();
            List<ImCheckinEntryListEntity.Item> list = res == null ? null : res.getData();
            if (list != null) {
                for (ImCheckinEntryListEntity.Item it : list) {
                    if (it != null && !it.isDeleted()) {
                        entries.add(it);
                    }
                }
            }
            // With a detail present, the whole header is rebound so the counts and button reflect
            // the merged entries. Without one, only participants are bound, because bindDetail
            // reads detail unguarded.
            if (detail != null) {
                detail.applyEntries(ImIdentity.selfIds(), entries);
                bindDetail();
                dayAdapter.notifyDataSetChanged();
            } else {
                bindParticipants();
                dayAdapter.notifyDataSetChanged();
            }
        });
    }

    private void applyManageVisibility() {
        int visibility = canManage() ? View.VISIBLE : View.GONE;
        if (tvManage != null) {
            tvManage.setVisibility(visibility);
        }
        if (titleManage != null) {
            titleManage.setVisibility(visibility);
        }
    }

    /**
     * A user can manage when they own the group or created this check-in; the creator part only
     * works once detail has loaded.
     */
    private boolean canManage() {
        return isOwner || (detail != null && ImIdentity.isSelf(detail.getCreatorId()));
    }

    private void bindDetail() {
        tvTitle.setText(TextUtils.isEmpty(detail.getTitle()) ? getString(R.string.im_checkin_default_title) : detail.getTitle());
        String range = ImDateParse.monthDayRange(detail.getStartTime(), detail.getEndTime());
        if (detail.getParticipantCount() > 0) {
            tvTime.setText(getString(R.string.im_checkin_time_join, range, detail.getParticipantCount()));
        } else {
            tvTime.setText(getString(R.string.im_checkin_time_prefix, range));
        }
        String desc = detail.getDescription();
        tvMeta.setText(TextUtils.isEmpty(desc) ? getString(R.string.im_checkin_desc_hint) : desc);

        // Times at 0 or below count as unknown: an unknown start never blocks submitting and an
        // unknown end never ends the check-in.
        long start = ImDateParse.millis(detail.getStartTime());
        long endAt = ImDateParse.millis(detail.getEndTime());
        long now = System.currentTimeMillis();
        // Example: start is 9:00 tomorrow and now is 20:00 today, so notStarted is true and the
        // countdown targets that start.
        boolean notStarted = start > 0 && start > now;
        boolean ended = detail.isDeleted() || (endAt > 0 && now > endAt);
        // Any one of these three signals is enough to show the participant and calendar cards.
        boolean hasJoined = detail.getCheckedDays() > 0
                || detail.getParticipantCount() > 0
                || !entries.isEmpty();

        layoutParticipants.setVisibility(hasJoined ? View.VISIBLE : View.GONE);
        layoutCalendarCard.setVisibility(hasJoined ? View.VISIBLE : View.GONE);

        // The branch order matters: a future start wins over a deleted flag, and the checked-today
        // branch keeps the button enabled, so a tap shows the already-done toast in
        // onSubmitClicked.
        if (notStarted) {
            tvCountdown.setVisibility(View.VISIBLE);
            tvCountdown.setText(ImDateParse.countdown(start));
            tvSubmit.setEnabled(false);
            tvSubmit.setText(R.string.im_checkin_not_started);
            tvSubmit.setAlpha(0.5f);
        } else if (ended) {
            tvCountdown.setVisibility(hasJoined ? View.GONE : View.VISIBLE);
            tvCountdown.setText(R.string.im_checkin_ended);
            tvSubmit.setEnabled(false);
            tvSubmit.setText(R.string.im_checkin_ended);
            tvSubmit.setAlpha(0.5f);
        } else if (detail.isCheckedToday()) {
            tvCountdown.setVisibility(View.GONE);
            tvSubmit.setEnabled(true);
            tvSubmit.setAlpha(1f);
            tvSubmit.setText(R.string.im_checkin_done);
        } else {
            // Before anyone has joined, the countdown line shows the checked-days text in place of
            // the hidden cards.
            tvCountdown.setVisibility(hasJoined ? View.GONE : View.VISIBLE);
            if (!hasJoined) {
                tvCountdown.setText(getString(R.string.im_checkin_checked_days, detail.getCheckedDays()));
            }
            tvSubmit.setEnabled(true);
            tvSubmit.setAlpha(1f);
            tvSubmit.setText(R.string.im_checkin_now);
        }

        // Colours the day count by replacing the number's text in the formatted string with a font
        // tag. For example, 5 days becomes "5" wrapped in red; negative counts are clamped to 0
        // first.
        if (tvCheckedDays != null) {
            int days = Math.max(0, detail.getCheckedDays());
            String raw = getString(R.string.im_checkin_checked_days, days);
            String num = String.valueOf(days);
            tvCheckedDays.setText(Html.fromHtml(raw.replace(num, "<font color='#E45454'>" + num + "</font>")));
        }

        // Takes the first cover via CoverHelper and falls back to the bundled drawable both when
        // there is none and when loading fails.
        String cover = ImCheckinEntity.CoverHelper.first(detail.getCover());
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(this).load(cover)
                    .placeholder(R.drawable.bg_checkin_cover)
                    .error(R.drawable.bg_checkin_cover)
                    .into(ivCover);
        } else if (ivCover != null) {
            ivCover.setImageResource(R.drawable.bg_checkin_cover);
        }
        bindParticipants();
        applyManageVisibility();
    }

    private void bindParticipants() {
        if (tvParticipantCount != null) {
            // Uses the larger of the server count and the number of distinct user ids in entries.
            // Example: the server says 2 and entries come from 3 distinct users, so 3 is shown.
            // Without a detail it is the raw entry count.
            int count = detail == null ? entries.size() : Math.max(detail.getParticipantCount(), uniqueUserCount());
            tvParticipantCount.setText(getString(R.string.im_checkin_join_count, count));
        }
        if (llAvatars == null) {
            return;
        }
        llAvatars.removeAllViews();
        // Keyed by user id plus avatar and kept in insertion order, so the first three distinct
        // avatars in entry order are shown.
        Set<String> seen = new LinkedHashSet<>();
        // 28dp circles that overlap by 8dp; at density 2.0 that is 56px avatars with a -16px left
        // margin.
        int size = (int) (28f * getResources().getDisplayMetrics().density);
        int over = (int) (8f * getResources().getDisplayMetrics().density);
        int index = 0;
        for (ImCheckinEntryListEntity.Item it : entries) {
            if (it == null || TextUtils.isEmpty(it.getAvatar())) {
                continue;
            }
            String key = it.getUserId() + "|" + it.getAvatar();
            if (!seen.add(key)) {
                continue;
            }
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Only avatars after the first get the negative margin, so the row starts flush.
            if (index > 0) {
                lp.leftMargin = -over;
            }
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(it.getAvatar())
                    .circleCrop()
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(iv);
            llAvatars.addView(iv);
            // Stops once three avatars are added; entries without an avatar never count toward the
            // three.
            if (++index >= 3) {
                break;
            }
        }
    }

    /**
     * Finds the signed-in user's photo through the account switch manager by the session user id,
     * and leaves the view untouched when no account or photo is found.
     */
    private void bindSelfAvatar() {
        String openId = SessionControllerHolder.getInstance().getSession().getUserId();
        SwitchAccount account = AccountSwitchManager.findAccount(openId);
        String avatar = account == null ? "" : account.getProfilePhoto();
        if (ivSelfAvatar != null && !TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).placeholder(R.drawable.bg_avatar_friend).into(ivSelfAvatar);
        }
    }

    private void onSubmitClicked() {
        if (detail != null && detail.isCheckedToday()) {
            Toast.makeText(this, R.string.im_checkin_today_done, Toast.LENGTH_SHORT).show();
            return;
        }
        showSubmitSheet();
    }

    /**
     * Replaces any sheet still showing and rebuilds it from scratch, so the content field and
     * picked images never carry over from a previous opening.
     */
    private void showSubmitSheet() {
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        submitDialog = new BottomSheetDialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_checkin_submit, null);
        TextView title = v.findViewById(R.id.tvSubmitTitle);
        EditText etContent = v.findViewById(R.id.etContent);
        ivPickPreview = v.findViewById(R.id.ivPick);

        // The sheet title names the day being submitted: 4 checked days gives day 5, and a missing
        // detail gives day 1.
        int nextDay = Math.max(1, (detail == null ? 0 : detail.getCheckedDays()) + 1);
        title.setText(getString(R.string.im_checkin_submit_nth, chineseOrdinal(nextDay)));

        // Pre-fills the check-in's example format and puts the cursor at the end so the user can
        // continue typing.
        String example = detail == null ? "" : detail.getExampleFormat();
        if (!TextUtils.isEmpty(example)) {
            etContent.setText(example);
            etContent.setSelection(example.length());
        }
        pendingImages.clear();
        tvImageHint = v.findViewById(R.id.tvImageHint);
        bindImageHint();

        v.findViewById(R.id.ivClose).setOnClickListener(x -> submitDialog.dismiss());
        v.findViewById(R.id.ivPick).setOnClickListener(x -> {
            // Asks the picker only for the free slots. Example: 7 images are uploaded, so at most
            // 2 more can be picked.
            int left = MAX_IMAGES - pendingImages.size();
            if (left <= 0) {
                Toast.makeText(this, R.string.im_checkin_image_max, Toast.LENGTH_SHORT).show();
                return;
            }
            // The picked images come back through onActivityResult, which uploads them into
            // pendingImages and updates the hint and preview.
            ImageFileHelper.pickImages(this, left);
        });
        v.findViewById(R.id.tvSubmit).setOnClickListener(x -> {
            // Blank text falls back to the default content, but a photo is required, so the check
            // stops here without sending.
            String content = etContent.getText() == null ? "" : etContent.getText().toString().trim();
            pendingContent = content;
            if (TextUtils.isEmpty(pendingContent)) {
                pendingContent = getString(R.string.im_checkin_default_content);
            }
            if (pendingImages.isEmpty()) {
                Toast.makeText(this, R.string.im_checkin_need_photo, Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes a copy, so later uploads into pendingImages do not change the list that goes
            // with this request.
            submitEntry(pendingContent, new ArrayList<>(pendingImages));
        });
        submitDialog.setContentView(v);
        submitDialog.show();
    }

    private void bindImageHint() {
        if (tvImageHint == null) {
            return;
        }
        tvImageHint.setText(pendingImages.isEmpty()
                ? getString(R.string.im_checkin_image_need)
                : getString(R.string.im_checkin_image_picked, pendingImages.size()));
    }

    private void submitEntry(String content, List<String> images) {
        if (submitting) {
            return;
        }
        ImCheckinEntryRequest req = new ImCheckinEntryRequest();
        req.setContent(content);
        req.setImages(images);
        submitting = true;
        userViewModel.submitCheckin(checkinId, req).observe(this, res -> {
            submitting = false;
            // Both 0 and 200 count as success codes.
            if (res != null && (res.getCode() == 0 || res.getCode() == 200)) {
                if (submitDialog != null) {
                    submitDialog.dismiss();
                }
                // Computed from the detail as it was before the reload below, so it names the day
                // that was just submitted.
                int nth = Math.max(1, (detail == null ? 0 : detail.getCheckedDays()) + 1);
                showSuccessSheet(nth, images);
                // Reloads so that checked-today, the counts and the calendar dots reflect the new
                // entry.
                load();
            } else {
                String msg = res != null && !TextUtils.isEmpty(res.getMsg()) ? res.getMsg() : getString(R.string.im_checkin_submit_fail);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSuccessSheet(int nth, List<String> images) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_checkin_success, null);
        TextView sub = v.findViewById(R.id.tvSuccessSub);
        ImageView iv = v.findViewById(R.id.ivSuccessImage);
        sub.setText(getString(R.string.im_checkin_success_sub, nth));
        // Shows the first submitted image, or the check-in's first cover when no image was sent.
        String url = images != null && !images.isEmpty() ? images.get(0) : "";
        if (TextUtils.isEmpty(url) && detail != null) {
            url = ImCheckinEntity.CoverHelper.first(detail.getCover());
        }
        if (!TextUtils.isEmpty(url)) {
            iv.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(iv);
        }
        v.findViewById(R.id.ivClose).setOnClickListener(x -> dialog.dismiss());
        v.findViewById(R.id.tvOk).setOnClickListener(x -> dialog.dismiss());
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Days 1 to 10 use the numeral words from the array and larger values use digits. For example,
     * n=3 returns the prefix plus d[3], and n=12 returns the prefix plus "12".
     */
    private static String chineseOrdinal(int n) {
        String[] d = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        if (n >= 1 && n <= 10) {
            return "第" + d[n];
        }
        return "第" + n;
    }

    /**
     * Non-managers only get a toast; the manage sheet is built only when canManage passes.
     */
    private void showManage() {
        if (!canManage()) {
            Toast.makeText(this, R.string.im_checkin_manage_owner_only, Toast.LENGTH_SHORT).show();
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_checkin_manage, null);
        // Same participant count rule as bindParticipants, so the hint matches the count on the
        // page.
        int joined = detail == null ? entries.size() : Math.max(detail.getParticipantCount(), uniqueUserCount());
        boolean started = detail != null && ImDateParse.millis(detail.getStartTime()) <= System.currentTimeMillis();
        // The whole check-in can be edited only before it starts and while nobody has joined.
        // Example: 0 joined and a start tomorrow allows it; 1 joined greys the row and it shows a
        // hint instead.
        boolean canEditWhole = joined <= 0 && !started;

        TextView tvEditAll = v.findViewById(R.id.tvEditAll);
        TextView tvEditHint = v.findViewById(R.id.tvEditFormatHint);
        tvEditHint.setText(getString(R.string.im_checkin_joined_n, joined));
        tvEditAll.setTextColor(canEditWhole ? 0xFF1C1C1C : 0xFFBBBBBB);

        v.findViewById(R.id.rowEditAll).setOnClickListener(x -> {
            if (!canEditWhole) {
                Toast.makeText(this, R.string.im_checkin_edit_all_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            // The full edit passes false here, and the format row below passes true, as the last
            // argument.
            CheckinCreateActivity.startEdit(this, groupId, checkinId, false);
        });
        v.findViewById(R.id.rowEditFormat).setOnClickListener(x -> {
            dialog.dismiss();
            CheckinCreateActivity.startEdit(this, groupId, checkinId, true);
        });
        v.findViewById(R.id.rowCreateAgain).setOnClickListener(x -> {
            dialog.dismiss();
            // Uses request code 4201, the same code onActivityResult checks for a create-again
            // result.
            CheckinCreateActivity.startForResult(this, groupId, 4201);
        });
        v.findViewById(R.id.rowEndCheckin).setOnClickListener(x -> {
            dialog.dismiss();
            confirmEnd();
        });
        v.findViewById(R.id.rowCancel).setOnClickListener(x -> dialog.dismiss());
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Ends the check-in by deleting it on the server. On success the screen finishes; on failure
     * it shows the server message or a generic one.
     */
    private void confirmEnd() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.im_checkin_end_confirm)
                .setPositiveButton(R.string.im_checkin_end, (d, w) ->
                        userViewModel.deleteCheckin(checkinId).observe(this, res -> {
                            if (res != null && (res.getCode() == 0 || res.getCode() == 200)) {
                                Toast.makeText(this, R.string.im_checkin_end_ok, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                String msg = res != null && !TextUtils.isEmpty(res.getMsg()) ? res.getMsg() : getString(R.string.im_checkin_op_fail);
                                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }))
                .setNegativeButton(R.string.im_checkin_cancel, null)
                .show();
    }

    /**
     * Handles two kinds of results: a create-again result carrying send_checkin, or the image
     * picker and camera result, which is every other OK result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4201 && data != null && data.getBooleanExtra("send_checkin", false)) {
            // When launched for a result, the create result is forwarded to the caller unchanged.
            // Otherwise the group chat opens, reusing an existing chat screen, with the result
            // extras. With no group id the screen stays open.
            if (getCallingActivity() != null) {
                setResult(RESULT_OK, data);
                finish();
            } else if (!TextUtils.isEmpty(groupId)) {
                Intent im = new Intent(this, IMChatActivity.class);
                im.putExtra("peerId", groupId);
                im.putExtra("isGroup", true);
                im.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                im.putExtras(data);
                startActivity(im);
                finish();
            }
            return;
        }
        // A multi-select arrives as ClipData, a single pick through getData, and a null intent is
        // read as a camera capture at the helper's camera uri.
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            android.content.ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else {
            Uri uri = data == null ? ImageFileHelper.cameraUri : data.getData();
            if (uri != null) {
                uris.add(uri);
            }
        }
        // Starts the sequential upload chain at the first picked image.
        uploadEntryImages(uris, 0);
    }

    /**
     * Uploads one image per call and starts the next one from the response callback, so uploads
     * run strictly in order. The chain stops at the end of the list or once the cap is reached; an
     * image that cannot become a file is skipped with a toast.
     */
    private void uploadEntryImages(List<Uri> uris, int index) {
        if (uris == null || index >= uris.size()) {
            return;
        }
        if (pendingImages.size() >= MAX_IMAGES) {
            Toast.makeText(this, R.string.im_checkin_image_max, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = ImageFileHelper.uriToFile(this, uris.get(index));
        if (file == null) {
            Toast.makeText(this, R.string.im_checkin_image_invalid, Toast.LENGTH_SHORT).show();
            uploadEntryImages(uris, index + 1);
            return;
        }
        RequestBody req = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), req);
        userViewModel.uploadFile(body).observe(this, res -> {
            if (res != null && res.getData() != null && res.getData().getUrl() != null) {
                // The cap is checked again here because it was first checked before the upload
                // started.
                if (pendingImages.size() < MAX_IMAGES) {
                    pendingImages.add(res.getData().getUrl());
                }
                if (ivPickPreview != null) {
                    // The preview always shows the most recently uploaded image.
                    Glide.with(this).load(res.getData().getUrl()).into(ivPickPreview);
                }
                bindImageHint();
            } else {
                Toast.makeText(this, R.string.im_checkin_upload_fail, Toast.LENGTH_SHORT).show();
            }
            // Continues with the next image even after a failed upload, so one bad image does not
            // stop the rest.
            uploadEntryImages(uris, index + 1);
        });
    }

    /**
     * Counts distinct non-empty user ids, so several entries by one user count once.
     */
    private int uniqueUserCount() {
        Set<String> users = new HashSet<>();
        for (ImCheckinEntryListEntity.Item it : entries) {
            if (it != null && !TextUtils.isEmpty(it.getUserId())) {
                users.add(it.getUserId());
            }
        }
        return users.size();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_checkin_detail_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_checkin_detail;
    }

    /**
     * Reloads each time the screen returns, for example after editing in CheckinCreateActivity,
     * but only once initData has set up the view model.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(checkinId) && userViewModel != null) {
            load();
        }
    }

    /**
     * Lays out the current month as of when this runs. Blank cells come first so day 1 falls under
     * its weekday: a month starting on Wednesday gives 4 minus 1, which is 3 blanks.
     */
    private void buildMonth() {
        days.clear();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int blank = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blank; i++) {
            days.add(new DayCell(0, 0));
        }
        // Each real day keeps its local midnight time, which thumbForDay and the today check
        // compare by calendar day.
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            days.add(new DayCell(d, c.getTimeInMillis()));
        }
    }

    /**
     * Returns the first non-empty image of the first entry dated on that day. An empty result
     * means no dot, so a day whose entries have no images shows no dot.
     */
    private String thumbForDay(long millis) {
        if (millis <= 0) {
            return "";
        }
        for (ImCheckinEntryListEntity.Item it : entries) {
            if (it == null || it.isDeleted()) {
                continue;
            }
            long t = ImDateParse.millis(it.getDayRaw());
            if (ImDateParse.sameDay(t, millis) && it.getImages() != null) {
                for (String url : it.getImages()) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
        }
        return "";
    }

    /**
     * One calendar cell; day 0 with millis 0 marks a blank padding cell.
     */
    public static class DayCell {
        final int day;
        final long millis;

        public DayCell(int day, long millis) {
            this.day = day;
            this.millis = millis;
        }
    }

    public class MiniDayAdapter extends RecyclerView.Adapter<MiniDayAdapter.Holder> {
        @NonNull @Override public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkin_calendar_day, parent, false);
            return new Holder(v);
        }

        /**
         * Blank cells clear the text, dot and background, because recycled holders may still show
         * a previous day's state.
         */
        @Override public void onBindViewHolder(@NonNull Holder holder, int position) {
            DayCell cell = days.get(position);
            if (cell.day <= 0) {
                holder.tvDay.setText("");
                if (holder.vDot != null) {
                    holder.vDot.setVisibility(View.GONE);
                }
                holder.itemView.setBackground(null);
                return;
            }
            holder.tvDay.setText(String.valueOf(cell.day));
            // Today is recomputed on each bind, so the highlight follows the clock whenever the
            // grid rebinds.
            boolean today = ImDateParse.sameDay(cell.millis, System.currentTimeMillis());
            boolean active = !TextUtils.isEmpty(thumbForDay(cell.millis));
            // Resource 0 removes the background from recycled cells that are not today.
            holder.itemView.setBackgroundResource(today ? R.drawable.bg_checkin_day_today : 0);
            holder.tvDay.setTextColor(today ? 0xFF8FC31F : 0xFF333333);
            if (holder.vDot != null) {
                holder.vDot.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        }

        @Override public int getItemCount() {
            return days.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            final TextView tvDay;
            final View vDot;

            /**
             * The dot view may be missing from the item layout, which is why each use of vDot
             * checks for null.
             */
            public Holder(@NonNull View v) {
                super(v);
                tvDay = v.findViewById(R.id.tvDay);
                vDot = v.findViewById(R.id.vDayDot);
            }
        }
    }
}
