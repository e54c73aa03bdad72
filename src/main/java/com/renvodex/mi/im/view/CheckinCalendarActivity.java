/*
 * Shows the current calendar month as a day grid and, below it, the check-in entries for the
 * selected day, filtered to either the current user or everyone. initView reads the check-in id,
 * selects today, wires the two RecyclerViews and the tabs, and builds the day cells. initData then
 * observes UserViewModel's entries and keeps the non-null, non-deleted ones in allEntries.
 * DayAdapter binds from days and calls thumbForDay to decide each date dot, while EntryAdapter
 * binds from shown. refreshShown rebuilds shown after every tab change, day tap or data update, so
 * the lists stay in step.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.ImCheckinEntryListEntity;
import com.tencent.imsdk.v2.V2TIMManager;

import androidx.annotation.NonNull;

import app.ui.binding.CheckinCalendarBinding;

import app.account.SessionControllerHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 打卡日历页：选中某一天 → 该天打卡列表。
 * 有带图打卡的日期以底部圆点标记；日历格与列表完全由 entries 接口数据驱动。
 */
public class CheckinCalendarActivity extends SimpleTitleActivity<CheckinCalendarBinding> {

    /**
     * Intent extra key written by start and read in initView; if it is missing or empty, initData
     * makes no request and allEntries stays empty.
     */
    public static final String KEY_CHECKIN_ID = "checkin_id";

    /**
     * True keeps only entries whose user id passes ImIdentity.isSelf; false keeps every entry.
     * initView does not call updateTabs, so the first tab styling comes from the layout.
     */
    private boolean mineOnly = true;

    private String checkinId;
    private TextView tabMine;
    private TextView tabAll;
    private TextView tvEmpty;

    private DayAdapter dayAdapter;
    private EntryAdapter entryAdapter;

    /**
     * Filled only by the initData observer and cleared on every emission, so each new result
     * replaces the previous one instead of adding to it.
     */
    private final List<ImCheckinEntryListEntity.Item> allEntries = new ArrayList<>();
    /**
     * Grid cells: leading blank cells, then one cell per day of the month. Built once in initView
     * and never changed by data.
     */
    private final List<DayCell> days = new ArrayList<>();
    /**
     * Subset of allEntries for the selected day and tab. It backs EntryAdapter, so every change
     * must be followed by notifyDataSetChanged.
     */
    private final List<ImCheckinEntryListEntity.Item> shown = new ArrayList<>();
    /**
     * Compared with each cell's midnight millis through ImDateParse.sameDay, both to highlight the
     * cell and to filter the entry list.
     */
    private long selectedDay;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_checkin_calendar;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_checkin_calendar_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public void initView() {
        checkinId = getIntent().getStringExtra(KEY_CHECKIN_ID);
        selectedDay = ImDateParse.startOfDay(System.currentTimeMillis());

        tabMine = findViewById(R.id.tabMine);
        tabAll = findViewById(R.id.tabAll);
        tvEmpty = findViewById(R.id.tvEmpty);
        RecyclerView rvCalendar = findViewById(R.id.rvCalendar);
        RecyclerView rvEntries = findViewById(R.id.rvEntries);

        dayAdapter = new DayAdapter();
        // Seven columns match the Sunday-first leading blanks from buildMonth, so each date lands
        // under its weekday.
        rvCalendar.setLayoutManager(new GridLayoutManager(this, 7));
        rvCalendar.setAdapter(dayAdapter);

        entryAdapter = new EntryAdapter();
        rvEntries.setLayoutManager(new LinearLayoutManager(this));
        rvEntries.setAdapter(entryAdapter);

        tabMine.setOnClickListener(v -> {
            mineOnly = true;
            updateTabs();
            refreshShown();
        });
        tabAll.setOnClickListener(v -> {
            mineOnly = false;
            updateTabs();
            refreshShown();
        });

        // The grid needs no data to build; the dots appear only after the observer's
        // notifyDataSetChanged rebinds the cells against allEntries.
        buildMonth();
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(checkinId)) {
            return;
        }
        new ViewModelProvider(this).get(UserViewModel.class)
                .getCheckinEntries(checkinId)
                .observe(this, result -> {
                    allEntries.clear();
                    // A null result or null data leaves allEntries empty, so the grid loses its
                    // dots and the list shows the empty text.
                    List<ImCheckinEntryListEntity.Item> data = result == null ? null : result.getData();
                    if (data != null) {
                        // 被撤回/删除的动态不计入日历（也影响列表与缩略图）
                        for (ImCheckinEntryListEntity.Item item : data) {
                            if (item != null && !item.isDeleted()) {
                                allEntries.add(item);
                            }
                        }
                    }
                    // The whole grid is rebound because each cell's dot is worked out from
                    // allEntries at bind time.
                    dayAdapter.notifyDataSetChanged();
                    refreshShown();
                });
    }

    private void updateTabs() {
        tabMine.setTextColor(mineOnly ? 0xFF1C1C1C : 0xFF999999);
        tabMine.setTypeface(null, mineOnly ? Typeface.BOLD : Typeface.NORMAL);
        tabAll.setTextColor(mineOnly ? 0xFF999999 : 0xFF1C1C1C);
        tabAll.setTypeface(null, mineOnly ? Typeface.NORMAL : Typeface.BOLD);
    }

    /** 按当前自然月生成日历格（含月初前导占位）。 */
    private void buildMonth() {
        days.clear();
        // Uses the default time zone and the current date, then moves to the 1st at 00:00:00.000.
        // If the 1st falls on a Wednesday, DAY_OF_WEEK is 4, so three blank cells are added and
        // day 1 sits in the fourth column.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // 前导占位：周日为 1，占 (firstDow - 1) 格
        int firstDow = cal.get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i < firstDow; i++) {
            days.add(new DayCell(0, 0L));
        }
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            // Hour through millisecond were zeroed above, so each cell stores local midnight of
            // day d.
            cal.set(Calendar.DAY_OF_MONTH, d);
            days.add(new DayCell(d, cal.getTimeInMillis()));
        }
    }

    private void refreshShown() {
        shown.clear();
        for (ImCheckinEntryListEntity.Item item : allEntries) {
            // 被撤回/删除的动态不显示在列表中
            if (item == null || item.isDeleted()) {
                continue;
            }
            // The entry's raw day value is parsed to millis for the same-day test below; with a
            // non-positive result, the entry is shown under every selected day.
            long dayStart = ImDateParse.millis(item.getDayRaw());
            // dayStart <= 0（缺失/非法日期）时不按日期过滤
            boolean sameDay = dayStart <= 0L || ImDateParse.sameDay(dayStart, selectedDay);
            // In the "all" tab, identity is not checked.
            boolean identityOk = !mineOnly || ImIdentity.isSelf(item.getUserId());
            if (sameDay && identityOk) {
                shown.add(item);
            }
        }
        entryAdapter.notifyDataSetChanged();
        // The empty text is set only here, so it reflects the latest filter result.
        tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One grid cell; day 0 with millis 0 marks a blank cell before the 1st.
     */
    public static class DayCell {
        final int day; // 0 = 前导占位
        final long millis;

        public DayCell(int day, long millis) {
            this.day = day;
            this.millis = millis;
        }
    }

    public class DayAdapter extends RecyclerView.Adapter<DayAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_checkin_calendar_day, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DayCell cell = days.get(position);
            // Blank cells clear the text, dot, click listener and background, because a recycled
            // holder may still carry the state of a real day.
            if (cell.day <= 0) {
                holder.tvDay.setText("");
                // The dot view is looked up by id in Holder and is checked for null before every
                // use.
                if (holder.vDot != null) holder.vDot.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setBackground(null);
                return;
            }
            holder.tvDay.setText(String.valueOf(cell.day));

            boolean selected = ImDateParse.sameDay(cell.millis, selectedDay);
            // True only when a non-deleted entry on that day has at least one non-empty image URL,
            // so days with only text entries get no dot.
            boolean hasPost = !TextUtils.isEmpty(thumbForDay(cell.millis));

            // 选中态切换背景；文本/日期点跟随切换白/默认色
            holder.itemView.setBackgroundResource(selected ? R.drawable.bg_checkin_day_selected : 0);
            holder.tvDay.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
            if (holder.vDot != null) {
                holder.vDot.setVisibility(hasPost ? View.VISIBLE : View.GONE);
                holder.vDot.setBackgroundResource(
                        selected ? R.drawable.bg_checkin_day_dot_white : R.drawable.bg_checkin_day_dot);
            }

            // Tapping a day stores that cell's midnight millis, rebinds the whole grid so the
            // highlight moves, and refilters the entry list.
            holder.itemView.setOnClickListener(v -> {
                selectedDay = cell.millis;
                dayAdapter.notifyDataSetChanged();
                refreshShown();
            });
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            final TextView tvDay;
            final View vDot;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tvDay = itemView.findViewById(R.id.tvDay);
                vDot = itemView.findViewById(R.id.vDayDot);
            }
        }
    }

    /** 当天第一个带图的缩略图（无则空）。 */
    private String thumbForDay(long dayMillis) {
        // Blank cells carry millis 0, so they return empty at once. Otherwise the method scans all
        // of allEntries on each call, and it runs once per bound day cell.
        if (dayMillis <= 0L) return "";
        for (ImCheckinEntryListEntity.Item item : allEntries) {
            if (item == null || item.isDeleted()) continue;
            if (!ImDateParse.sameDay(ImDateParse.millis(item.getDayRaw()), dayMillis)) continue;
            if (item.getImages() == null) continue;
            for (String url : item.getImages()) {
                if (!TextUtils.isEmpty(url)) return url;
            }
        }
        return "";
    }

    public class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_checkin_entry, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ImCheckinEntryListEntity.Item item = shown.get(position);
            // Falls back to the user id when the nickname is empty.
            holder.tvName.setText(TextUtils.isEmpty(item.getNickName()) ? item.getUserId() : item.getNickName());
            // N 天：优先连续打卡天数，兜底列表位
            int day = item.getConsecutiveDays() > 0 ? item.getConsecutiveDays() : (position + 1);
            holder.tvTimes.setText(getString(R.string.im_checkin_entry_times, day));
            holder.tvContent.setText(TextUtils.isEmpty(item.getContent())
                    ? getString(R.string.im_checkin_default_content) : item.getContent());
            holder.tvTime.setText(ImDateParse.mdHm(item.getCreateTime()));

            if (!TextUtils.isEmpty(item.getAvatar())) {
                Glide.with(holder.ivAvatar.getContext())
                        .load(item.getAvatar())
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(holder.ivAvatar);
            } else {
                // Clearing cancels any pending load, so a recycled row does not later receive the
                // previous entry's avatar.
                Glide.with(holder.ivAvatar.getContext()).clear(holder.ivAvatar);
                holder.ivAvatar.setImageResource(R.drawable.bg_avatar_friend);
            }

            // 图片缩略图：每张点开图片预览
            holder.llImages.removeAllViews();
            // The row's old thumbnails were removed just above; without that, recycled rows would
            // pile up images from earlier entries.
            if (item.getImages() != null) {
                for (String url : item.getImages()) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    ImageView iv = new ImageView(holder.llImages.getContext());
                    // Converts 64 dp to pixels; at density 2.0, each thumbnail is a 128 px square.
                    int size = (int) (64 * holder.llImages.getResources().getDisplayMetrics().density);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    // The right margin is 8 raw pixels and is not scaled by density.
                    lp.rightMargin = 8;
                    iv.setLayoutParams(lp);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(iv.getContext()).load(url).into(iv);
                    // Each thumbnail opens the preview with a one-element list holding only its
                    // own URL, passed under "image_urls".
                    iv.setOnClickListener(v -> {
                        Intent intent = new Intent(CheckinCalendarActivity.this, ImagePreviewActivity.class);
                        ArrayList<String> urls = new ArrayList<>();
                        urls.add(url);
                        intent.putStringArrayListExtra("image_urls", urls);
                        startActivity(intent);
                    });
                    holder.llImages.addView(iv);
                }
            }
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            final ImageView ivAvatar;
            final TextView tvName;
            final TextView tvTimes;
            final TextView tvContent;
            final TextView tvTime;
            final LinearLayout llImages;

            public Holder(@NonNull View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                tvTimes = itemView.findViewById(R.id.tvTimes);
                tvContent = itemView.findViewById(R.id.tvContent);
                tvTime = itemView.findViewById(R.id.tvTime);
                llImages = itemView.findViewById(R.id.llImages);
            }
        }
    }

    /**
     * Entry point that puts the check-in id under KEY_CHECKIN_ID for initView to read.
     */
    public static void start(android.content.Context context, String checkinId) {
        Intent intent = new Intent(context, CheckinCalendarActivity.class);
        intent.putExtra(KEY_CHECKIN_ID, checkinId);
        context.startActivity(intent);
    }

    /**
     * Prefers the IM SDK's logged-in user. If that is empty, it falls back to the session's user
     * id, and returns "" when that id is null or the lookup throws.
     */
    public static String currentUserId() {
        String uid = V2TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(uid)) return uid;
        try {
            String id = SessionControllerHolder.getInstance().getSession().getUserId();
            return id == null ? "" : id;
        } catch (Exception ignored) {
            return "";
        }
    }
}
