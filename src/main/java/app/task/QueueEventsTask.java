/*
 * Converts application events into MobileEvents carrying the device ID, application ID, a session
 * indicator and a timestamp, and pushes the events that could be built to the OfflineEventManager
 * queue in one call. buildEvent returns null when the collector's configuration fails validation,
 * and run drops those events. Errors while building or queuing are logged rather than thrown.
 */
package app.task;

import app.core.AppEvent;
import app.core.SasCollector;
import app.offline.OfflineEventManager;
import app.util.Logger;

import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueEventsTask extends BaseTask {
    private final String tag = QueueEventsTask.class.getSimpleName();

    /**
     * Captured in the constructor, so every event in the batch carries the time the task was
     * created, not the time it runs.
     */
    private Date date = null;
    private List<AppEvent> events = null;
    private MobileEvent.SessionIndicator indicator = MobileEvent.SessionIndicator.NONE;

    public QueueEventsTask(List<AppEvent> events, MobileEvent.SessionIndicator indicator) {
        this.date = new Date();
        this.events = events;
        this.indicator = indicator;
    }

    protected MobileEvent buildEvent(AppEvent appEvent) {
        if(!SasCollector.getCollectorInstance().validateConfiguration()) {
            Logger.error(tag, "Configuration is not valid; unable to create event.");
            return null;
        }

        MobileEvent event = new MobileEvent();

        event.setEventType(appEvent.getEventType());

        Map<String, String> attributes = appEvent.getAttributes();
        if(attributes == null) {
            attributes = new HashMap<String, String>();
        }

        // Cart items are flattened into the attributes: two items add totalCartItems 2 plus
        // cartitem.1 and cartitem.2, numbered from 1.
        List<Map<String, String>> cartItems = appEvent.getCartItems();
        if(cartItems.size() > 0) {
            attributes.put("totalCartItems", "" + cartItems.size());
            int cartItemCounter = 1;
            for(Map<String, String> cartItem : cartItems) {
                StringBuilder sb = new StringBuilder();

                // Entries are joined as key=value with & between them, so an item with sku A and
                // qty 2 becomes sku=A&qty=2, in the item map's iteration order.
                String delimiter = "";
                for(String key : cartItem.keySet()) {
                    String value = cartItem.get(key);
                    sb.append(delimiter);
                    sb.append(key)
                            .append("=")
                            .append(value);
                    delimiter = "&";
                }
                attributes.put("cartitem." + cartItemCounter, sb.toString());
                cartItemCounter++;
            }
        }


        event.setEventAttributes(attributes);

        event.setSessionIndicator(indicator);
        event.setEventDateTime(date);

        event.setDeviceId(app.core.CollectorBase.getInstance().getDeviceId());
        event.setAppId(app.core.CollectorBase.getInstance().getApplicationId());

        return event;
    }

    @Override
    public void run() {
        try {
            ArrayList<MobileEvent> saveevents = new ArrayList<MobileEvent>();

            for(AppEvent appEvent : events) {
                MobileEvent event = buildEvent(appEvent);

                if(event != null) {
                    saveevents.add(event);
                    Logger.debug(tag, "Queuing event: %s", appEvent.getEventType());
                }
            }

            // Nothing is pushed when the list is empty, whether because no events were given or
            // because every one was dropped.
            if(saveevents.size() > 0) {
                OfflineEventManager offlineEventManager = OfflineEventManager.getInstance();
                offlineEventManager.pushEvents(saveevents);
                Logger.debug(tag, "push event(s) to queue.");
            } else {
                Logger.info(tag, "No valid events to queue.");
            }
        } catch(Exception ex) {
            Logger.error(tag, "Error queuing event: %s", ex.getMessage());
            Logger.logException(tag, "QueueEventTask", ex);
        }
    }
}
