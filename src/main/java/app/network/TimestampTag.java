/*
 * Immutable long carried as an OkHttp request tag; AuthInterceptor stores the session generation
 * in it.
 */
package app.network;

public final class TimestampTag {

    public final long timeMillis;

    public TimestampTag(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }
}
