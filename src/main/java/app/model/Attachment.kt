/*
 * Pairs a source name with a target name in a Realm object.
 */
package app.model

import io.realm.RealmObject

open class Attachment(
    var sourceName: String? = null,
    var targetName: String? = null
) : RealmObject()
