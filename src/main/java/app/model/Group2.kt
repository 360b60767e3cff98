/*
 * Links one Preferences record to a list of Route records in Realm.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject

open class Group2(
    var primaryGroup: Preferences? = null,
    var memberList: RealmList<Route>? = null
) : RealmObject()
