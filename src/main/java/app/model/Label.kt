/*
 * A Realm record keyed by its primary key, carrying two texts; equality and hashing look at the
 * key alone.
 */
package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Objects

open class Label(
    @PrimaryKey
    var key: String? = null,
    var valueText: String? = null,
    var extraText: String? = null
) : RealmObject() {

    /**
     * Labels are equal when they share a class and have equal keys, so two labels with null keys
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val order = other as Label
        return key == order.key
    }

    override fun hashCode(): Int {
        // Hashing only the key keeps the hash consistent with equals, and a null key still hashes.
        return Objects.hash(key)
    }
}
