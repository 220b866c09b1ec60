/*
 * Holds a circle sent by the tag server: its id, its centre as latitude and longitude, its radius
 * and the beacons inside it. Only the id has a setter; the other fields have getters only.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import java.util.List;

/**
 * A circular region from the tag server, with the beacons inside it.
 */
public class SimpleGeofence {

    private String id;
    private double latitude;
    private double longitude;
    private float radius;
    private List<SimpleBeacon> beacons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public List<SimpleBeacon> getBeacons() {
        return beacons;
    }
}
