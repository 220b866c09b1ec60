/*
 * Buffers analytics events and, on a background loop, sends them to the server or stores them
 * offline. pushEvents stamps each event with session, load and CSI data and then wakes the run
 * loop. run calls flushPending repeatedly. When the server is reachable, flushPending first
 * empties the offline store and then posts the buffered events through PostEventsTask. When it is
 * not, it hands the buffered events to OfflineEventsTask. PostEventsTask reports back through
 * onPosted or onError. The buffer's monitor guards the buffer and carries the wait/notify signal
 * between pushEvents and run.
 */
package app.offline;

import app.core.CollectorBase;
import app.core.DeviceInfo;
import app.core.SasCollector;
import app.db.OfflineEventStore;
import app.net.ServerApiProvider;
import app.net.TagServerClient;
import app.task.OfflineEventsTask;
import app.task.PostEventsTask;

import app.util.LoadIdGenerator;
import app.util.Logger;

import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SessionData;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class OfflineEventManager implements Runnable, PostEventsTask.PostEventsListener {
    private final String logTag = OfflineEventManager.class.getSimpleName();
    /**
     * Cleared by stop, and by a newer instance being constructed. The run loop checks it before
     * each flush, sleep and wait.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * The process-wide manager. run sets it to null when its loop ends, so the next getInstance
     * call builds a fresh one.
     */
    private static OfflineEventManager instance;
    private static final String csiFileName = OfflineEventManager.class.getName() + ".csi";
    /**
     * True once the offline store has been read and emptied. It goes back to false whenever events
     * may have been written to the store (onError, server unavailable) or on stop, so the next
     * flush with the server available reads the store again.
     */
    private boolean dbDrained = false;
    private LoadIdGenerator loadIds = null;
    /**
     * A Vector, but compound steps such as iterate-then-add, copy-then-clear and check-then-wait
     * still lock its monitor explicitly.
     */
    private List<MobileEvent> buffer = new Vector<>();
    private static long flushIntervalMs = 5000L;

    // Assigns session, load and CSI data to the event before it is buffered.
    private void decorateEvent(MobileEvent event) {
        SessionData sessionData = SasCollector.getCollectorInstance().getSession();
        long eventTime = event.getEventDateTime().getTime();
        String flags = event.getEventDetail("flags");
        boolean requiresNewSession = false;
        // A timeout forces a new session below, unless the event is marked NO_NEW_SESSION.
        if (sessionData.isSessionTimeout(eventTime)) {
            Logger.debug(logTag, "Session timed out.");
            requiresNewSession = true;
        }

        MobileEvent.SessionIndicator session = event.getSessionIndicator();
        Logger.debug(logTag, "Session indicator is " + session.name());
        // NO_NEW_SESSION events reuse the current session id. If there is none, they use the
        // device id with hyphens removed, for example "ab-cd" becomes "abcd". Later steps skip
        // load-id and last-event updates for these events.
        if (session == MobileEvent.SessionIndicator.NO_NEW_SESSION) {
            if (sessionData.getCurrentSessionId() != null) {
                event.setSessionId(sessionData.getCurrentSessionId());
            } else {
                event.setSessionId(event.getDeviceId().replace("-", ""));
            }
            event.getEventAttributes().put("FromMobileWorker", "yes");
            Logger.debug(logTag, "decorateEvent: No New Session");
            requiresNewSession = false;
        } else if (session != MobileEvent.SessionIndicator.FORCE_NEW_SESSION && !requiresNewSession && event.getDeviceId().equals(sessionData.getLastDeviceId())) {
            if ("identity".equals(event.getEventType())) {
                event.getEventAttributes().putAll(DeviceInfo.buildDeviceInfo(SasCollector.getCollectorInstance().getApplication()));
                event.setSessionId(sessionData.getCurrentSessionId());
                Logger.debug(logTag, "decorateEvent on identity event, using current session Id %s", sessionData.getCurrentSessionId());
            } else {
                Logger.debug(logTag, "decorateEvent using existing session with session Id %s", sessionData.getCurrentSessionId());
                event.setSessionId(sessionData.getCurrentSessionId());
            }
        } else {
            // A new session gets a fresh CSI from the wall clock and clears the session id. It
            // records the event time and device, and appends "ns" to flags, so "x" becomes "x|ns".
            Logger.debug(logTag, "Starting new session. %d %d %d %d %s %s", eventTime - sessionData.getLastEvent(), eventTime - sessionData.getLastNewSession(), SessionData.sessionTimeout, SessionData.sessionMax, SasCollector.getCollectorInstance().getSession().getLastDeviceId(), event.getDeviceId());
            requiresNewSession = true;
            sessionData.setCurrentCSI(System.currentTimeMillis());
            sessionData.setLastNewSession(eventTime);
            sessionData.setLastDeviceId(event.getDeviceId());
            sessionData.setCurrentSessionId(null);
            event.getEventAttributes().putAll(DeviceInfo.buildDeviceInfo(SasCollector.getCollectorInstance().getApplication()));
            flags = flags != null ? flags + "|ns" : "ns";
        }

        // A new load id is issued when there is none yet, when a new session just started, or when
        // the event type is "load".
        if (session != MobileEvent.SessionIndicator.NO_NEW_SESSION
                && (sessionData.getCurrentLoadId() == null || requiresNewSession || "load".equals(event.getEventType()))) {
            sessionData.setCurrentLoadId(loadIds.generateId());

            String uri = event.getEventDetail("uri");
            // Without a uri detail, the last load uri is reused, or "" if there is none. A
            // supplied uri becomes the new last load uri.
            if (uri == null) {
                uri = sessionData.getLastLoadUri() != null ? sessionData.getLastLoadUri() : "";
            } else {
                sessionData.setLastLoadUri(uri);
            }

            String eventDetail = "%s/%s";
            // Prefixes the application id, so id "a" and uri "home" give "a/home".
            uri = String.format(eventDetail, CollectorBase.getInstance().getApplicationId(), uri);
            event.getEventAttributes().put("uri", uri);
            // After a new session this gives "ns|nl". With no earlier flags it gives "nl".
            flags = flags == null ? "nl" : flags + "|nl";
        }

        if (flags != null) {
            event.getEventAttributes().put("flags", flags);
        }

        // Only events that can start sessions move lastEvent forward, so the session timeout is
        // measured from those events.
        if (session != MobileEvent.SessionIndicator.NO_NEW_SESSION) {
            event.setLoadId(sessionData.getCurrentLoadId());
            sessionData.setLastEvent(event.getEventDateTime().getTime());
        }

        event.setcsi(sessionData.getCurrentCSI());
        Logger.debug(logTag, "decorateEvent finished on event %s", event.getEventType());
    }

    /**
     * Lazily creates the singleton. Synchronization keeps two concurrent callers from each
     * building one.
     */
    public static synchronized OfflineEventManager getInstance() {
        if (instance == null) {
            instance = new OfflineEventManager();
        }

        return instance;
    }

    private OfflineEventManager() {
        // If another manager is already registered, its run loop is told to stop before this one
        // takes its place.
        if (instance != null) {
            Logger.warn(logTag, "Duplicate OfflineEventManager detected.");
            instance.setRunning(false);
        }

        instance = this;
        loadIds = new LoadIdGenerator();
    }

    @Override
    public void onPosted(List<MobileEvent> eventList) {
        // Acts only while the collector is initialized. Each posted event's type is passed to the
        // identity listener when both an application and a listener are present.
        if (CollectorBase.getInstance().isInitialized()) {
            Logger.debug(logTag, eventList.size() + " Events successfully posted.");

            if (SasCollector.getCollectorInstance().getApplication() != null && SasCollector.getCollectorInstance().getIdentityListener() != null) {
                Iterator<MobileEvent> eventIterator = eventList.iterator();

                while(eventIterator.hasNext()) {
                    MobileEvent event = eventIterator.next();
                    SasCollector.getCollectorInstance().getIdentityListener().onIdentity(event.getEventType());
                }
            }
        }

    }

    @Override
    public void onError(List<MobileEvent> eventList, Exception exception) {
        // Sends the failed batch to the offline store through the collector's executor. Clearing
        // dbDrained makes the next reachable flush pick these events up again.
        Logger.warn(logTag, "Failed to post events to server, storing " + eventList.size() + " events. (" + exception.getLocalizedMessage() + ")");
        SasCollector.getCollectorInstance().getExecutor().execute(new OfflineEventsTask(eventList));
        this.dbDrained = false;
    }

    public boolean isRunning() {
        return this.running.get();
    }

    public boolean pushEvents(List<MobileEvent> eventList) {
        // Decorating and appending happen under the buffer lock, so session state is updated in
        // event order and a concurrent flush cannot split the batch.
        synchronized(this.buffer) {
            Iterator<MobileEvent> iterator = eventList.iterator();

            while(iterator.hasNext()) {
                MobileEvent event = iterator.next();

                try {
                    decorateEvent(event);
                } catch (Exception e) {
                    Logger.errorWithCause(logTag, "OfflineEventManager push event to queue exception", e);
                }

                Logger.debug(logTag, "Adding event (%s) to buffer.", event.getEventType());
                this.buffer.add(event);
            }

            // Wakes the run loop if it is waiting on an empty buffer.
            this.buffer.notify();
        }

        return true;
    }

    public boolean flushPending() {
        List<MobileEvent> pendingEvents = new ArrayList<>();
        // Takes a snapshot and clears the buffer under the lock, so network and database work
        // happen without holding it. Events pushed meanwhile wait for the next flush.
        synchronized (this.buffer) {
            pendingEvents.addAll(this.buffer);
            this.buffer.clear();
        }

        boolean serverAvailable;
        TagServerClient client = ServerApiProvider.getClient();

        try {
            serverAvailable = client.isConnectionAvailable();
        } catch (MidtierServicesException e) {
            Logger.error(logTag, "Error checking server connection: " + e.getLocalizedMessage());
            serverAvailable = false;
        }

        if (serverAvailable) {
            Logger.debug(logTag, "Server is available.");
            List<MobileEvent> eventList = new ArrayList<>(0);

            if (!dbDrained) {
                OfflineEventStore store = OfflineEventStore.getInstance();

                // Without a store, buffered events are still posted. Returning false then ends the
                // run loop.
                if (store == null) {
                    Logger.warn(logTag, "Offline event storage initialization failure.");
                    if (pendingEvents.size() > 0) {
                        SasCollector.execute(new PostEventsTask(this, pendingEvents));
                    }
                    return false;
                }

                // Reading then deleting under the store's monitor keeps another user of the same
                // monitor from writing between the two steps. dbDrained is set only if both
                // succeed.
                synchronized (store) {
                    try {
                        store.open();
                        eventList = store.getRecentEvents();
                        store.deleteAll();
                        dbDrained = true;
                    } catch (SQLiteException e) {
                        Logger.error(logTag, "Error accessing offline DB (%s): {%s}", e.getClass().getSimpleName(), e.getMessage());
                        // On a database error nothing is posted from the store and dbDrained stays
                        // false, so the next flush retries.
                        eventList = new ArrayList<>(0);
                        dbDrained = false;
                    } finally {
                        store.close();
                    }
                }

                Logger.debug(logTag, String.format(Locale.getDefault(), "Pulled %d from DB", eventList.size()));

                if (eventList.size() > 0) {
                    // Stored events and buffered events go out as two separate PostEventsTask
                    // batches, the stored ones first.
                    SasCollector.execute(new PostEventsTask(this, eventList));
                }
            } else {
                Logger.debug(logTag,"DB is clean.");
            }

            if (pendingEvents.size() > 0) {
                Logger.debug(logTag, "Flushing " + pendingEvents.size() + " buffered events.");
                SasCollector.execute(new PostEventsTask(this, pendingEvents));
            } else {
                Logger.debug(logTag, "Buffer was empty.");
            }
        } else {
            Logger.debug(logTag, "Server is unavailable.");

            if (pendingEvents.size() > 0) {
                Logger.debug(logTag, "Persisting " + pendingEvents.size() + " events");
                // Buffered events are written to the offline store instead of being posted, and
                // the store is marked as needing a drain.
                SasCollector.getCollectorInstance().getExecutor().execute(new OfflineEventsTask(pendingEvents));
                dbDrained = false;
            }
        }

        return true;
    }

    public void setRunning(boolean running) {
        this.running.set(running);
    }

    public void stop() {
        Logger.debug(logTag, "Stopping.");
        setRunning(false);
        // Drops buffered events without storing them. It does not notify the buffer, so a loop
        // waiting there stays blocked until the next pushEvents.
        this.buffer.clear();
        this.dbDrained = false;
    }

    @Override
    public void run() {
        setRunning(true);
        Logger.debug(logTag, "Event Manager is running.");

        // Keeps going while running is set and flushPending returns true. It returns false only
        // when the offline store is missing.
        while(isRunning() && flushPending()) {
            if (isRunning()) {
                // Short pause between flushes, so events pushed close together are batched.
                SystemClock.sleep(500);
            }

            // This size check is made without the lock. Repeating it inside the lock below keeps a
            // pushEvents that lands in between from being missed, which would otherwise leave the
            // loop waiting with events queued.
            if (isRunning() && buffer.size() == 0) {
                synchronized (this.buffer) {
                    try {
                        Logger.debug(logTag, "No more events to send, entering deep sleep.");
                        if (this.buffer.size() == 0) {
                            this.buffer.wait();
                        }
                        Logger.debug(logTag, "Woke up from deep sleep.");
                    } catch (InterruptedException e) {
                        // An interrupt is logged and the loop goes on to the next flush.
                        Logger.warn(logTag,"Interrupted during deep sleep: " + e.getLocalizedMessage());
                    }
                }
            }
        }

        setRunning(false);
        // Clears the singleton so getInstance creates a new manager the next time it is needed.
        instance = null;
        Logger.debug(logTag, "Stopped.");
    }
}
