package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Keyed by key; versionNumber starts at 0 and flagSeventeen at true, while most other fields stay
 * null until set.
 */
open class Configuration(
    @PrimaryKey
    var key: String? = null,
    var caption: String? = null,
    var parentRecord: ProductListHolder? = null,
    var ownerRecord: ItemList? = null,
    var childList: RealmList<Tag>? = null,
    var summaryText: String? = null,
    var detailList: RealmList<Attachment>? = null,
    var codeText: String? = null,
    var flagTwentyOne: Boolean? = null,
    var flagTwentyTwo: Boolean? = null,
    var urlText: String? = null,
    var sourceText: String? = null,
    var timestampValue: Long? = null,
    var flagTwentyThree: Boolean? = null,
    var flagTwentyFour: Boolean? = null,
    var phoneText: String? = null,
    var emailText: String? = null,
    var rankCount: Int? = null,
    var flagTwentyFive: Boolean? = null,
    var versionNumber: Long = 0,
    var flagOne: Boolean? = null,
    var labelText: String? = null,
    var flagTwo: Boolean? = null,
    var nameAlt: String? = null,
    var noteText: String? = null,
    var flagThree: Boolean? = null,
    var flagFour: Boolean? = null,
    var flagFive: Boolean? = null,
    var flagSix: Boolean? = null,
    var flagSeven: Boolean? = null,
    var detailRecord: CountDownTimerRealm? = null,
    var flagEight: Boolean? = null,
    var flagNine: Boolean? = null,
    var countOne: Int? = null,
    var flagTen: Boolean? = null,
    var countTwo: Int? = null,
    var titleText: String? = null,
    var seoText: String? = null,
    var flagEleven: Boolean? = null,
    var metafields: RealmList<StoreSettings>? = null,
    var images: RealmList<Notification2>? = null,
    var statusRecord: Status? = null,
    var settingsRecord: PriceRange? = null,
    var flagTwelve: Boolean = false,
    var flagThirteen: Boolean? = null,
    var flagFourteen: Boolean? = null,
    var flagFifteen: Boolean? = null,
    var flagSixteen: Boolean? = null,
    var flagSeventeen: Boolean = true,
    var sessionRecord: Session? = null,
    var profileRecord: SeoMeta? = null,
    var flagEighteen: Boolean = false,
    var tagList: RealmList<String>? = null,
    var flagNineteen: Boolean = false,
    var flagTwenty: Boolean = false,
) : RealmObject() {

    // Exposes the attachment list held in detailList
    fun attachments(): RealmList<Attachment>? {
        // Returns null when no list has been set, not an empty list.
        return detailList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class must match exactly, so a subclass instance never equals a
        // Configuration.
        if (other == null || javaClass != other.javaClass) return false
        val scanned = other as Configuration
        // Identity is the primary key only, so two records with null keys compare equal.
        return key == scanned.key
    }

    override fun hashCode(): Int {
        // A null key hashes to 0, consistent with equals treating null keys as equal.
        return key?.hashCode() ?: 0
    }

    // The settings the app reads, by name, and the field each is kept in: the store name in
    // titleText, the checkout scroll selector in summaryText, the search page size in rankCount,
    // the basket widgets in sessionRecord, and the switches in flagTwo (chat) to flagEleven
    // (account deletion) as listed. flagOne, labelText and nameAlt hold the applied voucher.

    fun getStoreName(): String? = titleText

    fun getCheckoutScrollSelector(): String? = summaryText

    fun getResultsPerPage(): Int? = rankCount

    fun getSession(): Session? = sessionRecord

    /** The chat switch under the name of the configuration's proxy interface. */
    fun V6(): Boolean? = flagTwo == true

    fun isChatEnabled(): Boolean = flagTwo == true

    fun isLangshopEnabled(): Boolean = flagThree == true

    fun isNativeLinkHandlingEnabled(): Boolean = flagFour == true

    fun isCheckoutEventEnabled(): Boolean = flagFive == true

    fun isCartEventEnabled(): Boolean = flagSix == true

    fun isWebLinkInterceptEnabled(): Boolean = flagSeven == true

    fun isLocalPickupEnabled(): Boolean = flagEight == true

    fun isMultiCurrencyEnabled(): Boolean = flagNine == true

    fun showPaymentStepFirst(): Boolean = flagTen == true

    fun isAccountDeletionEnabled(): Boolean = flagEleven == true
}
