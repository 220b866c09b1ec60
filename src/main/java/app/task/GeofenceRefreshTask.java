/*
 * Fetches the geofences around a location from the tag server and hands them to a new
 * GeofenceManager for registration. Beacon scanning is switched off first, and the server is asked
 * only when the environment reports Play services. The ordinary regions and the bounding region
 * are merged into one array before registration. Failures from the server call or registration are
 * caught and logged rather than passed to the executor.
 */
package app.task;

import android.content.Context;
import android.location.Location;

import app.core.SasCollector;
import app.geofence.GeofenceManager;
import app.net.ServerApiProvider;
import app.net.TagServerClient;
import app.util.Logger;

import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;

import java.util.ArrayList;
import java.util.List;

public class GeofenceRefreshTask extends BaseTask {
    private final String tag = GeofenceRefreshTask.class.getSimpleName();

    private Location location;
    private Context context;

    public GeofenceRefreshTask(Context context, Location location) {
        this.location = location;
        this.context = context;
    }

    @Override
    public void run() {
        TagServerClient client = ServerApiProvider.getTagServerClient();

        // Beacon scanning is turned off before anything else, even when Play services are missing
        // or the request fails afterwards.
        try {
            ((app.core.SasCollector) app.core.CollectorBase.getInstance()).disableBeaconScan();
            if(SasCollector.getCollectorInstance().getEnvironment().hasPlayServices()) {
                GeofenceContainer container = client.getGeofences(location.getLatitude(), location.getLongitude());
                if(container != null) {
                    // A null region list still lets the bounding region through on its own.
                    List<SimpleGeofence> list = new ArrayList<SimpleGeofence>();
                    if(container.getRegions() != null) {
                        for(SimpleGeofence gf : container.getRegions()) {
                            list.add(gf);
                        }
                    }

                    // The bounding region is renamed INDEX and appended after the ordinary
                    // regions, so three regions give a four-entry array whose last entry is INDEX.
                    if(container.getBoundingRegion() != null) {
                        container.getBoundingRegion().setId("INDEX");
                        list.add(container.getBoundingRegion());
                    }

                    GeofenceManager gm = new GeofenceManager();
                    gm.setGeofences(context, list.toArray(new SimpleGeofence[0]));
                } else {
                    Logger.debug(tag, "No geofences available for this app.");
                }
            } else {
                Logger.info(tag, "Play services not available, geofences will not be queried.");
            }
        } catch(Throwable t) {
            Logger.error(tag, "Error refreshing geofences: " + t.getLocalizedMessage());
            Logger.logException(tag, "Refreshing Geofences", t);
        }
    }
}
