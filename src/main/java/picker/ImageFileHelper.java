package picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the camera or the album and turns what comes back into a local file. The request codes
 * are the ones the screens' onActivityResult check: 1 camera (the picture is at cameraUri, the
 * returned Intent is empty), 2 album images, 3 album videos.
 */
public final class ImageFileHelper {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_VIDEO = 3;
    public static final String AUTHORITY = "com.valredex.aicon.fileprovider";

    /** Where the last camera start asked the picture to be written; null before the first one. */
    public static Uri cameraUri;

    private ImageFileHelper() {
    }

    /**
     * Opens the camera with request code 1. Returns the Uri the picture goes to, or null when no
     * camera could be started.
     */
    public static Uri openCamera(Activity activity) {
        try {
            File file = createCameraFile(activity);
            Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraUri = uri;
            activity.startActivityForResult(intent, REQUEST_CAMERA);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Opens the album for one image with request code 2. */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** Opens the album for up to max images with request code 2; several come back as ClipData. */
    public static void pickImages(Activity activity, int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_ALBUM);
    }

    /** The picked item of an album result, or null. */
    public static Uri getResultUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    /** A new empty .jpg in the app's cache, for the camera to write into. */
    public static File createCameraFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "camera");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }

    /**
     * Copies what the Uri points at into the app's cache and returns that file; a file:// Uri is
     * returned as is. Null when the Uri is null or cannot be read.
     */
    public static File uriToFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            out.delete();
            return null;
        }
    }

    /** Path of the local copy made by uriToFile, or null. */
    public static String resolveFilePath(Context context, Uri uri) {
        File file = uriToFile(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }

    /** The path part of a Uri given as text ("null" and empty give null). */
    public static String toPath(String uriText) {
        if (TextUtils.isEmpty(uriText) || "null".equals(uriText)) {
            return null;
        }
        return Uri.parse(uriText).getPath();
    }

    public static String displayName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(name)) {
            String extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            name = "file." + (TextUtils.isEmpty(extension) ? "jpg" : extension);
        }
        return name.replace('/', '_');
    }
}
