package app.beacon;

/**
 * Told when a scan finds a beacon of a geofence in range.
 */
public interface BeaconRangeListener {

    void onBeaconInRange(String geofenceId, BeaconId beacon);
}
