package app.model

import io.realm.RealmObject

/**
 * Starts unselected, with labelValue and alias both null.
 */
open class Notification(
    var selected: Boolean = false,
    var labelValue: String? = null,
    var alias: String? = null
) : RealmObject()
