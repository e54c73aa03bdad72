/*
 * Uploads an image picked by content Uri and passes the stored URL to the live kit's callback.
 * uploadCover has buildPart read the whole file into a multipart part on the io thread, sends it
 * with the repository's uploadFile, and checks the reply on the main thread. Each in-flight upload
 * is held in one CompositeDisposable. release cancels them and makes later calls fail at once, so
 * it belongs in the owner's teardown.
 */
package com.renvodex.mi.live.cover;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.network.ApiRepository;
import app.network.SessionHolder;

import com.callanex.uikit.livekit.livestream.AnchorCoverUploadController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the cover the anchor picked on the prepare page through the app's file upload, and hands
 * the stored URL back to the live kit.
 */
public final class AppLiveCoverUploadDelegate implements AnchorCoverUploadController.Delegate {
    private static final String TAG = "AppLiveCoverUpload";
    /**
     * Shown to the user when the reply carries no message of its own, and for any thrown error.
     */
    private static final String FALLBACK_FAILED_MESSAGE = "封面上传失败，请稍后重试";
    private static final String DEFAULT_MIME_TYPE = "image/jpeg";

    private final Context appContext;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiRepository userRepository;

    /**
     * volatile so that a release on one thread is seen by uploadCover on another.
     */
    private volatile boolean released;

    public AppLiveCoverUploadDelegate(Context context) {
        // Only the application context is kept, so a long upload holds no Activity.
        this.appContext = context.getApplicationContext();
        this.userRepository = SessionHolder.getInstance().getStore();
    }

    @Override
    public void uploadCover(@NonNull Uri imageUri, @NonNull AnchorCoverUploadController.Callback callback) {
        if (released) {
            callback.onFailure(FALLBACK_FAILED_MESSAGE);
            return;
        }
        // The image is read on the io thread; the upload answer arrives on the main thread.
        disposables.add(Observable.fromCallable(() -> buildPart(imageUri))
                .subscribeOn(Schedulers.io())
                .flatMap(userRepository::uploadFile)
                // A file that cannot be read fails on the io thread: the callback runs on the main thread.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Both 0 and 200 count as success codes, and a success needs a URL.
                    String url = response == null || response.getData() == null ? null : response.getData().getUrl();
                    // Example: code 200 with msg "ok" but no data.url fails with "ok"; code 500
                    // with an empty msg fails with the fallback text.
                    if (response == null || (response.getCode() != 0 && response.getCode() != 200) || TextUtils.isEmpty(url)) {
                        callback.onFailure(response == null || TextUtils.isEmpty(response.getMsg())
                                ? FALLBACK_FAILED_MESSAGE : response.getMsg());
                        return;
                    }
                    callback.onSuccess(url);
                }, throwable -> {
                    Log.w(TAG, "cover upload failed: " + imageUri, throwable);
                    callback.onFailure(FALLBACK_FAILED_MESSAGE);
                }));
    }

    public void release() {
        released = true;
        // clear disposes pending uploads so their callbacks never fire, but it leaves the
        // container usable; the released flag is what blocks new uploads.
        disposables.clear();
    }

    private MultipartBody.Part buildPart(Uri imageUri) throws IOException {
        ContentResolver resolver = appContext.getContentResolver();
        String mimeType = resolver.getType(imageUri);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = DEFAULT_MIME_TYPE;
        }
        byte[] bytes;
        try (InputStream in = resolver.openInputStream(imageUri)) {
            // openInputStream can return null; turning that into an IOException sends it to the
            // error callback.
            if (in == null) {
                throw new IOException("cannot open " + imageUri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole image is buffered in memory, 8 KB at a time, before the request body is
            // built.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
        }
        if (bytes.length == 0) {
            throw new IOException("empty image " + imageUri);
        }
        // Example: "image/png" gives ".png", while "image/webp" or the default "image/jpeg" gives
        // ".jpg"; the body keeps the resolved mime type either way.
        String extension = mimeType.endsWith("png") ? ".png" : ".jpg";
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), bytes);
        // The part is sent under the form field "file" and named from the current time in
        // milliseconds, as in live_cover_<millis>.jpg.
        return MultipartBody.Part.createFormData("file", "live_cover_" + System.currentTimeMillis() + extension, body);
    }
}
