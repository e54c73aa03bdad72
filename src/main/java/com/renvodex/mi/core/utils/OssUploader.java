/*
 * Uploads a local file to an OSS bucket with a POST form signed by temporary STS credentials, then
 * returns a URL built from the STS access domain and a random object key. uploadFile does the
 * blocking work in order: it validates the input, derives the bucket host and key, builds the
 * form, posts it through the shared client and turns a failed status into an exception.
 * uploadVideoAsync wraps it: it takes the first STS response from the repository, uploads on an IO
 * thread and posts the URL to a LiveData, or null on any failure.
 */
package com.renvodex.mi.core.utils;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ApiDiagInterceptor;
import app.network.BackendHost;
import app.network.ApiRepository;

import com.renvodex.mi.common.entity.OssStsEntity;

import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URI;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 阿里云 OSS 文件上传工具类
 *
 * 功能：
 * 1. 使用 STS 临时令牌上传文件到阿里云对象存储
 * 2. 支持上传图片和视频文件
 * 3. 返回文件的可访问 URL
 *
 * 使用方式：
 * OssUploader.uploadFile(stsData, file, "image/jpg");
 */
public final class OssUploader {

    public static final String TAG = "AliyunOssUploader";
    /**
     * A single client is shared by all uploads, and both interceptors run on each upload request.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(new BackendHost())
            .addInterceptor(new ApiDiagInterceptor())
            .build();

    /** 构建 OSS 上传地址，主机名缺少 Bucket 前缀时自动补上 */
    public static String buildOssHost(String endpoint, String bucketName) throws Exception {
        String ep = requireNonEmpty(endpoint, "endpoint");
        String bucket = requireNonEmpty(bucketName, "bucketName");
        if (ep.startsWith("//")) ep = "https:" + ep;
        URI candidate = URI.create(ep.regionMatches(true, 0, "http://", 0, 7)
                || ep.regionMatches(true, 0, "https://", 0, 8) ? ep : "https://" + ep);
        String host = candidate.getHost();
        if (host == null || host.isEmpty()) throw new IllegalArgumentException("Invalid OSS endpoint");
        if (!host.equalsIgnoreCase(bucket) && !host.toLowerCase(Locale.ROOT).startsWith(bucket.toLowerCase(Locale.ROOT) + ".")) {
            host = bucket + "." + host;
        }
        return new URI("https", null, host, candidate.getPort(), null, null, null).toString();
    }

    /** 获取文件扩展名，如 .jpg, .mp4 */
    public static String getFileExtension(String fileName) {
        // Returns the text from the last dot onward, so photo.jpg gives .jpg. A leading dot
        // (.env), a trailing dot (name.) or no dot gives an empty string.
        int lastDot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return lastDot <= 0 || lastDot >= fileName.length() - 1 ? "" : fileName.substring(lastDot);
    }

    /** 构建对象存储路径：dirPrefix/fileName */
    public static String buildObjectKey(String dirPrefix, String fileName) {
        // Trims whitespace and all leading and trailing slashes, so the prefix " /video/2/ " with
        // the name x.mp4 gives video/2/x.mp4. An empty or null prefix gives just the name.
        String prefix = dirPrefix == null ? "" : dirPrefix.trim();
        while (prefix.startsWith("/")) prefix = prefix.substring(1);
        while (prefix.endsWith("/")) prefix = prefix.substring(0, prefix.length() - 1);
        return prefix.isEmpty() ? fileName : prefix + "/" + fileName;
    }

    /** 构建文件的完整访问 URL */
    public static String buildAccessUrl(String accessDomain, String objectKey) {
        // accessDomain must be non-null, and uploadFile passes it through requireNonEmpty first.
        // Trailing slashes are removed so that exactly one slash separates the domain and the key.
        String domain = accessDomain.trim();
        if (domain.startsWith("//")) domain = "https:" + domain;
        if (!domain.regionMatches(true, 0, "http://", 0, 7)
                && !domain.regionMatches(true, 0, "https://", 0, 8)) domain = "https://" + domain;
        while (domain.endsWith("/")) domain = domain.substring(0, domain.length() - 1);
        return domain + "/" + objectKey;
    }

    public static String requireNonEmpty(String value, String name) {
        // Whitespace-only values count as missing; the value returned is trimmed.
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("Missing STS field: " + name);
        }
        return value.trim();
    }

    /**
     * 上传文件到阿里云 OSS（使用 STS 临时令牌）
     *
     * 参数：
     * - sts: STS 凭证数据（包含 endpoint、bucket、token 等）
     * - file: 要上传的文件
     * - mimeType: MIME 类型，如 "image/jpg"、"video/mp4"
     *
     * 返回：
     * - 成功：返回文件的可访问 URL（如 https://cdn.example/path/to/file.jpg）
     * - 失败：抛出异常
     */
    public static String uploadFile(OssStsEntity.Data sts, File file, String mimeType) throws Exception {
        // ===== 步骤 1：验证输入参数 =====
        validateUploadInput(sts, file);

        // ===== 步骤 2：构建 OSS 地址和对象存储路径 =====
        String ossHost = buildOssHost(sts.getEndpoint(), sts.getBucketName());
        // A random UUID plus the original extension keeps keys unique and leaves the local file
        // name out of the key.
        String objectKey = buildObjectKey(sts.getDirPrefix(), UUID.randomUUID() + getFileExtension(file.getName()));

        // ===== 步骤 3：准备 MIME 类型 =====
        MediaType parsed = MediaType.parse(mimeType == null ? "" : mimeType.trim());
        // MediaType.parse returns null for text it cannot parse, such as an empty or null
        // mimeType, which then falls back to a generic binary type.
        if (parsed == null) parsed = MediaType.parse("application/octet-stream");

        // ===== 步骤 4：构建 OSS 表单数据 =====
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", objectKey)
                .addFormDataPart("OSSAccessKeyId", requireNonEmpty(sts.getAccessKeyId(), "accessKeyId"))
                .addFormDataPart("policy", requireNonEmpty(sts.getPolicy(), "policy"))
                .addFormDataPart("signature", requireNonEmpty(sts.getSignature(), "signature"))
                .addFormDataPart("x-oss-security-token", requireNonEmpty(sts.getSecurityToken(), "securityToken"))
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("file", objectKey.substring(objectKey.lastIndexOf('/') + 1), RequestBody.create(parsed, file))
                .build();

        // ===== 步骤 5：发送 POST 请求上传文件 =====
        Request request = new Request.Builder().url(ossHost).post(body).build();
        Log.d("AliyunOssUploader", "Uploading to Aliyun OSS, bytes=" + file.length());

        // The call blocks the calling thread. The form asks for status 200 on success, so any
        // non-2xx status is a failure, and its body, cut to 512 characters, goes into the
        // exception message.
        try (Response response = httpClient.newCall(request).execute()) {
            // ===== 步骤 6：检查上传结果 =====
            if (!response.isSuccessful()) {
                String responseBody = response.body() == null ? "" : response.body().string();
                if (responseBody.length() > 512) responseBody = responseBody.substring(0, 512);
                throw new Exception("OSS upload failed, HTTP " + response.code() + (responseBody.isEmpty() ? "" : ": " + responseBody));
            }
            Log.d("AliyunOssUploader", "Aliyun OSS upload succeeded");
            // accessDomain is only needed to build the returned URL, which is why it is checked
            // here.
            return buildAccessUrl(requireNonEmpty(sts.getAccessDomain(), "accessDomain"), objectKey);
        }
    }

    /**
     * 异步上传视频文件到阿里云 OSS
     *
     * 流程：
     * 1. 从服务器获取 STS 凭证
     * 2. 切换到指定调度器上传文件
     * 3. 返回上传成功的 URL，失败返回 null
     *
     * 参数：
     * - repository: API 仓库对象
     * - file: 要上传的视频文件
     *
     * 返回：
     * - LiveData<String>：上传成功返回视频 URL，失败返回 null
     */
    public static LiveData<String> uploadVideoAsync(ApiRepository repository, File file) {
        // ===== 创建 LiveData 用于异步返回结果 =====
        MutableLiveData<String> result = new MutableLiveData<>();
        // Null inputs are answered synchronously with setValue, which LiveData allows only on the
        // main thread.
        if (repository == null || file == null) {
            result.setValue(null);
            return result;
        }

        // ===== 第 1 步：从服务器获取 STS 凭证 =====
        repository.getOssSts().take(1).observeOn(Schedulers.io()).subscribe(new Observer<OssStsEntity>() {
            // take(1) handles only the first STS emission, and observeOn(io) moves onNext off the
            // main thread so that the blocking upload runs there.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(OssStsEntity data) {
                try {
                    // ===== 第 2 步：检查 STS 数据是否有效 =====
                    if (data == null || data.getData() == null) throw new IllegalArgumentException("Empty STS response");

                    // ===== 第 3 步：调用 uploadFile 上传视频文件 =====
                    result.postValue(OssUploader.uploadFile(data.getData(), file, "video/mp4"));
                } catch (Exception e) {
                    // ===== 上传失败：记录错误并返回 null =====
                    Log.e("AliyunOssUploader", "Aliyun OSS video upload failed", e);
                    // postValue is used because this runs on an IO thread; any failure, including
                    // missing STS data, reports null.
                    result.postValue(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // ===== STS 请求失败：记录错误并返回 null =====
                Log.e("AliyunOssUploader", "Failed to obtain OSS STS credentials", throwable);
                result.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        // Returned right away; the value arrives later, at most once, and an STS stream that ends
        // without emitting posts nothing.
        return result;
    }

    /** 验证上传文件输入参数的合法性 */
    public static void validateUploadInput(OssStsEntity.Data sts, File file) {
        if (sts == null) throw new IllegalArgumentException("STS credentials are required");
        // Rejects missing files, directories, unreadable files and zero-length files before any
        // network call.
        if (file == null || !file.isFile() || !file.canRead() || file.length() <= 0L) {
            throw new IllegalArgumentException("Upload file is missing, empty, or unreadable");
        }
    }
}
