/*
 * Immutable longitude and latitude pair kept as strings. Nulls become empty strings, and the
 * shared EMPTY instance has both values empty.
 */
package app.network;

import android.text.TextUtils;

/**
 * Immutable location holder for providing longitude/latitude to the transport layer.
 */
public final class GeoLocation {

    public static final GeoLocation EMPTY = new GeoLocation("", "");

    public final String longitude;
    public final String latitude;

    /**
     * Takes longitude first, matching the call in DefaultLocationProvider.
     */
    public GeoLocation(String longitude, String latitude) {
        this.longitude = longitude == null ? "" : longitude;
        this.latitude = latitude == null ? "" : latitude;
    }

    public static GeoLocation getEmpty() {
        return EMPTY;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Both values must be non-empty; a single value counts as no location.
     */
    public boolean hasLocation() {
        return !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude);
    }
}
