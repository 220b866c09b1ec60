/*
 * Keeps one set of circular geofences registered with the Google Play services geofencing client.
 * It holds that set in memory and persists it as JSON under the storage key "geofences.enc". It
 * also lists the beacons attached to a fence with a given id. Only setGeofences changes
 * registrations: it reloads the stored set when memory is empty, removes those ids, and then
 * registers the new set and rewrites storage. When there are existing fences, these last steps run
 * only after removal succeeds. loadGeofences and clearGeofences both go through setGeofences, and
 * getBeaconsForGeofence reads the same in-memory array, filling it from storage when empty.
 */
package app.geofence;

import app.core.GeofenceBroadcastReceiver;
import app.core.JsonMapper;
import app.core.SasCollector;
import app.util.Logger;
import app.util.TaskDispatcher;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralnoro.mkt.mobile.sdk.domain.AppEnvironment;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleBeacon;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class GeofenceManager {

    /**
     * Tag passed to every log call in this class.
     */
    public static final String LOG_TAG = "a";

    /**
     * In-memory copy of the last applied set; it is never assigned null here, and an empty array
     * makes getBeaconsForGeofence and setGeofences fall back to storage.
     */
    private SimpleGeofence[] geofences = new SimpleGeofence[] {};

    /**
     * Converts between the fence array and the stored JSON string; callers treat a null result
     * from fromJson as nothing stored.
     */
    private JsonMapper serializer = new JsonMapper();

    /**
     * Build a listing of beacons from the most recently set geofences.
     *
     * @param ctx context
     * @return list of beacons
     */
    public List<SimpleBeacon> getBeaconsForGeofence(Context ctx, String geofenceId) {
        // Collects beacons from every fence whose id equals geofenceId; with duplicate ids the
        // lists are concatenated, e.g. two matching fences holding 2 and 3 beacons give 5, and no
        // match gives an empty list.
        List<SimpleBeacon> beaconList = new ArrayList<>();
        // Loads lazily, only when memory is empty; if the stored text yields null, memory stays
        // empty and the next call reads storage again.
        if (geofences.length == 0) {
            //geofences is empty, try reading from storage
            String load = TaskDispatcher.getStorage().getString(ctx, "geofences.enc", null);
            if (load != null) {
                SimpleGeofence[] loaded = serializer.fromJson(load, SimpleGeofence[].class);
                if (loaded != null) {
                    geofences = loaded;
                }
            }
        }
        for (SimpleGeofence fence : geofences) {
            // Fences without a beacon list are skipped before their id is compared.
            if (fence.getBeacons() == null || !fence.getId().equals(geofenceId)) {
                continue;
            }
            beaconList.addAll(fence.getBeacons());
        }
        return beaconList;
    }

    /**
     * Each fence reports both entry and exit and never expires; its own id becomes the request id,
     * which removeGeofences later matches.
     */
    private Geofence buildGeofence(SimpleGeofence sgf, Integer notificationResponsiveness) {
        Geofence.Builder builder = new Geofence.Builder();
        builder
                .setRequestId(sgf.getId())
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(sgf.getLatitude(),sgf.getLongitude(),sgf.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE);
        // A null value leaves the Play services default responsiveness in place.
        if (notificationResponsiveness != null) {
            builder.setNotificationResponsiveness(notificationResponsiveness);
        }
        return builder.build();
    }

    private void registerGeofences(Context ctx, SimpleGeofence[] newGeofences) {
        Logger.debug(LOG_TAG, "Registering "+newGeofences.length+" regions.");

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // Read once per registration and applied to every fence in the batch; the null default
        // means the property is unset.
        Integer notifyRes = SasCollector.getCollectorInstance().getIntegerProperty("geofence.responsiveness", null);
        for (SimpleGeofence geofence : newGeofences) {
            builder.addGeofence(buildGeofence(geofence, notifyRes));
        }
        // INITIAL_TRIGGER_ENTER makes a device that is already inside a fence receive an enter
        // event right after the fence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        Intent intent = new Intent(ctx, GeofenceBroadcastReceiver.class);
        intent.setAction(GeofenceBroadcastReceiver.ACTION_GEOFENCE_EVENT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
        // FLAG_MUTABLE lets Play services add the transition details to the intent it delivers.
        PendingIntent geofenceTransitionPendingIntent =
                PendingIntent.getBroadcast(ctx, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Registration is asynchronous and its result is only logged; by the time it arrives,
        // callers have already updated memory and storage.
        LocationServices.getGeofencingClient(ctx)
                .addGeofences(builder.build(), geofenceTransitionPendingIntent).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.debug(LOG_TAG, "Geofence registration complete.");
                            return;
                        }
                        if (task.getException() != null) {
                            Logger.error(LOG_TAG,"Error adding geofences: ("+task.getException().getClass().getSimpleName()+") "+task.getException().getMessage());
                        } else {
                            Logger.error(LOG_TAG, "Error adding geofences.");
                        }
                    }
                });
    }

    /**
     * Replaces whatever is registered with newGeofences; null or empty means remove everything and
     * delete the stored copy. Without an environment or Play services, nothing changes, not even
     * memory or storage.
     */
    public void setGeofences(final Context ctx, final SimpleGeofence[] newGeofences) {
        AppEnvironment env = SasCollector.getCollectorInstance().getEnvironment();
        if (env == null || !env.hasPlayServices()) {
            Logger.warn(LOG_TAG, "Play services not available, unable to set geofences");
            return;
        }
        // Reloading the stored set first lets fences registered earlier be removed by id even when
        // this instance's array starts empty.
        if (geofences.length == 0) {
            //geofences is empty, try reading from storage
            String load = TaskDispatcher.getStorage().getString(ctx, "geofences.enc", null);
            if (load != null) {
                SimpleGeofence[] loaded = serializer.fromJson(load, SimpleGeofence[].class);
                if (loaded != null) {
                    Logger.debug(LOG_TAG,"Read "+loaded.length+" fences from persistence.");
                    geofences = loaded;
                }
            }
        }

        // Removal is asynchronous, so the new set is registered only inside the callback; until
        // then the old array stays in memory.
        if (geofences.length > 0) {
            // remove any currently set geofences
            List<String> removeIds = new ArrayList<>();
            for (SimpleGeofence geofence : geofences) {
                removeIds.add(geofence.getId());
            }
            Logger.debug(LOG_TAG, "Removing " + removeIds.size() + " existing fences.");
            // Task listeners added without an executor run on the main thread, so the field
            // updates below happen there.
            LocationServices.getGeofencingClient(ctx).removeGeofences(removeIds).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // Memory is emptied first, then replaced by the new set, which is written to
                    // storage right after registration is requested.
                    if (task.isSuccessful()) {
                        geofences = new SimpleGeofence[] {};
                        if (newGeofences != null && newGeofences.length > 0) {
                            registerGeofences(ctx, newGeofences);
                            geofences = newGeofences;
                            String json = serializer.toJson(geofences);
                            TaskDispatcher.getStorage().putString(ctx,"geofences.enc", json);
                        } else {
                            TaskDispatcher.getStorage().remove(ctx,"geofences.enc");
                            Logger.debug(LOG_TAG, "List of new fences is empty.");
                        }
                        return;
                    }
                    // On failure, memory and storage keep the old set and newGeofences is dropped,
                    // so a later call tries to remove the same ids again.
                    if (task.getException() != null) {
                        Logger.error(LOG_TAG,"Error clearing fences: ("+task.getException().getClass().getSimpleName()+") "+task.getException().getMessage());
                    } else {
                        Logger.error(LOG_TAG, "Error clearing fences.");
                    }
                }
            });

        } else {
            // With nothing to remove, the new set is applied at once, using the same steps as the
            // success callback above.
            Logger.debug(LOG_TAG, "No existing fences to remove.");
            geofences = new SimpleGeofence[] {};
            if (newGeofences != null && newGeofences.length > 0) {
                registerGeofences(ctx, newGeofences);
                geofences = newGeofences;
                String json = serializer.toJson(geofences);
                TaskDispatcher.getStorage().putString(ctx, "geofences.enc", json);
            } else {
                TaskDispatcher.getStorage().remove(ctx, "geofences.enc");
                Logger.debug(LOG_TAG, "List of new fences is empty.");
            }
        }
    }

    /**
     * Load geofences from persistence and set them (re-register geofences)
     *
     * @param ctx context
     */
    public void loadGeofences(Context ctx) {
        // Example: storage holds fences A and B; setGeofences finds memory empty, reloads A and B,
        // removes them, then registers A and B again and rewrites storage.
        String load = TaskDispatcher.getStorage().getString(ctx, "geofences.enc", null);
        if (load != null) {
            SimpleGeofence[] loaded = serializer.fromJson(load, SimpleGeofence[].class);
            if (loaded != null) {
                setGeofences(ctx, loaded);  //re-register fences
            }
        }
    }

    /**
     * An empty array takes the remove-all branch: existing ids are removed, and the stored key is
     * deleted once removal succeeds.
     */
    public void clearGeofences(Context ctx) {
        setGeofences(ctx, new SimpleGeofence[]{});
    }
}
