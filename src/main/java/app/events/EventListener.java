/*
 * Callback registered through EventBus subscribe, receiving each event wrapped as Event.
 */
package app.events;

public interface EventListener<T> {

    public void onEvent(Event<T> event);

}
