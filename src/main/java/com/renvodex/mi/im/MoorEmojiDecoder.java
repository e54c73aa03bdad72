package com.renvodex.mi.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 客服会话表情解码：把文本里的「:名称:」换成 {@link MoorEmojiMap} 对应的表情图片。
 * 与 {@link IMEmojiDecoder} 同样按尺寸缓存图片；缓存里没有的表情这次保持文字，后台加载进缓存。
 */
public final class MoorEmojiDecoder {

    private MoorEmojiDecoder() {
    }

    private static final Pattern EMOJI_PATTERN = buildPattern();
    private static final LruCache<String, Drawable> CACHE = new LruCache<>(60 * 7);

    private static Pattern buildPattern() {
        StringBuilder sb = new StringBuilder();
        for (String code : MoorEmojiMap.EMOJI_MAP.keySet()) {
            if (sb.length() > 0) {
                sb.append("|");
            }
            sb.append(Pattern.quote(code.substring(1, code.length() - 1)));
        }
        return Pattern.compile(":(" + sb + "):");
    }

    /** Spans every known code of the text with the cached image; unknown codes stay text. */
    public static SpannableString decode(Context context, String text, int emojiSize) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || text.isEmpty() || MoorEmojiMap.EMOJI_MAP.isEmpty()) {
            return spannable;
        }
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            String file = MoorEmojiMap.EMOJI_MAP.get(matcher.group());
            if (file == null) {
                continue;
            }
            Drawable d = cached(file, emojiSize);
            if (d == null) {
                load(context, file, emojiSize);
                continue;
            }
            spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** Spans the range [start, end) of the builder when it holds exactly one known code. */
    public static void applySpan(Context context, SpannableStringBuilder builder, int start, int end, int emojiSize) {
        if (builder == null || start < 0 || end > builder.length() || start >= end) {
            return;
        }
        String file = MoorEmojiMap.EMOJI_MAP.get(builder.subSequence(start, end).toString());
        if (file == null) {
            return;
        }
        Drawable d = cached(file, emojiSize);
        if (d == null) {
            load(context, file, emojiSize);
            return;
        }
        builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Loads every emoji of the map into the cache at this size. */
    public static void preload(Context context, int emojiSize) {
        if (context == null || emojiSize <= 0) {
            return;
        }
        for (String file : MoorEmojiMap.EMOJI_MAP.values()) {
            if (cached(file, emojiSize) == null) {
                load(context, file, emojiSize);
            }
        }
    }

    /** A copy of the cached drawable with its own bounds, so spans never share one instance. */
    @Nullable
    private static Drawable cached(String file, int size) {
        Drawable d = CACHE.get(size + "_" + file);
        if (d == null || d.getConstantState() == null) {
            return null;
        }
        Drawable copy = d.getConstantState().newDrawable().mutate();
        copy.setBounds(0, 0, size, size);
        return copy;
    }

    private static void load(Context context, String file, int size) {
        if (context == null) {
            return;
        }
        Glide.with(context.getApplicationContext())
                .load(MoorEmojiMap.EMOJI_BASE_URL + file)
                .into(new CustomTarget<Drawable>(size, size) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        CACHE.put(size + "_" + file, resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
