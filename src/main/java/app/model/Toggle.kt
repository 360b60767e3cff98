package app.model

import io.realm.RealmObject

/**
 * The default argument gives the no-arg constructor Realm needs; starts unchecked.
 */
open class Toggle(var checked: Boolean = false) : RealmObject() {

    /** The basket widgets show only while the basket is empty. */
    fun isShowOnlyWhenEmpty(): Boolean = checked
}
