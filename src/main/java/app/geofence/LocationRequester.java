package app.geofence;

import app.core.SasCollector;
import app.task.GeofenceRefreshTask;
import app.util.Logger;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;

/**
 * Asks for one location fix. After a request passes all checks, later calls on this instance are
 * ignored.
 */
public class LocationRequester {

    private static final String LOG_TAG = "b";

    private boolean canRequestLocation = true;

    /**
     * Requests current best location (one-time location) from
     * the most appropriate Location Provider available.
     *
     * @param ctx context
     */
    private void requestLocationFromProviders(Context ctx) {
        SasCollector collector = SasCollector.getCollectorInstance();
        Context curActivity = collector.getCurrentActivity();
        // This check runs only when a current activity exists; requestLocationUpdate has already
        // checked ctx.
        if (curActivity != null) {
            int perm = curActivity.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                Logger.error(LOG_TAG, "Location permission not granted, unable request location update.");
                return;
            }
        }

        Logger.debug(LOG_TAG, "Requesting location update via location manager.");
        Intent serviceIntent = new Intent(ctx, SASCollectorIntentService.class);
        serviceIntent.setAction(SASCollectorIntentService.ACTION_LOCATION_UPDATE);
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);

        // check gps location for last known, see if it is usable
        Location gpsLoc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (gpsLoc != null) {
            // found GPS location, check time for acceptability
            if (System.currentTimeMillis()-gpsLoc.getTime() < 60_000L) {
                // location is less than a minute old, use it.
                Logger.debug(LOG_TAG, "Using cached GPS location: "+gpsLoc.getAccuracy());
                SasCollector.execute(new GeofenceRefreshTask(ctx, gpsLoc));
                return;
            }
        }

        // check network location for last known, see if it is usable
        Location networkLoc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (networkLoc != null) {
            // found network location, check time for acceptability
            if (System.currentTimeMillis()-networkLoc.getTime() < 60_000L && networkLoc.getAccuracy() < 50f) {
                // location is less than a minute old and is reasonable, use it.
                Logger.debug(LOG_TAG, "Using cached Network location: "+networkLoc.getAccuracy());
                serviceIntent.putExtra("location", networkLoc);
                ctx.startService(serviceIntent);
                return;
            }
        }

        Criteria criteria = new Criteria();
        // Passing true limits the choice to enabled providers. Empty criteria put no constraints
        // on the provider.
        String bestLocProvider = lm.getBestProvider(criteria, true);
        if (bestLocProvider != null) {
            Logger.debug(LOG_TAG, "Best provider is " + bestLocProvider);
            // FLAG_MUTABLE lets the location manager attach the fix to the service intent.
            PendingIntent pi = PendingIntent.getService(
                    ctx, 0, serviceIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            lm.requestSingleUpdate(criteria, pi);
        } else {
            Logger.info(LOG_TAG, "No location provider available.");
        }

    }

    /**
     * Request a CURRENT user location "fix" for use in the geofencing
     * services.  Only allows a request for location update, then disables
     * further requests.
     * @param ctx context
     */
    public void requestLocationUpdate(Context ctx) {
        if (ctx == null) {
            Logger.error(LOG_TAG, "Null context provided to requestLocationUpdate");
            return;
        }
        if (!canRequestLocation) {
            Logger.debug(LOG_TAG, "App is already resident, no location update.");
            return;
        }
        //determine if manifest has service definition
        AppEnvironment env = SasCollector.getCollectorInstance().getEnvironment();
        if (!env.hasSDKIntentService()) {
            Logger.error(LOG_TAG, "SASCollectorIntentService is not registered, unable to request location update.");
            return;
        }
        if (ctx.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.error(LOG_TAG, "ACCESS_FINE_LOCATION permission is not granted, unable to request location update.");
            return;
        }
        // Cleared before the attempt, so a run that finds no provider is not retried.
        canRequestLocation = false;
        requestLocationFromProviders(ctx);
    }
}
