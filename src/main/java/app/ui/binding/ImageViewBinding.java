/*
 * Inflates or wraps the image view layout and keeps typed references to a main image, a back
 * button, a title bar with its text, and a video player. bind resolves the five ids in nested
 * order and builds the instance only when all are present. A missing view raises an exception that
 * names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * Binding for activity_image_view.xml
 */
public final class ImageViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Filled from R.id.imageView.
     */
    @NonNull
    public final ImageView mainImage;

    /**
     * Filled from R.id.iv_backs.
     */
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView titleText;

    /**
     * A VideoView from R.id.video_player, held beside the main image so one screen can show either
     * kind of media.
     */
    @NonNull
    public final VideoView videoPlayer;

    public ImageViewBinding(@NonNull LinearLayout root, @NonNull ImageView mainImage,
            @NonNull ImageView backButton, @NonNull RelativeLayout titleBar,
            @NonNull TextView titleText, @NonNull VideoView videoPlayer) {
        this.root = root;
        this.mainImage = mainImage;
        this.backButton = backButton;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.videoPlayer = videoPlayer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that the returned view is this layout's root; with
        // attachToParent true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.activity_image_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImageViewBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so if R.id.iv_backs is missing the message names
        // iv_backs and the later ids are never checked.
        int id = R.id.imageView;
        ImageView mainImage = ViewBindings.findChildViewById(view, id);
        if (mainImage != null) {
            id = R.id.iv_backs;
            ImageView backButton = ViewBindings.findChildViewById(view, id);
            if (backButton != null) {
                id = R.id.rl_title;
                RelativeLayout titleBar = ViewBindings.findChildViewById(view, id);
                if (titleBar != null) {
                    id = R.id.tv_title;
                    TextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = R.id.video_player;
                        VideoView videoPlayer = ViewBindings.findChildViewById(view, id);
                        if (videoPlayer != null) {
                            // The root is cast to LinearLayout only here, after all five children
                            // are found.
                            return new ImageViewBinding((LinearLayout) view, mainImage, backButton, titleBar, titleText, videoPlayer);
                        }
                    }
                }
            }
        }
        // Reached from any failed nested check; getResourceName turns the int id into its readable
        // resource name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
