package app.events;

public interface EventListener<T> {

    public void onEvent(Event2<T> event);

}
