package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * A beacon that the tag server assigns to a geofence.
 */
public class SimpleBeacon {

    private String beaconUUID;

    public String getBeaconUUID() {
        return beaconUUID;
    }
}
