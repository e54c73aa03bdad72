/*
 * Previews one media file whose path arrives in the "pathImage" extra, showing it as an image or
 * as a looping video. The choice comes from the MIME type guessed from the path's extension.
 * initData uses the views that initView looks up, so initView has to run first.
 */
package com.renvodex.mi.profile.view;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;

import app.network.ApiUrls;
import app.network.ImageLoadUtils;
import app.ui.binding.ImageViewBinding;

public class ImageViewActivity extends ActivityBase<ImageViewBinding> {

    @SuppressLint("MissingInflatedId")
    public ImageView imageView;

    public String imagePath;

    public ImageView backButton;
    public TextView titleText;

    public VideoView videoPlayer;

    @Override
    public ImageViewBinding initBinding() {
        return ImageViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // The raw path feeds the image loader and the extension lookup, while the normalized url
        // is what the video player uses.
        imagePath = getIntent().getStringExtra("pathImage");

        String url = ApiUrls.normalizeUrl(imagePath);

        // The extension comes from the path text only: "clip.mp4" gives "mp4" and then
        // "video/mp4"; an unknown or missing extension gives null.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(imagePath);
        String mediaType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

        // With a null MIME type neither branch runs, so both views keep their layout visibility.
        if (mediaType != null)
            if (mediaType.startsWith("image/")) {
                ImageLoadUtils.loadImage(this, imagePath, imageView);
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
            } else if (mediaType.startsWith("video/")) {

                imageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);

                videoPlayer.setVideoPath(url);

                MediaController mediaController = new MediaController(this);
                videoPlayer.setMediaController(mediaController);

                // Playback starts only once the player is prepared, since start before that point
                // cannot play.
                videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoPlayer.start();
                    }
                });

                videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Restarting on completion makes the video loop until the screen closes.
                        videoPlayer.start();
                    }
                });
            }


    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void initView() {
        imageView = findViewById(R.id.imageView);
        backButton = findViewById(R.id.iv_backs);
        titleText = findViewById(R.id.tv_title);

        videoPlayer = findViewById(R.id.video_player);

        titleText.setText("预览");

        // The back arrow closes this screen and nothing else.
        backButton.setOnClickListener(view -> finish());

    }
}
