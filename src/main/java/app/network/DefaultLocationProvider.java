/*
 * Supplies the last stored longitude and latitude from LocationHelper, or the shared empty
 * location when the stored value is not valid.
 */
package app.network;

import com.renvodex.mi.core.utils.LocationHelper;

public final class DefaultLocationProvider implements LocationProvider {

    @Override
    public GeoLocation getLocation() {
        if (!LocationHelper.isStoredLocationValid()) {
            return GeoLocation.getEmpty();
        }
        return new GeoLocation(LocationHelper.getLastLongitude(), LocationHelper.getLastLatitude());
    }
}
