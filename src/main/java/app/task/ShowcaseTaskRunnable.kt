/*
 * Runs one of four jobs chosen by kind, taking its inputs by casting the untyped receiver and
 * argument fields. Kind 0 replaces an indexing helper's timer with one that runs a task every
 * second, and kind 1 delivers a player message to its target. Kind 2 shows a review warning and
 * restores the form. The remaining kind turns a list of showcase DTOs into Realm model objects.
 * That path first caches the raw list as JSON in preferences and builds Showcase, ShowcaseItem and
 * ShowcaseEntry trees. It records discount codes and countdown timers on the shared application
 * object, then hands the mapped list to RealmHelper.translateShowcaseList.
 */
package app.task

import analytics.AppDialogs
import analytics.AppUtils
import analytics.PageMapper
import analytics.RealmHelper
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.model.CountDownTimerModel
import app.model.Showcase
import app.model.ShowcaseEntry
import app.model.ShowcaseGroup
import app.model.ShowcaseItem
import app.network.ProductRepository
import app.network.ShowcaseTranslationCallback
import com.belrito.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlayerMessage
import com.belrito.BelritoApplication
import com.belrito.base.fragment.CommonReviewFragment
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.model.ShowcaseDTO
import safety.SafeRunner
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import com.google.android.exoplayer2.util.Log as ExoLog

class ShowcaseTaskRunnable(
    val receiver: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every branch depends on the caller pairing kind with the right receiver and argument
        // types; a wrong pairing fails at the cast.
        when (kind) {
            0 -> {
                val owner = receiver as IndexingHelper
                val task = argument as TimerTask
                // Nothing is scheduled while SafeRunner marks IndexingHelper disabled.
                if (SafeRunner.isDisabled(IndexingHelper::class.java)) return
                try {
                    try {
                        // The previous timer is cancelled and lastTree is cleared first; with
                        // lastTree null, the hash check in ConfigTaskRunnable kind 0 sends the
                        // next tree even when it equals the last one sent.
                        owner.timer?.cancel()
                        owner.lastTree = null
                        val timer = Timer()
                        try {
                            // The task runs at once (delay 0) and then every 1000 ms at a fixed
                            // rate. If scheduling throws, the new timer is cancelled so its thread
                            // does not linger, and the error is rethrown to the handler below.
                            timer.scheduleAtFixedRate(task, 0, 1000)
                        } catch (error: Exception) {
                            timer.cancel()
                            throw error
                        }
                        // owner.timer is replaced only after scheduling succeeds; on failure it
                        // still refers to the previous timer, which was already cancelled above.
                        owner.timer = timer
                    } catch (error: Exception) {
                        // Scheduling failures are logged under the helper's tag, and the outer
                        // catch reports any other Throwable to SafeRunner.
                        Log.e(IndexingHelper.TAG, "Error scheduling indexing job", error)
                    }
                } catch (error: Throwable) {
                    SafeRunner.logError(error, IndexingHelper::class.java)
                }
            }
            1 -> {
                // The receiver is the player's internal loop, which is not reachable from here; the
                // message goes to its target the way that loop delivers it.
                val message = argument as PlayerMessage
                try {
                    // A cancelled message is dropped without calling its target and without being
                    // marked processed.
                    if (!message.isCanceled) {
                        try {
                            message.target.handleMessage(message.type, message.payload)
                        } finally {
                            // markAsProcessed sits in finally, so the message is marked delivered
                            // even when handleMessage throws.
                            message.markAsProcessed(true)
                        }
                    }
                } catch (error: ExoPlaybackException) {
                    ExoLog.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error)
                    // The playback error is logged and rethrown wrapped in a RuntimeException, so
                    // it surfaces on the thread running this task.
                    throw RuntimeException(error)
                }
            }
            2 -> {
                val owner = receiver as CommonReviewFragment.ReviewCallback
                // A null array shows an empty message; otherwise the first element is used as the
                // alert text.
                val messages = argument as Array<Any?>?
                AppDialogs(owner.fragment.getFragmentContext()).showIconAlert(
                    R.drawable.warning_icon,
                    owner.fragment.getString(R.string.alert_title_warning).uppercase(Locale.getDefault()),
                    if (messages != null) messages[0] as String? else "",
                    owner.fragment.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    null,
                    false
                )
                // After the alert is shown, the submit button is enabled again and the loading
                // view hidden, taking the form out of its loading state.
                owner.fragment.submitButton.setEnabled(true)
                owner.fragment.loadingView.setVisibility(View.GONE)
            }
            else -> {
                val callback = receiver as ProductRepository.ShowcaseCallback
                // The list may be null, which leads to the empty path below.
                val result = argument as List<ShowcaseDTO>?
                val product = callback.getRepository()
                val gson = product.getGson()
                // The raw DTO list is written to preferences as JSON before any mapping, so a null
                // or empty result still replaces the stored multiShowcaseJson; Gson writes a null
                // list as the text null.
                product.preferences.edit()
                    .putString("multiShowcaseJson", gson.toJson(result))
                    .apply()

                // With no showcases, an empty RealmList still goes through the translation step
                // with the same callback, and nothing further is mapped.
                if (result == null || result.size <= 0) {
                    val mappedEmpty = RealmList<Showcase>()
                    // The default Realm instance is held open for the call, and use closes it when
                    // the call returns or throws.
                    Realm.getDefaultInstance().use {
                        RealmHelper.translateShowcaseList(mappedEmpty, ShowcaseTranslationCallback(product, "showcase"))
                    }
                    return
                }

                // Each DTO becomes one new, unmanaged Showcase, appended in input order.
                val mapped = RealmList<Showcase>()
                for (dto in result) {
                    val showcase = Showcase()
                    showcase.id = dto.getId()
                    showcase.timestamp = dto.getTimestamp().toString()
                    // A null enabled flag counts as false, and pinned is also set to false when
                    // the DTO gives none.
                    showcase.isEnabled = dto.getEnabled() == true
                    if (dto.getPinned() != null) {
                        showcase.pinned = dto.getPinned()
                    } else {
                        showcase.pinned = false
                    }
                    // Only groupId is copied into each ShowcaseGroup; when groups is null,
                    // showcase.groups is left as the new Showcase has it.
                    if (dto.getGroups() != null) {
                        showcase.groups = dto.getGroups()?.let { sourceGroups ->
                            val target = RealmList<ShowcaseGroup>()
                            for (sourceGroup in sourceGroups) {
                                val group = ShowcaseGroup()
                                group.groupId = sourceGroup.getGroupId()
                                target.add(group)
                            }
                            target
                        }
                    }
                    if (dto.getItems() != null) {
                        val items = RealmList<ShowcaseItem>()
                        for (dtoItem in dto.getItems()) {
                            // Each item records its parent showcase's id as groupKey, while
                            // showcaseId comes from the item DTO itself.
                            val currentId = showcase.id
                            val item = ShowcaseItem()
                            item.showcaseId = dtoItem.getShowcaseId()
                            item.groupKey = currentId
                            // Nullable DTO fields are copied only when present, leaving the
                            // model's initial value otherwise. The exceptions are subtitle,
                            // description, privateNotes and caption, which fall back to an empty
                            // string, and showTitle, which falls back to false.
                            if (dtoItem.getActive() != null) {
                                item.active = dtoItem.getActive()
                            }
                            if (dtoItem.getCreateDate() != null) {
                                item.createDate = dtoItem.getCreateDate().toDate()
                            }
                            if (dtoItem.getMenuId() != null) {
                                item.menuId = dtoItem.getMenuId()
                            }
                            if (dtoItem.getSequence() != null) {
                                item.sequence = dtoItem.getSequence()
                            }
                            if (dtoItem.getTitle() != null) {
                                // Concatenating with an empty string turns the title into a String
                                // whatever its DTO type.
                                item.title = "" + dtoItem.getTitle()
                            }
                            if (dtoItem.getType() != null) {
                                item.type = if (dtoItem.getType() != null) dtoItem.getType()!!.toString() else ""
                            }
                            if (dtoItem.getUpdateDate() != null) {
                                item.updateDate = dtoItem.getUpdateDate().toDate()
                            }
                            if (dtoItem.getDetails() != null) {
                                val details = RealmList<ShowcaseEntry>()
                                // Each detail maps to one ShowcaseEntry in order; the product goes
                                // through PageMapper and targetId through AppUtils.sanitize.
                                for (detail in dtoItem.getDetails()) {
                                    val entry = ShowcaseEntry()
                                    entry.entryId = detail.getEntryId()
                                    if (detail.getProduct() != null) {
                                        entry.product = PageMapper.map(detail.getProduct())
                                    }
                                    if (detail.getSubtitle() != null) {
                                        entry.subtitle = detail.getSubtitle()
                                    }
                                    if (detail.getLink() != null) {
                                        entry.link = detail.getLink()
                                    }
                                    if (detail.getTargetId() != null) {
                                        entry.targetId = AppUtils.sanitize(detail.getTargetId())
                                    }
                                    if (detail.getType() != null) {
                                        entry.type = if (detail.getType() != null) detail.getType()!!.toString() else ""
                                    }
                                    if (detail.getHandle() != null) {
                                        entry.handle = detail.getHandle()
                                    }
                                    // isActive, like isFeatured below, treats a null flag as
                                    // false.
                                    entry.isActive = detail.getIsActive() == true
                                    // name is set only when its text is non-empty.
                                    if (detail.getName() != null && !TextUtils.isEmpty(detail.getName().toString())) {
                                        entry.name = detail.getName().toString()
                                    }
                                    entry.sku = detail.getSku()
                                    entry.url = detail.getUrl()
                                    // A DISCOUNT entry with both sku and url adds url to sku in
                                    // the application's shared discountCodes map, which is created
                                    // on first use. The first sku seen for a url wins: entries
                                    // with url u and skus A, then B, leave u mapped to A.
                                    if (!TextUtils.isEmpty(entry.typeOrEmpty) && entry.typeOrEmpty == "DISCOUNT") {
                                        val application = BelritoApplication.instance
                                        val sku = entry.sku
                                        val url = entry.url
                                        if (!TextUtils.isEmpty(sku) && !TextUtils.isEmpty(url)) {
                                            if (application.discountCodes == null) {
                                                application.discountCodes = HashMap()
                                            }
                                            if (!application.discountCodes.containsKey(url)) {
                                                application.discountCodes[url] = sku
                                            }
                                        }
                                    }
                                    entry.isFeatured = detail.getIsFeatured() == true
                                    // A null or empty badge is stored as "1".
                                    entry.badge = if (TextUtils.isEmpty(detail.getBadge())) "1" else detail.getBadge()
                                    if (detail.getIsHidden() != null) {
                                        entry.isHidden = detail.getIsHidden()
                                    }
                                    if (detail.getIsPinned() != null) {
                                        entry.isPinned = detail.getIsPinned()
                                    }
                                    if (detail.getIsNew() != null) {
                                        entry.isNew = detail.getIsNew()
                                    }
                                    if (detail.getIsSoldOut() != null) {
                                        entry.isSoldOut = detail.getIsSoldOut()
                                    }
                                    if (detail.getIsNoIndex() != null) {
                                        entry.isNoIndex = detail.getIsNoIndex()
                                    }
                                    if (detail.getNotes() != null) {
                                        entry.notes = detail.getNotes()
                                    }
                                    // item.items holds these mapped details unless the placeholder
                                    // block below replaces them.
                                    details.add(entry)
                                }
                                item.items = details
                            }
                            // For a non-TITLE item with button text, item.items is overwritten
                            // with getCount() placeholder PRODUCT entries, replacing any details
                            // mapped above; a null count yields an empty list.
                            if (dtoItem.getType() != null) {
                                if (dtoItem.getType().getValue() != "TITLE" &&
                                    !TextUtils.isEmpty(dtoItem.getButtonText())
                                ) {
                                    val expanded = RealmList<ShowcaseEntry>()
                                    for (i in 0 until (dtoItem.getCount() ?: 0)) {
                                        val entry = ShowcaseEntry()
                                        // Placeholder ids combine the item's showcaseId, the
                                        // current time in milliseconds and, after a dash, the loop
                                        // index, so entries built in one pass differ at least by
                                        // index.
                                        entry.entryId = dtoItem.getShowcaseId() + System.currentTimeMillis() + "-" + i
                                        entry.targetId = null
                                        entry.type = "PRODUCT"
                                        expanded.add(entry)
                                    }
                                    item.items = expanded
                                }
                            }
                            if (dtoItem.getPublished() != null) {
                                item.published = dtoItem.getPublished()
                            }
                            if (dtoItem.getEnabled() != null) {
                                item.enabled = dtoItem.getEnabled()
                            }
                            if (dtoItem.getPinned() != null) {
                                item.pinned = dtoItem.getPinned()
                            }
                            if (dtoItem.getArchived() != null) {
                                item.archived = dtoItem.getArchived()
                            }
                            if (dtoItem.getSubtitle() != null) {
                                item.subtitle = dtoItem.getSubtitle().toString()
                            } else {
                                item.subtitle = ""
                            }
                            // The product is mapped only when its handle is non-empty.
                            if (dtoItem.getProduct() != null && !TextUtils.isEmpty(dtoItem.getProduct().getHandle())) {
                                item.product = PageMapper.map(dtoItem.getProduct())
                            }
                            item.featured = dtoItem.getFeatured() == true
                            if (dtoItem.getDescription() != null) {
                                item.description = dtoItem.getDescription().toString()
                            } else {
                                item.description = ""
                            }
                            if (dtoItem.getNote() != null) {
                                item.privateNotes = dtoItem.getNote().toString()
                            } else {
                                item.privateNotes = ""
                            }
                            if (dtoItem.getCaption() != null) {
                                item.caption = dtoItem.getCaption().toString()
                            } else {
                                item.caption = ""
                            }
                            // linkUrl and shortTitle take the wrapped value when present and are
                            // set to null otherwise.
                            item.linkUrl = if (dtoItem.getLinkTarget() != null) dtoItem.getLinkTarget().getValue() else null
                            item.shortTitle = if (dtoItem.getShortTitle() != null) dtoItem.getShortTitle().getValue() else null
                            // shortDescription, buttonText and imageUrl are set only for non-empty
                            // text, and button text is stored sanitized like targetId.
                            if (!TextUtils.isEmpty(dtoItem.getShortDescription())) {
                                item.shortDescription = dtoItem.getShortDescription()
                            }
                            item.hasImage = dtoItem.getHasImage() == true
                            if (!TextUtils.isEmpty(dtoItem.getButtonText())) {
                                item.buttonText = AppUtils.sanitize(dtoItem.getButtonText())
                            }
                            if (!TextUtils.isEmpty(dtoItem.getImageUrl())) {
                                item.imageUrl = dtoItem.getImageUrl()
                            }
                            if (dtoItem.getShowTitle() != null) {
                                item.showTitle = dtoItem.getShowTitle()
                            } else {
                                item.showTitle = false
                            }
                            // count also becomes sortOrder, the same value that sized the
                            // placeholder list above.
                            if (dtoItem.getCount() != null) {
                                item.sortOrder = dtoItem.getCount()
                            }
                            item.hidden = dtoItem.getHidden() == true
                            // textColor is taken only from the first detail, and only when the
                            // list is non-empty and that color is set.
                            if (dtoItem.getDetails() != null && dtoItem.getDetails().size > 0 &&
                                dtoItem.getDetails().get(0).textColor != null
                            ) {
                                item.textColor = dtoItem.getDetails().get(0).textColor
                            }
                            if (dtoItem.getLinkType() != null) {
                                item.linkType = dtoItem.getLinkType().toString()
                            }
                            if (dtoItem.getIconName() != null) {
                                item.iconName = dtoItem.getIconName().toString()
                            }
                            if (dtoItem.getIsDefault() != null) {
                                item.isDefault = dtoItem.getIsDefault()
                            }
                            if (dtoItem.getIsLocked() != null) {
                                item.isLocked = dtoItem.getIsLocked()
                            }
                            items.add(item)
                        }
                        showcase.items = items
                    }
                    // Title and subtitle come from the DTO's labels and stay unset when labels or
                    // the field is null.
                    if (dto.getLabels() != null && dto.getLabels().getSubtitle() != null) {
                        showcase.subtitle = dto.getLabels().getSubtitle().toString()
                    }
                    if (dto.getLabels() != null && dto.getLabels().getTitle() != null) {
                        showcase.title = dto.getLabels().getTitle().toString()
                    }
                    mapped.add(showcase)
                }

                // A second pass over the raw DTOs collects countdown timers, after all showcases
                // are mapped and before translation.
                for (dto in result) {
                    for (dtoItem in dto.getItems() ?: emptyList()) {
                        // Items count here only when their type's text is SHOWCASE_COUNTDOWNTIMER
                        // and isShowCountdown is true; one model is added for each CATEGORY detail
                        // of such an item.
                        if (dtoItem.getType() != null && dtoItem.getType().toString() == "SHOWCASE_COUNTDOWNTIMER") {
                            for (detail in dtoItem.getDetails() ?: emptyList()) {
                                if (detail.getType() != null &&
                                    detail.getType().toString() == "CATEGORY" &&
                                    dtoItem.isShowCountdown() &&
                                    dtoItem.getDetails() != null
                                ) {
                                    val application = BelritoApplication.instance
                                    // Expiry and color always come from the item's first detail,
                                    // not the matching one, with fixed fallback strings when
                                    // absent; only targetId comes from the matching detail,
                                    // sanitized.
                                    val expiryDate = if (dtoItem.getDetails().get(0).expiryDate != null) {
                                        dtoItem.getDetails().get(0).expiryDate.toString()
                                    } else {
                                        "2020-01-15T18:23:00.707+03:00"
                                    }
                                    val textColor = if (dtoItem.getDetails().get(0).textColor != null) {
                                        dtoItem.getDetails().get(0).textColor
                                    } else {
                                        "#404040"
                                    }
                                    val model = CountDownTimerModel(
                                        expiryDate,
                                        textColor,
                                        AppUtils.sanitize(detail.getTargetId()),
                                        dtoItem.getIsLocked() == true
                                    )
                                    // The application's countDownTimers list is created on first
                                    // use, and this branch never clears it, so each run appends to
                                    // the models earlier runs added.
                                    if (application.countDownTimers == null) {
                                        application.countDownTimers = ArrayList()
                                    }
                                    application.countDownTimers.add(model)
                                }
                            }
                        }
                    }
                }
                // The mapped list is translated with a callback tagged "showcase" while a default
                // Realm instance is open, and use closes that instance afterwards.
                Realm.getDefaultInstance().use {
                    RealmHelper.translateShowcaseList(mapped, ShowcaseTranslationCallback(product, "showcase"))
                }
            }
        }
    }
}
