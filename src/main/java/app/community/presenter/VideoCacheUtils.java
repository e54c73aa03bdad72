/*
 * Builds ExoPlayer media sources for post videos that read through a shared on-disk cache.
 * createMediaSource normalizes the URL, then wraps a network-capable upstream in a CacheDataSource
 * backed by one lazily created SimpleCache under the app cache directory, capped with
 * least-recently-used eviction.
 */
package app.community.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.network.ApiUrls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public final class VideoCacheUtils {

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes; beyond that, the least recently used cached spans are
     * evicted.
     */
    public static final long maxCacheBytes = 100L * 1024 * 1024;
    /**
     * Volatile so the double-checked creation in getOrCreateCache publishes a fully built
     * instance; ExoPlayer allows only one SimpleCache per folder at a time.
     */
    public static volatile SimpleCache cache;

    public static MediaSource createMediaSource(Context context, String videoUrl) {
        String cleanUrl = normalizeVideoUrl(videoUrl);
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(cleanUrl));
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(createCacheDataSourceFactory(context));
        return factory.createMediaSource(mediaItem);
    }

    public static String normalizeVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        String clean = videoUrl.trim();
        if (clean.startsWith("//")) {
            return "https:" + clean;
        }
        // A case-insensitive "http" prefix covers both http and https URLs.
        if (clean.length() >= 4 && clean.substring(0, 4).equalsIgnoreCase("http")) {
            return clean;
        }
        if (clean.startsWith("file://")
                || clean.startsWith("content://")
                || clean.startsWith("android.resource://")
                || (clean.startsWith("/") && new File(clean).exists())) {
            return clean;
        }
        // Relative server path: resolve against the API host
        if (clean.startsWith("/")) {
            clean = clean.substring(1);
        }
        return ApiUrls.normalizeUrl(clean);
    }

    public static DataSource.Factory createCacheDataSourceFactory(Context context) {
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000);
        // DefaultDataSource reads file, content and resource URIs itself and passes http(s) to the
        // HTTP factory.
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(context.getApplicationContext(), httpDataSourceFactory);
        return new CacheDataSource.Factory()
                .setCache(getOrCreateCache(context))
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public static SimpleCache getOrCreateCache(Context context) {
        // The outer check skips locking once the cache exists; the inner one stops two threads
        // from both creating it.
        if (cache == null) {
            synchronized (VideoCacheUtils.class) {
                if (cache == null) {
                    // Built from the application context, so the cache does not hold on to the
                    // caller's context.
                    File cacheDir = new File(context.getApplicationContext().getCacheDir(), "community_video");
                    cache = new SimpleCache(cacheDir,
                            new LeastRecentlyUsedCacheEvictor(maxCacheBytes),
                            new ExoDatabaseProvider(context.getApplicationContext()));
                }
            }
        }
        return cache;
    }
}
