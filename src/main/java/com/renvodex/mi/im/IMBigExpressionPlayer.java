/*
 * Plays a big expression animation once on an ImageView and then reports completion exactly once.
 * playOnce first stops any earlier playback on the view, then wraps the end callback in a Once
 * stored as a view tag; that tag marks the current playback. It chooses one path: GIF through
 * Glide, WebP on Android 9+ by downloading the file and decoding it with ImageDecoder, or a
 * generic Glide drawable. Each path can report completion through an animation-end callback, a
 * fallback or hold delay posted on the view, or a load failure. Every asynchronous result checks
 * isCurrent first, so a stale request on a reused view cannot show or report anything.
 */
package com.renvodex.mi.im;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renvodex.mi.R;

import java.io.File;
import java.util.Locale;

/**
 * 大表情单次播放器：只播完一轮，不做循环轮播。
 * - GIF：Glide 加载 GIF，播完一轮即停。
 * - WebP（Android 9+）：使用 ImageDecoder 解码 AnimatedImageDrawable，播完一轮即停。
 * - 静态图：直接显示，停留一小段时间。
 */
public final class IMBigExpressionPlayer {

    private static final String TAG = "IMBigExpr";

    /** 静态图停留多久后上报完成（ms） */
    private static final int STILL_HOLD_MS = 600;
    /** 一轮播放的兜底超时，防止动画回调丢失导致永不上报 */
    private static final int FALLBACK_MS = 8000;

    private IMBigExpressionPlayer() {}

    /**
     * Matching is by substring on lower-cased text, with null treated as empty. For example,
     * format "image/gif" or a url ending "/a.GIF?x=1" both return true.
     */
    public static boolean isGifResource(String format, String resource) {
        String f = format == null ? "" : format.toLowerCase(Locale.ROOT);
        String r = resource == null ? "" : resource.toLowerCase(Locale.ROOT);
        return f.contains("gif") || r.contains(".gif");
    }

    public static boolean isWebpResource(String format, String resource) {
        String f = format == null ? "" : format.toLowerCase(Locale.ROOT);
        String r = resource == null ? "" : resource.toLowerCase(Locale.ROOT);
        return f.contains("webp") || r.contains(".webp");
    }

    /**
     * 播放一轮大表情动画（只播一次），播完后回调 onEnd。
     */
    public static void playOnce(ImageView imageView, String format, String resource, Runnable onEnd) {
        // With no view there is nothing to play, so onEnd runs synchronously here.
        if (imageView == null) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        stop(imageView);

        Once once = new Once(onEnd);
        // From here on, any callback whose Once differs from this tag is ignored by isCurrent.
        imageView.setTag(R.id.im_big_expression_play_end, once);

        // The completion is posted rather than run inline, so onEnd still runs after playOnce
        // returns. Nothing is loaded into the view on this path.
        if (TextUtils.isEmpty(resource) || !IMBigExpressionPayload.isAnimated(format, resource)) {
            Log.d(TAG, "skip play format=" + format + " url=" + resource);
            imageView.post(once);
            return;
        }
        Log.d(TAG, "play format=" + format + " url=" + resource);

        // GIF is checked first, so a resource matching both gif and webp takes the GIF path. WebP
        // below Android 9 falls through to the generic Glide path.
        if (isGifResource(format, resource)) {
            playGif(imageView, resource, once);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isWebpResource(format, resource)) {
            playWebp(imageView, resource, once);
        } else {
            playGlideDrawable(imageView, resource, once);
        }
    }

    private static boolean isCurrent(ImageView imageView, Once once) {
        if (imageView == null || once == null) {
            return false;
        }
        Object tag = imageView.getTag(R.id.im_big_expression_play_end);
        // Once does not override equals, so this is an identity check against the latest playOnce
        // call.
        return once.equals(tag);
    }

    private static void runIfCurrent(ImageView imageView, Once once) {
        if (isCurrent(imageView, once)) {
            once.run();
        }
    }

    private static void playGif(ImageView imageView, String url, Once once) {
        // In both listener methods, returning true stops Glide's target from acting. A failure is
        // reported only through once, and a stale result is never displayed. Returning false lets
        // Glide set the drawable on the view.
        Glide.with(imageView).asGif().load(url).dontTransform().listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                Log.w(TAG, "gif load failed url=" + url, e);
                runIfCurrent(imageView, once);
                return true;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                if (!isCurrent(imageView, once)) {
                    return true;
                }
                bindGif(imageView, resource, once);
                return false;
            }
        }).into(imageView);
    }

    private static void bindGif(ImageView imageView, GifDrawable drawable, Once once) {
        // A loop count of 1 limits the GIF to a single pass, after which onAnimationEnd fires.
        drawable.setLoopCount(1);
        drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable d) {
                runIfCurrent(imageView, once);
            }
        });
        // The fallback posts the same Once, so whichever of the end callback and the timeout comes
        // first wins. The Once's ran flag drops the second.
        imageView.postDelayed(once, FALLBACK_MS);
    }

    private static void playGlideDrawable(ImageView imageView, String url, Once once) {
        Glide.with(imageView).load(url).dontTransform().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.w(TAG, "drawable load failed url=" + url, e);
                runIfCurrent(imageView, once);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                if (!isCurrent(imageView, once)) {
                    return true;
                }
                Log.d(TAG, "glide drawable class=" + resource.getClass().getSimpleName());
                if (resource instanceof GifDrawable) {
                    bindGif(imageView, (GifDrawable) resource, once);
                    return false;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && resource instanceof AnimatedImageDrawable) {
                    bindAnimatedImage(imageView, (AnimatedImageDrawable) resource, once);
                    return false;
                }
                // Other Animatable types give no end callback, so completion relies only on the
                // 8000 ms fallback.
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                    imageView.postDelayed(once, FALLBACK_MS);
                    return false;
                }
                // A still image is held for STILL_HOLD_MS (600 ms) before completion.
                imageView.postDelayed(once, STILL_HOLD_MS);
                return false;
            }
        }).into(imageView);
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private static void playWebp(ImageView imageView, String url, Once once) {
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the file is requested without
        // resizing.
        CustomTarget<File> webpTarget = new CustomTarget<File>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(@NonNull File resourceFile, @Nullable Transition<? super File> transition) {
                if (!isCurrent(imageView, once)) {
                    return;
                }
                Drawable drawable;
                try {
                    drawable = decodeAnimatedFile(resourceFile);
                } catch (Exception e) {
                    Log.w(TAG, "webp decode failed url=" + url, e);
                    runIfCurrent(imageView, once);
                    return;
                }
                if (!isCurrent(imageView, once)) {
                    return;
                }
                Log.d(TAG, "webp decoded class=" + drawable.getClass().getSimpleName()
                        + " animatable=" + (drawable instanceof Animatable)
                        + " url=" + url);
                // A CustomTarget is not bound to the view, so the decoded drawable has to be set
                // on it here.
                imageView.setImageDrawable(drawable);
                if (drawable instanceof AnimatedImageDrawable) {
                    bindAnimatedImage(imageView, (AnimatedImageDrawable) drawable, once);
                } else if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                    imageView.postDelayed(once, FALLBACK_MS);
                } else {
                    imageView.postDelayed(once, STILL_HOLD_MS);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Log.w(TAG, "webp download failed url=" + url);
                runIfCurrent(imageView, once);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // This target is kept in a tag because Glide.clear(imageView) in stop would not cancel a
        // request that was not loaded into the view itself.
        imageView.setTag(R.id.im_big_expression_play_target, webpTarget);
        // The DATA disk-cache strategy caches the original downloaded bytes, so the file handed
        // back is the encoded WebP that ImageDecoder can read.
        Glide.with(imageView).asFile()
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .into(webpTarget);
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private static void bindAnimatedImage(ImageView imageView, AnimatedImageDrawable drawable, Once once) {
        // A repeat count of 0 means the animation plays once with no repeats.
        drawable.setRepeatCount(0);
        drawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable d) {
                runIfCurrent(imageView, once);
            }
        });
        // Started only after the callback is registered, so the end of a short animation is not
        // missed.
        drawable.start();
        imageView.postDelayed(once, FALLBACK_MS);
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private static void clearAnimatedImageCallbacks(Drawable drawable) {
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).stop();
            ((AnimatedImageDrawable) drawable).clearAnimationCallbacks();
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private static Drawable decodeAnimatedFile(File file) throws Exception {
        ImageDecoder.Source source = ImageDecoder.createSource(file);
        // The header listener forces software allocation for the decoded frames.
        return ImageDecoder.decodeDrawable(source, (decoder, info, src) ->
                decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE));
    }

    /** 停止该 ImageView 上当前动画并清除回调。 */
    public static void stop(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // This removes any pending fallback, hold or skip post of the previous Once. Clearing the
        // tag makes its in-flight listeners fail isCurrent.
        Object tag = imageView.getTag(R.id.im_big_expression_play_end);
        if (tag instanceof Once) {
            imageView.removeCallbacks((Once) tag);
        }
        imageView.setTag(R.id.im_big_expression_play_end, null);

        // The callbacks are cleared on whatever drawable is showing. An AnimatedImageDrawable is
        // also stopped.
        Drawable d = imageView.getDrawable();
        if (d instanceof GifDrawable) {
            ((GifDrawable) d).clearAnimationCallbacks();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clearAnimatedImageCallbacks(d);
        }
        Object targetTag = imageView.getTag(R.id.im_big_expression_play_target);
        imageView.setTag(R.id.im_big_expression_play_target, null);
        // Exceptions from Glide here are swallowed so that stop never throws. The tags have
        // already been reset above.
        try {
            if (targetTag instanceof Target) {
                Glide.with(imageView).clear((Target) targetTag);
            }
            // This cancels the view-bound request used by the GIF and generic paths.
            Glide.with(imageView).clear(imageView);
        } catch (Exception ignored) {
        }
    }

    /** 保证“完成回调”只触发一次，防止多路兜底重复上报。 */
    public static final class Once implements Runnable {

        private final Runnable delegate;
        /**
         * Once is shared between the end callback, the fallback or hold post, and the failure
         * handlers.
         */
        private boolean ran;

        public Once(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            if (ran) {
                return;
            }
            // The flag is set before the delegate runs, so any later caller returns immediately. A
            // null delegate still counts as having run.
            ran = true;
            if (delegate != null) {
                delegate.run();
            }
        }
    }
}
