/*
 * Adds up the byte sizes of the app's internal and external cache directories by walking each tree
 * depth-first. The two getDirSize overloads run the same recursion, and the Context overload only
 * passes its context down. getCacheSizeMb uses the context-free overload, adds the internal and
 * external totals, and divides by 1,048,576; for example, 3,145,728 bytes gives 3.0 MB.
 * getInternalCacheSize plus getExternalCacheSize gives the same byte total as getCacheSizeMb
 * before that conversion.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存相关工具类。
 */
public class CacheSizeUtils {

    /**
     * 递归获取指定目录及其子目录的文件夹大小。
     *
     * @param context 上下文
     * @param dir     目录。
     * @return 文件夹大小。
     */
    public static long getDirSize(Context context, File dir) {
        long size = 0; // 初始化大小为 0

        // 检查目录是否存在
        if (dir != null && dir.exists()) {
            // listFiles returns null when dir is not a directory or cannot be read, so passing a
            // plain file yields 0 rather than that file's length.
            File[] files = dir.listFiles(); // 获取目录中的文件和子目录

            if (files != null) { // 检查文件列表是否为空
                // 遍历目录中的所有文件和子目录
                for (File file : files) {
                    // Entries that are neither a file nor a directory, such as broken links, add
                    // nothing.
                    if (file.isFile()) { // 如果是文件，加上文件大小
                        size += file.length();
                    } else if (file.isDirectory()) { // 如果是子目录，递归计算其大小
                        // isDirectory follows symbolic links, so a linked directory's contents are
                        // counted as well.
                        size += getDirSize(context,file);
                    }
                }
            }
        }

        return size; // 返回总大小
    }

    /**
     * 递归获取指定目录的文件夹大小。
     *
     * @param dir 目录。
     * @return 文件夹大小。
     */
    public static long getDirSize(File dir) {
        long size = 0; // 初始化大小为 0


        // 检查目录是否存在
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles(); // 获取目录中的文件和子目录

            if (files != null) { // 检查文件列表是否为空
                // 遍历目录中的所有文件和子目录
                for (File file : files) {
                    if (file.isFile()) { // 如果是文件，加上文件大小
                        size += file.length();
                    } else if (file.isDirectory()) { // 如果是子目录，递归计算其大小
                        size += getDirSize(file);
                    }
                }
            }
        }

        return size; // 返回总大小
    }

    /**
     * 获取内部缓存大小。
     *
     * @param context 上下文。
     * @return 内部缓存大小。
     */
    public static long getInternalCacheSize(Context context) {
        return getDirSize(context, context.getCacheDir());
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable; that case and a
     * missing directory both report 0.
     */
    public static long getExternalCacheSize(Context context) {
        File externalDir = context.getExternalCacheDir();
        if (externalDir != null && externalDir.exists()) {
            return getDirSize(context, externalDir);
        }
        return 0;
    }


        /**
         * 获取缓存大小（包括内部缓存和外部缓存）。
         *
         * @param context 上下文。
         * @return 缓存大小（单位：MB）。
         */
        public static double getCacheSizeMb(Context context) {
            // 获取内部缓存大小
            long internalCacheSize = getDirSize(context.getCacheDir());

            // 获取外部缓存大小
            long externalCacheSize = 0;
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                externalCacheSize = getDirSize(externalCacheDir);
            }

            // 计算总缓存大小（单位：字节）
            long totalCacheSize = internalCacheSize + externalCacheSize;

            // 将总缓存大小转换为 MB
            return totalCacheSize / (1024.0 * 1024);
        }
}
