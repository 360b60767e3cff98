package app.model

import io.realm.ApplicationMessageInterface
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.RealmObjectProxy

open class Tag(
    @PrimaryKey
    var key: String? = null,
    var hint: String? = null,
    var description: String? = null,
    var category: String? = null,
    var enabled: Boolean = false
) : RealmObject(), ApplicationMessageInterface {

    init {
        // A managed proxy binds itself to its row here, as the other models do.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).A7()
        }
    }

    // The "ApplicationMessage" names of the fields, which its proxy overrides: id is key, count is
    // hint, message is description, type is category and isRead is enabled.
    override fun getId(): String? = key

    override fun setId(value: String?) {
        key = value
    }

    override fun getCount(): String? = hint

    override fun setCount(value: String?) {
        hint = value
    }

    override fun getMessage(): String? = description

    override fun setMessage(value: String?) {
        description = value
    }

    override fun getType(): String? = category

    override fun setType(value: String?) {
        category = value
    }

    override fun getIsRead(): Boolean = enabled

    override fun setIsRead(value: Boolean) {
        enabled = value
    }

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
