package app.analytics;

/** Where an analytics session is in its life: fresh, or renewed after a pause. */
public enum SessionState {
    SESSION_INITIALIZED,
    SESSION_RESTARTED
}
