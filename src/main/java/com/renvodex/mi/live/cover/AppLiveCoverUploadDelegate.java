package com.renvodex.mi.live.cover;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.callanex.uikit.livekit.livestream.AnchorCoverUploadController;
import com.renvodex.mi.common.entity.FileUploadEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.network.ApiRepository;
import app.network.ApiUrls;
import app.network.SessionHolder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the cover the anchor picks on the prepare page through the app's file upload endpoint and
 * hands back the stored file's URL.
 */
public final class AppLiveCoverUploadDelegate implements AnchorCoverUploadController.Delegate {
    private static final String TAG = "AppLiveCoverUpload";
    private static final String FALLBACK_FAILED_MESSAGE = "封面上传失败，请稍后重试";

    private final Context appContext;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiRepository repository;

    private volatile boolean released;

    public AppLiveCoverUploadDelegate(Context context) {
        this.appContext = context.getApplicationContext();
        this.repository = SessionHolder.getInstance().getStore();
    }

    @Override
    public void uploadCover(Uri imageUri, AnchorCoverUploadController.Callback callback) {
        if (released || imageUri == null) {
            callback.onFailure(FALLBACK_FAILED_MESSAGE);
            return;
        }
        // The image is read off the main thread; the result arrives on the main thread.
        disposables.add(Observable.fromCallable(() -> buildPart(imageUri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(repository::uploadFile)
                .subscribe(response -> {
                    String url = response == null || response.getData() == null
                            ? null : response.getData().getUrl();
                    if (response == null || (response.getCode() != 0 && response.getCode() != 200)
                            || TextUtils.isEmpty(url)) {
                        callback.onFailure(response == null || TextUtils.isEmpty(response.getMsg())
                                ? FALLBACK_FAILED_MESSAGE : response.getMsg());
                        return;
                    }
                    callback.onSuccess(ApiUrls.normalizeUrl(url));
                }, throwable -> {
                    Log.w(TAG, "cover upload failed: " + imageUri, throwable);
                    callback.onFailure(FALLBACK_FAILED_MESSAGE);
                }));
    }

    public void release() {
        released = true;
        disposables.clear();
    }

    private MultipartBody.Part buildPart(Uri imageUri) throws IOException {
        ContentResolver resolver = appContext.getContentResolver();
        String type = resolver.getType(imageUri);
        if (TextUtils.isEmpty(type)) {
            type = "image/jpeg";
        }
        byte[] bytes;
        try (InputStream in = resolver.openInputStream(imageUri)) {
            if (in == null) {
                throw new IOException("cannot open " + imageUri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
        }
        String extension = type.endsWith("png") ? ".png" : ".jpg";
        RequestBody body = RequestBody.create(MediaType.parse(type), bytes);
        return MultipartBody.Part.createFormData("file", "live_cover_" + System.currentTimeMillis() + extension, body);
    }
}
