/*
 * Holds a chosen city and a separately tracked located city, each with a name, city code, district
 * and area code, plus coordinates, address, province and a status string. The constructor seeds
 * both sets with identical default values, so a new instance already reads as a complete city
 * before any setter runs. Only setArea filters its input; every other setter stores its argument
 * as given, null included. The class is Serializable with a pinned version id, so instances can be
 * written out and read back by standard Java serialization.
 */
package com.renvodex.mi.syvora.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LocationCityEntity implements Serializable {
    /**
     * Pinning the id keeps previously serialized instances readable after compatible edits to the
     * field list; a changed value makes old streams fail to deserialize.
     */
    private static final long serialVersionUID = 1588519080880248072L;
    private String address;
    private String area;
    private String cityCode;
    private String cityName;
    private String district;
    /**
     * Not set by the constructor, so it stays 0.0 until setLatitude1 runs, as does longitude1.
     */
    private double latitude1;
    private String locationArea;
    private String locationCityCode;
    private String locationCityName;
    private String locationDistrict;
    private String locationStatus;
    private double longitude1;
    private String province;

    /**
     * The plain and location-prefixed fields receive the same defaults, so both views agree until
     * a setter changes one of them; address, locationStatus and the coordinates are left unset.
     */
    public LocationCityEntity() {
        this.cityName = "\u676d\u5dde\u5e02";
        this.cityCode = "330100";
        this.district = "\u4f59\u676d\u533a";
        // Province starts as an empty string rather than null, so callers that read it before any
        // setter runs get "" and not null.
        this.province = "";
        this.area = "330110";
        this.locationArea = "330110";
        this.locationDistrict = "\u4f59\u676d\u533a";
        this.locationCityCode = "330100";
        this.locationCityName = "\u676d\u5dde\u5e02";
    }

    public String getAddress() {
        return this.address;
    }

    public String getArea() {
        return this.area;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getDistrict() {
        return this.district;
    }

    public double getLatitude1() {
        return this.latitude1;
    }

    public String getLocationArea() {
        return this.locationArea;
    }

    public String getLocationCityCode() {
        return this.locationCityCode;
    }

    public String getLocationCityName() {
        return this.locationCityName;
    }

    public String getLocationDistrict() {
        return this.locationDistrict;
    }

    public String getLocationStatus() {
        return this.locationStatus;
    }

    public double getLongitude1() {
        return this.longitude1;
    }

    public String getProvince() {
        return this.province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        // Null or empty input is ignored, so the constructor default or the last non-empty value
        // survives; for example setArea("") after construction leaves "330110". setLocationArea
        // does not filter this way.
        if (!TextUtils.isEmpty(area)) {
            this.area = area;
        }
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude1(double latitude) {
        this.latitude1 = latitude;
    }

    public void setLocationArea(String locationArea) {
        this.locationArea = locationArea;
    }

    public void setLocationCityCode(String locationCityCode) {
        this.locationCityCode = locationCityCode;
    }

    public void setLocationCityName(String locationCityName) {
        this.locationCityName = locationCityName;
    }

    public void setLocationDistrict(String locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    public void setLocationStatus(String locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void setLongitude1(double longitude) {
        this.longitude1 = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Static accessor for the pinned id; it does not vary per instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
