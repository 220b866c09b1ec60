/*
 * Drops broadcasts with another action or an invalid event, then walks each triggering fence and
 * passes enters and exits to the shared SasCollector as app events and beacon scan changes. The
 * INDEX fence only starts a location request, and only on exit.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.geofence.GeofenceManager;
import app.geofence.LocationRequester;
import app.util.Logger;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the geofence transitions that GeofenceManager registered: entering a fence is reported
 * as an event and starts the scan for its beacons; leaving the bounding region ("INDEX") fetches
 * the fences around the new location.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_GEOFENCE_EVENT = "com.ralnoro.mkt.mobile.sdk.ACTION_GEOFENCE_EVENT";
    private static final String TAG = "GeofenceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so only intents sent with ACTION_GEOFENCE_EVENT are
        // processed.
        if (!ACTION_GEOFENCE_EVENT.equals(intent.getAction())) {
            return;
        }
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getTriggeringGeofences() == null) {
            Logger.warn(TAG, "Invalid geofence event.");
            return;
        }
        // Without a collector instance nothing is handled, INDEX exits included, and the whole
        // event is dropped.
        SasCollector collector = SasCollector.getCollectorInstance();
        if (collector == null) {
            return;
        }
        int transition = event.getGeofenceTransition();
        for (Geofence fence : event.getTriggeringGeofences()) {
            String id = fence.getRequestId();
            // The INDEX fence never produces an app event, and entering it does nothing.
            if ("INDEX".equals(id)) {
                if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    new LocationRequester().requestLocationUpdate(context);
                }
                continue;
            }
            Map<String, String> params = new HashMap<>();
            params.put("geofence_id", id);
            // Transitions other than enter and exit fall through both branches and are not
            // reported.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                collector.addAppEvent("device_enter_geofence", params);
                collector.enableBeaconScan(new GeofenceManager().getBeaconsForGeofence(context, id), id);
            } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                collector.addAppEvent("device_exit_geofence", params);
                // Leaving any fence stops the beacon scan without naming which fence it was.
                collector.disableBeaconScan();
            }
        }
    }
}
