/*
 * Shows a screen that plays back a recorded live stream in a VideoView, along with its title,
 * cover, duration, time range and view count. A caller uses the static start method to copy fields
 * from a playback entity into Intent extras. The base activity's lifecycle then calls initView to
 * look up the views and initData to read those extras back, fill the text views and begin
 * playback. Once the player is prepared, the cover and spinner are hidden and the container, video
 * and cover heights are set to match the video's aspect ratio.
 */
package com.renvodex.mi.live.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.widget.CenterTitleToolbar;
import com.renvodex.mi.live.entity.LivePlaybackDetailResponse;

import app.ui.binding.LivePlaybackBinding;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.network.ImageLoadUtils;

public class LivePlaybackActivity extends ActivityBase<LivePlaybackBinding> {

    /**
     * These keys are shared by start, which writes the extras, and bindData, which reads them
     * back, so a key and its value type must stay the same in both places.
     */
    private static final String EXTRA_PLAY_URL = "extra_play_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_COVER = "extra_cover";
    private static final String EXTRA_START_TIME = "extra_start_time";
    private static final String EXTRA_END_TIME = "extra_end_time";
    private static final String EXTRA_DURATION = "extra_duration";
    private static final String EXTRA_VIEW_COUNT = "extra_view_count";
    private static final String EXTRA_ROOM_ID = "extra_room_id";
    private static final String EXTRA_PLAYBACK_ID = "extra_playback_id";

    private VideoView videoView;
    private ProgressBar progressBar;
    private ImageView coverView;
    private CenterTitleToolbar toolbar;
    private TextView tvTitle;
    private TextView tvDuration;
    private TextView tvTimeRange;
    private TextView tvViewCount;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private FrameLayout playerContainer;

    private String playUrl;
    private WindowInsetsControllerCompat insetsController;

    /**
     * Does nothing when the entity or its playback URL is missing, so bindData's empty-URL check
     * only matters for intents built some other way.
     */
    public static void start(Context context, LivePlaybackDetailResponse.LivePlaybackEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getPlaybackUrl())) {
            return;
        }
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        intent.putExtra(EXTRA_PLAY_URL, entity.getPlaybackUrl());
        intent.putExtra(EXTRA_TITLE, entity.getTitle());
        intent.putExtra(EXTRA_COVER, entity.getCoverUrl());
        intent.putExtra(EXTRA_START_TIME, entity.getStartTime());
        intent.putExtra(EXTRA_END_TIME, entity.getEndTime());
        intent.putExtra(EXTRA_DURATION, entity.getDuration());
        intent.putExtra(EXTRA_VIEW_COUNT, entity.getViewCount());
        intent.putExtra(EXTRA_ROOM_ID, entity.getRoomId());
        intent.putExtra(EXTRA_PLAYBACK_ID, entity.getId());
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof AppCompatActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Only the toolbar and the header container are null-checked; the other views are used
        // directly later, so the layout must provide them.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("直播回放");
            toolbar.setNavigationIcon(R.drawable.btn_left_return);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        playerContainer = findViewById(R.id.player_container);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progress_loading);
        coverView = findViewById(R.id.iv_cover);
        tvTitle = findViewById(R.id.tv_title);
        tvDuration = findViewById(R.id.tv_duration);
        tvTimeRange = findViewById(R.id.tv_time_range);
        tvViewCount = findViewById(R.id.tv_view_count);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        // The controller is anchored to the video view so its playback controls appear over the
        // player.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        View headerContainer = findViewById(R.id.header_container);
        if (headerContainer != null) {
            // The padding is captured once, outside the listener, so each insets dispatch adds the
            // status bar height to the layout's own padding instead of stacking it on the previous
            // result.
            final int originalPadding = headerContainer.getPaddingTop();
            ViewCompat.setOnApplyWindowInsetsListener(headerContainer, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), originalPadding + systemBars.top, v.getPaddingRight(), v.getPaddingBottom());
                return insets;
            });
        }
    }

    @Override
    public void initData() {
        bindData();
    }

    @Override
    public void onDestroy() {
        // Stopping playback here releases the VideoView's MediaPlayer when the screen is
        // destroyed.
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public LivePlaybackBinding initBinding() {
        return LivePlaybackBinding.inflate(getLayoutInflater());
    }

    private void bindData() {
        Intent intent = getIntent();
        // With no intent or no playback URL there is nothing to play, so the screen closes
        // straight away.
        if (intent == null) {
            finish();
            return;
        }
        playUrl = intent.getStringExtra(EXTRA_PLAY_URL);
        if (TextUtils.isEmpty(playUrl)) {
            Toast.makeText(this, "回放地址不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String coverUrl = intent.getStringExtra(EXTRA_COVER);
        // Missing numeric extras default to 0, which formatDuration shows as "--" and formatCount
        // shows as "0".
        long duration = intent.getLongExtra(EXTRA_DURATION, 0);
        long viewCount = intent.getLongExtra(EXTRA_VIEW_COUNT, 0);
        String startTime = intent.getStringExtra(EXTRA_START_TIME);
        String endTime = intent.getStringExtra(EXTRA_END_TIME);
        String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        long playbackId = intent.getLongExtra(EXTRA_PLAYBACK_ID, 0);

        // When no title is given, both the text view and the toolbar fall back to the same fixed
        // default title that initView set.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        } else {
            tvTitle.setText("直播回放");
            if (toolbar != null) {
                toolbar.setTitle("直播回放");
            }
        }
        tvDuration.setText(formatDuration(duration));
        tvTimeRange.setText(buildTimeRange(startTime, endTime));
        tvViewCount.setText(formatCount(viewCount) + " 次");
        tvStartTime.setText(TextUtils.isEmpty(startTime) ? "--" : startTime);
        tvEndTime.setText(TextUtils.isEmpty(endTime) ? "--" : endTime);
        // Without a cover URL the app logo fills the space until the video is prepared and the
        // cover is hidden.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoadUtils.loadImage(this, coverUrl, coverView);
        } else {
            coverView.setImageResource(R.drawable.app_logo);
        }
        startPlayback();
    }

    private void startPlayback() {
        progressBar.setVisibility(View.VISIBLE);
        // Both listeners are registered before setVideoURI, because setting the URI starts
        // asynchronous preparation and its callbacks need them in place.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                adjustVideoLayout(mp.getVideoWidth(), mp.getVideoHeight());
                // Any exception from setVideoScalingMode is swallowed so that videoView.start
                // still runs.
                try {
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                } catch (Exception ignored) {
                }
                videoView.start();
            }
        });
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog; only the spinner is hidden and a toast is shown.
        videoView.setOnErrorListener((mp, what, extra) -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(LivePlaybackActivity.this, "回放加载失败", Toast.LENGTH_SHORT).show();
            return true;
        });
        videoView.setKeepScreenOn(true);
        videoView.setVideoURI(Uri.parse(playUrl));
    }

    /**
     * Skips the resize when the player reports no video size, such as audio-only media, leaving
     * the layout's own heights in place.
     */
    private void adjustVideoLayout(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || playerContainer == null) {
            return;
        }
        // The work is posted so that it runs after layout, when playerContainer has a measured
        // width. For a 1920x1080 video in a 1080-pixel-wide container: ratio = 0.5625, so
        // targetHeight = ceil(607.5) = 608.
        videoView.post(() -> {
            int containerWidth = playerContainer.getWidth();
            if (containerWidth <= 0) return;
            final float ratio = videoHeight * 1.0f / videoWidth;
            int targetHeight = (int) Math.ceil(containerWidth * ratio);
            if (targetHeight <= 0) return;
            // 更新容器与视频高度
            ViewGroup.LayoutParams containerLp = playerContainer.getLayoutParams();
            // Layout params are reassigned only when the height actually changes, which avoids
            // requesting a new layout when nothing differs.
            if (containerLp.height != targetHeight) {
                containerLp.height = targetHeight;
                playerContainer.setLayoutParams(containerLp);
            }
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            if (lp.height != targetHeight) {
                lp.height = targetHeight;
                videoView.setLayoutParams(lp);
            }
            // 同步封面尺寸
            ViewGroup.LayoutParams coverLp = coverView.getLayoutParams();
            if (coverLp.height != targetHeight) {
                coverLp.height = targetHeight;
                coverView.setLayoutParams(coverLp);
            }
        });
    }

    /**
     * Takes the duration in seconds. For example, 3725 gives hours 1, minutes 62 % 60 = 2 and
     * seconds 5, so "01:02:05"; 125 has no hours and gives "02:05"; zero or a negative value gives
     * "--".
     */
    private String formatDuration(long durationSeconds) {
        if (durationSeconds <= 0) {
            return "--";
        }
        long hours = TimeUnit.SECONDS.toHours(durationSeconds);
        long minutes = TimeUnit.SECONDS.toMinutes(durationSeconds) % 60;
        long seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * When only one end is missing, that side alone shows "--" through formatDisplayTime; when
     * both are missing, the whole range collapses to a single "--".
     */
    private String buildTimeRange(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            return "播放时间：--";
        }
        return "播放时间：" + formatDisplayTime(startTime) + " - " + formatDisplayTime(endTime);
    }

    /**
     * Input must match the full year-to-seconds pattern; the output drops the year and seconds.
     * Any text that does not parse, or a null result, is returned unchanged rather than hidden.
     */
    private String formatDisplayTime(String rawTime) {
        if (TextUtils.isEmpty(rawTime)) {
            return "--";
        }
        try {
            // New formatters are created on each call, so no formatter state is shared between
            // calls.
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = input.parse(rawTime);
            if (date == null) {
                return rawTime;
            }
            SimpleDateFormat output = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return output.format(date);
        } catch (Exception ignored) {
            return rawTime;
        }
    }

    /**
     * Negative counts are clamped to 0. Grouping follows the device locale, so 12345 becomes
     * "12,345" in an English locale.
     */
    private String formatCount(long count) {
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        numberFormat.setGroupingUsed(true);
        return numberFormat.format(Math.max(count, 0));
    }
}
