/*
 * Holds a labelled, coded measurement with its value, unit and count, all nullable, in Realm.
 */
package app.model

import io.realm.RealmObject

open class Measurement(
    var label: String? = null,
    var code: String? = null,
    var value: Double? = null,
    var unit: String? = null,
    var count: Int? = null,
) : RealmObject()
