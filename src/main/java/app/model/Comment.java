package app.model;

import io.realm.RealmObject;

/**
 * A comment held in a list of {@link io.realm.MixedFieldsProxy}; nothing reads its fields.
 */
public class Comment extends RealmObject {
}
