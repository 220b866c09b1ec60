/*
 * Writes a batch of events into the offline event store, opening the store before the insert and
 * closing it afterwards. SQLite errors and any other failure are logged rather than thrown, and a
 * missing store instance ends the task with an info log.
 */
package app.task;

import android.database.sqlite.SQLiteException;

import app.db.OfflineEventStore;
import app.util.Logger;

import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;

import java.util.List;

public class OfflineEventsTask extends BaseTask {
    private static final String TAG = "g";

    private List<MobileEvent> events;

    public OfflineEventsTask(List<MobileEvent> events) {
        this.events = events;
    }

    @Override
    public void run() {
        OfflineEventStore eventStore = OfflineEventStore.getInstance();
        if(eventStore == null) {
            Logger.info(TAG, "Offline event storage initialization failure.");
            return;
        }

        // Holding the store's monitor keeps this open-insert-close sequence from interleaving with
        // other code that synchronizes on the same store.
        synchronized(eventStore) {
            try {
                eventStore.open();
                // The inner finally closes the store even when the insert throws; the outer
                // catches then log the error.
                try {
                    eventStore.insertEvents(events);
                } finally {
                    eventStore.close();
                }
            } catch(SQLiteException ex) {
                Logger.error(TAG, "Error writing events to offline DB (%s): %s",
                        ex.getClass().getSimpleName(), ex.getMessage());
            } catch(Throwable t) {
                Logger.error(TAG, "Error persisting offline events.");
            }
        }
    }
}
