/*
 * Supplies images for Html.fromHtml. Each request returns an empty PlaceholderDrawable at once and
 * starts an asynchronous Glide load, choosing GIF or bitmap by the source's extension. When the
 * load finishes, the matching target sizes the image to the TextView's content width, puts it
 * inside the placeholder and sets the view's text again so the layout is measured anew. Bitmaps
 * that are too wide or too large in bytes are scaled down first. GIFs get a callback that redraws
 * the view for each frame, and targets and GIFs are kept in sets so release() can cancel loads and
 * stop animation.
 */
package app.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.DensityUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.transition.Transition;

public class HtmlImageGetter implements Html.ImageGetter {
    public static final int MAX_BITMAP_WIDTH = 2048;
    public static final int MAX_BITMAP_BYTES = 24 * 1024 * 1024;
    public final Context context;
    public final TextView textView;
    /**
     * Holds every target started by getDrawable until release(); nothing removes an entry when its
     * load completes.
     */
    public final HashSet<Target<?>> pendingTargets;
    /**
     * Filled as GIFs arrive so release() can detach and stop each one.
     */
    public final HashSet<GifDrawable> gifDrawables;
    private final Drawable.Callback gifCallback;
    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        // Forwards the GIF's frame requests to the TextView, since a drawable inside a span has no
        // view of its own to invalidate or post to.
        this.gifCallback = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(@NonNull Drawable who) {
                textView.invalidate();
            }

            @Override
            public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                // Drawable scheduling gives an absolute uptimeMillis time, while postDelayed needs
                // a delay, so the current uptime is subtracted; a time already past gives a delay
                // of zero or less and the frame runs at once.
                textView.postDelayed(what, when - SystemClock.uptimeMillis());
            }

            @Override
            public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                textView.removeCallbacks(what);
            }
        };
        this.pendingTargets = new HashSet<>();
        this.gifDrawables = new HashSet<>();
        // Stores this getter on the TextView under R.id.img_tag, where getTag(R.id.img_tag) can
        // read it back.
        textView.setTag(R.id.img_tag, this);
    }

    public static boolean isGif(String source) {
        // Only the text after the last dot is compared, so "a.GIF" counts as a GIF but "a.gif?x=1"
        // yields "gif?x=1" and loads as a bitmap; no dot, or a dot at index 0, gives false.
        int dot = source.lastIndexOf('.');
        return dot > 0 && "gif".equalsIgnoreCase(source.substring(dot + 1));
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder goes back to the caller before the image exists, and the target fills it
        // in later.
        PlaceholderDrawable result = new PlaceholderDrawable();
        RequestOptions options = createRequestOptions();
        if (isGif(source)) {
            CustomTarget<GifDrawable> target = new GifTarget(result);
            Glide.with(context)
                    .asGif()
                    .apply(options)
                    .load(source)
                    .into(target);
            // Kept so release() can clear this request.
            pendingTargets.add(target);
        } else {
            CustomTarget<Bitmap> target = new BitmapTarget(result);
            Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(source)
                    .into(target);
            pendingTargets.add(target);
        }
        return result;
    }

    public final void setDrawableBounds(PlaceholderDrawable result,
                                   Drawable drawable,
                                   int intrinsicWidth,
                                   int intrinsicHeight) {
        // Every image is scaled to the full content width and the height keeps the aspect ratio:
        // with a 1080 px width, a 500x250 image gets 1080x540. A zero intrinsic width falls back
        // to the unscaled intrinsic height, and the height is never below 1.
        int width = getViewWidth();
        int height = intrinsicWidth > 0 ? width * intrinsicHeight / intrinsicWidth : intrinsicHeight;
        height = Math.max(1, height);
        Rect bounds = new Rect(0, 0, width, height);
        drawable.setBounds(bounds);
        // The placeholder and the inner drawable share the same bounds, so the image span reserves
        // exactly the space the image draws in.
        result.setBounds(bounds);
        result.setDrawable(drawable);
    }

    public final RequestOptions createRequestOptions() {
        // These limits match the ones passed to the targets' constructors, so the decode stays
        // within the view width (capped at 2048) and the height derived from the byte limit.
        int maxWidth = getMaxWidth();
        int maxHeight = computeMaxHeight(maxWidth);
        // The image is fitted inside maxWidth x maxHeight with its aspect ratio kept.
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .downsample(DownsampleStrategy.AT_MOST)
                .override(maxWidth, maxHeight)
                .fitCenter();
    }

    public final Bitmap downscaleBitmap(@NonNull Bitmap source) {
        // A recycled bitmap cannot be read or scaled, so it is passed through unchanged.
        if (source.isRecycled()) {
            return source;
        }
        int bytes = source.getByteCount();
        int maxWidth = getMaxWidth();
        // The width only counts as too large beyond twice the max width, but once it does, the
        // scale brings it down to the max width itself: with maxWidth 1080, a 4000 px bitmap gets
        // scale 0.27 and becomes 1080 px wide.
        boolean widthOverflow = source.getWidth() > maxWidth * 2;
        boolean byteOverflow = bytes > MAX_BITMAP_BYTES;
        if (!widthOverflow && !byteOverflow) {
            return source;
        }
        float scale = 1f;
        if (widthOverflow) {
            scale = Math.min(scale, maxWidth / (float) Math.max(source.getWidth(), 1));
        }
        if (byteOverflow) {
            // Pixel bytes grow with the square of the scale, so the square root of the byte ratio
            // is used: a 40 MiB bitmap gets sqrt(24/40) ≈ 0.775 and ends near 24 MiB. The smaller
            // of the two scales wins.
            scale = Math.min(scale, (float) Math.sqrt((double) MAX_BITMAP_BYTES / Math.max(bytes, 1)));
        }
        // Scales of 0.99 and above are skipped, since the copy would be almost the same size as
        // the source.
        if (scale >= 0.99f) {
            return source;
        }
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        try {
            return Bitmap.createScaledBitmap(source, width, height, true);
        } catch (OutOfMemoryError ignored) {
            return source;
        }
    }

    public final int getViewWidth() {
        // Before the first layout the width is 0, so the screen width from DensityUtils is used
        // instead; the result is at least 1.
        int width = textView.getWidth()
                - textView.getPaddingLeft()
                - textView.getPaddingRight();
        if (width <= 0) {
            width = DensityUtils.getScreenWidth(context);
        }
        return Math.max(1, width);
    }

    // Limits the height so that a 4-byte-per-pixel bitmap of the given width stays within MAX_BITMAP_BYTES.
    public final int computeMaxHeight(int maxWidth) {
        // With maxWidth 1080 this gives 25165824 / 4320 = 5825, then the five-times-width cap
        // lowers it to 5400, which is under the 8192 ceiling.
        int height = MAX_BITMAP_BYTES / (Math.max(maxWidth, 1) * 4);
        height = Math.max(1, height);
        // For any positive width, maxWidth * 5 is the larger term, so the height is held to five
        // times the width.
        height = Math.min(height, Math.max(maxWidth * 5, maxWidth));
        return Math.min(height, 8192);
    }

    public final int getMaxWidth() {
        int width = getViewWidth();
        width = Math.max(1, width);
        return Math.min(width, MAX_BITMAP_WIDTH);
    }

    public void release() {
        // Clearing a target through Glide cancels its request and calls its onLoadCleared.
        for (Target<?> target : pendingTargets) {
            Glide.with(context.getApplicationContext()).clear(target);
        }
        pendingTargets.clear();
        for (GifDrawable drawable : gifDrawables) {
            // The callback is removed before stopping, so the GIF no longer posts frames to this
            // TextView or invalidates it.
            drawable.setCallback(null);
            drawable.stop();
        }
        gifDrawables.clear();
    }

    public final void refreshText() {
        // Setting the same text again makes the TextView lay out its spans anew, so each image's
        // new bounds take effect; invalidate alone would only redraw the old layout.
        CharSequence text = textView.getText();
        textView.setText(text);
        textView.invalidate();
    }

    public class BitmapTarget extends CustomTarget<Bitmap> {
        public final PlaceholderDrawable placeholder;

        public BitmapTarget(PlaceholderDrawable placeholder) {
            // The target asks for the same size as createRequestOptions, read from the view width
            // when the target is created.
            super(getMaxWidth(), computeMaxHeight(getMaxWidth()));
            this.placeholder = placeholder;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // An oversized bitmap is scaled down before wrapping, and the bounds then use the
            // scaled size, which changes only the height through the aspect ratio.
            Bitmap bitmap = downscaleBitmap(resource);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setAlpha(0xFF);
            setDrawableBounds(placeholder, drawable, bitmap.getWidth(), bitmap.getHeight());
            refreshText();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
            // Removing the inner drawable leaves the placeholder empty, so it no longer draws the
            // bitmap Glide has released.
            placeholder.setDrawable(null);
            textView.invalidate();
        }
    }

    public class GifTarget extends CustomTarget<GifDrawable> {
        public final PlaceholderDrawable placeholder;

        public GifTarget(PlaceholderDrawable placeholder) {
            super(getMaxWidth(), computeMaxHeight(getMaxWidth()));
            this.placeholder = placeholder;
        }

        @Override
        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
            PlaceholderDrawable result = placeholder;
            // The GIF's intrinsic size only sets the aspect ratio; the displayed width is still
            // the view width.
            setDrawableBounds(result, resource, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            gifDrawables.add(resource);
            // A callback that invalidates the TextView makes animation frames redraw it.
            resource.setCallback(gifCallback);
            // Animation starts after the callback is set, so the first frames reach the TextView;
            // the loop count of -1 is Glide's value for looping without end.
            resource.start();
            resource.setLoopCount(-1);
            refreshText();
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
        }
    }
}
