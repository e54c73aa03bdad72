/*
 * Turns bracketed emoji codes such as "[微笑]" inside text into image spans, using Glide to fetch
 * each image and a shared in-memory cache keyed by size and file name. Text views go through
 * decodeAsync, which renders cached images at once and starts background loads for the rest; when
 * a load finishes, every view that asked for it is rebuilt from the text last bound to it.
 * Editables go through applyToEditable or applySpan, which rescan the whole editable after each
 * load. decode and preload block on Glide instead, so they must run off the main thread.
 */
package com.renvodex.mi.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解码器
 * 将 [期待] [微笑] 等文本替换为 Glide 加载的 emoji 图片
 */
public class IMEmojiDecoder {

    private static final Pattern EMOJI_PATTERN = buildPattern();
    /**
     * Holds at most 420 drawables, since the default LruCache counts one per entry: room for all
     * 62 codes at six sizes (372), but not seven (434).
     */
    private static final LruCache<String, Drawable> emojiCache = new LruCache<>(60 * 7);

    /**
     * Latest text set on each view. Load callbacks rebuild from this rather than from the text at
     * request time, so a recycled list view never shows another row's emoji.
     */
    private static final Map<TextView, String> BOUND_TEXT =
            Collections.synchronizedMap(new WeakHashMap<TextView, String>());
    /**
     * Cache keys with a Glide request in flight. add() returning false stops a second request for
     * the same key; both the view path and the editable path share this set.
     */
    private static final Set<String> LOADING =
            Collections.synchronizedSet(new HashSet<String>());
    /**
     * Views waiting for each cache key, refreshed when that key's load finishes. Weak entries let
     * views that are gone drop out.
     */
    private static final Map<String, Set<TextView>> WAITING =
            Collections.synchronizedMap(new HashMap<String, Set<TextView>>());

    /**
     * 在 builder 的 [start, end) 区间上设置表情图片。
     */
    public static void applySpan(Context context, SpannableStringBuilder builder, int start, int end, int emojiSize) {
        // The slice must be a complete code, brackets included, because the lookup below is an
        // exact map match.
        if (builder == null || start < 0 || end > builder.length() || start >= end) return;

        String code = builder.subSequence(start, end).toString();
        String emojiFile = IMEmojiMap.EMOJI_MAP.get(code);
        if (emojiFile == null) return;

        Drawable d = findCached(emojiFile, emojiSize);
        if (d == null) {
            // A SpannableStringBuilder is an Editable, so the finished load rescans the whole
            // builder, not just this slice.
            loadForEditable(context, emojiFile, emojiSize, builder);
            return;
        }

        Drawable normalized = normalize(d, emojiSize);
        if (normalized != null) {
            builder.setSpan(new ImageSpan(normalized, ImageSpan.ALIGN_BOTTOM),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Each map key loses its first and last character, is quoted and joined with "|", then wrapped
     * in literal brackets, so group() returns the full map key. Since "\]" must follow, "[恶魔怒]"
     * still matches even though "恶魔" comes earlier in the alternation.
     */
    private static Pattern buildPattern() {
        StringBuilder sb = new StringBuilder();
        for (String code : IMEmojiMap.EMOJI_MAP.keySet()) {
            if (sb.length() > 0) {
                sb.append("|");
            }
            sb.append(Pattern.quote(code.substring(1, code.length() - 1)));
        }
        return Pattern.compile("\\[(" + sb + ")\\]");
    }

    /**
     * 创建带表情图片的 SpannableString
     */
    private static SpannableString buildSpannableAsync(Context context, String text, int emojiSize, TextView targetView) {
        SpannableString spannable = new SpannableString(text);

        if (text.isEmpty()) {
            return spannable;
        }

        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String code = matcher.group();
            String emojiFile = IMEmojiMap.EMOJI_MAP.get(code);

            if (emojiFile == null) continue;

            // May return a drawable cached at another size; normalize resizes it.
            Drawable d = findCached(emojiFile, emojiSize);
            if (d == null) {
                // The span is left out for now; the load callback rebuilds this view once the
                // image arrives.
                loadAsync(context, emojiFile, emojiSize, targetView);
                continue;
            }

            Drawable normalized = normalize(d, emojiSize);
            if (normalized != null) {
                spannable.setSpan(new ImageSpan(normalized, ImageSpan.ALIGN_BOTTOM),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    /**
     * 创建带表情图片的 SpannableString，缓存中没有的表情同步加载。
     */
    public static SpannableString decode(Context context, String text, int emojiSize) {
        if (text == null) text = "";
        SpannableString spannable = new SpannableString(text);
        if (text.isEmpty()) return spannable;

        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            String code = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            String emojiFile = IMEmojiMap.EMOJI_MAP.get(code);

            if (emojiFile == null) continue;

            Drawable d = findCached(emojiFile, emojiSize);
            // Blocking fetch on the calling thread. Any failure leaves d null, so the code stays
            // as plain text.
            if (d == null) {
                try {
                    String url = IMEmojiMap.EMOJI_BASE_URL + emojiFile;
                    d = Glide.with(context.getApplicationContext())
                            .load(url)
                            .submit(emojiSize, emojiSize)
                            .get();
                    d = normalize(d, emojiSize);
                    if (d != null) {
                        emojiCache.put(emojiSize + "_" + emojiFile, d);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            d = normalize(d, emojiSize);
            if (d != null) {
                spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    /**
     * 异步加载表情并写入目标TextView。
     * 特点：防止列表复用导致串图（TextView绑定文本校验）。
     */
    public static void decodeAsync(Context context, String text, int emojiSize, TextView targetView) {
        if (targetView == null) return;
        if (text == null) text = "";
        // Recorded before building so any load started below finds this text when it completes.
        BOUND_TEXT.put(targetView, text);

        SpannableString sp = buildSpannableAsync(context, text, emojiSize, targetView);
        targetView.setText(sp);
    }

    private static Drawable findCached(String emojiFile, int emojiSize) {
        Drawable d = emojiCache.get(emojiSize + "_" + emojiFile);
        if (d != null) return d;

        // 尺寸不同的缓存也可复用，normalize 时会重设大小
        String suffix = "_" + emojiFile;
        Map<String, Drawable> snapshot = emojiCache.snapshot();
        for (Map.Entry<String, Drawable> e : snapshot.entrySet()) {
            if (e.getKey().endsWith(suffix)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static void loadAsync(Context context, String emojiFile, int emojiSize, final TextView targetView) {
        // Same key format as findCached and the cache writes, so a finished load becomes an exact
        // hit.
        final String cacheKey = emojiSize + "_" + emojiFile;
        if (emojiCache.get(cacheKey) != null) return;
        // Every view asking for the key is refreshed when the load finishes. Views asking for
        // the same key meanwhile are registered and return here.
        synchronized (WAITING) {
            // The view is registered before the in-flight check, so a caller arriving during a
            // load still joins the refresh list.
            Set<TextView> views = WAITING.get(cacheKey);
            if (views == null) {
                views = Collections.newSetFromMap(new WeakHashMap<TextView, Boolean>());
                WAITING.put(cacheKey, views);
            }
            views.add(targetView);
        }
        if (!LOADING.add(cacheKey)) return;

        String url = IMEmojiMap.EMOJI_BASE_URL + emojiFile;
        Glide.with(context.getApplicationContext())
                .asDrawable()
                .load(url)
                .into(new CustomTarget<Drawable>(emojiSize, emojiSize) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        LOADING.remove(cacheKey);
                        // Waiters are copied and removed under the lock, then refreshed outside
                        // it, so setText calls do not hold WAITING.
                        List<TextView> views = new ArrayList<>();
                        synchronized (WAITING) {
                            Set<TextView> waiting = WAITING.remove(cacheKey);
                            if (waiting != null) views.addAll(waiting);
                        }
                        drawable = normalize(drawable, emojiSize);
                        if (drawable != null) {
                            emojiCache.put(cacheKey, drawable);
                        }
                        for (TextView view : views) {
                            String boundText = BOUND_TEXT.get(view);
                            if (boundText != null) {
                                // Rebuilding can start loads for other codes in the same text that
                                // are still missing.
                                view.setText(buildSpannableAsync(context, boundText, emojiSize, view));
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        LOADING.remove(cacheKey);
                        // Waiting views are dropped without a refresh, so their codes stay as text
                        // until the view is decoded again.
                        WAITING.remove(cacheKey);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        LOADING.remove(cacheKey);
                        WAITING.remove(cacheKey);
                    }
                });
    }

    /**
     * Returns a new instance from the constant state when there is one, so setting bounds here
     * does not resize the cached drawable or other spans. If copying throws, the original drawable
     * is resized instead.
     */
    private static Drawable normalize(Drawable drawable, int emojiSize) {
        if (drawable == null) return null;
        try {
            if (drawable.getConstantState() != null) {
                drawable = drawable.getConstantState().newDrawable();
            }
        } catch (Throwable ignore) {
        }
        drawable.setBounds(0, 0, emojiSize, emojiSize);
        return drawable;
    }

    /**
     * EditText 输入时的表情预览。
     */
    public static void applyToEditable(Context context, Editable editable, int emojiSize) {
        if (editable == null || editable.length() == 0) return;

        // Each match whose image is cached gets an ImageSpan; missing ones start a load that calls
        // this method again on the same editable.
        Matcher matcher = EMOJI_PATTERN.matcher(editable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String code = matcher.group();
            String emojiFile = IMEmojiMap.EMOJI_MAP.get(code);
            if (emojiFile == null) continue;

            Drawable d = findCached(emojiFile, emojiSize);
            if (d == null) {
                loadForEditable(context, emojiFile, emojiSize, editable);
                continue;
            }

            Drawable normalized = normalize(d, emojiSize);
            if (normalized != null) {
                editable.setSpan(new ImageSpan(normalized, ImageSpan.ALIGN_BOTTOM),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void loadForEditable(final Context context, final String emojiFile, final int emojiSize, final Editable editable) {
        final String cacheKey = emojiSize + "_" + emojiFile;
        if (emojiCache.get(cacheKey) != null) return;
        // If the view path already has this key in flight, no editable load starts.
        if (!LOADING.add(cacheKey)) return;

        String url = IMEmojiMap.EMOJI_BASE_URL + emojiFile;
        Glide.with(context.getApplicationContext())
                .asDrawable()
                .load(url)
                .into(new CustomTarget<Drawable>(emojiSize, emojiSize) {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        LOADING.remove(cacheKey);
                        drawable = normalize(drawable, emojiSize);
                        if (drawable != null) {
                            emojiCache.put(cacheKey, drawable);
                        }
                        // Rescans from the start, so every occurrence of any now-cached code gets
                        // its span.
                        applyToEditable(context, editable, emojiSize);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        LOADING.remove(cacheKey);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        LOADING.remove(cacheKey);
                    }
                });
    }

    /**
     * 预加载所有表情到缓存
     */
    public static void preload(final Context context, final int emojiSize) {
        // One background thread fetches every file in map order, blocking on each; keys already
        // cached are skipped, and a failed fetch is ignored before moving to the next.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, String> entry : IMEmojiMap.EMOJI_MAP.entrySet()) {
                    String url = IMEmojiMap.EMOJI_BASE_URL + entry.getValue();
                    String cacheKey = emojiSize + "_" + entry.getValue();
                    if (emojiCache.get(cacheKey) != null) continue;
                    try {
                        Drawable drawable = Glide.with(context.getApplicationContext())
                                .load(url)
                                .submit(emojiSize, emojiSize)
                                .get();
                        drawable = normalize(drawable, emojiSize);
                        if (drawable != null) {
                            emojiCache.put(cacheKey, drawable);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }).start();
    }
}
