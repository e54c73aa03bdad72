/*
 * Shares content to WeChat chat sessions: plain text directly, and mini-program cards built from a
 * share-config list that is fetched once and cached in static fields. shareWhenReady normalizes
 * the business type, queues the share until the config fetch settles (or runs it at once if a
 * config is cached), then hands off to WeChatManager.whenReady before building ShareParams. Title,
 * description and thumbnail come from the caller first, then the matching config entry, then local
 * defaults. The page path gets id, pageType and referee_id query parameters. The thumbnail is
 * loaded with Glide, cropped to a square and JPEG-compressed before the request is sent.
 */
package app.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.ShareConfigListEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.network.ApiUrls;
import app.network.SessionHolder;

import androidx.core.content.ContextCompat;

/**
 * 微信小程序分享助手。
 *
 * 设计要点：
 * <ul>
 *   <li>后台拉取一次分享配置列表，缓存到内存</li>
 *   <li>每次分享优先使用调用方传入的标题/描述/缩略图，其次接口返回的配置，最后回退到本地默认值</li>
 *   <li>WebView 上报的 bizIdType / bizId 会被规范化并参与具体业务路径拼接</li>
 *   <li>小程序 type 始终跟随环境配置</li>
 *   <li>拼路径时追加 pageType=1 与 referee_id（query 已存在则跳过，避免重复叠加）</li>
 * </ul>
 */
public final class WeChatShareHelper {

    /**
     * Tag shared by Log and Logger calls in this class, including the warnings for failed
     * thumbnail loads, failed config loads and missing routes.
     */
    private static final String LOG_TAG = "WeChatShare";

    // -------- 缩略图常量 --------
    private static final int THUMB_SIZE = 400;
    /**
     * Target ceiling for thumbnail JPEG bytes (131072). compressThumb lowers quality step by step
     * to get under it, but stops at quality 40 even if the data is still larger.
     */
    private static final int MAX_THUMB_BYTES = 128 * 1024;

    /**
     * 缩略图下载回调。
     * 网络图加载成功为 {@link #onThumbReady}，失败/空 URL 也为 {@link #onThumbReady}（兜底图）。
     * 不存在反复尝试，只回调一次。
     */
    public interface ThumbCallback {
        /**
         * Receives the compressed thumbnail bytes, or null when the default drawable cannot be
         * loaded. loadThumbAndShare calls it once on each path: empty URL, Glide success or Glide
         * failure.
         */
        void onThumbReady(byte[] thumbData);
    }

    // -------- Share 配置缓存 --------
    private static final Object LOCK = new Object();
    /**
     * Runnables that asked for the config while a fetch was in flight. They are added and drained
     * only under LOCK, and flushPendingCallbacks runs them outside the lock.
     */
    private static final List<Runnable> sPendingCallbacks = new ArrayList<>();
    /**
     * Set only by onConfigLoaded, and only for a response whose data list is non-null. While it
     * stays null, later ensureConfigLoaded calls start another fetch once the previous one has
     * settled.
     */
    private static volatile ShareConfigListEntity cachedConfig;
    /**
     * True from the moment one caller wins the right to fetch until flushPendingCallbacks resets
     * it. This keeps concurrent callers from issuing duplicate requests.
     */
    private static volatile boolean loadingConfig;

    // -------- 渐进式加载触发 --------

    /**
     * 预拉分享配置接口数据并缓存。
     */
    public static void preloadConfig() {
        // A null callback only starts the fetch if needed; nothing is queued.
        ensureConfigLoaded(null);
    }

    // -------- 入口 --------

    /**
     * 根据 H5 业务 type 触发分享小程序。内部自动请求并发送。
     * 调用前请先 {@link #preloadConfig()} 进行预拉（可避免调时等待）。
     */
    public static void shareWhenReady(Activity activity,
                                      String bizIdType,
                                      String bizId,
                                      String title,
                                      String desc,
                                      String picUrl) {
        // A finishing activity is rejected before any config work is queued, so no callback is
        // left holding it.
        if (activity == null || activity.isFinishing()) return;
        // The type is normalized once here, and the normalized value is passed on as bizIdType.
        // findShareConfig therefore matches config entries against names such as "custom" or
        // "bookinfo", not the raw WebView value. Normalizing again later gives the same result,
        // because every output of normalizeType falls through its default branch unchanged.
        String normalizedType = normalizeType(bizIdType, bizId);
        // The lambda runs synchronously if a config is cached. Otherwise it runs when the fetch
        // succeeds or fails, so a share still proceeds with fallbacks after a network error.
        ensureConfigLoaded(() -> requestAndShare(activity, normalizedType, bizId, title, desc, picUrl));
    }

    /**
     * 分享文本内容到微信聊天。
     */
    public static boolean shareText(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) return false;

        // Null input becomes "", and surrounding whitespace is dropped, so a whitespace-only text
        // is reported as empty.
        String content = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "分享内容为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Looked up on every call instead of kept in a field, so the install check always uses the
        // current API instance.
        IWXAPI api = WeChatManager.getOrCreateApi(activity);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }

        WXTextObject textObject = new WXTextObject();
        textObject.text = content;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        // The description is capped at the first 1024 characters, while the text object keeps the
        // full content.
        message.description = content.length() > 1024 ? content.substring(0, 1024) : content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix makes each transaction string distinct between calls made in
        // different milliseconds.
        req.transaction = "text_" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat with a friend, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // sendReq only reports whether the request was handed to WeChat. A true result says
        // nothing about whether the user completed the share.
        boolean sent = api.sendReq(req);
        if (!sent) {
            Toast.makeText(activity, "微信分享失败", Toast.LENGTH_SHORT).show();
        }
        return sent;
    }

    // -------- 分享主流程 --------

    private static void requestAndShare(@NonNull Activity activity,
                                        String bizIdType,
                                        String bizId,
                                        String title,
                                        String desc,
                                        String picUrl) {
        // Checked again because this runs after the config fetch, when the activity may have
        // started finishing.
        if (activity.isFinishing()) return;
        // The actual share is deferred until WeChatManager.whenReady invokes the callback.
        WeChatManager.whenReady(activity, () ->
                doShareAfterConfig(activity, bizIdType, bizId, title, desc, picUrl));
    }

    private static void doShareAfterConfig(@NonNull Activity activity,
                                           String bizIdType,
                                           String bizId,
                                           String title,
                                           String desc,
                                           String picUrl) {
        // cachedConfig is read at this moment. After a failed or empty fetch it is null, so
        // findShareConfig returns null and buildShareParams uses only caller values and local
        // defaults.
        ShareParams params = buildShareParams(bizIdType, bizId, title, desc, picUrl,
                findShareConfig(cachedConfig, bizIdType));
        shareMiniProgramEntry(activity, params);
    }

    private static void shareMiniProgramEntry(@NonNull Activity activity,
                                              @NonNull ShareParams params) {
        shareMiniProgram(activity, params);
    }

    // -------- 小程序发送 --------

    /**
     * 跳转到微信发起小程序页面分享。
     *
     * <p>构造 {@link WXMiniProgramObject}，把分享参数填入，再通过微信 SDK 发送
     * {@link SendMessageToWX.Req}，scene 设为 {@code WXSceneSession} 发给好友。
     *
     * <p>发送前会异步下载缩略图；下载失败或 URL 为空时用本地兜底图。两种情况最终都复用
     * {@link #sendMiniProgramWithThumb}，不区分路径。
     */
    public static void shareMiniProgram(@NonNull Activity activity, @NonNull ShareParams params) {
        // The order of checks matters: the install check, then the mini-program id, then the path.
        // Each failure shows a toast and returns before any thumbnail download starts.
        IWXAPI api = WeChatManager.getOrCreateApi(activity);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(params.userName)) {
            Toast.makeText(activity, "小程序原始ID未配置", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty path comes from buildSharePath when the type has no config path and no entry in
        // routeFor, for example "subsidy" or an unknown type.
        if (TextUtils.isEmpty(params.path)) {
            Toast.makeText(activity, "当前页面未配置分享路径", Toast.LENGTH_SHORT).show();
            return;
        }

        // The send is a callback because the thumbnail may arrive asynchronously from Glide.
        loadThumbAndShare(activity, params,
                thumbData -> sendMiniProgramWithThumb(activity, api, params, thumbData));
    }

    // -------- 小程序实际发送 --------

    private static void loadThumbAndShare(@NonNull Activity activity,
                                          @NonNull ShareParams params,
                                          @NonNull ThumbCallback callback) {
        // 无缩略图地址时直接使用本地兜底图
        if (TextUtils.isEmpty(params.thumbUrl)) {
            // Synchronous path: with no URL, the default icon is rendered and compressed on the
            // calling thread, and the share is sent immediately.
            callback.onThumbReady(loadDefaultThumb(activity));
            return;
        }

        // The request is bound to the activity, so Glide ties its lifetime to that activity.
        Glide.with(activity)
                .asBitmap()
                .load(params.thumbUrl)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // The loaded bitmap is cropped and compressed into a new bitmap. Only that
                        // intermediate bitmap is recycled, not the Glide resource.
                        callback.onThumbReady(bitmapToThumb(resource));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        Log.w(LOG_TAG, "share thumb load failed, use default: " + params.thumbUrl);
                        // A failed download falls back to the local icon, so the share still goes
                        // out, with a generic image.
                        callback.onThumbReady(loadDefaultThumb(activity));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // 无需清理
                    }
                });
    }

    private static void sendMiniProgramWithThumb(@NonNull Activity activity,
                                                 @NonNull IWXAPI api,
                                                 @NonNull ShareParams params,
                                                 byte[] thumbData) {
        // Checked because this can run after an asynchronous image load, when the activity may be
        // finishing.
        if (activity.isFinishing()) return;

        WXMiniProgramObject mini = new WXMiniProgramObject();
        // Stays empty when neither the config nor ApiUrls.trimmedApiBase supplies a URL.
        mini.webpageUrl = params.webpageUrl;
        mini.userName = params.userName;
        mini.path = params.path;
        mini.miniprogramType = params.miniProgramType;
        Logger.log(LOG_TAG, "share mini program environment=prod" +
                        ", type=" + params.miniProgramType +
                        ", businessType=" + params.businessType);

        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = params.title;
        msg.description = params.description;
        // May be null when the default drawable could not be loaded; the message is sent anyway.
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        boolean sent = api.sendReq(req);
        if (!sent) {
            Toast.makeText(activity, "微信分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static byte[] bitmapToThumb(Bitmap bitmap) {
        return compressThumb(bitmap);
    }

    private static byte[] loadDefaultThumb(@NonNull Activity activity) {
        // The fallback image is a bundled mipmap, rendered to a THUMB_SIZE square bitmap.
        Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_icon_home_page_yes);
        if (drawable == null) return null;

        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // compressThumb crops into its own new bitmap, so the canvas bitmap here is recycled
        // separately afterwards.
        byte[] thumbData = compressThumb(bitmap);
        bitmap.recycle();
        return thumbData;
    }

    private static byte[] compressThumb(Bitmap bitmap) {
        // A null bitmap yields null thumb data, not an empty array.
        if (bitmap == null) return null;

        Bitmap centeredBitmap = centerCropSquare(bitmap, THUMB_SIZE);
        // Trace: the loop compresses at 90, 80, 70, 60, 50 and 40, stopping early once data is at
        // most MAX_THUMB_BYTES. After the pass at 40, quality becomes 30 and the loop ends, so at
        // most six passes run and the last result is returned regardless of its size.
        int quality = 90;
        byte[] data;
        do {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            centeredBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            data = baos.toByteArray();
            quality -= 10;
        } while (data.length > MAX_THUMB_BYTES && quality >= 40);

        // Only the cropped copy is recycled; the caller still owns the source bitmap.
        centeredBitmap.recycle();
        return data;
    }

    private static Bitmap centerCropSquare(Bitmap source, int targetSize) {
        // The larger of the two scale factors is used, so the scaled image covers the whole square
        // and the excess is clipped. Example: an 800x400 source at target 400 gives scale max(0.5,
        // 1) = 1, size 800x400, left = -200, top = 0, so 200 pixels are cut from each side.
        float scale = Math.max(targetSize / (float) source.getWidth(),
                targetSize / (float) source.getHeight());
        float scaledWidth = source.getWidth() * scale;
        float scaledHeight = source.getHeight() * scale;
        float left = (targetSize - scaledWidth) / 2f;
        float top = (targetSize - scaledHeight) / 2f;

        Bitmap output = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF destRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // A null source rect draws the whole bitmap, scaled into destRect. Parts of destRect that
        // fall outside the canvas are clipped.
        canvas.drawBitmap(source, null, destRect, null);
        return output;
    }

    // -------- 配置加载 --------

    private static void ensureConfigLoaded(final Runnable callback) {
        // Fast path without locking. cachedConfig is volatile, so a non-null value written by
        // onConfigLoaded is seen here.
        ShareConfigListEntity config = cachedConfig;
        if (config != null) {
            if (callback != null) callback.run();
            return;
        }
        boolean shouldFetch = false;
        synchronized (LOCK) {
            // Re-checked under the lock, because the fetch may have finished between the unlocked
            // read and here.
            if (cachedConfig != null) {
                config = cachedConfig;
            } else {
                // The callback is queued before the fetch starts. That way it cannot miss a flush,
                // which also takes LOCK.
                if (callback != null) sPendingCallbacks.add(callback);
                shouldFetch = !loadingConfig;
                if (shouldFetch) loadingConfig = true;
            }
        }
        if (config != null) {
            if (callback != null) callback.run();
            return;
        }
        // Another caller already started the fetch; this callback is queued and will run when that
        // fetch settles.
        if (!shouldFetch) return;

        // The result arrives through onConfigLoaded or onConfigError. Both end in
        // flushPendingCallbacks, which releases the loading flag.
        SessionHolder.getInstance().getStore().getShareConfigs()
                .subscribe(
                        data -> onConfigLoaded(data),
                        err -> onConfigError(err)
                );
    }

    private static void onConfigLoaded(ShareConfigListEntity data) throws Exception {
        // A response without a data list is not cached. The queued callbacks still run, with
        // cachedConfig still null.
        if (data != null && data.getData() != null) {
            cachedConfig = data;
            Log.d(LOG_TAG, "share config cached, size=" + data.getData().size());
        }
        flushPendingCallbacks();
    }

    private static void onConfigError(Throwable throwable) throws Exception {
        Log.w(LOG_TAG, "load share config failed; use verified fallback routes", throwable);
        // Failure is handled like an empty response: callbacks run and share with fallback values,
        // and the next ensureConfigLoaded call may fetch again.
        flushPendingCallbacks();
    }

    private static void flushPendingCallbacks() {
        List<Runnable> callbacks;
        synchronized (LOCK) {
            // The flag is cleared and the queue is copied in one locked step. A caller arriving
            // afterwards either sees the cached config or starts a fresh fetch.
            loadingConfig = false;
            callbacks = new ArrayList<>(sPendingCallbacks);
            sPendingCallbacks.clear();
        }
        // Callbacks run outside the lock, so a callback that calls ensureConfigLoaded again cannot
        // deadlock.
        for (Runnable r : callbacks) r.run();
    }

    // -------- 构建参数 --------

    private static ShareParams buildShareParams(String bizIdType,
                                                String bizId,
                                                String title,
                                                String desc,
                                                String picUrl,
                                                ShareConfigListEntity.ShareConfig cfg) {
        ShareParams p = new ShareParams();
        // Live shares ignore the config's title, description and thumbnail. They use the caller
        // title or a fixed live title, an empty description, and only the caller picture.
        if ("live".equals(normalizeType(bizIdType, bizId))) {
            p.title = firstNonEmpty(title, "主播正在直播");
            p.description = "";
            p.thumbUrl = normalizeUrl(picUrl);
        } else {
            // Priority is the caller value, then the config entry, then a fixed local default.
            // Empty strings count as missing in firstNonEmpty.
            p.title = firstNonEmpty(title, cfg == null ? null : cfg.getTitle(), "示例商城");
            p.description = firstNonEmpty(desc, cfg == null ? null : cfg.getDescription(), "发现一个好物，快来看看");
            p.thumbUrl = normalizeUrl(firstNonEmpty(picUrl, cfg == null ? null : cfg.getThumbUrl()));
        }
        p.webpageUrl = absoluteWebpageUrl(firstNonEmpty(
                cfg == null ? null : cfg.getWebpageUrl(),
                ApiUrls.trimmedApiBase));
        // The mini-program original id is preferred. The app id is used only when the original id
        // is empty, and shareMiniProgram aborts if both are empty.
        p.userName = firstNonEmpty(WeChatManager.getMiniProgramOriginalId(), WeChatManager.getMiniProgramAppId());
        p.path = buildSharePath(bizIdType, bizId, cfg == null ? null : cfg.getPath());
        // Whatever the config holds, resolveProgramType returns the WeChatManager default.
        p.miniProgramType = resolveProgramType(cfg == null ? 0 : cfg.getMiniProgramType());
        // Holds the type as passed in. From shareWhenReady this is already normalized; it is only
        // used in the log line.
        p.businessType = bizIdType;
        return p;
    }

    /**
     * 把小程序类型限定为 1、2，其余按 0 处理。
     */
    public static int normalizeProgramType(int type) {
        // Example: 1 → 1 and 2 → 2, while 5 or -1 both → 0.
        if (type == 1) return 1;
        if (type == 2) return 2;
        return 0;
    }

    private static int resolveProgramType(int ignoredType) {
        // The argument is not read; the value always comes from
        // WeChatManager.getDefaultMiniProgramType().
        return WeChatManager.getDefaultMiniProgramType();
    }

    /**
     * 拼装 WebView 指定小程序业务分享地址：
     * <pre>
     * 1. WebView type/bizIdType 先映射到路由 key
     * 2. 商品评价：/pageHome/eval/index?id={bizId}&goodsId=，并追加 pageType/referee_id
     * 3. 直播间：/pageLive/index/index?roomId={bizId}
     * 4. 其他业务：按后台模板或映射表取基础路径，替换 id 占位符并按类型追加 id 参数，最后追加 pageType/referee_id
     * </pre>
     *
     * @param configPath 后台路径模板；为空时使用本地路由
     */
    private static String buildSharePath(@Nullable String bizIdType,
                                         @Nullable String bizId,
                                         @Nullable String configPath) {
        String normalizedType = normalizeType(bizIdType, bizId);
        // Evaluation and live paths are fixed, so a config path template never applies to these
        // two types.
        if ("goodseval".equals(normalizedType)) {
            return appendRefereeParams(buildEvalPath(bizId));
        }
        if ("live".equals(normalizedType)) {
            // Live paths get roomId only, without pageType or referee_id.
            return buildLivePath(bizId);
        }

        // A config template wins over the local route table. Example: type "shop", bizId "88" and
        // no template give "/pageHome/shop/index", then "?shopId=88", then "&pageType=1", plus
        // "&referee_id=…" when a login id is found.
        String path = firstNonEmpty(configPath, routeFor(normalizedType, bizId));
        if (TextUtils.isEmpty(path)) {
            Log.w(LOG_TAG, "No share route configured for type=" + normalizedType);
            return "";
        }
        // Placeholders are filled first. If a template already contains "shopId={shopId}", the
        // substituted "shopId=88" makes appendIdParam skip adding a second shopId.
        String sharePath = replaceIdPlaceholders(path, bizId);
        sharePath = appendIdParam(sharePath, normalizedType, bizId);
        return appendRefereeParams(sharePath);
    }

    /**
     * 用 bizId 替换路径模板中的各种 id 占位符。
     */
    private static String replaceIdPlaceholders(String path, String bizId) {
        // With no bizId the template is returned untouched, so any placeholders stay in the path.
        if (TextUtils.isEmpty(bizId)) return path;
        // Every placeholder name receives the same bizId, whichever name the template uses.
        return path
                .replace("${id}", bizId)
                .replace("{id}", bizId)
                .replace(":id", bizId)
                .replace("${goodsId}", bizId)
                .replace("{goodsId}", bizId)
                .replace("${shopId}", bizId)
                .replace("{shopId}", bizId)
                .replace("${zoneTypeId}", bizId)
                .replace("{zoneTypeId}", bizId)
                .replace("${groupBuyTeamId}", bizId)
                .replace("{groupBuyTeamId}", bizId)
                .replace("${bargainRecordId}", bizId)
                .replace("{bargainRecordId}", bizId)
                .replace("${content_id}", bizId)
                .replace("{content_id}", bizId)
                .replace("${roomId}", bizId)
                .replace("{roomId}", bizId);
    }

    /**
     * 当前登录用户 ID 查询优先级：
     * <pre>
     * 1. LoginSms 中 token（tokenValue / data.token / token）的 payload.userId
     * 2. LoginSms.data.loginId
     * 3. 空串（调用方据此跳过 referee_id）
     * </pre>
     */
    private static String resolveLoginUserId() {
        // Reads the cached login response stored under the key "LoginSms". No cached entry means
        // no referee_id.
        StatusCode loginCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        if (loginCode == null || loginCode.getData() == null) return "";

        // Token lookup order is data.tokenValue, then data.token, then the top-level token; the
        // first non-empty one is parsed.
        String token = firstNonEmpty(
                loginCode.getData().getTokenValue(),
                loginCode.getData().getToken(),
                loginCode.getToken()
        );
        String userIdFromToken = parseUserIdFromToken(token);
        if (!TextUtils.isEmpty(userIdFromToken)) return userIdFromToken;

        // Returns "" when loginId is null or empty, because firstNonEmpty falls through.
        return firstNonEmpty(loginCode.getData().getLoginId());
    }

    /**
     * 解析 JWT 格式 token {@code header.payload.signature} 的 payload.userId。
     *
     * <p>解析规则：
     * <ul>
     *   <li>token null/空/段数不足 — 返回 ""
     *   <li>payload.userId 缺失 — 返回 ""
     *   <li>任意异常（base64 解码、JSON 解析）— 吞掉返回 ""
     * </ul>
     */
    private static String parseUserIdFromToken(@Nullable String token) {
        if (TextUtils.isEmpty(token)) return "";
        try {
            // split takes a regex, so the dot must be escaped. Only the second segment is decoded,
            // and the signature is not checked.
            String[] parts = token.split("\\.");
            if (parts.length < 2) return "";
            // The flags accept unpadded base64url, as used in JWT segments; a padded or
            // standard-alphabet payload may fail and fall into the catch.
            byte[] payloadBytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject payload = new JSONObject(new String(payloadBytes, StandardCharsets.UTF_8));
            return payload.optString("userId", "");
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * 规范化后的业务类型对应的小程序路由。
     *
     * @return 路由常量；type 未识别返回空串，调用方应据此跳过分享
     */
    private static String routeFor(String type, @Nullable String bizId) {
        // Only normalized type names are matched here. A raw name such as "group_buy" must pass
        // through normalizeType first.
        if (TextUtils.isEmpty(type)) return "";

        switch (type) {
            case "custominfo":
                return "/pageHome/jew/info";
            case "custom":
                return "/pageHome/custom/index";
            case "presellinfo":
                return "/pageHome/presell/info";
            case "article":
                return "/pageCom/article/index";
            case "shopinfo":
                return "/pageHome/shop/info";
            case "bargain":
                return "/pageHome/bargain/index";
            case "presell":
                return "/pageHome/presell/index";
            case "book":
                return "/pageHome/book/index";
            case "live":
                return "/pageLive/index/index";
            case "sale":
                return "/pageHome/sale/index";
            case "shop":
                return "/pageHome/shop/index";
            case "goods":
                return "/pageHome/goodsInfo/index";
            case "video":
                return "/pageVideo/mapVideo/index";
            case "bargaininfo":
                return "/pageHome/bargain/info";
            case "bargainuser":
                return "/pageHome/bargain/user";
            case "locabesides":
                return "/pageLoca/shop/besides/index";
            case "locashop":
                return "/pageLoca/shop/info";
            case "saleinfo":
                return "/pageHome/sale/info";
            case "bookinfo":
                return "/pageHome/book/info";
            case "bookorder":
                return "/pageUser/order/book";
            default:
                return "";
        }
    }

    private static String buildEvalPath(String bizId) {
        String evalId = encodeOrEmpty(bizId);
        String goodsId = "";
        if (!TextUtils.isEmpty(bizId)) {
            // bizId may carry "evalId,goodsId" or "evalId|goodsId". Example: "12|34" gives
            // "/pageHome/eval/index?id=12&goodsId=34", and "12" alone gives goodsId empty.
            String[] parts = bizId.split("[,|]");
            evalId = encodeOrEmpty(parts[0]);
            if (parts.length > 1) {
                goodsId = encodeOrEmpty(parts[1]);
            }
        }
        // goodsId= is always present, even when empty, so a later appendQueryParam for goodsId
        // would be skipped.
        return "/pageHome/eval/index?id=" + evalId + "&goodsId=" + goodsId;
    }

    private static String buildLivePath(String bizId) {
        return appendQueryParam("/pageLive/index/index", "roomId", bizId);
    }

    private static String appendIdParam(String path, String type, String bizId) {
        // An empty bizId adds no id parameter at all.
        if (TextUtils.isEmpty(bizId)) return path;

        String key;
        switch (type) {
            case "live":
                key = "roomId";
                break;
            case "shop":
                key = "shopId";
                break;
            case "custom":
                key = "zoneTypeId";
                break;
            case "bargainuser":
                key = "bargainRecordId";
                break;
            case "bookorder":
                key = "groupBuyTeamId";
                break;
            case "video":
                key = "content_id";
                break;
            default:
                // Every type not listed, such as goods or article, uses the generic key "id".
                key = "id";
                break;
        }
        return appendQueryParam(path, key, bizId);
    }

    private static String appendRefereeParams(String path) {
        // pageType=1 is added before referee_id. Each is skipped if the path already has that key.
        String sharePath = appendQueryParam(path, "pageType", "1");
        String loginId = resolveLoginUserId();
        // Without a resolvable user id the path carries only pageType.
        return !TextUtils.isEmpty(loginId) ? appendQueryParam(sharePath, "referee_id", loginId) : sharePath;
    }

    private static String appendQueryParam(String path, String key, String value) {
        // A null value leaves the path unchanged, while an empty string value still appends
        // "key=".
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key) || value == null) return path;
        // The presence check is a case-insensitive substring test. Example: "/a?ID=5" with key
        // "id" is returned unchanged.
        if (path.toLowerCase(Locale.US).contains(key.toLowerCase(Locale.US) + "=")) {
            return path;
        }
        // Uses "&" once any "?" exists. Only the value is percent-encoded; the key and the
        // existing path are not.
        String separator = path.contains("?") ? "&" : "?";
        return path + separator + key + "=" + Uri.encode(value);
    }

    private static String encodeOrEmpty(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    private static String normalizeType(String type, String bizId) {
        // Null or blank-free empty input gives "", which routeFor maps to no route.
        if (TextUtils.isEmpty(type)) return "";

        String normalized = type.trim().toLowerCase(Locale.US);
        switch (normalized) {
            case "custom_zone":
            case "customzone":
            case "zone":
                return "custom";
            case "zone_goods":
            case "zonegoods":
            case "jew":
                return "custominfo";
            case "local_life_shop":
            case "locallifeshop":
                return "locashop";
            case "local_life_shop_besides":
            case "locallifeshopbesides":
                return "locabesides";
            case "member_subsidy":
                return "subsidy";
            case "live_stream":
            case "live_room":
            case "liveroom":
            case "livestream":
                return "live";
            case "special_offer":
            case "shop_goods":
            case "shopgoods":
            case "shop_activity_goods":
            case "shopactivitygoods":
            case "specialoffer":
                return "shopinfo";
            case "goods_eval":
            case "eval":
                return "goodseval";
            case "group_buy":
            case "groupbuy":
                // Types that depend on bizId choose the list page without an id and the detail
                // page with one. Example: "group_buy" → "book" with no bizId, or "bookinfo" with
                // bizId "7".
                return TextUtils.isEmpty(bizId) ? "book" : "bookinfo";
            case "seckill":
                return TextUtils.isEmpty(bizId) ? "sale" : "saleinfo";
            case "presale":
                return TextUtils.isEmpty(bizId) ? "presell" : "presellinfo";
            case "my_bargain":
            case "mybargain":
                return "bargainuser";
            case "my_group_buy":
            case "mygroupbuy":
            case "groupbuyorder":
            case "group_buy_order":
                return "bookorder";
            case "community_video":
            case "communityvideo":
                return "video";
            case "community_article":
            case "communityarticle":
                return "article";
            default:
                // Unlisted values pass through trimmed and lower-cased, so "Goods " becomes
                // "goods".
                return normalized;
        }
    }

    private static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) return "https:" + trimmed;
        Uri uri = Uri.parse(trimmed);
        // Any URL with a scheme is kept as is; only scheme-less values go to ApiUrls.normalizeUrl.
        if (!TextUtils.isEmpty(uri.getScheme())) return trimmed;
        return ApiUrls.normalizeUrl(trimmed);
    }

    /**
     * 后台没配 webpageUrl 时，用 API 域名补齐。
     */
    private static String absoluteWebpageUrl(String val) {
        if (TextUtils.isEmpty(val)) return ApiUrls.trimmedApiBase;
        if (val.startsWith("http://") || val.startsWith("https://")) return val;
        // A relative value is joined with exactly one slash. Example: "share/p" → trimmedApiBase +
        // "/share/p".
        return ApiUrls.trimmedApiBase + (val.startsWith("/") ? val : "/" + val);
    }

    /**
     * 后台 ShareConfig 里没找到对应项时返回 null；调用处会再用兜底值填充。
     */
    private static ShareConfigListEntity.ShareConfig findShareConfig(ShareConfigListEntity root, String bizIdType) {
        // Without a type no entry can match, so every field falls back to caller values or
        // defaults.
        if (root == null || root.getData() == null || TextUtils.isEmpty(bizIdType)) return null;
        for (ShareConfigListEntity.ShareConfig cfg : root.getData()) {
            if (cfg == null) continue;
            // Matching is case-insensitive, and the first matching entry in list order wins over
            // later duplicates.
            if (bizIdType.equalsIgnoreCase(cfg.getType())) return cfg;
        }
        return null;
    }

    /**
     * Returns "", never null, when all values are null or empty, so callers can concatenate the
     * result safely.
     */
    private static String firstNonEmpty(String... values) {
        if (values == null) return "";
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return "";
    }

    // -------- 内部数据载体 --------

    public static class ShareParams {
        public String title;
        public String description;
        public String thumbUrl;
        public String webpageUrl;
        public String userName;
        public String path;
        /**
         * Filled from WeChatManager's default type and passed straight to
         * WXMiniProgramObject.miniprogramType.
         */
        public int miniProgramType;
        /**
         * Only logged when the share is sent; it does not affect the request.
         */
        public String businessType;

        public ShareParams() {
        }
    }
}
