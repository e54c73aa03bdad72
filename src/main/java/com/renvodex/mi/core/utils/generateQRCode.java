/*
 * Renders text as a square black-on-white QR code bitmap with ZXing, and separately crops an image
 * by peeling off outer rows and columns that are almost entirely dark. The crop scans columns
 * first across the full height, then rows only between the surviving columns, and adds a small
 * margin back before cutting.
 */
package com.renvodex.mi.core.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class generateQRCode {

    /** 二维码四周留白（模块数） */
    private static final int QUIET_ZONE_MODULES = 2;

    /**
     * 生成指定二维码
     * Generate QR code
     *
     * @param contents 二维码参数 Specify QR code parameters
     * @param widthPx  图片宽度 Image width
     * @param heightPx 图片高度 Image height
     * @return 二维码图片 two-dimensional code image
     */
    public static Bitmap getQRCode(String contents, int widthPx, int heightPx) throws WriterException {
        if (contents == null || contents.isEmpty()) {
            throw new IllegalArgumentException("qrCodeData empty");
        }
        // The code is square, so the larger requested dimension wins: 300x200 yields a 300x300
        // matrix, and non-positive sizes are raised to 1 so encode gets a valid size.
        int side = Math.max(widthPx, heightPx);
        if (side < 1) {
            side = 1;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // The margin is counted in modules, not pixels: two light modules on each side.
        hints.put(EncodeHintType.MARGIN, QUIET_ZONE_MODULES);

        final BitMatrix matrix = new QRCodeWriter().encode(
                contents, BarcodeFormat.QR_CODE, side, side, hints);
        // Bitmap dimensions come from the matrix rather than from widthPx and heightPx, since
        // QRCodeWriter may return a larger matrix when the requested side is too small for the
        // code.
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * Luma threshold on a 0 to 255 scale; pixels at or below it count as dark.
     */
    private static final int BORDER_LUMA_MAX = 40;

    private static boolean isSolidDarkRowOrCol(Bitmap b, int fixed, int i0, int i1, boolean vertical) {
        int n = i1 - i0 + 1;
        if (n <= 0) {
            return false;
        }
        int dark = 0;
        for (int i = i0; i <= i1; i++) {
            int c = vertical ? b.getPixel(fixed, i) : b.getPixel(i, fixed);
            if (luma(c) <= BORDER_LUMA_MAX) {
                dark++;
            }
        }
        // Integer form of dark/n >= 0.92: with n = 100, 92 dark pixels pass and 91 do not.
        return dark * 100 >= n * 92;
    }

    private static int luma(int argb) {
        int r = Color.red(argb);
        int g = Color.green(argb);
        int b = Color.blue(argb);
        // Weighted sum with green heaviest: pure white gives 255, pure black 0, pure red 76.
        return (r * 299 + g * 587 + b * 114) / 1000;
    }

    /**
     * 去掉可能存在的全黑外边框。
     * 若无明显边框则原样返回。
     */
    public static Bitmap trimSolidBlackBorder(Bitmap src) {
        // Images under 8 pixels on a side are returned unchanged.
        if (src == null || src.getWidth() < 8 || src.getHeight() < 8) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int top = 0;
        int bot = h - 1;
        int left = 0;
        int right = w - 1;
        // The left < right and right > left guards keep at least one column, and the row loops
        // likewise keep at least one row, so an all-dark image shrinks to a thin strip rather than
        // to nothing.
        while (left < right && isSolidDarkRowOrCol(src, left, 0, h - 1, true)) {
            left++;
        }
        while (right > left && isSolidDarkRowOrCol(src, right, 0, h - 1, true)) {
            right--;
        }
        while (top < bot && isSolidDarkRowOrCol(src, top, left, right, false)) {
            top++;
        }
        while (bot > top && isSolidDarkRowOrCol(src, bot, left, right, false)) {
            bot--;
        }
        int nw = right - left + 1;
        int nh = bot - top + 1;
        if (nw <= 0 || nh <= 0) {
            return src;
        }
        if (left == 0 && top == 0 && right == w - 1 && bot == h - 1) {
            return src;
        }
        // Pad is 2 pixels or one fortieth of the shorter trimmed side, whichever is larger: a
        // 400x300 interior gets 7 and a 60x60 one gets 2; the padded box is then clamped to the
        // image.
        int pad = Math.max(2, Math.min(nw, nh) / 40);
        int l2 = Math.max(0, left - pad);
        int t2 = Math.max(0, top - pad);
        int r2 = Math.min(w - 1, right + pad);
        int b2 = Math.min(h - 1, bot + pad);
        int nw2 = r2 - l2 + 1;
        int nh2 = b2 - t2 + 1;
        // If padding restores the full size, the source instance is returned instead of a copy.
        if (nw2 >= w && nh2 >= h) {
            return src;
        }
        return Bitmap.createBitmap(src, l2, t2, nw2, nh2);
    }
}
