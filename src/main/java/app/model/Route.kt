/*
 * Names a route and holds its start and end addresses in Realm.
 */
package app.model

import io.realm.RealmObject

open class Route(
    var title: String? = null,
    var start: Address? = null,
    var end: Address? = null
) : RealmObject()
