package com.renvodex.mi.syvora.entity;

/**
 * A place near the user, listed by LocationAdapter with its name, address and distance text.
 */
public class NearbyLocationEntity {

    private String address;
    private String distance;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }
}
