/*
 * Holds a postal address as a Realm object, with every part optional and nullable.
 */
package app.model

import io.realm.RealmObject

open class Address(
    var lineOne: String? = null,
    var lineTwo: String? = null,
    var city: String? = null,
    var region: String? = null,
    var postalCode: String? = null,
    var country: String? = null
) : RealmObject()
