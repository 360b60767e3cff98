package app.model

import io.realm.RealmList
import io.realm.RealmObject

/**
 * expanded starts false; detail and itemList stay null until assigned.
 */
open class Session(
    var detail: Toggle? = null,
    var expanded: Boolean = false,
    var itemList: RealmList<Notification>? = null
) : RealmObject() {

    // The basket widgets under the names the basket calls: whether they show, their settings and
    // the widgets themselves.
    fun isBasketWidgetsEnabled(): Boolean = expanded

    fun getBasketWidgetSettings(): Toggle? = detail

    fun getNotifications(): RealmList<Notification>? = itemList
}
