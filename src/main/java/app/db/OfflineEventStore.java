/*
 * Stores mobile events as JSON rows in the local SQLite table through one shared instance, which
 * initialize creates and getInstance returns. Callers must call open before inserting, deleting or
 * querying, because the database field is only set when open runs with no connections counted.
 * Each open raises a counter and each close lowers it. The helper is closed only by the close call
 * that finds exactly one connection. Reads return the newest rows within the configured age,
 * capped at 100, and rows whose JSON fails to parse are logged and skipped.
 */
package app.db;

import app.core.SasCollector;
import app.core.JsonMapper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonSyntaxException;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.Logger;

public class OfflineEventStore {

    private static final String TAG = "a";
    private static OfflineDatabaseHelper dbHelper;
    private static OfflineEventStore instance;
    private final String[] columns = {"_datetime", "_objectJSON"};
    private final JsonMapper json;
    private SQLiteDatabase database;
    /**
     * Counts open calls not yet matched by close.
     */
    private AtomicInteger connectionCount;

    private OfflineEventStore() {
        connectionCount = new AtomicInteger();
        this.json = new JsonMapper();
    }

    private MobileEvent readEvent(Cursor cursor) {
        String event = cursor.getString(cursor.getColumnIndex("_objectJSON"));
        return (MobileEvent) json.fromJson(event, MobileEvent.class);
    }

    private List<MobileEvent> readEvents(Cursor cursor) {
        List<MobileEvent> events = new ArrayList<MobileEvent>();
        // On an empty cursor isAfterLast is already true, so the loop does not run and an empty
        // list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                MobileEvent event = readEvent(cursor);
                events.add(event);
            } catch (JsonSyntaxException e) {
                Logger.error(TAG, "Error parsing event from DB: " + e.getLocalizedMessage());
            }
            cursor.moveToNext();
        }
        return events;
    }

    public static OfflineEventStore getInstance() {
        if (instance == null) Logger.warn(TAG, "EventsDataSource is not initialized.");
        return instance;
    }

    public synchronized static OfflineEventStore initialize(Context context) {
        // Calling initialize again closes the previous helper under the old instance's lock. A
        // fresh instance then replaces it, with its connection count back at zero.
        if (instance != null) {
            synchronized (instance) {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }
        instance = new OfflineEventStore();
        dbHelper = new OfflineDatabaseHelper(context);
        return instance;
    }


    public long insertEvent(MobileEvent event) {
        // Events without a date time are refused with -1, the same value insert gives on failure,
        // because _datetime drives the age filter.
        if(event == null || event.getEventDateTime() == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("_datetime", event.getEventDateTime().getTime());
        values.put("_objectJSON", json.toJson(event));
        return database.insert("_events", null, values);
    }

    public void insertEvents(List<MobileEvent> events) {
        try {
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached, so an SQLException mid-loop rolls back the whole batch.
            database.beginTransaction();
            for (MobileEvent event : events) {
                insertEvent(event);
            }
            database.setTransactionSuccessful();
            Logger.debug(TAG, "Added %d events.", events.size());
        } catch (SQLException e) {
            Logger.error(TAG, "Error during bulk insert: " + e.getLocalizedMessage());
        } finally {
            database.endTransaction();
        }
    }

    public synchronized void close() {
        // After two opens, the first close moves the count from 2 to 1 without closing anything.
        // The second close sees 1, closes the helper and drops the count to 0. Further closes
        // change nothing.
        if (connectionCount.get() == 1) {
            dbHelper.close();
            Logger.debug(TAG, "Events data source is closed.");
        }
        if (connectionCount.get() > 0) {
            connectionCount.decrementAndGet();
        }
    }

    public void deleteAll() {
        database.delete("_events", null, null);
        Logger.debug(TAG, "All events are deleted.");
    }

    /**
     * Returns most recent events. Events are selected if their event date time is within
     * the configured maximum offline event age (60 minutes by default). No more than 100 events
     * will be returned. In case there are more than 100 events, only the 100 newest will be returned.
     *
     * @return most recent events that were created within the maximum offline event age
     */
    public List<MobileEvent> getRecentEvents() {
        // calculate the cutoff date
        long cutoff = System.currentTimeMillis() - (60000L * SasCollector.getCollectorInstance().getIntProperty("max.offline.event.age.minutes", 60));

        // With the default 60 minutes, cutoff is now minus 3,600,000 ms. Rows at or after it are
        // sorted newest first, and the limit of 100 keeps the newest ones.
        Cursor cursor = database.query("_events", columns,
                "_datetime >= " + cutoff, null, null, null, "_datetime DESC", "100");
        List<MobileEvent> events = readEvents(cursor);

        Logger.debug(TAG, "Retrieved %d recent events.", events.size());
        cursor.close();
        return events;
    }

    public synchronized void open() {
        if (connectionCount.get() == 0) {
            // The first writable open also runs the helper's onCreate when the table file is new.
            database = dbHelper.getWritableDatabase();
        }
        connectionCount.incrementAndGet();
        Logger.debug(TAG, "Events data source is open with " + connectionCount.get() + " connections.");
    }

}
