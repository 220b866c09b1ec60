/*
 * Holds a payload and its class token in final fields, exposed through getters and toString.
 */
package app.events;

import com.google.firebase.components.Preconditions;

public class Event<T> {

    private final Class<T> type;

    private final T payload;

    public Event (Class<T> type, T payload) {
        // checkNotNull throws on a null type or payload, so the getters never return null.
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }

}
