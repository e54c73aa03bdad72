/*
 * Plays one video from the "videoUrl" intent extra in an ExoPlayer view, with a progress bar while
 * loading and an error layout with a retry button on failure. onCreate reads the extras and
 * finishes early on an empty URL. Otherwise initPlayer builds the player, adds a listener that
 * switches the views by playback state, and calls preparePlayer, which the retry button calls
 * again on the same player. Pause and resume toggle playWhenReady, and onDestroy releases the
 * player and shuts down the save executor. When a favorite group id is given, a long press opens a
 * sheet whose callback saves the video in the background.
 */
package com.renvodex.mi.im.view;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodex.mi.R;
import com.renvodex.mi.im.ImFavoritePreviewSheet;
import com.renvodex.mi.im.ImageSaveHelper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPreviewActivity extends AppCompatActivity {

    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private String videoUrl;

    private String favoriteGroupId;

    private String favoriteId;

    private View layoutError;

    /**
     * A single thread runs saves one at a time off the main thread; it is shut down in onDestroy.
     */
    private final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    public static final String EXTRA_FAVORITE_GROUP_ID = "favorite_group_id";

    public static final String EXTRA_FAVORITE_ID = "favorite_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        // 获取视频URL
        videoUrl = getIntent().getStringExtra("videoUrl");
        favoriteGroupId = getIntent().getStringExtra(EXTRA_FAVORITE_GROUP_ID);
        favoriteId = getIntent().getStringExtra(EXTRA_FAVORITE_ID);
        // A missing or empty URL finishes the activity before any view or player is set up, so
        // player stays null; onDestroy and the pause/resume hooks check for that.
        if (videoUrl == null || videoUrl.isEmpty()) {
            Toast.makeText(this, "视频地址无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 初始化视图
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> finish());

        playerView = findViewById(R.id.playerView);
        progressBar = findViewById(R.id.progressBar);
        layoutError = findViewById(R.id.layoutError);

        View tvRetry = findViewById(R.id.tvRetry);
        // Retry puts the views back in the loading state and re-prepares the existing player with
        // the same URL; no new player or listener is created.
        tvRetry.setOnClickListener(v -> {
            layoutError.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.INVISIBLE);
            preparePlayer();
        });

        // 初始化播放器
        initPlayer();
        // The long-press sheet is wired only when a favorite group id is present; favoriteId may
        // still be null here.
        if (!TextUtils.isEmpty(favoriteGroupId)) {
            playerView.setOnLongClickListener(v -> {
                ImFavoritePreviewSheet.show(this, favoriteGroupId, favoriteId, "", this::downloadFavoriteVideo);
                return true;
            });
        }
    }

    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        // Playback starts on its own once preparation reaches the ready state.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // READY hides the spinner and shows the video, and BUFFERING shows the spinner;
                // IDLE and ENDED leave the views unchanged.
                if (state == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                } else if (state == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Errors hide both the spinner and the video and show the error layout, whose
                // retry button restarts preparation.
                progressBar.setVisibility(View.GONE);
                playerView.setVisibility(View.INVISIBLE);
                layoutError.setVisibility(View.VISIBLE);
            }
        });

        preparePlayer();
    }

    private void preparePlayer() {
        MediaItem mediaItem = MediaItem.fromUri(
                videoUrl.startsWith("http://") || videoUrl.startsWith("https://") || videoUrl.startsWith("content:") || videoUrl.startsWith("file:") ?
                        Uri.parse(videoUrl) : Uri.fromFile(new File(videoUrl))
        );
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here because ExoPlayer holds decoders and threads until release is called;
        // nulling the field makes the later null checks skip it.
        saveExecutor.shutdown();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Runs ImageSaveHelper.writeRemote on the save executor, then posts the result toast to the
     * main looper, because the executor thread is not the UI thread.
     */
    private void downloadFavoriteVideo() {
        Toast.makeText(this, "正在保存…", Toast.LENGTH_SHORT).show();
        saveExecutor.execute(() -> {
            boolean ok = ImageSaveHelper.writeRemote(this, videoUrl, true);
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(this, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        });
    }
}
