package app.beacon;

import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;

import java.util.List;

public class BeaconScannerFactory {

    /**
     * Create a scanner for Android devices
     * @param beacons the beacons to look for
     * @param region the region passed back to the listener
     * @param listener the listener notified of beacons in range
     * @return a new beacon scanner
     */
    public static BeaconScanner create(List<SimpleBeacon> beacons, String region, BeaconListener listener) {
        return new BeaconScanner(beacons, region, listener);
    }
}
