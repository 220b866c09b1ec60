package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The geofences near a location, and the region around them that triggers the next refresh.
 */
public class GeofenceContainer {

    private SimpleGeofence[] regions;
    private SimpleGeofence boundingRegion;

    public SimpleGeofence[] getRegions() {
        return regions;
    }

    public void setRegions(SimpleGeofence[] regions) {
        this.regions = regions;
    }

    public SimpleGeofence getBoundingRegion() {
        return boundingRegion;
    }
}
