package app.analytics;

import java.util.HashMap;
import java.util.Map;

import tracking.ReservedAttributes;

public class Session {
    /**
     * The current active id for the current session
     */
    public String id;

    /**
     * The last time tracked for the current session
     */
    public long lastActiveTime;

    /**
     * The name for this session.
     */
    public String name;

    /**
     * The state for this session.
     */
    public SessionState state = SessionState.SESSION_INITIALIZED;

    /**
     * Attributes of this session
     */
    public Map<String, Object> attributes = new HashMap<>();

    /**
     * Create a session with a new id and mark the lastActiveTime
     */
    public Session() {
        final long currentTime = System.currentTimeMillis();
        this.id = com.google.gson.internal.a_2.h();
        this.lastActiveTime = currentTime;
    }

    public String getId() {
        final long currentTime = System.currentTimeMillis();
        // After 30 minutes without a getId() call (1000 * 60 * 30 = 1,800,000 ms) the id is
        // replaced. Each call then restarts the window.
        if ((this.lastActiveTime + 1000 * 60 * 30) < currentTime) {
            restart();
        }
        this.lastActiveTime = currentTime;
        return this.id;
    }


    /**
     * Issues a new id and clears the attributes. lastActiveTime is left unchanged, so getId()
     * still sets it.
     */
    public void restart() {
        final long currentTime = System.currentTimeMillis();
        this.id = com.google.gson.internal.a_2.h();
        this.state = SessionState.SESSION_RESTARTED;
        this.attributes = new HashMap<>();

    }

    /**
     * Reserved keys are removed from the caller's own map, which then becomes this session's map.
     */
    public void setAttributes(Map<String, Object> attr) {
        for (String s : ReservedAttributes.KEYS) {
            attr.remove(s);
        }
        this.attributes = attr;
    }
}
