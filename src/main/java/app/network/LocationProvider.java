package app.network;

/**
 * Domain boundary supplying cached geolocation data for outbound requests.
 */
public interface LocationProvider {

    GeoLocation getLocation();
}
