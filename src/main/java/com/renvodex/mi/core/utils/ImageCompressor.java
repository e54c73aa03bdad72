/*
 * Downscales an image file by decoding its bounds first, picking a power-of-two sample size from
 * them, then decoding the smaller bitmap and writing it as JPEG beside the original.
 */
package com.renvodex.mi.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressor {

    /**
     * Doubles the sample size while both halved dimensions still reach the request. Example:
     * 4000x3000 for 1000x1000 gives halves 2000 and 1500; at 2 they become 1000 and 750, 750 falls
     * short, so the result is 2.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static File compressImage(File imageFile, int targetSizePx) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, which
        // calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, targetSizePx, targetSizePx);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        // Output goes to the same directory under a prefixed name; if decoding or writing fails,
        // the stack trace is printed and this File is still returned.
        File compressedImageFile = new File(imageFile.getParentFile(), "compressed_" + imageFile.getName());
        try(ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            try (FileOutputStream fileOutputStream = new FileOutputStream(compressedImageFile)) {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressedImageFile;
    }

}
