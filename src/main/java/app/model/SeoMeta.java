package app.model;

import io.realm.RealmObject;

/**
 * Search-engine details of the app configuration (Configuration.profileRecord); nothing reads its fields.
 */
public class SeoMeta extends RealmObject {
}
