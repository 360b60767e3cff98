package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Tag(
    @PrimaryKey
    var key: String? = null,
    var hint: String? = null,
    var description: String? = null,
    var category: String? = null,
    var enabled: Boolean = false
) : RealmObject() {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val tag = other as Tag

        // Same result as key == tag.key: null keys match each other, and the other fields are
        // ignored.
        return if (key != null) key == tag.key
        else tag.key == null
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }
}
