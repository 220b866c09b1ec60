package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An event as the app reports it, before the collector turns it into a MobileEvent.
 */
public class AppEvent {

    private final String eventType;
    private final Map<String, String> attributes;
    private final List<Map<String, String>> cartItems = new ArrayList<>();

    public AppEvent(String eventType, Map<String, String> attributes) {
        this.eventType = eventType;
        this.attributes = attributes;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public List<Map<String, String>> getCartItems() {
        return cartItems;
    }
}
