/*
 * A Realm schedule keyed by its primary key that keeps its steps and exceptions as lists and its
 * times and repeat rule as text.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Schedule(
    @PrimaryKey
    var key: String? = null,
    var nameText: String? = null,
    var shortName: String? = null,
    var stepList: RealmList<ScheduleStep>? = null,
    var active: Boolean? = null,
    var statusCode: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var repeatRule: String? = null,
    var exceptionList: RealmList<ScheduleException>? = null,
    var notes: String? = null,
    var timezone: String? = null
) : RealmObject() {

    /**
     * True only for an exact, case-sensitive "OPTIONAL" or "DISABLED" status; a null or any other
     * status gives false.
     */
    fun isOptionalOrDisabled(): Boolean {
        return "OPTIONAL" == statusCode || "DISABLED" == statusCode
    }
}
