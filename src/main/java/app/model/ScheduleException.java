package app.model;

import io.realm.RealmObject;

/**
 * A date a {@link Schedule} does not apply; nothing reads its fields.
 */
public class ScheduleException extends RealmObject {
}
