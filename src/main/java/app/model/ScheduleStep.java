package app.model;

import io.realm.RealmObject;

/**
 * One step of a {@link Schedule}; nothing reads its fields.
 */
public class ScheduleStep extends RealmObject {
}
