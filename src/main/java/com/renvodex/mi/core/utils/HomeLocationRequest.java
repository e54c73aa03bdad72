package com.renvodex.mi.core.utils;

import android.content.Context;
import android.os.Looper;

import com.renvodex.mi.RenvodexApplication;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * One location request for the home page, through the Tencent location SDK. The result is copied
 * into a LocationEntity (with the nearby POIs) and handed to the listener on the main thread.
 * Every result reaches onLocationChanged, with errorCode 0 only when it succeeded;
 * onLocationFailed reports a request the SDK refused to start.
 */
public class HomeLocationRequest implements TencentLocationListener {

    public interface LocationListener {
        void onLocationChanged(LocationEntity data);

        void onLocationFailed(int code, String msg);
    }

    private final LocationListener listener;

    private TencentLocationManager locationManager;

    public HomeLocationRequest(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for one fresh location at POI level. A non-zero answer of the SDK (missing conditions,
     * bad key, library not loaded) goes to onLocationFailed.
     */
    public void requestLocation() {
        Context context = RenvodexApplication.getApplication();
        locationManager = TencentLocationManager.getInstance(context);
        TencentLocationRequest request = TencentLocationRequest.create()
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        int result = locationManager.requestSingleFreshLocation(request, this, Looper.getMainLooper());
        if (result != 0 && listener != null) {
            listener.onLocationFailed(result, "requestSingleFreshLocation returned " + result);
        }
    }

    public void cancel() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (listener != null) {
            listener.onLocationChanged(LocationEntity.from(location, error));
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * A located place. Without a location (an error) only errorCode is set.
     */
    public static class LocationEntity {
        private int errorCode;
        private double latitude;
        private double longitude;
        private String address;
        private String district;
        private List<PoiEntity> poiList;

        static LocationEntity from(TencentLocation location, int error) {
            LocationEntity entity = new LocationEntity();
            entity.errorCode = error;
            if (location != null) {
                entity.latitude = location.getLatitude();
                entity.longitude = location.getLongitude();
                entity.address = location.getAddress();
                entity.district = location.getDistrict();
                List<TencentPoi> pois = location.getPoiList();
                if (pois != null) {
                    entity.poiList = new ArrayList<>();
                    for (TencentPoi poi : pois) {
                        PoiEntity item = new PoiEntity();
                        item.name = poi.getName();
                        entity.poiList.add(item);
                    }
                }
            }
            return entity;
        }

        public String getAddress() {
            return address;
        }

        public String getDistrict() {
            return district;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public List<PoiEntity> getPoiList() {
            return poiList;
        }

        public static class PoiEntity {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
