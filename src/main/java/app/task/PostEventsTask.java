/*
 * Sends unsent events to the tag server grouped by their CSI value, one request per group, and
 * reports each group's outcome to a PostEventsListener. run first buckets the events in a TreeMap
 * keyed by CSI, then walks the groups from highest to lowest CSI, sorting each group by event time
 * before sending it. A server error for one group goes to onError and the loop moves on to the
 * next group; any other failure stops the task and shuts the collector down.
 */
package app.task;

import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;

import app.net.ServerApiProvider;
import app.net.TagServerClient;
import app.util.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class PostEventsTask extends BaseTask {
    private static final String TAG = "h";

    private List<MobileEvent> events;
    private PostEventsListener listener;

    public interface PostEventsListener {
        void onPosted(List<MobileEvent> postedEvents);
        void onError(List<MobileEvent> failedEvents, Exception ex);
    }

    public PostEventsTask(PostEventsListener listener, List<MobileEvent> unsentEvents) {
        Logger.debug(TAG, "PostEventsTask created.");
        this.listener = listener;
        this.events = unsentEvents;
    }

    @Override
    public void run() {
        Logger.debug(TAG, "Execute PostEventsTask.");
        try {
            // Separate events into lists by CSI.
            TreeMap<Long, EventList> map = new TreeMap<Long, EventList>();
            // For events with CSIs 7, 3, 7 this builds two groups, 3 -> [e2] and 7 -> [e1, e3],
            // and the group for 7 is sent first.
            for(MobileEvent event : events) {
                EventList csiEvents = map.get(event.getcsi());
                if(csiEvents == null) {
                    csiEvents = new EventList();
                    map.put(event.getcsi(), csiEvents);
                }

                csiEvents.add(event);
            }

            // Execute in descending order of CSI.
            for(EventList csiEvents : map.descendingMap().values()) {
                TagServerClient client = ServerApiProvider.getTagServerClient();
                // get(0) cannot fail because a group is only created together with the event that
                // goes into it.
                Logger.debug(PostEventsTask.class.getSimpleName(),
                        String.format(Locale.getDefault(), "Posting %d events for CSI: %d",
                                csiEvents.size(), csiEvents.get(0).getcsi()));

                // Sort by event time within a CSI.
                Collections.sort(csiEvents, new Comparator<MobileEvent>() {
                    @Override
                    public int compare(MobileEvent lhs, MobileEvent rhs) {
                        return lhs.getEventDateTime().compareTo(rhs.getEventDateTime());
                    }
                });
                
                // The listener receives the same EventList that was sent, already sorted by event
                // time.
                try {
                    client.sendEvents(csiEvents);

                    if(listener != null) {
                        listener.onPosted(csiEvents);

                    }
                } catch(MidtierServicesException ex) {
                    Logger.error(TAG, "Error posting events: %s::%s",
                            ex.getClass().getSimpleName(),
                            ex.getLocalizedMessage());

                    if(listener != null) {
                        listener.onError(csiEvents, ex);
                    }
                }
            }
        } catch (Throwable ex) {
            // Reached for failures other than server errors, including unchecked exceptions thrown
            // by the listener; groups not yet sent are skipped.
            Logger.logError(ex, TAG, "Error in background task: " + ex.getLocalizedMessage());
            app.core.CollectorBase.getInstance().shutdown();
        }
    }
}
