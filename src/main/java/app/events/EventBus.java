package app.events;

import java.util.concurrent.Executor;

/**
 * Registers listeners for events of a given type.
 */
public interface EventBus {

    /**
     * Register a listener.
     * @param type the type to listen for
     * @param executor the executor to invoke the callback
     * @param listener the callback
     */
    public <T> void subscribe(Class<T> type, Executor executor, EventListener<? super T> listener);

    /**
     * Register a listener.
     * @param eventClass the type of event to listen for
     * @param listener the listener for the event
     */
    public <T> void subscribe(Class<T> eventClass, EventListener<? super T> listener);

}
