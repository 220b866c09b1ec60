package app.beacon;

/**
 * A listener notified when a configured beacon comes into range
 */
public interface BeaconListener {

    /**
     * Called when a configured beacon comes into range.
     * @param region the region given to the scanner
     * @param beaconId the beacon that the device is in range of
     */
    public void onBeaconInRange(String region, BeaconId beaconId);

}
