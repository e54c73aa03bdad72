/*
 * Wraps the activity_image_preview layout: a FrameLayout root holding a scroll view with an image
 * area and a TextureView, a top bar with close, title, subtitle and indicator views, an action row
 * and a reply composer. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves twenty children by id in a fixed order and casts the root for the twenty-first field.
 * It returns a complete binding or throws a NullPointerException naming the first id it could not
 * find. Only view references are held; no listeners, images or player surfaces are set up here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ImagePreviewBinding implements ViewBinding {
    /**
     * The root view cast to FrameLayout; imageLayout is a different FrameLayout found by id inside
     * it.
     */
    @NonNull public final FrameLayout rootLayout;

    @NonNull public final EditText replyInput;

    @NonNull public final ImageView closeButton;

    @NonNull public final ImageView previewImage;

    @NonNull public final ImageView circleTopImage;

    @NonNull public final ImageView emojiImage;

    @NonNull public final ImageView moreTopImage;

    @NonNull public final LinearLayout actionsLayout;

    @NonNull public final LinearLayout composerLayout;

    @NonNull public final FrameLayout imageLayout;

    @NonNull public final LinearLayout titleLayout;

    @NonNull public final LinearLayout topLayout;

    /**
     * bind checks only that this TextureView exists; any surface handling happens in the code that
     * uses the binding.
     */
    @NonNull public final TextureView playerTexture;

    @NonNull public final ScrollView scrollView;

    @NonNull public final TextView indicatorText;

    /**
     * downloadButton, favoriteButton, forwardButton and sendButton are all typed ImageView. Each
     * lookup succeeds only if the view under its id is an ImageView or a subclass; otherwise the
     * assignment in bind throws ClassCastException.
     */
    @NonNull public final ImageView downloadButton;

    @NonNull public final ImageView favoriteButton;

    @NonNull public final ImageView forwardButton;

    @NonNull public final ImageView sendButton;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView titleText;

    /**
     * Stores the views as given with no lookups or checks; bind is the path that confirms each one
     * exists first.
     */
    public ImagePreviewBinding(@NonNull FrameLayout rootLayout, @NonNull EditText replyInput,
            @NonNull ImageView closeButton, @NonNull ImageView previewImage,
            @NonNull ImageView circleTopImage, @NonNull ImageView emojiImage,
            @NonNull ImageView moreTopImage, @NonNull LinearLayout actionsLayout,
            @NonNull LinearLayout composerLayout, @NonNull FrameLayout imageLayout,
            @NonNull LinearLayout titleLayout, @NonNull LinearLayout topLayout,
            @NonNull TextureView playerTexture, @NonNull ScrollView scrollView,
            @NonNull TextView indicatorText, @NonNull ImageView downloadButton,
            @NonNull ImageView favoriteButton, @NonNull ImageView forwardButton,
            @NonNull ImageView sendButton, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.replyInput = replyInput;
        this.closeButton = closeButton;
        this.previewImage = previewImage;
        this.circleTopImage = circleTopImage;
        this.emojiImage = emojiImage;
        this.moreTopImage = moreTopImage;
        this.actionsLayout = actionsLayout;
        this.composerLayout = composerLayout;
        this.imageLayout = imageLayout;
        this.titleLayout = titleLayout;
        this.topLayout = topLayout;
        this.playerTexture = playerTexture;
        this.scrollView = scrollView;
        this.indicatorText = indicatorText;
        this.downloadButton = downloadButton;
        this.favoriteButton = favoriteButton;
        this.forwardButton = forwardButton;
        this.sendButton = sendButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no layout params from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, which bind
        // casts to FrameLayout. attachToParent true with a null parent calls addView on null and
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImagePreviewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        // A failed lookup breaks out of this labeled block with id still set, so only failures
        // reach the throw after it. The order runs from etPreviewReply to tvPreviewTitle. For
        // example, if everything through scrollPreview resolves but tvIndicator does not, the
        // message names tvIndicator and the six later ids are never looked up.
        missingId: {
            id = R.id.etPreviewReply;
            // findChildViewById is generic, so the cast happens on this assignment: a view of
            // another class under etPreviewReply throws ClassCastException instead of giving null.
            EditText replyInput = ViewBindings.findChildViewById(rootView, id);
            if (replyInput == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.ivPreview;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.ivPreviewCircleTop;
            ImageView circleTopImage = ViewBindings.findChildViewById(rootView, id);
            if (circleTopImage == null) {
                break missingId;
            }

            id = R.id.ivPreviewEmoji;
            ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
            if (emojiImage == null) {
                break missingId;
            }

            id = R.id.ivPreviewMoreTop;
            ImageView moreTopImage = ViewBindings.findChildViewById(rootView, id);
            if (moreTopImage == null) {
                break missingId;
            }

            id = R.id.layoutPreviewActions;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.layoutPreviewComposer;
            LinearLayout composerLayout = ViewBindings.findChildViewById(rootView, id);
            if (composerLayout == null) {
                break missingId;
            }

            id = R.id.layoutPreviewImage;
            FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.layoutPreviewTitle;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.layoutPreviewTop;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.playerLivePreview;
            // Declaring this as TextureView means a view of any other class under
            // playerLivePreview fails the cast on assignment.
            TextureView playerTexture = ViewBindings.findChildViewById(rootView, id);
            if (playerTexture == null) {
                break missingId;
            }

            id = R.id.scrollPreview;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvIndicator;
            TextView indicatorText = ViewBindings.findChildViewById(rootView, id);
            if (indicatorText == null) {
                break missingId;
            }

            id = R.id.tvPreviewDownload;
            // The id is looked up under its own name but assigned to an ImageView, so the layout
            // must provide an ImageView there.
            ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.tvPreviewFavorite;
            ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.tvPreviewForward;
            ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.tvPreviewSend;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.tvPreviewSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tvPreviewTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root that is not a FrameLayout throws
            // ClassCastException only after all twenty lookups succeed.
            return new ImagePreviewBinding((FrameLayout) rootView, replyInput, closeButton,
                    previewImage, circleTopImage, emojiImage, moreTopImage, actionsLayout,
                    composerLayout, imageLayout, titleLayout, topLayout, playerTexture, scrollView,
                    indicatorText, downloadButton, favoriteButton, forwardButton, sendButton,
                    subtitleText, titleText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
