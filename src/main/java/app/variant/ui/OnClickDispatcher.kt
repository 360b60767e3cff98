/*
 * Handles a click in one of two ways chosen by kind: it either passes a selected variant option on
 * to a CommonVariant, or reorders a past order shown by an OrderShopifyAdapter. For a reorder
 * whose total has a non-empty amount, it first reports the action to the analytics tracker and
 * then, for each enabled plugin, to Klaviyo, TrackingHub's e-commerce tracker, Adjust and Branch.
 * For each line item, those plugin reports open and close a Realm instance to build the variant's
 * display name. Whatever the total, it then clears the app basket, adds each line item's variant
 * and quantity, shows the adapter's loading view and requests the products behind those items.
 */
package app.variant.ui

import android.text.TextUtils
import android.view.View
import shop.BasketModels
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.adapter.OrderShopifyAdapter
import graphql.GraphId
import app.model.AnalyticsEvent
import app.model.AppPlugin
import app.model.ItemVariantInfo
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.realm.Realm
import io.realm.RealmList
import klaviyo.CustomerProperties
import klaviyo.JsonLogger
import klaviyo.OrderProperties
import org.json.JSONObject
import app.network.ProductRepository
import analytics.AnalyticsTracker
import analytics.AppUtils
import analytics.EventTracker
import analytics.RealmHelper
import y2.ProductFetchCallback
import tracking.TrackingHub
import java.util.Objects

/**
 * target and payload are cast according to kind, so a caller must pair them. Kind 0 needs a
 * CommonVariant and an ItemVariantInfo, and any other value needs an OrderShopifyAdapter and a
 * BasketModels.OrderLine; otherwise the cast throws ClassCastException when the click arrives.
 */
class OnClickDispatcher(val target: Any, val payload: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 only hands the chosen option to the variant view; nothing is reported,
            // cleared or fetched.
            0 -> {
                (target as CommonVariant).onVariantInfoSelected(payload as ItemVariantInfo)
            }
            else -> {
                (target as OrderShopifyAdapter).let { target ->
                    (payload as BasketModels.OrderLine).let { order ->
                        if (order.totalPrice != null && !TextUtils.isEmpty(order.totalPrice.amount)) {
                            // All reporting below runs only when the order has a total whose
                            // amount is non-empty; the basket refill after this block runs either
                            // way.
                            Objects.requireNonNull(EventTracker.getInstance())
                            if (order.totalPrice != null && order.totalPrice.amount != null) {
                                // The tracker's current event object is filled in place and then
                                // logged. The amount string is converted with toFloat, so "24.90"
                                // is sent as 24.9, while a non-numeric amount throws
                                // NumberFormatException, which nothing in this method catches.
                                AnalyticsTracker.getInstance().let { analyticsTracker ->
                                    val grossPrice = order.totalPrice.amount.toFloat()
                                    analyticsTracker.currentEvent.apply {
                                        key = AnalyticsEvent.EventType.ORDER_REORDER.toString()
                                        category = AnalyticsEvent.EventCategory.ORDER.toString()
                                        value = grossPrice
                                        name = "ANDROID"
                                    }.let { analyticsTracker.logEvent(it) }
                                }
                            }
                            // The Klaviyo event carries the order's properties and the customer
                            // properties as JSON under two separate keys.
                            if (AppPlugin.isKlaviyoEnabled()) {
                                // If building the event throws, the null result is still passed on
                                // to wrap and send.
                                val jsonObj: JSONObject? =
                                    try {
                                        JsonLogger.createEvent("Reorder Clicked").apply {
                                            put("properties", JsonLogger.toJson(OrderProperties(order)))
                                            put("customer_properties", JsonLogger.toJson(CustomerProperties()))
                                        }
                                    } catch (ex: Exception) { null }
                                JsonLogger.wrap(jsonObj).let { JsonLogger.send(it) }
                            }
                            Objects.requireNonNull(AnalyticsTracker.getInstance())
                            // Each line item with a variant is reported as an add-to-cart with
                            // origin reOrder and the current basket id; items whose variant is
                            // null are skipped.
                            if (AppPlugin.isSaEnabled()) {
                                for (edge in order.lineItems.edges) {
                                    val lineItem = edge.node as BasketModels.LineItemEntry
                                    if (lineItem.variant != null) {
                                        // The default Realm instance is opened per item and must
                                        // stay open until the stored variant's options have been
                                        // read, which is why close comes only after the name is
                                        // built.
                                        val realm = Realm.getDefaultInstance()
                                        val realmVariant = RealmHelper.findVariantByUniqueIdAlt(realm, lineItem.variant.id.id)
                                        // The name is the line item title followed by each stored
                                        // option value after a hyphen, e.g. title Shirt with
                                        // options Red and M gives Shirt-Red-M; if the variant is
                                        // not stored locally, the name is just the title.
                                        val variantName = StringBuilder().append(lineItem.title).apply {
                                            realmVariant?.let {
                                                for (info in it.variantInfos as RealmList<ItemVariantInfo>) {
                                                    ("-" + info.value).let { part -> append(part) }
                                                }
                                            }
                                        }.toString()
                                        val idString = "${AppUtils.toLongId(lineItem.variant.id)}"
                                        realm.close()
                                        // Math.round on the parsed Float gives an Int, so a price
                                        // of 19.6 is reported as 20. The sale price is passed only
                                        // when it exists and does not parse to 0.0; otherwise null
                                        // goes in its place.
                                        val price = AppUtils.parsePrice(lineItem.price.amount)
                                        val hasSalePrice = lineItem.variant.salePrice != null && AppUtils.parsePrice(lineItem.variant.salePrice.amount) != 0.0f
                                        TrackingHub.getEcommerce().addToCart(
                                            idString, variantName, lineItem.quantity, Math.round(price),
                                            if (hasSalePrice) AppUtils.parsePrice(lineItem.variant.salePrice.amount).toDouble() else null,
                                            order.currencyCode.toString(), "reOrder", BelritoApplication.instance.basketId, null
                                        )
                                    }
                                }
                            }
                            AnalyticsTracker.getInstance().let { analyticsTracker ->
                                Objects.requireNonNull(analyticsTracker)
                                // Nothing is sent to Adjust when the tracker has no event map; the
                                // event token is looked up under order_reordered.
                                if (AppPlugin.isAdjustEnabled()) {
                                    if (analyticsTracker.adjustEventMap != null) {
                                        AdjustEvent(analyticsTracker.adjustEventMap!!["order_reordered"]).also { event ->
                                            // One event is tracked per line item, carrying that item's parameters.
                                            for (edge in order.lineItems.edges) {
                                                val lineItem = edge.node as BasketModels.LineItemEntry
                                                // Items without a variant add no parameters and
                                                // trigger no trackEvent call.
                                                if (lineItem.variant == null) continue
                                                val realm = Realm.getDefaultInstance()
                                                val realmVariant = RealmHelper.findVariantByUniqueIdAlt(realm, lineItem.variant.id.id)
                                                val variantName = StringBuilder().append(lineItem.title).apply {
                                                    realmVariant?.let {
                                                        for (info in it.variantInfos as RealmList<ItemVariantInfo>) {
                                                            ("-" + info.value).let { part -> append(part) }
                                                        }
                                                    }
                                                }.toString()
                                                val idString = "${AppUtils.toLongId(lineItem.variant.id)}"
                                                realm.close()
                                                val price = AppUtils.parsePrice(lineItem.price.amount)
                                                val hasSalePrice = lineItem.variant.salePrice != null && AppUtils.parsePrice(lineItem.variant.salePrice.amount) != 0.0f
                                                event.addCallbackParameter("productId", idString)
                                                event.addPartnerParameter("productId", idString)
                                                event.addCallbackParameter("variantName", variantName)
                                                event.addPartnerParameter("variantName", variantName)
                                                "${lineItem.quantity}".let { quantity ->
                                                    event.addCallbackParameter("quantity", quantity)
                                                    event.addPartnerParameter("quantity", quantity)
                                                }
                                                // The price parameter is the rounded price as Double
                                                // text, so 19.6 becomes "20.0". For salePrice, a
                                                // missing or zero sale price becomes the text
                                                // "null", because toString is called on the nullable
                                                // value.
                                                Math.round(price).toDouble().toString().also { roundedPrice ->
                                                    event.addCallbackParameter("price", roundedPrice)
                                                    event.addPartnerParameter("price", roundedPrice)
                                                }
                                                (if (hasSalePrice) AppUtils.parsePrice(lineItem.variant.salePrice.amount).toDouble() else null).toString().also { salePriceStr ->
                                                    event.addCallbackParameter("salePrice", salePriceStr)
                                                    event.addPartnerParameter("salePrice", salePriceStr)
                                                }
                                                // Currency comes from the order's own currency code,
                                                // and every value is added both as a callback and as
                                                // a partner parameter under the same key.
                                                order.currencyCode.toString().let { currency ->
                                                    event.addCallbackParameter("currency", currency)
                                                    event.addPartnerParameter("currency", currency)
                                                    event.addCallbackParameter("origin", "reOrder")
                                                    event.addPartnerParameter("origin", "reOrder")
                                                    BelritoApplication.instance.basketId.let { basketId ->
                                                        event.addCallbackParameter("basketId", basketId)
                                                        event.addPartnerParameter("basketId", basketId)
                                                    }
                                                }
                                                Adjust.trackEvent(event)
                                            }
                                        }
                                    }
                                }
                            }
                            Objects.requireNonNull(AnalyticsTracker.getInstance())
                            // One BranchUniversalObject is created for the whole order. For each
                            // item with a variant, its identifier and metadata are set again, and
                            // an INITIATE_PURCHASE event is then logged with it.
                            if (AppPlugin.isBranchEnabled()) {
                                BranchUniversalObject().let { universalObject ->
                                    for (edge in order.lineItems.edges) {
                                        val lineItem = edge.node as BasketModels.LineItemEntry
                                        if (lineItem.variant == null) continue
                                        val realm = Realm.getDefaultInstance()
                                        val realmVariant = RealmHelper.findVariantByUniqueIdAlt(realm, lineItem.variant.id.id)
                                        val variantName = StringBuilder().append(lineItem.title).apply {
                                            realmVariant?.let {
                                                for (info in it.variantInfos as RealmList<ItemVariantInfo>) {
                                                    ("-" + info.value).let { part -> append(part) }
                                                }
                                            }
                                        }.toString()
                                        // Branch gets the variant's numeric id as the canonical
                                        // identifier, and its price is rounded the same way, e.g.
                                        // 19.6 becomes 20.0.
                                        val idString = "${AppUtils.toLongId(lineItem.variant.id)}"
                                        val price = AppUtils.parsePrice(lineItem.price.amount)
                                        if (lineItem.variant.salePrice != null) {
                                            AppUtils.parsePrice(lineItem.variant.salePrice.amount)
                                        }
                                        universalObject.setTitle("order_reorder")
                                        universalObject.setCanonicalIdentifier(idString)
                                        BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC.let { mode ->
                                            universalObject.setContentIndexingMode(mode)
                                            universalObject.setLocalIndexMode(mode)
                                        }
                                        ContentMetadata().let { metadata ->
                                            val productId = AppUtils.toProductId(realmVariant?.productId)
                                            // Realm is closed here rather than right after the
                                            // name, so the stored variant's productId can still be
                                            // read; when the variant is not stored locally, null
                                            // goes to toProductId.
                                            realm.close()
                                            metadata.addCustomMetadata("productId", productId)
                                            metadata.addCustomMetadata("origin", "reOrder")
                                            metadata.setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
                                            metadata.quantity = lineItem.quantity.toDouble()
                                            metadata.productVariant = variantName
                                            val roundedPrice = Math.round(price).toDouble()
                                            // CurrencyType.valueOf throws IllegalArgumentException
                                            // when the order's currency code is not one of its
                                            // constants. The event below takes its currency from
                                            // the shop settings instead of the order.
                                            val currency = CurrencyType.valueOf(order.currencyCode.toString())
                                            metadata.price = roundedPrice
                                            metadata.currencyType = currency
                                            universalObject.setContentMetadata(metadata)
                                        }
                                        BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE).let { event ->
                                            event.addContentItems(listOf(universalObject))
                                            // The basket id serves as the transaction id, and the
                                            // event is logged under the alias order_created.
                                            event.setTransactionID(BelritoApplication.instance.basketId)
                                            event.setCustomerEventAlias("order_created")
                                            event.setCurrency(CurrencyType.valueOf(BelritoApplication.instance.shopSettings.currency))
                                            event.logEvent(BelritoApplication.instance.applicationContext)
                                        }
                                    }
                                }
                            }

                            // The order id is converted once and passed with the action name
                            // order_reorder to the CRM, Adjust and Branch order loggers; orders
                            // without an id skip all three calls.
                            if (order.id != null) {
                                AppUtils.toProductId(order.id.id).let { orderId ->
                                    AnalyticsTracker.getInstance().logCrmOrderEvent(orderId, "order_reorder")
                                    AnalyticsTracker.getInstance().logAdjustOrderViewed(orderId, "order_reorder")
                                    AnalyticsTracker.getInstance().logBranchOrderViewed(orderId, "order_reorder")
                                }
                            }
                        }

                        // Put the order's items back into the basket, then load their products.
                        order.lineItems.edges.let { itemList ->
                            arrayListOf<GraphId>().let { graphIds ->
                                BelritoApplication.instance.clearCart()
                                // The basket is cleared first, so after the loop it holds only
                                // this order's items. For each item with a variant, the product id
                                // goes into graphIds and the variant id is added to the basket
                                // with the ordered quantity. A product is added once per such
                                // item, so two variants of one product give two entries.
                                for (edge in itemList) {
                                    if ((edge.node as BasketModels.LineItemEntry).variant != null) {
                                        GraphId(AppUtils.plainGlobalId((edge.node as BasketModels.LineItemEntry).variant.product.id.id)).let { graphId ->
                                            graphIds.add(graphId)
                                            (edge.node as BasketModels.LineItemEntry).variant.id.id.let { variantId ->
                                                BelritoApplication.instance.addVariantId(AppUtils.plainGlobalId(variantId), (edge.node as BasketModels.LineItemEntry).quantity)
                                            }
                                        }
                                    }
                                }
                                // The loading view is made visible before the request starts; the
                                // fetched products go to a ProductFetchCallback built from this
                                // adapter.
                                target.loadingView.visibility = View.VISIBLE
                                ProductRepository.fetchProductsByIds(
                                    ProductFetchCallback(target, 2),
                                    graphIds
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
