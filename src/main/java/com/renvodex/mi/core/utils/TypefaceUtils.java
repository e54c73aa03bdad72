package com.renvodex.mi.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.renvodex.mi.R;

/**
 * Typeface 工具类
 * 用于加载和管理自定义字体
 */
public class TypefaceUtils {

    public static final String FONT_FAMILY_NAME = "CKTKingKong";

    /**
     * 从 assets 文件夹加载字体
     *
     * @param context 上下文
     * @param fontPath 字体文件路径（如 "fonts/custom.ttf"）
     * @return Typeface 实例，加载失败返回默认字体
     */
    public static Typeface createFromAssets(Context context, String fontPath) {
        // Any failure, such as a missing asset, falls back to Typeface.DEFAULT instead of
        // throwing.
        try {
            return Typeface.createFromAsset(context.getAssets(), fontPath);
        } catch (Exception e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * 从文件系统加载字体
     *
     * @param fontPath 字体文件完整路径
     * @return Typeface 实例，加载失败返回默认字体
     */
    public static Typeface createFromFile(String fontPath) {
        try {
            return Typeface.createFromFile(fontPath);
        } catch (Exception e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * 获取默认的自定义字体
     *
     * @param context 上下文
     * @return Typeface 实例
     */
    public static Typeface getDefaultTypeface(Context context) {
        // A null context or a load failure gives Typeface.DEFAULT.
        if (context == null) {
            return Typeface.DEFAULT;
        }

        try {
            // 从字体资源加载
            return ResourcesCompat.getFont(context, R.font.ckzt);
        } catch (Exception e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * 为 TextView 设置自定义字体
     *
     * @param textView 目标 TextView
     */
    public static void applyDefaultFont(TextView textView) {
        if (textView == null || textView.getContext() == null) {
            return;
        }

        // Errors are printed, and the TextView keeps its current font.
        try {
            Typeface customTypeface = getDefaultTypeface(textView.getContext());
            textView.setTypeface(customTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为多个 TextView 批量设置字体
     *
     * @param textViews 目标 TextView 数组
     */
    public static void applyDefaultFontToAll(TextView... textViews) {
        if (textViews == null || textViews.length == 0) {
            return;
        }

        // Null entries are skipped by applyDefaultFont.
        for (TextView textView : textViews) {
            applyDefaultFont(textView);
        }
    }

    /**
     * 为 TextView 设置指定的 Typeface
     *
     * @param textView 目标 TextView
     * @param typeface 要设置的字体
     */
    public static void setTypeface(TextView textView, Typeface typeface) {
        // A null typeface leaves the current font unchanged rather than resetting it.
        if (textView != null && typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
