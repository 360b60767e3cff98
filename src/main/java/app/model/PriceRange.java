package app.model;

import io.realm.RealmObject;

/**
 * Price settings linked from the app configuration (Configuration.settingsRecord); nothing reads its fields.
 */
public class PriceRange extends RealmObject {
}
