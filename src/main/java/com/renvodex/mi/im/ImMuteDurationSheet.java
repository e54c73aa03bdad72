/*
 * Shows a bottom-sheet dialog with a vertical wheel of five mute durations and reports the chosen
 * number of seconds through Callback when OK is tapped. The wheel is a RecyclerView whose adapter
 * repeats the five titles LOOP times; it starts in the middle block and a LinearSnapHelper keeps
 * it centred. A one-element array holds the selected index and is shared by the adapter, the
 * scroll listener and the OK handler. Scroll events recompute the index from the row nearest the
 * vertical centre and restyle the visible rows, while onBindViewHolder styles newly bound rows the
 * same way.
 */
package com.renvodex.mi.im;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;

import androidx.annotation.NonNull;

/**
 * IM 模块的禁言时长选择面板。
 *
 * <p>滚轮：5 个候选时长（10 分钟 / 30 分钟 / 1 小时 / 12 小时 / 1 天），
 * 居中行字号加大 + 加粗，由吸附辅助类居中吸附。
 *
 * <p>通过 {@link Callback} 把用户最终选中的秒数回传给调用方，本类不主动发请求。
 */
public final class ImMuteDurationSheet {

    private ImMuteDurationSheet() {
    }

    public interface Callback {
        /** 用户点了「确定」，回传秒数。 */
        void onPicked(long seconds);
    }

    /**
     * TITLES and SECONDS are parallel arrays: the label at index i matches the seconds at index i,
     * so index 3, "12小时", pairs with 43200 = 12 × 3600.
     */
    private static final String[] TITLES = new String[]{
            "10分钟", "30分钟", "1小时", "12小时", "1天"
    };
    private static final long[] SECONDS = new long[]{
            600L, 1800L, 3600L, 43200L, 86400L
    };
    private static final int DEFAULT_INDEX = 2; // 1 小时
    /**
     * Repeat count for the five titles, giving 1000 rows so the wheel seems endless in both
     * directions.
     */
    private static final int LOOP = 200;

    public static void show(@NonNull Context context, @NonNull Callback callback) {
        Dialog dialog = BottomSheetUtils.createDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_im_mute_duration, null, false);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.45f;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = view.findViewById(R.id.rvMuteDuration);
        // Row height of 44dp in pixels; at density 3.0 this is 132 px.
        final int itemHeightPx = Math.round(44f * context.getResources().getDisplayMetrics().density);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lm);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearSnapHelper snap = new LinearSnapHelper();
        snap.attachToRecyclerView(recyclerView);

        // A single-element array, so the lambdas, the listener and the adapter all read and update
        // the same index.
        final int[] selectedIndex = new int[]{DEFAULT_INDEX};

        recyclerView.setAdapter(new WheelAdapter(itemHeightPx, selectedIndex));
        // 5 × 100 + 2 = 502, the "1小时" row in the middle block, leaving about 500 rows of
        // scrolling either way; 502 % 5 = 2 matches DEFAULT_INDEX.
        final int startPos = TITLES.length * (LOOP / 2) + DEFAULT_INDEX;
        // scrollToPosition only brings the row into view; the posted alignTo runs after layout and
        // snaps it to the centre.
        recyclerView.scrollToPosition(startPos);
        // 滚到中心
        recyclerView.post(() -> alignTo(recyclerView, lm, snap, startPos));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Updates the shared index while scrolling, so the highlight follows the finger.
                int idx = indexNearCenter(rv, lm);
                if (selectedIndex[0] != idx) {
                    selectedIndex[0] = idx;
                }
                restyle(rv, lm, selectedIndex[0]);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // When scrolling stops, the snapped row is read again so the stored index matches
                // the row actually centred.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int idx = indexNearCenter(rv, lm);
                    selectedIndex[0] = idx;
                    restyle(rv, lm, idx);
                }
            }
        });

        view.findViewById(R.id.tvMuteDurationBack).setOnClickListener(v -> dialog.dismiss());
        // The dialog is dismissed before the callback runs. The back button and outside touches
        // dismiss without calling onPicked.
        view.findViewById(R.id.tvMuteDurationOk).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onPicked(SECONDS[selectedIndex[0]]);
        });

        dialog.show();
    }

    private static void alignTo(RecyclerView rv, LinearLayoutManager lm, LinearSnapHelper snap, int targetPos) {
        // If the row is not laid out yet, this only scrolls to it again without centring it.
        View target = lm.findViewByPosition(targetPos);
        if (target == null) {
            rv.scrollToPosition(targetPos);
            return;
        }
        // The distance from the row's current position to where the snap helper would settle it,
        // applied with scrollBy.
        int[] dist = snap.calculateDistanceToFinalSnap(lm, target);
        if (dist != null && (dist[0] != 0 || dist[1] != 0)) {
            rv.scrollBy(dist[0], dist[1]);
        }
    }

    private static int indexNearCenter(RecyclerView rv, LinearLayoutManager lm) {
        // Picks the child whose vertical midpoint is nearest the list's midpoint and maps its
        // adapter position to 0..4 with % TITLES.length. With no children it returns
        // DEFAULT_INDEX.
        int center = rv.getHeight() / 2;
        int bestPos = DEFAULT_INDEX;
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int childCenter = (child.getTop() + child.getBottom()) / 2;
            int d = Math.abs(childCenter - center);
            if (d < bestDist) {
                int adapterPos = lm.getPosition(child);
                if (adapterPos != RecyclerView.NO_POSITION) {
                    bestDist = d;
                    bestPos = adapterPos % TITLES.length;
                }
            }
        }
        return bestPos;
    }

    private static void restyle(RecyclerView rv, LinearLayoutManager lm, int selIdx) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int adapterPos = lm.getPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION || !(child instanceof TextView)) continue;
            TextView tv = (TextView) child;
            int groupPos = adapterPos % TITLES.length;
            // Distance wraps around the five entries: indexes 0 and 4 are 1 apart, because 4 is
            // greater than 5 / 2 and becomes 5 − 4.
            int dist = Math.abs(groupPos - selIdx);
            if (dist > TITLES.length / 2) dist = TITLES.length - dist;
            boolean isSel = dist == 0;
            // The selected row is bold at 17sp, its direct neighbours are 15sp, and all other rows
            // are 14sp in a lighter colour.
            tv.setTextColor(isSel ? 0xFF1C1C1C : (dist == 1 ? 0xFF8A8A8A : 0xFFC8C8C8));
            tv.setTextSize(isSel ? 17f : (dist == 1 ? 15 : 14));
            tv.setTypeface(isSel ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT);
        }
    }

    public static final class WheelAdapter extends RecyclerView.Adapter<WheelAdapter.Holder> {
        private final int rowHeight;
        private final int[] selectedIndex;

        public WheelAdapter(int rowHeight, int[] selectedIndex) {
            this.rowHeight = rowHeight;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getItemCount() {
            // 5 × 200 = 1000 rows, and position % 5 picks each row's title.
            return TITLES.length * LOOP;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews with a fixed rowHeight, which is what the instanceof check
            // in restyle expects.
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            tv.setGravity(Gravity.CENTER);
            return new Holder(tv);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Applies the same wrapping-distance styling as restyle, so rows bound during a scroll
            // match the current selection.
            int groupPos = position % TITLES.length;
            int sel = selectedIndex[0];
            int dist = Math.abs(groupPos - sel);
            if (dist > TITLES.length / 2) dist = TITLES.length - dist;
            boolean isSel = dist == 0;
            TextView tv = (TextView) holder.itemView;
            tv.setText(TITLES[groupPos]);
            tv.setTextColor(isSel ? 0xFF1C1C1C : (dist == 1 ? 0xFF8A8A8A : 0xFFC8C8C8));
            tv.setTextSize(isSel ? 17f : (dist == 1 ? 15 : 14));
            tv.setTypeface(isSel ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT);
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public Holder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
