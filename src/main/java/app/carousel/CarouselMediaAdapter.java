/*
 * Shows a pager of product images and videos, and in adaptive mode resizes the pager's container
 * to the aspect ratio of the visible media. Image sizes come from a small JSON info request run on
 * a shared background pool. Video sizes come from the shared player's format once it is ready.
 * Both land in sizeCache, keyed by position. A page-change listener blends the height between
 * neighbouring pages while swiping and settles or animates it when the swipe stops. dataVersion,
 * captured by each request and checked on arrival, lets setTabData discard late results meant for
 * replaced data, while every view and cache change runs on the main thread.
 */
package app.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.VideoFormatChecker;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.network.ApiUrls;

import app.product.view.ProductDetailWeb;

/**
 * 主图轮播：
 * <ul>
 *   <li>关闭自适应时固定高度，开启后按当前图片/视频宽高自适应高度</li>
 *   <li>请求 OSS 对象信息短链，只读取少量 JSON，不预加载整张大图</li>
 *   <li>高度变化使用短动画，左右滑动时在相邻媒体之间平滑过渡</li>
 * </ul>
 */
public class CarouselMediaAdapter extends PagerAdapter {

    /**
     * Receives the container width and height after each non-intermediate height write, and once
     * more at the end of an animation that was not cancelled.
     */
    public interface SizeListener {
        void onSizeChanged(int viewWidthPx, int viewHeightPx);
    }

    /**
     * OSS 图片对象信息查询参数。
     * 仅返回 JSON 元数据（ImageWidth/ImageHeight 等），
     * 用于在加载整图前预判媒体尺寸，从而让容器提前定高。
     */
    public static final String OSS_INFO_PARAM = "x-oss-process=image/info";
    /** 图片元信息 JSON 的读取上限，超出视为无效响应。 */
    public static final int MAX_INFO_BYTES = 16 * 1024;

    /**
     * Tag used for the debug and warning logs below.
     */
    public static final String LOG_TAG = "ImageAdapter";
    /**
     * Lower bound in ms for the height animation; animateHeight caps the upper bound at 420 ms.
     */
    public static final int MIN_ANIM_DURATION_MS = 300;
    /**
     * Pool size for info requests; further requests queue until a thread is free.
     */
    public static final int MAX_PARALLEL_LOADS = 2;

    /**
     * Static, so every adapter instance shares these two threads; queued tasks still run after a
     * data change, and their results are then dropped by the version check.
     */
    public static final ExecutorService LOAD_EXECUTOR =
            Executors.newFixedThreadPool(MAX_PARALLEL_LOADS);

    public final Context context;
    public final ViewPager pager;
    public final SimpleExoPlayer player;
    public final int screenWidth;
    public int defaultHeight;
    /**
     * View whose height is changed; findResizableContainer resolves it again in several places
     * because the pager may not have had a parent yet.
     */
    public View container;
    /**
     * Private copy of the caller's list, so later changes to the caller's list do not affect the
     * adapter.
     */
    public List<String> items;
    public SizeListener sizeListener;
    /**
     * Guards attachPageListener so the pager never gets two listeners.
     */
    public boolean listenerAttached;
    /**
     * Adaptive mode flag; while false the container keeps defaultHeight, and size results are
     * cached but not applied.
     */
    public boolean enabled = false;
    /**
     * True from the first drag or scroll callback until the pager is idle again; while set, no
     * media size is applied and no animation runs.
     */
    public boolean scrolling;
    public int currentPosition = 0;
    /**
     * Last height written by setContainerHeight; 0 means none yet, which also stops
     * shouldAnimateHeight from animating.
     */
    public int currentHeight = 0;
    /**
     * Incremented by setTabData; requests compare their captured value with it to detect stale
     * data.
     */
    public int dataVersion = 0;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Media size in pixels per position as {width, height}, with video rotation already corrected;
     * cleared when the data is replaced because positions then refer to new URLs.
     */
    public final Map<Integer, int[]> sizeCache = new HashMap<>();
    /**
     * Normalized key of the info request in flight per position, used to skip duplicate requests
     * for the same page.
     */
    public final Map<Integer, String> pendingUrls = new HashMap<>();
    /**
     * Running height animation, or null when none is running.
     */
    public ValueAnimator scrollAnimator;

    /**
     * Starts in fixed mode with a square height equal to the screen width, at least 1 px; the
     * "init" source makes this first write direct rather than animated.
     */
    public CarouselMediaAdapter(Context ctx, ArrayList<String> urls,
                                SimpleExoPlayer player, ViewPager thePager) {
        this.context = ctx;
        this.player = player;
        this.pager = thePager;
        this.items = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        this.screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        this.defaultHeight = Math.max(1, screenWidth);
        this.container = findResizableContainer(thePager);
        applyHeight(defaultHeight, "init");
        attachPageListener();
    }

    /**
     * The container is resolved again because enabling may happen after the pager was attached to
     * its parent; enabling then requests or applies the size of the page already recorded as
     * current.
     */
    public void setEnabled(boolean value) {
        enabled = value;
        attachPageListener();
        container = findResizableContainer(pager);
        if (!value) {
            applyHeight(defaultHeight, "fixed");
        } else {
            selectPosition(currentPosition);
        }
    }

    /**
     * Converts dp to pixels with the display density, e.g. 300 dp at density 2.0 gives 600 px; in
     * adaptive mode the value is only stored, as the fallback for blends and for setTabData.
     */
    public void setDefaultHeightDp(int heightDp) {
        if (heightDp <= 0) {
            return;
        }
        defaultHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
        if (!enabled) {
            applyHeight(defaultHeight, "fixedDp");
        }
    }

    public void setSizeListener(SizeListener listener) {
        sizeListener = listener;
    }

    /**
     * The version bump comes before the clears, so responses already posted fail isRequestCurrent
     * rather than filling the fresh cache with old sizes.
     */
    public void setTabData(List<String> urls) {
        items = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        currentPosition = 0;
        dataVersion++;
        sizeCache.clear();
        pendingUrls.clear();
        // With currentHeight at 0, the defaultHeight write below cannot be skipped as unchanged
        // and cannot be animated.
        currentHeight = 0;

        // Because getItemPosition returns POSITION_NONE, this destroys and recreates every page.
        notifyDataSetChanged();

        container = findResizableContainer(pager);
        applyHeight(defaultHeight, "setTabData");
        if (enabled) {
            selectPosition(0);
        }
    }

    /**
     * Records the position even when disabled, so a later setEnabled(true) sizes the right page.
     */
    public void selectPosition(int position) {
        currentPosition = position;
        if (!enabled) {
            return;
        }

        // During a swipe the size is not applied here; settleHeight applies the cached size when
        // the pager becomes idle.
        if (!scrolling) {
            int[] cached = sizeCache.get(position);
            if (cached != null) {
                applyMediaSize(cached[0], cached[1], "cache");
            } else if (items != null && position >= 0 && position < items.size()) {
                String url = items.get(position);
                // Video pages get no info request; their size arrives from the player in
                // instantiateVideoItem.
                if (!TextUtils.isEmpty(url) && !VideoFormatChecker.isVideoFile(url)) {
                    // immediate is true for the visible page, which gets 5 s connect and read
                    // timeouts instead of 7 s.
                    requestImageSize(resolveCacheKey(url), position, true);
                }
            }
        }
        prefetchNeighbors();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated root view itself as the page object.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // tab 切换会替换整批数据，强制重建 item，避免复用旧 URL 的播放器/图片视图
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String url = items.get(position);
        // Empty URLs go to the video path along with URLs that VideoFormatChecker reports as
        // video.
        if (TextUtils.isEmpty(url) || VideoFormatChecker.isVideoFile(url)) {
            return instantiateVideoItem(container, position, url);
        }
        return instantiateImageItem(container, position, url);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object view) {
        View itemView = (View) view;
        // Video pages store their Player.Listener in the tag; removing it stops a destroyed page
        // from reacting to the shared player.
        Object listenerObject = itemView.getTag();
        if (listenerObject instanceof Player.Listener) {
            player.removeListener((Player.Listener) listenerObject);
        }
        container.removeView(itemView);
    }

    /**
     * Runs on LOAD_EXECUTOR and ends every path, including exceptions, in one postOssInfoResult
     * call, so the main thread always learns the outcome of the request.
     */
    public void fetchImageInfo(String infoUrl, boolean urgent, int version, int position, String key) {
        HttpURLConnection conn = null;
        try {
            URL infoEndpoint = new URL(infoUrl);
            conn = (HttpURLConnection) infoEndpoint.openConnection();
            conn.setConnectTimeout(urgent ? 5000 : 7000);
            conn.setReadTimeout(urgent ? 5000 : 7000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", "DemoApp/Android");

            int status = conn.getResponseCode();
            String contentType = conn.getContentType();
            // A non-2xx status or a content type without "json" is rejected before any body is
            // read.
            if (status < 200 || status >= 300 || contentType == null
                    || !contentType.toLowerCase(Locale.ROOT).contains("json")) {
                postOssInfoResult(version, position, key, 0, 0, "http " + status);
                return;
            }

            // One byte larger than the limit, so an oversized body is detectable: a total of 16385
            // means the response exceeded 16384 bytes.
            byte[] raw = new byte[MAX_INFO_BYTES + 1];
            int total = 0;
            try (InputStream in = conn.getInputStream()) {
                int len;
                // Stops at end of stream, when read returns -1, or when the buffer is full; the
                // total < raw.length test keeps the requested length above 0.
                while (total < raw.length
                        && (len = in.read(raw, total, raw.length - total)) > 0) {
                    total += len;
                }
            }
            if (total == 0 || total > MAX_INFO_BYTES) {
                postOssInfoResult(version, position, key, 0, 0, "invalid response size");
                return;
            }

            JSONObject json = new JSONObject(new String(raw, 0, total, StandardCharsets.UTF_8).trim());
            int width = parseIntField(json, "ImageWidth");
            int height = parseIntField(json, "ImageHeight");
            // When ImageWidth is missing or not positive, the EXIF-style PixelXDimension is tried,
            // and likewise for the height below.
            if (width <= 0) {
                width = parseIntField(json, "PixelXDimension");
            }
            if (height <= 0) {
                height = parseIntField(json, "PixelYDimension");
            }
            String error = width > 0 && height > 0 ? null : "missing size";
            postOssInfoResult(version, position, key, width, height, error);
        } catch (Exception e) {
            postOssInfoResult(version, position, key, 0, 0, e.getClass().getSimpleName());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Moves the result to the main thread, so sizeCache, pendingUrls and the views are only
     * touched there.
     */
    public void postOssInfoResult(int version, int position, String key,
                                  int width, int height, String error) {
        mainHandler.post(() -> onOssInfoLoaded(version, position, key, width, height, error));
    }

    public void onOssInfoLoaded(int version, int position, String key,
                                int width, int height, String error) {
        // Stale results return before pendingUrls is touched, because setTabData has already
        // cleared it for the new data.
        if (!isRequestCurrent(version, position, key)) {
            return;
        }
        // Only the matching entry is removed, so a newer request for another key at the same
        // position stays marked as pending.
        if (key.equals(pendingUrls.get(position))) {
            pendingUrls.remove(position);
        }
        // Failures are logged but not cached, so a later selectPosition or prefetch can request
        // the same page again.
        if (width > 0 && height > 0) {
            storeImageSize(position, width, height, "oss-info");
        } else if (!TextUtils.isEmpty(error)) {
            Log.w(LOG_TAG, "oss info failed pos=" + position + ": " + error);
        }
    }

    /**
     * A result is current only if the data version is unchanged and the URL now at that position
     * still normalizes to the same key.
     */
    public boolean isRequestCurrent(int version, int position, String key) {
        return version == dataVersion
                && items != null
                && position >= 0
                && position < items.size()
                && !TextUtils.isEmpty(items.get(position))
                && key.equals(resolveCacheKey(items.get(position)));
    }

    /**
     * Always caches a valid size, but resizes only for the visible page in adaptive mode outside a
     * swipe; otherwise settleHeight or selectPosition uses the cached value later.
     */
    public void storeImageSize(int position, int width, int height, String source) {
        if (width <= 0 || height <= 0) {
            return;
        }
        sizeCache.put(position, new int[]{width, height});
        if (position == currentPosition && enabled && !scrolling) {
            applyMediaSize(width, height, source);
        }
    }

    /**
     * Neighbours outside the list, e.g. position -1 on the first page, are rejected in
     * prefetchItem.
     */
    public void prefetchNeighbors() {
        prefetchItem(currentPosition - 1);
        prefetchItem(currentPosition + 1);
    }

    /**
     * Skips disabled mode, out-of-range positions, empty or video URLs and sizes already cached,
     * then requests with the longer background timeouts.
     */
    public void prefetchItem(int position) {
        if (!enabled || items == null || position < 0 || position >= items.size()) {
            return;
        }
        String url = items.get(position);
        if (TextUtils.isEmpty(url) || VideoFormatChecker.isVideoFile(url)
                || sizeCache.containsKey(position)) {
            return;
        }
        requestImageSize(resolveCacheKey(url), position, false);
    }

    public void requestImageSize(String key, int position, boolean immediate) {
        if (!enabled) {
            return;
        }
        // A cached size is applied again if this is the current page, instead of being fetched
        // again.
        if (sizeCache.containsKey(position)) {
            int[] cached = sizeCache.get(position);
            if (cached != null && position == currentPosition) {
                storeImageSize(position, cached[0], cached[1], "cache");
            }
            return;
        }
        // Skips a second request for the same key while the first is still in flight.
        if (key.equals(pendingUrls.get(position))) {
            return;
        }

        String infoUrl = buildOssInfoUrl(key);
        // Only http and https info URLs are fetched; for other URLs no request is made and the
        // height stays as it is.
        if (infoUrl == null || !(infoUrl.startsWith("http://") || infoUrl.startsWith("https://"))) {
            return;
        }

        pendingUrls.put(position, key);
        // The version is captured at submit time, so a setTabData before the reply makes the reply
        // stale.
        int version = dataVersion;
        LOAD_EXECUTOR.execute(() -> fetchImageInfo(infoUrl, immediate, version, position, key));
    }

    /**
     * Single source of the key used for cache checks, info URLs, Glide loads, video media IDs and
     * the isRequestCurrent comparison.
     */
    public String resolveCacheKey(String url) {
        return ApiUrls.normalizeUrl(url);
    }

    /**
     * 在 URL 后追加 OSS_INFO_PARAM（已带 ? 则用 & 连接），
     * 去掉原有的 x-oss-process 参数，保留其余查询串与锚点。
     */
    public static String buildOssInfoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The fragment is split off first, so a '?' inside it is not taken as the start of the
        // query.
        String fragment = "";
        int hashIdx = url.indexOf('#');
        if (hashIdx >= 0) {
            fragment = url.substring(hashIdx);
            url = url.substring(0, hashIdx);
        }
        int qIdx = url.indexOf('?');
        if (qIdx < 0) {
            return url + "?" + OSS_INFO_PARAM + fragment;
        }

        StringBuilder query = new StringBuilder();
        for (String part : url.substring(qIdx + 1).split("&")) {
            // Empty parts from "&&" or a trailing "&" are dropped, and any earlier processing
            // parameter is replaced by the info one.
            if (part.isEmpty() || part.startsWith("x-oss-process=")) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(part);
        }
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(OSS_INFO_PARAM);
        return url.substring(0, qIdx) + "?" + query + fragment;
    }

    /** 解析 OSS info 返回的 JSON 字段，兼容直接数字与 {"value": "..."} 两种形态。 */
    public static int parseIntField(JSONObject json, String key) {
        // Returns 0 for a null object, a missing key or any unparseable value, so callers treat 0
        // as an unknown size; e.g. {"value":"1080"} gives 1080, and the number 1080.0 gives 1080.
        if (json == null || !json.has(key)) {
            return 0;
        }
        try {
            Object raw = json.get(key);
            if (raw instanceof JSONObject) {
                String v = ((JSONObject) raw).optString("value", "0").trim();
                return v.isEmpty() ? 0 : Integer.parseInt(v);
            }
            if (raw instanceof Number) {
                return ((Number) raw).intValue();
            }
            String v = String.valueOf(raw).trim();
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Scales the media to the laid-out width, using the container first, then the pager, then the
     * screen, and keeps the result between 0.4 and 2 times that width. E.g. width 1080 with an
     * 800x1200 image gives 1620, within 432..2160, while a 4000x500 panorama gives 135, raised to
     * 432.
     */
    public int computeTargetHeight(int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        int targetWidth = screenWidth;
        if (container != null && container.getWidth() > 0) {
            targetWidth = container.getWidth();
        } else if (pager != null && pager.getWidth() > 0) {
            targetWidth = pager.getWidth();
        }

        int computed = Math.round(height * (float) targetWidth / width);
        int maxHeight = Math.round(targetWidth * 2.0f);
        int minHeight = Math.round(targetWidth * 0.4f);
        if (computed > maxHeight) {
            computed = maxHeight;
        }
        if (computed < minHeight) {
            computed = minHeight;
        }
        return computed;
    }

    public void applyMediaSize(int width, int height, String source) {
        // Disabled mode returns here, so cached or late sizes never override the fixed height.
        if (!enabled || width <= 0 || height <= 0) {
            return;
        }
        int target = computeTargetHeight(width, height);
        if (target <= 0) {
            return;
        }
        Log.d(LOG_TAG, "applyMediaSize " + width + "x" + height + " -> h=" + target + " via=" + source);
        applyHeight(target, source);
    }

    /**
     * The listener checks enabled on each callback, so it can stay attached while adaptive mode is
     * off.
     */
    public void attachPageListener() {
        if (listenerAttached || pager == null) {
            return;
        }
        listenerAttached = true;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (!enabled) {
                    return;
                }
                // State 0 is ViewPager's idle state; the swipe is over, so the selected page's
                // height is applied.
                if (state == 0) {
                    scrolling = false;
                    settleHeight();
                } else {
                    // Dragging or settling: a running animation is cancelled so it does not fight
                    // the per-frame blend.
                    scrolling = true;
                    cancelAnimation();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests exactly on a page, so there is nothing to
                // blend.
                if (!enabled || positionOffset <= 0f) {
                    return;
                }
                scrolling = true;
                cancelAnimation();
                applyScrollBlend(position, positionOffset);
            }
        });
    }

    /**
     * position is the left page and offset the fraction toward the right one. E.g. 600 px to 1000
     * px at offset 0.25 gives 700. An unknown left height uses currentHeight or defaultHeight, and
     * an unknown right height keeps the left one, so the container never jumps toward an unknown
     * size.
     */
    public void applyScrollBlend(int position, float offset) {
        int fromHeight = getHeightForPosition(position);
        int toHeight = getHeightForPosition(position + 1);
        int fallbackHeight = currentHeight > 0 ? currentHeight : defaultHeight;
        int from = fromHeight > 0 ? fromHeight : fallbackHeight;
        int to = toHeight > 0 ? toHeight : from;
        int blended = Math.round(from + (to - from) * offset);
        setContainerHeight(blended, "blend");
    }

    /**
     * Returns 0 when the size is not cached, which callers treat as unknown.
     */
    public int getHeightForPosition(int position) {
        int[] size = sizeCache.get(position);
        return size == null || size.length < 2 ? 0 : computeTargetHeight(size[0], size[1]);
    }

    /**
     * When the selected page's size is unknown, the blended height stays until a size result
     * arrives through storeImageSize.
     */
    public void settleHeight() {
        int selectedHeight = getHeightForPosition(currentPosition);
        if (selectedHeight > 0) {
            applyHeight(selectedHeight, "settle");
        }
    }

    /**
     * Calls from other threads are reposted to the main thread. A direct write cancels any running
     * animation, except frames that the animation itself produces.
     */
    public void applyHeight(int height, String source) {
        if (height <= 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> applyHeightPosted(height, source));
            return;
        }
        if (shouldAnimateHeight(source, height)) {
            animateHeight(height);
            return;
        }
        if (!"anim".equals(source)) {
            cancelAnimation();
        }
        setContainerHeight(height, source);
    }

    /**
     * Animates only changes of more than 2 px from sources not listed here, such as "cache",
     * "oss-info", "settle" and "video-format"; layout resets and per-frame sources are written
     * directly.
     */
    public boolean shouldAnimateHeight(String source, int targetHeight) {
        return enabled
                && !scrolling
                && currentHeight > 0
                && !"init".equals(source)
                && !"setTabData".equals(source)
                && !"fixed".equals(source)
                && !"fixedDp".equals(source)
                && !"anim".equals(source)
                && !"blend".equals(source)
                && Math.abs(currentHeight - targetHeight) > 2;
    }

    /**
     * Starts from the real laid-out height when there is one, e.g. after a blend left the view
     * between values. The duration is a third of the distance, clamped to 300..420 ms: 600 to 1620
     * px takes 340 ms, and a 300 px change takes 300 ms.
     */
    public void animateHeight(int targetHeight) {
        View target = container != null ? container : findResizableContainer(pager);
        int start = currentHeight;
        if (target != null && target.getHeight() > 0) {
            start = target.getHeight();
        }
        if (Math.abs(start - targetHeight) <= 2) {
            setContainerHeight(targetHeight, "anim");
            return;
        }

        cancelAnimation();
        int duration = Math.min(420, Math.max(MIN_ANIM_DURATION_MS, Math.abs(start - targetHeight) / 3));
        scrollAnimator = ValueAnimator.ofInt(start, targetHeight);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new DecelerateInterpolator(1.8f));
        scrollAnimator.addUpdateListener(animation -> setContainerHeight((Integer) animation.getAnimatedValue(), "anim"));
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            // Animator.cancel also calls onAnimationEnd, so this flag keeps a cancelled animation
            // from reporting a height it never reached.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Frames with source "anim" are not reported by setContainerHeight, so the final
                // height is reported once here.
                View v = container;
                if (!canceled && sizeListener != null && v != null && currentHeight > 0) {
                    int width = v.getWidth() > 0 ? v.getWidth() : screenWidth;
                    sizeListener.onSizeChanged(width, currentHeight);
                }
            }
        });
        scrollAnimator.start();
    }

    public void applyHeightPosted(int height, String source) {
        applyHeight(height, source);
    }

    /**
     * The "-retry" suffix makes the source differ from the listed ones, so shouldAnimateHeight
     * treats a retry like a size change.
     */
    public void applyHeightRetry(int height, String source) {
        applyHeight(height, source + "-retry");
    }

    /**
     * Reset to null so applyHeight and animateHeight start from a clean state.
     */
    public void cancelAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    /**
     * Resolves the container lazily, and defers through target.post when the view has no layout
     * params yet, e.g. before it is attached.
     */
    public void setContainerHeight(int height, String source) {
        if (height <= 0) {
            return;
        }
        if (container == null) {
            container = findResizableContainer(pager);
        }
        View target = container;
        if (target == null) {
            return;
        }

        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if (lp == null) {
            target.post(() -> applyHeightRetry(height, source));
            return;
        }
        // Skips the write when the stored, requested and laid-out heights all agree within 2 px,
        // which avoids a layout pass for each such frame.
        if (Math.abs(currentHeight - height) <= 2
                && Math.abs(lp.height - height) <= 2
                && Math.abs(target.getHeight() - height) <= 2) {
            return;
        }

        // A wrap-content width is switched to match-parent so the width used by
        // computeTargetHeight matches the width shown.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        lp.height = height;
        // The minimum height is set as well so the view keeps this height as its minimum.
        target.setMinimumHeight(height);
        // Clipping keeps match-parent pages that are taller than the new height inside the
        // container.
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).setClipChildren(true);
        }
        target.setLayoutParams(lp);
        currentHeight = height;

        // The parent is asked to lay out as well, since the container's new height changes the
        // parent's layout.
        target.requestLayout();
        ViewParent parent = target.getParent();
        if (parent instanceof View) {
            ((View) parent).requestLayout();
        }
        updatePagerHeight(height, "blend".equals(source) || "anim".equals(source));
        // Intermediate swipe and animation frames are not reported here; a finished animation
        // reports its final height. Reports carry the laid-out width or the screen width before layout.
        if (sizeListener != null && !"blend".equals(source) && !"anim".equals(source)) {
            int width = target.getWidth() > 0 ? target.getWidth() : screenWidth;
            sizeListener.onSizeChanged(width, height);
        }
    }

    /**
     * Makes the pager fill the resized container. setLayoutParams already triggers layout when the
     * params changed; blend and animation frames skip the extra requestLayout because
     * setContainerHeight has just requested one.
     */
    public void updatePagerHeight(int height, boolean deferLayout) {
        if (pager == null || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        if (lp == null) {
            return;
        }
        boolean changed = false;
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            changed = true;
        }
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            changed = true;
        }
        if (changed) {
            pager.setLayoutParams(lp);
            return;
        }
        if (deferLayout) {
            return;
        }
        pager.requestLayout();
    }

    /**
     * Prefers a parent whose resource entry name is "fl_carousel", then any FrameLayout parent,
     * and otherwise resizes the pager itself.
     */
    public static View findResizableContainer(ViewPager pager) {
        if (pager == null) {
            return null;
        }
        ViewParent parent = pager.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            if (parentView.getId() != View.NO_ID) {
                try {
                    // getResourceEntryName throws for IDs missing from the resources, such as
                    // generated ones, so that case falls through to the FrameLayout check.
                    String entryName = parentView.getResources().getResourceEntryName(parentView.getId());
                    if ("fl_carousel".equals(entryName)) {
                        return parentView;
                    }
                } catch (Exception ignored) {
                }
            }
            if (parentView instanceof FrameLayout) {
                return parentView;
            }
        }
        return pager;
    }

    private Object instantiateImageItem(@NonNull ViewGroup container, int position, String url) {
        View root = View.inflate(context, R.layout.adapter_image, null);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = root.findViewById(R.id.image_view);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(0xFFF5F5F5);

        // Only the visible page applies or requests its size here; neighbours are handled by
        // prefetchNeighbors.
        String key = resolveCacheKey(url);
        int[] cached = sizeCache.get(position);
        if (cached != null && position == currentPosition) {
            applyMediaSize(cached[0], cached[1], "instantiate-cache");
        } else if (enabled && position == currentPosition) {
            requestImageSize(key, position, true);
        }

        imageView.setOnClickListener(v -> onItemClick(position, v));
        // Decoding is limited to screen width by twice that height, matching the 2:1 cap in
        // computeTargetHeight; dontTransform with FIT_CENTER shows the whole image inside the
        // container.
        int targetHeight = Math.max(1, screenWidth) * 2;
        Glide.with(context)
                .load(key)
                .dontTransform()
                .override(Math.max(1, screenWidth), targetHeight)
                .error(R.drawable.app_logo)
                .into(imageView);

        container.addView(root);
        return root;
    }

    /**
     * All video pages share one player, and each call here replaces the player's media item with
     * this page's URL and prepares it.
     */
    private Object instantiateVideoItem(@NonNull ViewGroup container, int position, String url) {
        View root = View.inflate(context, R.layout.layout_video_player_item, null);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        PlayerView playerView = root.findViewById(R.id.player_view);
        ImageView iconPlayPause = root.findViewById(R.id.iv_play_pause);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setPlayer(player);
        iconPlayPause.setSelected(false);
        // The play icon shows whenever the player is not set to play, and onIsPlayingChanged below
        // keeps it in step.
        iconPlayPause.setVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);

        String playUrl = resolveCacheKey(url);
        // Captured so the listener ignores ready events that arrive after setTabData.
        int version = dataVersion;
        player.setMediaItem(new MediaItem.Builder().setUri(Uri.parse(playUrl)).setMediaId(playUrl).build());
        player.prepare();

        int[] cached = sizeCache.get(position);
        if (cached != null && position == currentPosition) {
            applyMediaSize(cached[0], cached[1], "video-cache");
        }

        Player.Listener listener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Reacts only when the player's current item is this page's URL under the same
                // data version, because the shared player also plays other pages' URLs.
                if (playbackState == Player.STATE_READY && isRequestCurrent(version, position, playUrl)
                        && player.getCurrentMediaItem() != null
                        && playUrl.equals(player.getCurrentMediaItem().mediaId)) {
                    Format format = player.getVideoFormat();
                    if (format != null && format.width > 0 && format.height > 0) {
                        int width = format.width;
                        int height = format.height;
                        int rotation = format.rotationDegrees;
                        // Swaps the sides for rotated streams, e.g. 1920x1080 with rotation 90 is
                        // cached as 1080x1920.
                        if (rotation == 90 || rotation == 270) {
                            int swap = width;
                            width = height;
                            height = swap;
                        }
                        // Cached right away so blends and settleHeight see the size even if this
                        // page is not current.
                        sizeCache.put(position, new int[]{width, height});
                        final int finalWidth = width;
                        final int finalHeight = height;
                        playerView.post(() -> onVideoSizeReady(position, finalWidth, finalHeight));
                    }
                }
            }

            // Checks the current page again, because the selection may have changed before the
            // posted call ran.
            void onVideoSizeReady(int pos, int width, int height) {
                if (pos == currentPosition && enabled) {
                    applyMediaSize(width, height, "video-format");
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                iconPlayPause.setSelected(false);
                iconPlayPause.setVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
            }
        };
        player.addListener(listener);
        // The tag lets destroyItem find and remove this listener.
        root.setTag(listener);

        View.OnClickListener toggle = this::togglePlayPause;
        iconPlayPause.setOnClickListener(toggle);
        playerView.setOnClickListener(toggle);

        container.addView(root);
        return root;
    }

    public void onItemClick(int position, View view) {
        // Passes the whole item list with the tapped position, so the preview opens at that page.
        ProductDetailWeb.previewFiltered(context, items, position);
    }

    /**
     * Pauses when playing and plays otherwise; the icon then updates through onIsPlayingChanged.
     */
    public void togglePlayPause(View ignored) {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }
}
