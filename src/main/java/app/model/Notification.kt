package app.model

import io.realm.RealmObject

/**
 * Starts unselected, with labelValue and alias both null.
 */
open class Notification(
    var selected: Boolean = false,
    var labelValue: String? = null,
    var alias: String? = null
) : RealmObject() {

    // One basket widget under the names the basket calls: whether it shows, its type and the
    // collection it shows.
    fun isEnabled(): Boolean = selected

    fun getType(): String? = labelValue

    fun getCategoryHandle(): String? = alias
}
