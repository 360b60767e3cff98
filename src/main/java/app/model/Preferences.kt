/*
 * Stores three display flags and a mode string, which defaults to "DEFAULT", in Realm.
 */
package app.model

import io.realm.RealmObject

open class Preferences(
    var visible: Boolean = false,
    var locked: Boolean = false,
    var mode: String = "DEFAULT",
    var notify: Boolean = false
) : RealmObject()
