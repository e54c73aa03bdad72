/*
 * Shows statistics for one live room. initView reads the room id from the intent and creates the
 * view model. loadLiveDetail, started from initData, uses both to request the room detail, and its
 * observer fills the binding's text views. Amounts and rates are printed with two decimals. The
 * duration comes from the server's time string or from a seconds value broken into hours, minutes
 * and seconds.
 */
package com.renvodex.mi.live.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.live.entity.LiveNewEntity;
import com.renvodex.mi.live.entity.ResultLiveNewDetailEntity;

import app.ui.binding.LiveStreamingListDataBinding;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LiveStreamingListDataActivity extends ActivityBase<LiveStreamingListDataBinding>{
    long liveRoomId;
    private UserViewModel userViewModel;

    @Override
    public void initData() {
        loadLiveDetail();
    }

    @Override
    public void initView() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        long liveRoomPlayId = getIntent().getLongExtra("liveRoomPlayId", 0);
        // The room id falls back to the liveRoomPlayId extra, and to 0 when neither extra is
        // present.
        liveRoomId = getIntent().getLongExtra("liveRoomId", liveRoomPlayId);
        getBinding().tvTitle.setText("数据统计");
        getBinding().ivBacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
/**
 * Splits a millisecond count into whole days, hours, minutes and seconds, then folds the days into
 * the hour count, so 90,061,000 ms gives 25 hours, 1 minute, 1 second; leftover milliseconds are
 * dropped.
 */
public static String calculateRemainingTime(long futureMillis) {
        TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
        long days = TIME_UNIT.toDays(futureMillis);
        futureMillis -= TimeUnit.DAYS.toMillis(days); // 转换后剩余毫秒数
        long hours = TIME_UNIT.toHours(futureMillis);
        futureMillis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TIME_UNIT.toMinutes(futureMillis);
        futureMillis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TIME_UNIT.toSeconds(futureMillis);

        return String.format(
                "%d小时 %d分钟 %d秒",
                hours + TimeUnit.DAYS.toHours(days),
                minutes,
                seconds
        );
    }

    @Override
    public LiveStreamingListDataBinding initBinding() {
        return LiveStreamingListDataBinding.inflate(getLayoutInflater());
    }

    private void loadLiveDetail() {
        userViewModel.postMerchantLiveRoomGetLiveDetail(String.valueOf(liveRoomId)).observe(this, response -> {
            if (response == null) {
                return;
            }

            Long responseCode = response.getCode();
            // Codes null, 0 and 200 count as success; any other code, or a missing payload, stops
            // here and leaves the views unchanged.
            if (responseCode != null && responseCode != 0 && responseCode != 200 || response.getData() == null) {
                // A toast appears for the codes null, 0, 200 or -1, or whenever the message is
                // empty, and it uses the server message when there is one; other failure codes
                // that carry a message return without a toast.
                if (responseCode == null || responseCode == 0 || responseCode == 200 || responseCode == -1 || TextUtils.isEmpty(response.getMsg())) {
                    Toast.makeText(LiveStreamingListDataActivity.this,
                            TextUtils.isEmpty(response.getMsg()) ? "获取直播统计失败，请稍后重试" : response.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }

            LiveNewEntity detail = response.getData();
            getBinding().tvPrice.setText(formatAmount(detail.getTotalSales()));
            getBinding().tvLiveUv.setText(String.valueOf(detail.getLiveUv()));
            getBinding().tvFlowNum.setText(String.valueOf(detail.getFollowTotal()));
            getBinding().tvOrderNum.setText(String.valueOf(detail.getOrderTotal()));
            getBinding().tvLikeTotal.setText(String.valueOf(detail.getLikeTotal()));
            getBinding().tvShareTotal.setText(String.valueOf(detail.getShareTotal()));
            getBinding().tvVoiceChatTotal.setText(String.valueOf(detail.getVoiceChatTotal()));
            getBinding().tvPeakViewers.setText(String.valueOf(detail.getPeakViewers()));
            getBinding().tvConversionRate.setText(formatPercent(detail.getConversionRate()));
            getBinding().tvAverageOrderValue.setText(formatAmount(detail.getAverageOrderValue()));
            getBinding().tvTime.setText(formatDuration(detail));
        });
    }

    private String formatAmount(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    private String formatPercent(double ratio) {
        // The ratio is printed as given with a percent sign, not scaled, so 12.5 becomes 12.50%.
        return String.format(Locale.getDefault(), "%.2f%%", ratio);
    }

    private String formatDuration(LiveNewEntity detail) {
        if (detail == null) {
            return "";
        }
        // A non-empty server time string wins; otherwise the average watch duration is read as
        // seconds, so 3725 yields 1 hour, 2 minutes, 5 seconds, while zero or a negative value
        // gives 0.
        if (!TextUtils.isEmpty(detail.getTime())) {
            return detail.getTime();
        }
        long durationSeconds = detail.getAverageWatchDuration();
        if (durationSeconds <= 0) {
            return "0";
        }
        return calculateRemainingTime(durationSeconds * 1000);
    }
}
