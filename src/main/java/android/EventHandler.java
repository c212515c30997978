package android;

public abstract class EventHandler {
    /**
     * Subclasses decide what the returned boolean means.
     */
    public abstract boolean handle(Event event);
}
