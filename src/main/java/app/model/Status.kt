/*
 * Records nullable verified and approved flags and a reason text in Realm.
 */
package app.model

import io.realm.RealmObject

open class Status(
    var verified: Boolean? = null,
    var approved: Boolean? = null,
    var reason: String? = null
) : RealmObject()
