package app.event;

/**
 * A list's filter state changed; active says whether any filter is applied.
 */
public class StateChangeEvent {

    public boolean active;

    public StateChangeEvent(boolean active) {
        this.active = active;
    }
}
