package app.network;

import android.util.Log;

import okio.Buffer;
import com.renvodex.mi.core.utils.LocationHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LocationInterceptor implements Interceptor {
    public static final String TAG = "LocationInterceptor";
    
    // 需要排除注入经纬度的url路径列表
    public static final Set<String> EXCLUDED_PATHS = new HashSet<>(Arrays.asList(
        "/order/orderInfo/cancel",
        "/order/orderInfo/evaluate",
        "/im/search",
        "/order/orderInfo/create",
        "/order/afterSale/userDelivery",
        "/live/reservation/create",
        "/live/reservation/list",
        "/live/reservation/user/subscribe",
        "/live/reservation/user/cancel",
        "/live/reservation/nearest",
        "/im/checkin",
        "/im/solitaire"
    ));
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        
        // 检查URL是否在排除列表中
        String path = originalRequest.url().encodedPath();
        if (isExcludedPath(path)) {
            Log.d(TAG, "URL 在排除白名单中，跳过经纬度注入: " + path);
            return chain.proceed(originalRequest);
        }
        
        // 检查是否已有定位
        if (!LocationHelper.isStoredLocationValid()) {
            Log.d(TAG, "暂无定位，跳过经纬度注入");
            return chain.proceed(originalRequest);
        }
        
        // 获取经纬度
        String latitude = LocationHelper.getLastLatitude();
        String longitude = LocationHelper.getLastLongitude();
        
        String method = originalRequest.method();
        Request newRequest;
        
        if ("GET".equalsIgnoreCase(method)) {
            newRequest = injectLocationIntoUrl(originalRequest, latitude, longitude);
        } else if ("POST".equalsIgnoreCase(method)) {
            newRequest = injectLocationIntoBody(originalRequest, latitude, longitude);
        } else {
            newRequest = originalRequest;
        }
        
        return chain.proceed(newRequest);
    }
    
    public final boolean isExcludedPath(String path) {
        for (String excludedPath : EXCLUDED_PATHS) {
            if (path.endsWith(excludedPath) || path.contains(excludedPath + "/")) {
                return true;
            }
        }
        return path.contains("/live/reservation/delete/");
    }
    
    public final Request injectLocationIntoUrl(Request request, String latitude, String longitude) {
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        
        // 检查 latitude 参数是否存在且不为空
        String existingLatitude = url.queryParameter("latitude");
        if (existingLatitude == null || existingLatitude.isEmpty() || 
            "0".equals(existingLatitude) || "0.0".equals(existingLatitude)) {
            builder.removeAllQueryParameters("latitude");
            builder.addQueryParameter("latitude", latitude);
        }
        
        // 检查 longitude 参数是否存在且不为空
        String existingLongitude = url.queryParameter("longitude");
        if (existingLongitude == null || existingLongitude.isEmpty() || 
            "0".equals(existingLongitude) || "0.0".equals(existingLongitude)) {
            builder.removeAllQueryParameters("longitude");
            builder.addQueryParameter("longitude", longitude);
        }
        
        return request.newBuilder().url(builder.build()).build();
    }
    
    public final Request injectLocationIntoBody(Request request, String latitude, String longitude) throws IOException {
        RequestBody oldBody = request.body();
        if (oldBody == null) {
            return request;
        }
        
        // 检查是否为 Multipart 请求（用于文件上传）
        if (oldBody instanceof MultipartBody) {
            // Multipart 请求直接跳过，不修改请求体
            Log.d(TAG, "Multipart 请求，跳过经纬度注入");
            return request;
        }
        
        // 读取 request body 内容
        Buffer buffer = new Buffer();
        oldBody.writeTo(buffer);
        String bodyString = buffer.readUtf8();
        MediaType contentType = oldBody.contentType();
        String contentTypeStr = contentType == null ? "" : contentType.toString();

        if (contentType == null) return request;
        try {
            if (contentTypeStr.contains("application/json")) {
                return buildJsonRequest(request, bodyString, contentType, latitude, longitude);
            } else if (contentTypeStr.contains("application/x-www-form-urlencoded")) {
                return buildFormRequest(request, bodyString, contentType, latitude, longitude);
            }
        } catch (Exception e) {
            Log.e(TAG, "注入经纬度失败: " + e.getMessage());
        }
        return request;
    }

    public final Request buildJsonRequest(Request request, String bodyString, MediaType contentType,
                                     String latitude, String longitude) throws Exception {
        JSONObject json = new JSONObject(bodyString);
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        RequestBody newBody = RequestBody.create(contentType, json.toString());
        return request.newBuilder().post(newBody).build();
    }

    public final Request buildFormRequest(Request request, String bodyString, MediaType contentType,
                                     String latitude, String longitude) {
        String newBodyString = bodyString.isEmpty()
                ? "latitude=" + latitude + "&longitude=" + longitude
                : bodyString + "&latitude=" + latitude + "&longitude=" + longitude;
        RequestBody newBody = RequestBody.create(contentType, newBodyString);
        return request.newBuilder().post(newBody).build();
    }
}
