package app.model;

import java.io.Serializable;

/**
 * Tracking details carried in a {@link Payload}; serializable because the payload is.
 */
public class Tracking implements Serializable {
}
