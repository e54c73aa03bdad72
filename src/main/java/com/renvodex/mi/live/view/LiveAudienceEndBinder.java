/*
 * Renders the end-of-live page from the activity-scoped view model's state. bind looks up the
 * page's views and shows a fallback watched count. It then observes three LiveData streams: UI
 * state, toast events and navigation events. It wires clicks that call back into the view model
 * and calls vm.load last. Each state update goes through applyState to bindSchedule and bindPills.
 * formatSchedule builds the schedule text from weekdays and a time string, and
 * extractClock/omitSeconds trim the time. Navigation events start HomeActivity on a given tab and
 * then run the caller's close callback.
 */
package com.renvodex.mi.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.live.viewmodel.LiveAudienceEndViewModel;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.callanex.uikit.livekit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lxj.xpopup.XPopup;

/**
 * 直播结束页的数据绑定工具 —— 把 {@link LiveAudienceEndViewModel} 的 UiState 渲染到结束页视图上。
 *
 * <p>ViewModel 取自宿主 Activity 的 ViewModelStore。
 *
 * <p>布局提供的控件:tv_watched / tv_schedule / ll_reserve_pills(tv_reserve = 预约 / tv_reserved = 取消预约)/
 * tv_go_channel / tv_back_home。本工具把它们接上 ViewModel 并处理点击。
 */
public final class LiveAudienceEndBinder {

    /**
     * Private constructor: the class only offers static helpers.
     */
    private LiveAudienceEndBinder() {
    }

    /**
     * 绑定 UiState 各区域并接管按钮点击。Activity 或根布局为空时不做任何事。
     *
     * @param anchorActivity 直播间宿主 Activity(ViewModel 的 Owner + 操作入口)
     * @param rootView       结束页根布局
     * @param roomId         房间号
     * @param viewerCount    观看人数
     * @param closeRunnable  导航后执行的收尾回调,可空
     */
    public static void bind(FragmentActivity anchorActivity,
                            View rootView,
                            String roomId,
                            long viewerCount,
                            Runnable closeRunnable) {
        // Nothing is observed or wired in this case, and vm.load is never reached.
        if (anchorActivity == null || rootView == null) return;
        // The ViewModel is scoped to the activity's ViewModelStore, so repeated bind calls in the
        // same activity share one instance and its state.
        LiveAudienceEndViewModel vm = new ViewModelProvider(anchorActivity).get(LiveAudienceEndViewModel.class);

        // A lookup returns null when the layout lacks that id; every later use of these views
        // checks for null first.
        TextView tvWatched = rootView.findViewById(R.id.tv_watched);
        TextView tvSchedule = rootView.findViewById(R.id.tv_schedule);
        View llReservePills = rootView.findViewById(R.id.ll_reserve_pills);
        TextView tvReserve = rootView.findViewById(R.id.tv_reserve);
        TextView tvReserved = rootView.findViewById(R.id.tv_reserved);
        View tvGoChannel = rootView.findViewById(R.id.tv_go_channel);
        View tvBackHome = rootView.findViewById(R.id.tv_back_home);

        // 观看人数先填一份兜底(不等 UiState)
        if (tvWatched != null) {
            // Negative counts are clamped, e.g. -5 shows 0. Once a state arrives, applyState
            // overwrites this with state.viewerCount, without clamping.
            tvWatched.setText(anchorActivity.getString(
                    com.renvodex.mi.R.string.live_audience_end_watched, Math.max(viewerCount, 0L)));
        }

        // ---------- 订阅 UiState ----------
        vm.getUiState().observe(anchorActivity, state -> {
            if (state == null) return;
            applyState(tvWatched, anchorActivity, tvSchedule, llReservePills, tvReserve, tvReserved, state);
        });

        // ---------- 订阅 toast ----------
        vm.getToast().observe(anchorActivity, evt -> {
            if (evt == null) return;
            // A non-empty server message is shown as is. Otherwise one of four strings is chosen
            // from success × targetingReserved, e.g. success=false and targetingReserved=true
            // gives the reserve-failed text.
            String msg = evt.serverMsg;
            if (TextUtils.isEmpty(msg)) {
                if (evt.success) {
                    msg = anchorActivity.getString(evt.targetingReserved
                            ? com.renvodex.mi.R.string.live_audience_end_reserve_success
                            : com.renvodex.mi.R.string.live_audience_end_cancel_success);
                } else {
                    msg = anchorActivity.getString(evt.targetingReserved
                            ? com.renvodex.mi.R.string.live_audience_end_reserve_failed
                            : com.renvodex.mi.R.string.live_audience_end_cancel_failed);
                }
            }
            Toast.makeText(anchorActivity, msg, Toast.LENGTH_SHORT).show();
        });

        // ---------- 订阅导航 ----------
        vm.getNavigation().observe(anchorActivity, nav -> {
            if (nav == null) return;
            // closeRunnable runs for every non-null event, after the matching activity start,
            // including events that are neither CHANNEL nor HOME.
            if (nav == LiveAudienceEndViewModel.NavEvent.CHANNEL) {
                openChannel(anchorActivity);   // 进入直播频道(先启动、再收尾)
            } else if (nav == LiveAudienceEndViewModel.NavEvent.HOME) {
                openHome(anchorActivity);      // 回到首页(HomeActivity)
            }
            // 导航后执行收尾回调
            if (closeRunnable != null) closeRunnable.run();
        });

        // ---------- 点击 ----------
        if (tvReserve != null) {
            tvReserve.setOnClickListener(v -> {
                // Reads the latest state at click time, not a value captured during binding.
                LiveAudienceEndViewModel.UiState state = vm.getUiState().getValue();
                // Acts only with a real reservation (id > 0) that is not yet reserved. The login
                // check comes after, so a redirect happens only when the click would otherwise
                // subscribe.
                if (state == null || state.reservationId <= 0 || state.reserved) return;
                if (!LoginUtils.checkLoginOrRedirect(anchorActivity)) return;
                vm.subscribe();
            });
        }
        if (tvReserved != null) {
            tvReserved.setOnClickListener(v -> {
                LiveAudienceEndViewModel.UiState state = vm.getUiState().getValue();
                // The cancel path needs reserved=true. It has no login check, and it goes through
                // a confirmation popup before vm.cancel.
                if (state == null || state.reservationId <= 0 || !state.reserved) return;
                confirmCancel(anchorActivity, vm);
            });
        }
        if (tvGoChannel != null) {
            // These clicks do not navigate themselves; the view model emits a NavEvent that the
            // navigation observer above turns into an activity start.
            tvGoChannel.setOnClickListener(v -> vm.openChannel());
        }
        if (tvBackHome != null) {
            tvBackHome.setOnClickListener(v -> vm.openHome());
        }

        // Called last, once all observers and click listeners are in place.
        vm.load(roomId, viewerCount);
    }

    /**
     * 按可预约状态/是否已预约切换「预约 / 已预约」两枚胶囊的显隐:
     *
     * <ul>
     *   <li>无预约 → 整组隐藏</li>
     *   <li>subscribedKnown=false(预约状态未知)→ 两枚暂隐</li>
     *   <li>未预约 → 只显示「预约」(subscribe)</li>
     *   <li>已预约 → 只显示「已预约」(点开二次确认后 cancel)</li>
     * </ul>
     */
    private static void bindPills(View llReservePills,
                                  TextView tvReserve,
                                  TextView tvReserved,
                                  LiveAudienceEndViewModel.UiState state) {
        // Without the container, neither pill's visibility is touched, even when the pills exist.
        if (llReservePills == null) return;
        if (!state.hasReservation) {                     // 无预约 → 整组隐藏
            llReservePills.setVisibility(View.GONE);
            return;
        }
        llReservePills.setVisibility(View.VISIBLE);
        // The container stays visible while both pills are hidden, until the reserved flag is
        // known.
        if (!state.subscribedKnown) {                    // 预约状态未知 → 两枚都暂隐
            if (tvReserve != null) tvReserve.setVisibility(View.GONE);
            if (tvReserved != null) tvReserved.setVisibility(View.GONE);
            return;
        }
        if (tvReserve != null) {                         // 未预约 → 显示「预约」;已预约 → 隐藏
            tvReserve.setVisibility(state.reserved ? View.GONE : View.VISIBLE);
            // Opacity is forced to 1 on each render, so any other alpha set on the pill does not
            // carry over.
            tvReserve.setAlpha(1f);
        }
        if (tvReserved != null) {                        // 已预约 → 显示「已预约」;未预约 → 隐藏
            tvReserved.setVisibility(state.reserved ? View.VISIBLE : View.GONE);
            tvReserved.setAlpha(1f);
        }
    }

    // ===================== 渲染 =====================

    /** 把整份 UiState 渲染到结束页各区域。 */
    public static void applyState(TextView tvWatched,
                                  FragmentActivity anchorActivity,
                                  TextView tvSchedule,
                                  View llReservePills,
                                  TextView tvReserve,
                                  TextView tvReserved,
                                  LiveAudienceEndViewModel.UiState state) {
        // Public, so it can be called outside bind; a null state is ignored.
        if (state == null) return;
        if (tvWatched != null) {
            // anchorActivity must be non-null whenever tvWatched is.
            tvWatched.setText(anchorActivity.getString(
                    com.renvodex.mi.R.string.live_audience_end_watched, state.viewerCount));
        }
        bindSchedule(anchorActivity, tvSchedule, state);
        bindPills(llReservePills, tvReserve, tvReserved, state);
    }

    /** 预约日期时间(tv_schedule):格式化后填入;无可用计划时隐藏。 */
    private static void bindSchedule(Context context,
                                     TextView tvSchedule,
                                     LiveAudienceEndViewModel.UiState state) {
        if (tvSchedule == null) return;
        // An empty formatted result hides the row; otherwise the text is wrapped in the schedule
        // template.
        String text = formatSchedule(context, state.weekdays, state.reservationTime);
        if (TextUtils.isEmpty(text)) {
            tvSchedule.setVisibility(View.GONE);
        } else {
            tvSchedule.setVisibility(View.VISIBLE);
            tvSchedule.setText(context.getString(com.renvodex.mi.R.string.live_audience_end_schedule, text));
        }
    }

    /**
     * 从 reservation_time(如 {@code "10:00:00"} / {@code "2026-05-23 10:00:00"} / ISO 形)取出时间部分,
     * 再去掉秒;空串或 null 返回空串。
     */
    private static String extractClock(String raw) {
        // Example: "2026-05-23 10:00:00" → the last space is at index 10 → "10:00:00" → "10:00".
        // "2026-05-23T10:00:00" is cut at the 'T' instead.
        if (raw == null || raw.isEmpty()) return "";
        String s = raw;
        // 取最后一段(ISO 'T' 或空格之后),仅保留时间部分
        int idx = Math.max(s.lastIndexOf(' '), s.lastIndexOf('T'));
        // With no separator (idx = -1), or with one as the last character (e.g. "10:00 "), the
        // whole string is passed on unchanged.
        if (idx >= 0 && idx < s.length() - 1) {
            s = s.substring(idx + 1);
        }
        return omitSeconds(s);
    }

    /**
     * 把串中所有 H:mm:ss(可带小数秒)替换为 H:mm;'T' 换成空格;无匹配时返回处理后的原串,null/空串返回空串。
     */
    public static String omitSeconds(String raw) {
        if (raw == null || raw.isEmpty()) return "";
        // Trimmed first, and 'T' becomes a space, so "2026-05-23T10:00:00.5" ends up as
        // "2026-05-23 10:00".
        String s = raw.trim().replace('T', ' ');
        // Group 1 keeps H:mm; the seconds and any fractional part after them are dropped.
        Matcher matcher = Pattern.compile("(\\d{1,2}:\\d{2}):\\d{2}(?:\\.\\d+)?").matcher(s);
        StringBuffer sb = new StringBuffer();
        boolean found = false;
        while (matcher.find()) {
            found = true;
            // quoteReplacement keeps the captured text literal in the replacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(1)));
        }
        // With no match, the trimmed, T-replaced string is returned, e.g. "10:00" stays "10:00".
        // With a match, appendTail keeps the text after the last match.
        if (!found) return s;
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 把 weekdays(从 1 起,对应 live_audience_end_weekdays 数组)+ 时间 组合成「星期部分 时间」;
     * 无 weekday 时只返回去掉秒的时间,都无则空串。
     */
    public static String formatSchedule(Context context,
                                        List<Integer> weekdays,
                                        String time) {
        // Both parts: weekPart + " " + the clock only. Weekdays only: weekPart. Otherwise
        // omitSeconds, which keeps any date, e.g. "2026-05-23 10:00:00" → "2026-05-23 10:00", and
        // returns "" for an empty time.
        String clock = time == null ? "" : time.trim();
        String weekPart = formatWeekdays(context, weekdays);
        if (!TextUtils.isEmpty(weekPart) && !TextUtils.isEmpty(clock)) return weekPart + " " + extractClock(clock);
        if (!TextUtils.isEmpty(weekPart)) return weekPart;
        return omitSeconds(clock);
    }

    /** weekdays(从 1 起)→ 去重排序后按 live_audience_end_weekly 格式化的星期文案。 */
    private static String formatWeekdays(Context context, List<Integer> weekdays) {
        if (weekdays == null || weekdays.isEmpty()) return "";
        // The number of labels sets the valid weekday range, 1..tags.length.
        String[] tags = context.getResources().getStringArray(com.renvodex.mi.R.array.live_audience_end_weekdays);
        List<Integer> sorted = new ArrayList<>();
        for (Integer w : weekdays) {
            // Nulls, out-of-range values and duplicates are dropped, e.g. [5, 1, 2, 2, null, 3] →
            // [5, 1, 2, 3].
            if (w != null && w >= 1 && w <= tags.length && !sorted.contains(w)) sorted.add(w);
        }
        Collections.sort(sorted);
        // Empty when every entry was filtered out.
        if (sorted.isEmpty()) return "";

        // 连续区间内的日子直接拼接,不同区间之间用「、」分隔
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < sorted.size()) {
            int j = i;
            // Extends the run while each next value is one higher; the right side is int
            // arithmetic, so the comparison is numeric. Example: [1,2,3,5] gives the runs 1..3 and
            // 5.
            while (j + 1 < sorted.size() && sorted.get(j + 1) == sorted.get(j) + 1) {
                j++;
            }
            // 、 goes only between runs; days inside a run are joined with nothing between them.
            if (sb.length() > 0) sb.append('、');
            for (int k = i; k <= j; k++) {
                // Minus 1 because weekdays count from 1 and the array from 0.
                sb.append(tags[sorted.get(k) - 1]);
            }
            i = j + 1;
        }
        return context.getString(com.renvodex.mi.R.string.live_audience_end_weekly, sb.toString());
    }

    private static void confirmCancel(Activity anchor,
                                      LiveAudienceEndViewModel vm) {
        // vm::cancel is the confirm action, so the cancellation runs only when the user confirms
        // in the popup.
        new XPopup.Builder(anchor)
                .asCustom(new SimpleConfirmPopup(anchor,
                        anchor.getString(com.renvodex.mi.R.string.live_audience_end_cancel_title),
                        anchor.getString(com.renvodex.mi.R.string.live_audience_end_cancel_message),
                        anchor.getString(com.renvodex.mi.R.string.live_audience_end_cancel_keep),
                        anchor.getString(com.renvodex.mi.R.string.live_audience_end_cancel_confirm),
                        vm::cancel))
                .show();
    }

    private static void openHome(Context context) {
        // 回到首页:HomeActivity 的 home tab
        Intent home = new Intent(context, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP: if HomeActivity is already in the task, the activities above
        // it are finished and the existing instance receives this intent instead of a new one
        // being created.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        home.putExtra("extra_target_tab", "home");
        context.startActivity(home);
    }

    private static void openChannel(Context context) {
        // 进入直播频道:HomeActivity 的 community_live tab
        Intent home = new Intent(context, HomeActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Same intent as openHome; only the target-tab extra differs.
        home.putExtra("extra_target_tab", "community_live");
        context.startActivity(home);
    }
}
