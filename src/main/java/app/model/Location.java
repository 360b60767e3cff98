package app.model;

import io.realm.RealmObject;

/**
 * Where a product is kept (Item.location); nothing reads its fields.
 */
public class Location extends RealmObject {
}
