/*
 * Sends app analytics to several tracking SDKs (Firebase, Facebook app events, Matomo, Adjust,
 * Branch, UXCam, AppsFlyer) and to the in-app tracking hub used by the logCrm methods, each gated
 * by plugin settings. A single lazily created instance holds per-SDK flags and handles computed
 * once in the constructor from the local Realm store. Generic events flow through one path: a
 * helper such as logCategoryView or logCheckoutGuest fills the shared currentEvent and hands it to
 * logEvent, which forwards it to every enabled SDK, each with its own list of skipped keys. The
 * remaining methods send commerce payloads for cart, category, page and order actions straight to
 * one SDK. Adjust tokens come from an event map that logEvent loads on first use, and the
 * Adjust-specific methods send nothing until that map exists.
 */
package analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.belrito.BelritoApplication
import com.belrito.base.model.klaviyo.FirebaseItem
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.uxcam.UXCam
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.realm.Realm
import io.realm.RealmList
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import app.model.AnalyticsEvent
import app.model.AppPlugin
import graphql.GraphId
import app.model.Item
import app.model.ItemVariantInfo
import app.model.ProductEntity
import ecommerce.ConversionItem
import org.json.JSONArray
import org.json.JSONObject
import org.matomo.sdk.Matomo
import org.matomo.sdk.QueryParams
import org.matomo.sdk.TrackMe
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder
import org.matomo.sdk.extra.CustomVariables
import org.matomo.sdk.extra.EcommerceItems
import org.matomo.sdk.extra.TrackHelper
import org.matomo.sdk.tools.CurrencyFormatter
import tracking.TrackingHub

/**
 * Normally built through getInstance. The constructor reads plugin settings once, so the cached
 * flags stay fixed for the instance's life. Methods that call AppPlugin.isGaEnabled,
 * isInsightsEnabled, isAdjustEnabled or isBranchEnabled directly re-read the setting on each call
 * instead.
 */
class AnalyticsTracker @SuppressLint("MissingPermission") constructor() {
    @JvmField var firebaseAnalytics: FirebaseAnalytics
    /**
     * Cached from AppPlugin.isGaEnabled in the constructor and read by logFirebaseEvent and
     * logScreenView. logFirebaseAddToCart and logFirebaseViewItemList query isGaEnabled on every
     * call, so the two groups can disagree after the setting changes.
     */
    var firebaseEnabled: Boolean = false
    /**
     * Created only when facebookEnabled ends up true in the constructor. The non-null assertions
     * on it below rely on every caller having checked facebookEnabled first.
     */
    @JvmField var facebookLogger: AppEventsLogger? = null
    /**
     * One mutable event object reused by the log helpers. Each helper writes key, category, name
     * and value (or calls setProductView) before passing it to logEvent, so a helper that skips a
     * field would send the previous call's value for it.
     */
    @JvmField var currentEvent: AnalyticsEvent
    @JvmField var facebookEnabled: Boolean = false
    /**
     * True when the "uxcam" plugin was active at construction; logEvent then sends every keyed
     * event to UXCam.
     */
    var uxcamEnabled: Boolean = false
    /**
     * Copied from the tracker shared on the application object. It stays null when there is no app
     * info or no site id, which makes isMatomoActive false for this instance.
     */
    var matomoTracker: Tracker? = null

    /**
     * The Matomo plugin's siteId setting. It is parsed with Integer.parseInt when the shared
     * tracker is first built, so it must be numeric there.
     */
    var matomoSiteId: String? = null
    /**
     * Base TrackMe holding the visit-scope custom variables. Every Matomo hit in this class starts
     * from it through TrackHelper.track, so each hit carries app name, device id, app version and
     * OS release.
     */
    @JvmField var matomoVisitVars: TrackMe? = null

    /**
     * Maps an event name to its Adjust token and is filled by loadAdjustEventMap. While it is
     * null, every Adjust method except logEvent returns without sending.
     */
    @JvmField var adjustEventMap: HashMap<String, String>? = null
    /**
     * First holds the Base64 setting, then its UTF-8 decoding, or the empty string when the
     * setting is missing. Once it is non-null, loadAdjustEventMap does not read the setting again.
     */
    var adjustEventMapText: String? = null
    var adjustEventMapJson: JSONObject? = null

    /** AppsFlyer's answer to the last event sent there: null once accepted, else code and message. */
    @JvmField var appsFlyerError: String? = null

    /**
     * Order matters here. The Firebase handle and the empty event come first so they are never
     * unset. Then the plugin flags are read from one Realm instance, then Matomo is set up, and
     * the Realm is closed last, after every appInfo read.
     */
    init {
        this.firebaseAnalytics =
            FirebaseAnalytics.getInstance(BelritoApplication.instance.applicationContext)
        this.currentEvent = AnalyticsEvent()
        // When appInfo is null, every flag keeps its default (false or null), no Facebook logger
        // is made and Matomo stays off.
        val realm = Realm.getDefaultInstance()
        val appInfo = RealmHelper.getAppInfo(realm)
        if (appInfo != null) {
            // Preview mode forces Facebook off whatever the plugin says; outside preview the "fb"
            // plugin decides.
            facebookEnabled = if (AppUtils.isPreviewMode()) {
                false
            } else AppPlugin.isPluginActive("fb")
            // A missing or empty Facebook app id also turns Facebook off, so facebookLogger is
            // only ever created when an id exists.
            facebookEnabled = facebookEnabled && !TextUtils.isEmpty(
                AppPlugin.getFacebookAppId()
            )
            if (facebookEnabled) {
                // facebook init
                if (!FacebookSdk.isInitialized()) {
                    // Runs only when FacebookSdk.isInitialized() is false. The app id is passed before the
                    // application, and logEvent repeats the same order.
                    FacebookSdk.setApplicationId(AppPlugin.getFacebookAppId())
                    FacebookSdk.sdkInitialize(BelritoApplication.instance)
                }
                // The logger is built on the application context rather than an activity, matching
                // the singleton's lifetime.
                val applicationContext: Context = BelritoApplication.instance.applicationContext
                facebookLogger = AppEventsLogger.newLogger(applicationContext)
            }
            // Read once here; a later change to the GA setting does not reach logFirebaseEvent,
            // because getInstance never rebuilds the instance.
            firebaseEnabled = AppPlugin.isGaEnabled()
            uxcamEnabled = AppPlugin.isPluginActive("uxcam")
            // A null or empty siteId leaves Matomo off in the block that follows.
            matomoSiteId = AppPlugin.getPluginSetting("matomo", "siteId")
        }
        if (appInfo != null && !TextUtils.isEmpty(matomoSiteId)) {
            val application = BelritoApplication.instance
            val siteId = matomoSiteId
            appInfo.getAppName()
            var tracker: Tracker?
            // the tracker is created once and shared through the application
            synchronized(application) {
                // The read and the build happen under the lock on the application object, so when
                // two trackers are constructed only the first builds the Matomo tracker and the
                // others reuse it.
                tracker = application.matomoTracker
                if (tracker == null) {
                    // siteId was already checked non-empty before the lock; this check only
                    // narrows the nullable type.
                    if (siteId != null) {
                        val matomoUrl = AppPlugin.getPluginSetting("matomo", "matomoUrl")
                        // The endpoint is the plugin URL with "/piwik.php" appended, so a
                        // matomoUrl of X becomes X/piwik.php. An empty or null URL is passed on
                        // unchanged.
                        val apiUrl =
                            if (!TextUtils.isEmpty(matomoUrl)) matomoUrl + "/piwik.php" else matomoUrl
                        // Integer.parseInt throws NumberFormatException for a non-numeric siteId.
                        // The exception leaves the constructor and so leaves getInstance.
                        val builder = TrackerBuilder(apiUrl, Integer.parseInt(siteId), "Default Tracker")
                        val matomo = Matomo.getInstance(application)
                        if (builder.getApplicationBaseUrl() == null) {
                            builder.setApplicationBaseUrl(String.format("https://%s/", matomo.getContext().packageName))
                        }
                        application.matomoTracker = builder.build(matomo)
                        val dispatcher = application.matomoTracker
                        // In the Matomo SDK, an interval of 0 means immediate dispatch and -1
                        // means manual dispatch. Since 0 was just set, the check passes and queued
                        // hits are flushed once.
                        dispatcher.setDispatchInterval(0L)
                        if (dispatcher.getDispatchInterval() != -1L) {
                            dispatcher.dispatch()
                        }
                        val newTracker = application.matomoTracker
                        // The device id becomes the Matomo user id in two places: on the default
                        // TrackMe used for every hit, and in the tracker's stored preferences
                        // under "tracker.userid".
                        val deviceId = AppUtils.getDeviceId()
                        newTracker.getDefaultTrackMe().set(QueryParams.USER_ID, deviceId)
                        newTracker.getPreferences().edit().putString("tracker.userid", deviceId).apply()
                    }
                    // Re-read after the build so the fresh path and the already-built path both
                    // leave the shared tracker in the local.
                    tracker = application.matomoTracker
                }
            }
            matomoTracker = tracker
            // Each instance gets its own TrackMe holding only the visit variables; it does not
            // touch the tracker's default TrackMe.
            matomoVisitVars = TrackMe()
            val sb = CustomVariables()
            // fillMatomoCustomVariables opens its own Realm, so it does not depend on the one
            // still open here.
            fillMatomoCustomVariables(sb)
            matomoVisitVars!!.set(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, sb.toString())
        }
        // Closed only after the last appInfo read. Anything read from Realm objects after this
        // point would need a new instance.
        realm.close()
    }

    /**
     * Sends Facebook's standard add-to-cart app event with the price as its value sum. Nothing is
     * sent when Facebook is off or when title, productId or currency is null; a null price counts
     * as 0.0.
     */
    fun logFacebookAddToCart(
        productId: String?,
        title: String?,
        currency: String?,
        price: Double?
    ) {
        if (!facebookEnabled) {
            return
        }
        if (title != null && productId != null && currency != null) {
            val parameters = Bundle()
            parameters.putString("fb_content_id", productId)
            parameters.putString("fb_currency", currency)
            parameters.putString("fb_description", title)
            // The non-null assertion holds because facebookEnabled was checked at the top of the
            // method.
            facebookLogger!!.logEvent(
                "fb_mobile_add_to_cart",
                price ?: 0.0, parameters
            )
        }
    }

    /**
     * Sends Facebook's checkout-start event. Only productId and currency must be non-null; the
     * quantity goes into fb_num_items and a null price is logged as 0.0.
     */
    fun logFacebookInitiatedCheckout(productId: String?, quantitiy: Int, currency: String?, price: Double?) {
        if (!facebookEnabled) {
            return
        }
        if (productId != null && currency != null) {
            val parameters = Bundle()
            parameters.putString("fb_content_id", productId)
            parameters.putInt("fb_num_items", quantitiy)
            parameters.putString("fb_currency", currency)
            facebookLogger!!.logEvent(
                "fb_mobile_initiated_checkout",
                price ?: 0.0, parameters
            )
        }
    }

    /**
     * Builds Firebase's add_to_cart event: currency from the shop settings, value set to the price
     * (0.0 when null), and an items array holding one bundle. The action argument becomes that
     * item's item_id. The GA setting is re-read here rather than taken from firebaseEnabled.
     */
    fun logFirebaseAddToCart(action: String?, name: String?, price: Double?, quantity: Int) {
        if (!AppPlugin.isGaEnabled()) {
            return
        }
        val params = Bundle()
        val value = price ?: 0.0
        params.putString("currency", BelritoApplication.instance.getShopSettings().currency)
        params.putDouble("value", value)
        val addedItem: FirebaseItem = FirebaseItem()
        // A one-element list is used so the loop below can turn each FirebaseItem into a bundle;
        // with one item the loop runs once.
        val items: ArrayList<FirebaseItem> = ArrayList<FirebaseItem>()
        addedItem.itemId = action
        addedItem.quantity = quantity
        addedItem.itemName = name
        addedItem.price = value
        items.add(addedItem)
        // Bundle.putParcelableArray takes an array, so the list is copied into a Parcelable array
        // of the same size.
        val array = arrayOfNulls<Parcelable>(items.size)
        for (i in array.indices) {
            array[i] = createFirebaseItemBundle(
                items.get(i).itemId,
                items.get(i).itemName,
                items.get(i).quantity, items.get(i).price
            )
        }
        params.putParcelableArray(
            "items",
            array
        )
        firebaseAnalytics.logEvent(
            "add_to_cart",
            params
        )
    }

    /**
     * Forwards a generic event to Firebase unless its key is on the skip list below. The checks
     * run in order and the first match returns, so an event never sent to Firebase is only dropped
     * here, not by the SDK.
     */
    fun logFirebaseEvent(event: AnalyticsEvent) {
        if (!firebaseEnabled) {
            return
        }
        // OFFLINE_OPENED never reaches Firebase.
        if (event.key == AnalyticsEvent.EventType.OFFLINE_OPENED.toString()) {
            return
        }
        // PRODUCT_VIEW is kept only under the FAVORITE category. For example, key PRODUCT_VIEW
        // with category FAVORITE continues, while the same key with any other category, including
        // null, returns here.
        if (event.category != AnalyticsEvent.EventCategory.FAVORITE.toString()) {
            if (event.key == AnalyticsEvent.EventType.PRODUCT_VIEW.toString()) {
                return
            }
        }
        if (event.key == AnalyticsEvent.EventType.FAVOURITE.toString()) {
            return
        }
        // SHARE is dropped only in the PRODUCT category; shares from other categories still go
        // through.
        if (event.key == AnalyticsEvent.EventType.SHARE.toString()) {
            if (event.category == AnalyticsEvent.EventCategory.PRODUCT.toString()) {
                return
            }
        }
        // Each key checked from here to APP_OPEN is always dropped by this method. Add-to-cart,
        // for example, has its own Firebase event in logFirebaseAddToCart.
        if (event.key == AnalyticsEvent.EventType.SEARCH_EVENT.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.ADD_BASKET.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.CHECKOUT_TYPE.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.LOGIN.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.SIGNUP.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.PUSH_NOTIFICATION_OPENED.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.ORDER_CREATED.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.REMOVE_BASKET.toString()) {
            return
        }
        if (event.key == AnalyticsEvent.EventType.APP_OPEN.toString()) {
            return
        }
        // category is added only when present, name is always added even if null, and value is
        // sent as text, so 2.5F becomes "2.5".
        val params = Bundle()
        if (event.category != null) {
            params.putString(
                "category",
                event.category
            )
        }
        params.putString("name", event.name)
        if (event.value != null) {
            params.putString("value", event.value.toString() + "")
        }
        // The event key is passed unchanged as the Firebase event name.
        val EVENT_NAME = event.key
        firebaseAnalytics.logEvent(
            EVENT_NAME,
            params
        )
    }

    /**
     * Logs view_item_list with the list name as item_category, or with no parameters when the name
     * is null or empty. The event goes through the Firebase handle of the shared instance from
     * getInstance.
     */
    fun logFirebaseViewItemList(listName: String?) {
        if (!AppPlugin.isGaEnabled()) {
            return
        }
        if (!TextUtils.isEmpty(listName)) {
            val params = Bundle()
            params.putString("item_category", listName)
            val firebaseAnalytics = getInstance()
            if (AppPlugin.isGaEnabled()) {
                firebaseAnalytics.firebaseAnalytics.logEvent(
                    "view_item_list",
                    params
                )
            }
        } else {
            val firebaseAnalytics = getInstance()
            if (AppPlugin.isGaEnabled()) {
                firebaseAnalytics.firebaseAnalytics.logEvent(
                    "view_item_list", null
                )
            }
        }
    }

    /**
     * Reports an add-to-cart to the tracking hub. A non-zero discount price is sent both as the
     * price and as the discounted price; otherwise the regular price (0.0 if null) is sent with a
     * null discounted price. For example, price 20 with discount 15 gives 15.0 and 15, and price
     * 20 with discount 0 gives 20.0 and null.
     */
    fun logCrmAddToCart(productJson: ProductEntity, quantity: Int, listName: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        val value = productJson.getPrice()?.toDouble() ?: 0.0
        val discountValue = productJson.getDiscountPrice()
        val processedPrice =
            if (discountValue == null || discountValue.toDouble() == 0.0) value else productJson.getDiscountPrice().toDouble()
        val processedDiscountedPrice =
            if (discountValue == null || discountValue.toDouble() == 0.0) null else productJson.getDiscountPrice()
        // Product and variant ids are converted with AppUtils.toProductId; the currency and basket
        // id come from the application object at call time.
        TrackingHub.getEcommerce().addToCart(
            AppUtils.toProductId(
                productJson.getProductId()
            ),
            AppUtils.toProductId(productJson.getVariantId()),
            quantity,
            processedPrice,
            processedDiscountedPrice,
            BelritoApplication.instance.getShopSettings().currency,
            listName,
            BelritoApplication.instance.getBasketId(),
            null
        )
    }

    /**
     * Tracks a view named eventName for entity "customer" with the given id. logCrmOrderEvent and
     * logCrmProductEvent below differ only in the entity value.
     */
    fun logCrmCustomerEvent(id: String?, eventName: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        val customerProperties = HashMap<String, Any?>()
        customerProperties["entity"] = "customer"
        customerProperties["id"] = id

        TrackingHub.getInstance().trackView(
            eventName,
            customerProperties
        )
    }

    /**
     * Sends a categoryPage page hit for entity "categories" only when categoryId is non-empty;
     * path is always sent as an explicit null.
     */
    fun logCrmCategoryPage(categoryId: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        if (!TextUtils.isEmpty(categoryId)) {
            val crm = TrackingHub.getEcommerce()
            val categoryProperties = HashMap<String, Any?>()
            categoryProperties["entity"] = "categories"
            categoryProperties["id"] = categoryId
            categoryProperties["path"] = null
            crm.client.trackPage("categoryPage", categoryProperties)
        }
    }

    /**
     * Same shape as logCrmCustomerEvent, with entity "order".
     */
    fun logCrmOrderEvent(id: String?, eventName: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        val customerProperties = HashMap<String, Any?>()
        customerProperties["entity"] = "order"
        customerProperties["id"] = id

        TrackingHub.getInstance().trackView(
            eventName,
            customerProperties
        )
    }

    /**
     * Same shape as logCrmCustomerEvent, with entity "product".
     */
    fun logCrmProductEvent(productId: String?, eventName: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        val customerProperties = HashMap<String, Any?>()
        customerProperties["entity"] = "product"
        customerProperties["id"] = productId

        TrackingHub.getInstance().trackView(
            eventName,
            customerProperties
        )
    }

    /**
     * Sends removeFromCart with the current basket id taken from the application. The ids go out
     * exactly as given, while logCrmAddToCart converts its ids with AppUtils.toProductId.
     */
    fun logCrmRemoveFromCart(productId: String?, variantId: String?, quantity: Int) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        val crm = TrackingHub.getEcommerce()
        val basketId = BelritoApplication.instance.getBasketId()
        val productProperties = HashMap<String, Any?>()
        productProperties["entity"] = "products"
        productProperties["id"] = productId
        productProperties["variant"] = variantId
        productProperties["quantity"] = quantity
        productProperties["basketId"] = basketId
        crm.client.trackEvent("removeFromCart", productProperties)
    }

    /**
     * Puts the visit variables into slots 1 to 4: app name, device id, app version and OS release.
     * Slot 1 is left empty when the app name is empty. The app info is dereferenced without a null
     * check, so the caller must make sure it exists, as the constructor does before calling.
     */
    fun fillMatomoCustomVariables(sb: CustomVariables) {
        // use closes the Realm even if reading the app name throws.
        val url = Realm.getDefaultInstance().use { RealmHelper.getAppInfo(it).getAppName() }
        if (!TextUtils.isEmpty(url)) {
            sb.put(1, "appName", url)
        }
        sb.put(2, "deviceId", AppUtils.getDeviceId())
        sb.put(3, "appVersion", AppUtils.getAppVersion())
        sb.put(4, "osVersion", Build.VERSION.RELEASE)
    }

    /**
     * When the checkout has an id, sends an orderFunnel page hit carrying the plain basket id and
     * the step. Otherwise it falls back to a customer view named after the step. That fallback
     * runs only when a stored customer has a non-empty customer id, which is turned into a long
     * through GraphId and AppUtils.toLongId.
     */
    fun logCrmOrderFunnel(process: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        val currentBasket = BelritoApplication.instance.checkout
        if (currentBasket != null && currentBasket.getId() != null) {
            val crm = TrackingHub.getEcommerce()
            val basketId = AppUtils.toPlainId(
                BelritoApplication.instance.checkout.getId()
            )
            val funnelProperties = HashMap<String, Any?>()
            funnelProperties["basketId"] = basketId
            funnelProperties["step"] = process
            crm.client.trackPage("orderFunnel", funnelProperties)
        } else {
            // The Realm is opened only on this branch and closed after the customer lookup.
            val realm = Realm.getDefaultInstance()
            val customer = RealmHelper.getCustomer(realm)
            if (customer != null && !TextUtils.isEmpty(customer.getShopifyCustomerId())) {
                getInstance().logCrmCustomerEvent(
                    AppUtils.toLongId(
                        GraphId(customer.getShopifyCustomerId())
                    )
                        .toString(), process
                )
            }
            realm.close()
        }
    }

    /**
     * A null slug sends the page with the hub's emptyParams; any other slug, including an empty
     * one, is sent as id.
     */
    fun logCrmPageView(eventName: String?, slug: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        if (slug == null) {
            val crm = TrackingHub.getInstance()

            crm.trackPage(eventName, crm.emptyParams)
        } else {
            val queryParams = HashMap<String, Any?>()
            queryParams["id"] = slug

            TrackingHub.getInstance()
                .trackPage(eventName, queryParams)
        }
    }

    /**
     * The map carries origin only when it is non-empty; otherwise an empty map is sent.
     */
    fun logCrmPageViewWithOrigin(eventName: String?, id: String?, origin: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        val queryParams = HashMap<String, Any?>()
        if (!TextUtils.isEmpty(origin)) {
            queryParams["origin"] = origin
        }

        TrackingHub.getInstance().trackPage(eventName, queryParams)
    }

    /**
     * Works like logCrmPageView but adds url next to id when url is non-empty. A null slug sends
     * emptyParams, so the url is dropped too.
     */
    fun logCrmPageViewWithUrl(eventName: String?, slug: String?, url: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        if (slug == null) {
            val crm = TrackingHub.getInstance()

            crm.trackPage(eventName, crm.emptyParams)
        } else {
            val queryParams = HashMap<String, Any?>()
            queryParams["id"] = slug
            if (!TextUtils.isEmpty(url)) {
                queryParams["url"] = url
            }

            TrackingHub.getInstance().trackPage(eventName, queryParams)
        }
    }

    /**
     * Keyed on url instead of slug: a null url sends emptyParams, and any other value, even an
     * empty one, is sent as url.
     */
    fun logCrmUrlPageView(eventName: String?, url: String?) {
        if (!AppPlugin.isInsightsEnabled()) {
            return
        }
        if (url == null) {
            val crm = TrackingHub.getInstance()

            crm.trackPage(eventName, crm.emptyParams)
        } else {
            val queryParams = HashMap<String, Any?>()
            queryParams["url"] = url

            TrackingHub.getInstance()
                .trackPage(eventName, queryParams)
        }
    }

    /**
     * Loads the map from event name to Adjust token. The plugin's eventMapFile setting is
     * Base64-decoded, read as UTF-8 text, parsed as a JSON object and converted with Gson into a
     * HashMap. Later calls skip the decoding and only build the map if JSON exists and the map is
     * still null.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadAdjustEventMap() {
        if (adjustEventMapText == null) {
            adjustEventMapText = AppPlugin.getPluginSetting("adjust", "eventMapFile")
            if (!TextUtils.isEmpty(adjustEventMapText)) {
                // Android's Base64.decode throws IllegalArgumentException on malformed input, and
                // this call does not catch it.
                val data = Base64.decode(adjustEventMapText, Base64.DEFAULT)
                try {
                    // If the charset lookup throws, the text keeps its undecoded Base64 form,
                    // which is then parsed as JSON.
                    adjustEventMapText = String(data, charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                }
            } else {
                // The empty string marks the setting as read, so later calls do not query the
                // plugin again.
                adjustEventMapText = ""
            }
            if (adjustEventMapJson == null) {
                adjustEventMapJson = AppUtils.parseJsonObject(adjustEventMapText)
            }
        }
        // The cast is unchecked, so the map holds whatever Gson produces for each value; a JSON
        // number, for example, comes back as a Double.
        if (adjustEventMapJson != null && adjustEventMap == null) {
            val gson = Gson()
            adjustEventMap = gson.fromJson(
                adjustEventMapJson.toString(), HashMap::class.java
            ) as HashMap<String, String>?
        }
    }

    /**
     * Uses the page_view token. Without an id, only page_name is attached; with an id, the id and
     * a non-empty url are attached and screenName is not. Each value goes to both the callback and
     * the partner parameters.
     */
    fun logAdjustPageView(screenName: String?, id: String?, url: String?) {
        if (!AppPlugin.isAdjustEnabled()) {
            return
        }
        if (adjustEventMap != null) {
            val adjustEvent = AdjustEvent(adjustEventMap!!["page_view"])
            if (id == null) {
                adjustEvent.addCallbackParameter("page_name", screenName)
                adjustEvent.addPartnerParameter("page_name", screenName)

                Adjust.trackEvent(adjustEvent)
            } else {
                adjustEvent.addCallbackParameter("id", id)
                adjustEvent.addPartnerParameter("id", id)
                if (!TextUtils.isEmpty(url)) {
                    adjustEvent.addCallbackParameter("url", url)
                    adjustEvent.addPartnerParameter("url", url)
                }

                Adjust.trackEvent(adjustEvent)
            }
        }
    }

    /**
     * Sends a custom Branch page_view event with page_name, id and url as custom data. Each can be
     * null, and none is left out as in the Adjust version.
     */
    fun logBranchPageView(page: String?, slug: String?, url: String?) {
        if (!AppPlugin.isBranchEnabled()) {
            return
        }
        val branchEvent = BranchEvent("page_view")
        branchEvent.setCustomerEventAlias("page_view")
        branchEvent.addCustomDataProperty("page_name", page)
        branchEvent.addCustomDataProperty("id", slug)
        branchEvent.addCustomDataProperty("url", url)
        branchEvent.logEvent(BelritoApplication.instance.applicationContext)
    }

    /**
     * Fills currentEvent as a CATEGORY_VIEW in CATEGORY, with the source as name and no value.
     * logEvent then decides per SDK whether it goes out; AppsFlyer, for example, skips this key.
     */
    fun logCategoryView(source: String?) {
        currentEvent.key = AnalyticsEvent.EventType.CATEGORY_VIEW.toString()
        currentEvent.category = AnalyticsEvent.EventCategory.CATEGORY.toString()
        currentEvent.name = source
        currentEvent.value = null
        logEvent(currentEvent)
    }

    /**
     * Sends nothing when screen is null. An item with a non-empty title gives
     * CHAT_REQUEST_FROM_PRODUCT named after the title; any other case gives CHAT_REQUEST_FROM_MENU
     * with the fixed name "ANDROID".
     */
    fun logChatRequest(screen: String?, item: Item?) {
        if (screen != null) {
            if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                currentEvent.key =
                    AnalyticsEvent.EventType.CHAT_REQUEST_FROM_PRODUCT.toString()
                currentEvent.category = AnalyticsEvent.EventCategory.CHAT.toString()
                currentEvent.name = item.getTitle()
                currentEvent.value = null
                logEvent(currentEvent)
            } else {
                currentEvent.key = AnalyticsEvent.EventType.CHAT_REQUEST_FROM_MENU.toString()
                currentEvent.category = AnalyticsEvent.EventCategory.CHAT.toString()
                currentEvent.name = "ANDROID"
                currentEvent.value = null
                logEvent(currentEvent)
            }
        }
    }

    /**
     * Encodes the guest flag as the event value: 1 for a guest, 0 otherwise. Because the value is
     * non-null, Matomo gets an event value and Facebook logs it as the value sum.
     */
    fun logCheckoutGuest(guest: Boolean) {
        currentEvent.key = AnalyticsEvent.EventType.CHECKOUT_GUEST.toString()
        currentEvent.category = AnalyticsEvent.EventCategory.BASKET.toString()
        currentEvent.name = "ANDROID"
        if (guest) {
            currentEvent.value = 1F
        } else {
            currentEvent.value = 0F
        }
        logEvent(currentEvent)
    }

    /**
     * Picks the event by screen. "SEARCH" sends nothing, "RECENTLY_VIEWED" and "FAVORITES" build
     * recent and favorite product views, and every other non-null screen goes through
     * setProductView. A null screen sends nothing. Every sending branch needs a non-null
     * productJson, or the non-null assertion throws NullPointerException.
     */
    fun logProductView(screen: String?, productJson: Item?) {
        if (screen != null) {
            when (screen) {
                "SEARCH" -> {
                }
                "RECENTLY_VIEWED" -> {
                    currentEvent.key = AnalyticsEvent.EventType.RECENT_PRODUCT_VIEW.toString()
                    currentEvent.category = AnalyticsEvent.EventCategory.RECENT.toString()
                    currentEvent.name = productJson!!.getTitle()
                    currentEvent.value = null
                    logEvent(currentEvent)
                }
                "FAVORITES" -> {
                    currentEvent.key = AnalyticsEvent.EventType.FAVORI_PRODUCT_VIEW.toString()
                    currentEvent.category = AnalyticsEvent.EventCategory.FAVORITE.toString()
                    currentEvent.name = productJson!!.getTitle()
                    currentEvent.value = null
                    logEvent(currentEvent)
                }
                else -> {
                    currentEvent.setProductView(productJson!!.getTitle())
                    logEvent(currentEvent)
                }
            }
        }
    }

    /**
     * Uses key OFFLINE_OPENED, which logFirebaseEvent and the Facebook branch of logEvent both
     * drop. It can still reach Branch, Adjust (when the map has a token for it), Matomo, UXCam and
     * AppsFlyer.
     */
    fun logOfflineOpened(page: String?) {
        currentEvent.key = AnalyticsEvent.EventType.OFFLINE_OPENED.toString()
        currentEvent.category = AnalyticsEvent.EventCategory.APPLICATION.toString()
        currentEvent.name = page
        currentEvent.value = null
        logEvent(currentEvent)
    }

    /**
     * Reports a placed order from the application's current checkout. With a checkout, it sends
     * ORDER_CREATED through logEvent. With a non-empty orderId it also sends order and conversion
     * hits to the tracking hub and a purchase event to Branch, each behind its own plugin check.
     * The Matomo order follows whatever orderId is.
     */
    fun logOrderCreated(orderId: String?) {
        // Opened before any branch and closed once near the end, so the path without a checkout
        // also closes it; all product lookups below share it.
        val realm = Realm.getDefaultInstance()
        if (BelritoApplication.instance.checkout != null) {
            currentEvent.key = AnalyticsEvent.EventType.ORDER_CREATED.toString()
            currentEvent.category = AnalyticsEvent.EventCategory.BASKET.toString()
            // The basket id becomes the event name, and the checkout total becomes the value.
            currentEvent.name = BelritoApplication.instance.getBasketId()
            // The value is the checkout's total, stored as a Float.
            currentEvent.value =
                AppUtils.parsePrice(
                    BelritoApplication.instance.checkout.getTotalPrice().getAmount()
                )
            logEvent(currentEvent)

            if (!TextUtils.isEmpty(orderId)) {
                if (AppPlugin.isInsightsEnabled()) {
                    val currentBasket = BelritoApplication.instance.checkout
                    // Same total as the event value. The tracking hub receives it as a Double,
                    // with a discount amount of 0.0 every time.
                    val value =
                        AppUtils.parsePrice(
                            currentBasket.getTotalPrice().getAmount()
                        )
                    val crmOrderId = AppUtils.toProductId(orderId)
                    val revenueItems = ArrayList<ConversionItem>()
                    val total = value.toDouble()
                    val discount = 0.0

                    // Walks the checkout's line items. Each one is matched to a stored product by
                    // the plain form of its variant's global id, and items without a stored
                    // product get no conversion entry.
                    val it = currentBasket.getLineItems().getEdges().iterator()
                    while (it.hasNext()) {
                        val lineItem = it.next().getNode()
                        val productJson = RealmHelper.findProduct(
                            realm,
                            AppUtils.plainGlobalId(lineItem.getVariant().getId().id)
                        )
                        // The variant label starts with the line item's title and gets each stored
                        // variant option appended through v3.a_2.b with "-".
                        val sb = StringBuilder()
                        sb.append(lineItem.getTitle())

                        if (productJson != null) {
                            for (option in productJson.getVariantInfos() as RealmList<ItemVariantInfo>) {
                                v3.a_2.b(sb, "-", option)
                            }
                        }

                        // The variant id is converted to a long and then to text, and used as the
                        // item's product id.
                        val prodId = AppUtils.toLongId(lineItem.getVariant().getId()).toString()
                        AppUtils.parsePrice(lineItem.getVariant().getPrice().getAmount())
                        // The conversion price comes from the stored product, not from the line
                        // item's variant price, and is 0.0 when the product has no price.
                        val itemValuePrice =
                            if (productJson != null && productJson.getPrice() != null) productJson.getPrice()
                                .toDouble() else 0.0
                        if (productJson != null) {
                            revenueItems.add(
                                ConversionItem(
                                    sb.toString(),
                                    prodId,
                                    lineItem.getQuantity(),
                                    if (productJson.getDiscountPrice() == null) null else productJson.getDiscountPrice(),
                                    itemValuePrice,
                                    currentBasket.getCurrencyCode().toString(),
                                    null
                                )
                            )
                        }
                    }

                    // A single orderSuccess page hit carries the order totals. discountName,
                    // couponName, promotionName and paymentMethod are sent as explicit nulls.
                    val crm = TrackingHub.getEcommerce()
                    val basketId = AppUtils.toPlainId(
                        BelritoApplication.instance.checkout.getId()
                    )
                    val orderProperties = HashMap<String, Any?>()
                    orderProperties["basketId"] = basketId
                    orderProperties["orderId"] = crmOrderId
                    orderProperties["totalAmount"] = total
                    orderProperties["discountAmount"] = discount
                    orderProperties["discountName"] = null
                    orderProperties["couponName"] = null
                    orderProperties["promotionName"] = null
                    orderProperties["paymentMethod"] = null
                    crm.client.trackPage("orderSuccess", orderProperties)
                    // One conversion event is sent per kept line item, each repeating the order id
                    // so it can be joined to the orderSuccess hit.
                    for (revenueItem in revenueItems) {
                        val conversionProperties = HashMap<String, Any?>()
                        conversionProperties["orderId"] = crmOrderId
                        conversionProperties["entity"] = "products"
                        conversionProperties["id"] = revenueItem.id
                        conversionProperties["variant"] = revenueItem.variant
                        conversionProperties["quantity"] = revenueItem.quantity
                        conversionProperties["price"] = revenueItem.price
                        conversionProperties["discountedPrice"] = revenueItem.discountedPrice
                        conversionProperties["currency"] = revenueItem.currency
                        conversionProperties["supplierId"] = revenueItem.supplierId
                        crm.client.trackEvent("conversion", conversionProperties)
                    }
                }

                if (AppPlugin.isBranchEnabled()) {
                    // One BranchUniversalObject is reused across the loop. Each line item with a
                    // stored product overwrites its identifier and metadata, so the event carries
                    // the last such item. When no item matches, the object goes out with none of
                    // these fields set.
                    val buo = BranchUniversalObject()
                    val currentBasket = BelritoApplication.instance.checkout

                    val it = currentBasket.getLineItems().getEdges().iterator()
                    while (it.hasNext()) {
                        val lineItem = it.next().getNode()
                        val productJson = RealmHelper.findProduct(
                            realm,
                            AppUtils.plainGlobalId(lineItem.getVariant().getId().id)
                        )
                        val sb = StringBuilder()
                        sb.append(lineItem.getTitle())
                        if (productJson != null) {
                            for (option in productJson.getVariantInfos() as RealmList<ItemVariantInfo>) {
                                v3.a_2.b(sb, "-", option)
                            }
                        }
                        val prodId = AppUtils.toLongId(lineItem.getVariant().getId()).toString()
                        // Uses the stored product's price, 0.0 when missing, the same rule as the
                        // tracking hub conversions above.
                        val itemValuePrice =
                            if (productJson != null && productJson.getPrice() != null) productJson.getPrice()
                                .toDouble() else 0.0
                        if (productJson != null) {
                            buo.setTitle("order_created")
                            buo.setCanonicalIdentifier(prodId)
                            buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            buo.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            val metadata = ContentMetadata()
                            metadata.addCustomMetadata(
                                "productId",
                                AppUtils.toProductId(productJson.getProductId())
                            )
                            metadata.setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
                            metadata.setQuantity(lineItem.getQuantity().toDouble())
                            metadata.setProductVariant(sb.toString())
                            // valueOf throws IllegalArgumentException if the currency text does
                            // not match a constant of CurrencyType.
                            val currency = CurrencyType.valueOf(currentBasket.getCurrencyCode().toString())
                            metadata.setPrice(itemValuePrice, currency)
                            buo.setContentMetadata(metadata)
                        }
                    }
                    // The transaction id is orderId converted with toProductId. The event currency
                    // comes from the shop settings, while each item's price uses the checkout's
                    // currency code.
                    val branchEvent = BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE)
                    branchEvent.addContentItems(buo)
                    branchEvent.setTransactionID(
                        AppUtils.toProductId(orderId)
                    )
                    branchEvent.setCustomerEventAlias("order_created")
                    branchEvent.setCurrency(CurrencyType.valueOf(BelritoApplication.instance.getShopSettings().currency))
                    branchEvent.logEvent(BelritoApplication.instance.applicationContext)
                }
            }
        }

        // This runs only when a checkout is set and Matomo is active.
        if (isMatomoActive() && BelritoApplication.instance.checkout != null) {
            val currentBasket = BelritoApplication.instance.checkout
            // Items are keyed by prodId, so two line items with the same variant id leave only the
            // last one in the Matomo order.
            val ecommerceItems = EcommerceItems()
            val it = currentBasket.getLineItems().getEdges().iterator()
            while (it.hasNext()) {
                val lineItem = it.next().getNode()
                val productJson = RealmHelper.findProduct(
                    realm,
                    AppUtils.plainGlobalId(lineItem.getVariant().getId().id)
                )
                val sb = StringBuilder()
                sb.append(lineItem.getTitle())
                if (productJson != null) {
                    for (option in productJson.getVariantInfos() as RealmList<ItemVariantInfo>) {
                        v3.a_2.b(sb, "-", option)
                    }
                }

                val prodId = AppUtils.toLongId(lineItem.getVariant().getId()).toString()
                // The variant's price in hundredths, rounded: 12.34 gives Math.round(1234.0F) =
                // 1234, later formatted by CurrencyFormatter.priceString.
                val itemDiscount = Math.round(AppUtils.parsePrice(lineItem.getVariant().getPrice().getAmount()) * 100F)
                // The line item quantity as an Int, written as the item's last entry.
                val catIndex = lineItem.getQuantity().toInt()
                val category = sb.toString()
                val mapSku: MutableMap<String, JSONArray> = ecommerceItems.items
                // Each item array follows Matomo's item layout: sku, name, category (left empty
                // here), price and quantity.
                val jsonItem: JSONArray = JSONArray()
                jsonItem.put(prodId)
                if (category != null) {
                    jsonItem.put(category)
                }
                jsonItem.put("")
                if (itemDiscount != null) {
                    jsonItem.put(CurrencyFormatter.priceString(itemDiscount))
                }
                if (catIndex != null) {
                    jsonItem.put(catIndex.toString())
                }
                mapSku.put(prodId, jsonItem)
            }
            // All order amounts are turned into hundredths before rounding.
            val total = AppUtils.parsePrice(currentBasket.getTotalPrice().getAmount()) * 100F
            val tax = AppUtils.parsePrice(currentBasket.getTotalTax().getAmount()) * 100F
            val subtotal = AppUtils.parsePrice(currentBasket.getSubtotalPrice().getAmount()) * 100F
            val discountValue = 0F
            // Shipping is derived as total minus tax minus subtotal. For example, total 55.00, tax
            // 5.00 and subtotal 45.00 give (55 - 5 - 45) * 100 = 500.
            val shipping = (AppUtils.parsePrice(currentBasket.getTotalPrice().getAmount()) - AppUtils.parsePrice(
                currentBasket.getTotalTax().getAmount()
            ) - AppUtils.parsePrice(currentBasket.getSubtotalPrice().getAmount())) * 100F

            // The order is sent under the basket id, with every amount rounded to whole
            // hundredths. The discount is 0 because discountValue is 0F, and with(matomoTracker)
            // submits the hit.
            val trackHelper = TrackHelper.track(matomoVisitVars)
            val orderBuilder = trackHelper.order(
                BelritoApplication.instance.getBasketId(),
                Math.round(total)
            )
            orderBuilder.tax(Math.round(tax))
            orderBuilder.subTotal(Math.round(subtotal))
            orderBuilder.shipping(Math.round(shipping))
            orderBuilder.discount(Math.round(discountValue * 100F))
            orderBuilder.items(ecommerceItems)
            orderBuilder.with(matomoTracker)
        }

        realm.close()
        // orderInfo on the application is cleared on every call, with or without a checkout.
        BelritoApplication.instance.orderInfo = ""
    }

    /**
     * True only when this instance got a tracker in the constructor and the matomo plugin is still
     * active; the plugin check is re-read on each call.
     */
    fun isMatomoActive(): Boolean {
        return matomoTracker != null && AppPlugin.isPluginActive("matomo")
    }

    /**
     * Builds one Firebase item bundle. The quantity is stored as a long, and the price key is left
     * out when price is null.
     */
    fun createFirebaseItemBundle(
        id: String?,
        name: String?,
        quantitiy: Int,
        price: Double?
    ): Bundle {
        val itemFirebaseBundle = Bundle()
        itemFirebaseBundle.putString("item_id", id)
        itemFirebaseBundle.putString("item_name", name)
        itemFirebaseBundle.putLong("quantity", quantitiy.toLong())
        if (price != null) {
            itemFirebaseBundle.putDouble("price", price)
        }
        return itemFirebaseBundle
    }

    /**
     * Sends a screen view to Matomo when it is active and to Firebase when firebaseEnabled is set;
     * the activity argument is not read.
     */
    fun logScreenView(activity: Activity?, screen: String?) {
        if (isMatomoActive()) {
            val trackHelper = TrackHelper.track(matomoVisitVars)
            // The Matomo path is "/" plus the screen, so "cart" becomes "/cart" and a null screen
            // becomes "/null". The Firebase "screen_view" below is sent only with Firebase on.
            val screenBuilder = trackHelper.screen("/" + screen)
            screenBuilder.title(screen)
            screenBuilder.with(matomoTracker)
        }
        if (firebaseEnabled) {
            val bundle = Bundle()
            bundle.putString("screen_name", screen)
            firebaseAnalytics.logEvent("screen_view", bundle)
        }
    }

    /**
     * Uses the same price rule as logCrmAddToCart and sends the values as callback and partner
     * parameters on the add_to_cart token. salePrice is the text of the discounted price, so it is
     * "null" when there is no non-zero discount.
     */
    fun logAdjustAddToCart(productJson: ProductEntity, quantity: Int, listName: String?) {
        if (!AppPlugin.isAdjustEnabled()) {
            return
        }
        val value = productJson.getPrice()?.toDouble() ?: 0.0
        if (adjustEventMap != null) {
            val adjustEvent = AdjustEvent(adjustEventMap!!["add_to_cart"])
            val discountValue = productJson.getDiscountPrice()
            val processedPrice =
                if (discountValue == null || discountValue.toDouble() == 0.0) value else productJson.getDiscountPrice().toDouble()
            val processedDiscountedPrice =
                if (discountValue == null || discountValue.toDouble() == 0.0) null else productJson.getDiscountPrice()

            val productId = AppUtils.toProductId(productJson.getProductId())
            adjustEvent.addCallbackParameter("productId", productId)
            adjustEvent.addPartnerParameter("productId", productId)
            val variantId = AppUtils.toProductId(productJson.getVariantId())
            adjustEvent.addCallbackParameter("variantId", variantId)
            adjustEvent.addPartnerParameter("variantId", variantId)
            adjustEvent.addCallbackParameter("quantity", quantity.toString())
            adjustEvent.addPartnerParameter("quantity", quantity.toString())
            adjustEvent.addCallbackParameter("price", processedPrice.toString())
            adjustEvent.addPartnerParameter("price", processedPrice.toString())
            adjustEvent.addCallbackParameter("salePrice", processedDiscountedPrice.toString())
            adjustEvent.addPartnerParameter("salePrice", processedDiscountedPrice.toString())
            val currency = BelritoApplication.instance.getShopSettings().currency
            adjustEvent.addCallbackParameter("currency", currency)
            adjustEvent.addPartnerParameter("currency", currency)

            adjustEvent.addCallbackParameter("origin", listName)
            adjustEvent.addPartnerParameter("origin", listName)

            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * Sends the category_view token with the category id as both callback and partner parameter.
     */
    fun logAdjustCategoryView(categoryId: String?) {
        if (!AppPlugin.isAdjustEnabled()) {
            return
        }
        if (adjustEventMap != null) {
            val adjustEvent = AdjustEvent(adjustEventMap!!["category_view"])
            adjustEvent.addCallbackParameter("categoryId", categoryId)
            adjustEvent.addPartnerParameter("categoryId", categoryId)

            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * Sends the order_viewed token with action, the fixed entity "product" and the id.
     */
    fun logAdjustOrderViewed(id: String?, action: String?) {
        if (!AppPlugin.isAdjustEnabled()) {
            return
        }
        if (adjustEventMap != null) {
            val adjustEvent = AdjustEvent(adjustEventMap!!["order_viewed"])
            adjustEvent.addCallbackParameter("action", action)
            adjustEvent.addPartnerParameter("action", action)
            adjustEvent.addCallbackParameter("entity", "product")
            adjustEvent.addPartnerParameter("entity", "product")
            adjustEvent.addCallbackParameter("id", id)
            adjustEvent.addPartnerParameter("id", id)

            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * Sends the favourite token for entity "product" with the given id.
     */
    fun logAdjustFavourite(id: String?) {
        if (!AppPlugin.isAdjustEnabled()) {
            return
        }
        if (adjustEventMap != null) {
            val adjustEvent = AdjustEvent(adjustEventMap!!["favourite"])
            adjustEvent.addCallbackParameter("entity", "product")
            adjustEvent.addPartnerParameter("entity", "product")
            adjustEvent.addCallbackParameter("id", id)
            adjustEvent.addPartnerParameter("id", id)

            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * Sends the remove_from_cart token with the ids as given and the quantity as text.
     */
    fun logAdjustRemoveFromCart(productId: String?, variantId: String?, quantity: Int) {
        if (!AppPlugin.isAdjustEnabled()) {
            return
        }
        if (adjustEventMap != null) {
            val adjustEvent = AdjustEvent(adjustEventMap!!["remove_from_cart"])
            adjustEvent.addCallbackParameter("productId", productId)
            adjustEvent.addPartnerParameter("productId", productId)
            adjustEvent.addCallbackParameter("variantId", variantId)
            adjustEvent.addPartnerParameter("variantId", variantId)
            adjustEvent.addCallbackParameter("quantity", quantity.toString())
            adjustEvent.addPartnerParameter("quantity", quantity.toString())

            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * Sends Branch ADD_TO_CART with one content item whose metadata has the same fields as the
     * Adjust version. Price uses the same discount rule, and salePrice becomes "null" when there
     * is no non-zero discount.
     */
    fun logBranchAddToCart(productJson: ProductEntity, quantity: Int, listName: String?) {
        if (!AppPlugin.isBranchEnabled()) {
            return
        }
        val value = productJson.getPrice()?.toDouble() ?: 0.0
        val discountValue = productJson.getDiscountPrice()

        val processedPrice =
            if (discountValue == null || discountValue.toDouble() == 0.0) value else productJson.getDiscountPrice().toDouble()
        val processedDiscountedPrice =
            if (discountValue == null || discountValue.toDouble() == 0.0) null else productJson.getDiscountPrice()

        val buo = BranchUniversalObject()
        buo.setTitle("ADD TO CART")
        buo.setCanonicalIdentifier(AppUtils.toProductId(productJson.getProductId()))
        buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        buo.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        val metadata = ContentMetadata()
        metadata.addCustomMetadata("productId", AppUtils.toProductId(productJson.getProductId()))
        metadata.addCustomMetadata("variantId", AppUtils.toProductId(productJson.getVariantId()))
        metadata.addCustomMetadata("quantity", quantity.toString())
        metadata.addCustomMetadata("price", processedPrice.toString())
        metadata.addCustomMetadata("salePrice", processedDiscountedPrice.toString())
        metadata.addCustomMetadata("currency", BelritoApplication.instance.getShopSettings().currency)
        metadata.addCustomMetadata("origin", listName)
        buo.setContentMetadata(metadata)
        if (processedDiscountedPrice != null) {
            productJson.getDiscountPrice().toDouble()
        }
        CurrencyType.valueOf(BelritoApplication.instance.getShopSettings().currency)

        val branchEvent = BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
        branchEvent.addContentItems(buo)
        branchEvent.setCustomerEventAlias("ADD TO CART")
        // The shop currency must match a CurrencyType constant, or valueOf throws before the event
        // is logged.
        branchEvent.setCurrency(CurrencyType.valueOf(BelritoApplication.instance.getShopSettings().currency))
        branchEvent.logEvent(BelritoApplication.instance.applicationContext)
    }

    /**
     * Sends Branch's standard VIEW_ITEMS event, aliased category_view, with the category id as
     * custom data.
     */
    fun logBranchCategoryView(categoryId: String?) {
        if (!AppPlugin.isBranchEnabled()) {
            return
        }
        val branchEvent = BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEMS)
        branchEvent.setCustomerEventAlias("category_view")
        branchEvent.addCustomDataProperty("categoryId", categoryId)
        branchEvent.logEvent(BelritoApplication.instance.applicationContext)
    }

    /**
     * Sends a custom order_viewed event with action, the fixed entity "product" and the id.
     */
    fun logBranchOrderViewed(id: String?, action: String?) {
        if (!AppPlugin.isBranchEnabled()) {
            return
        }
        val branchEvent = BranchEvent("order_viewed")
        branchEvent.setCustomerEventAlias("order_viewed")
        branchEvent.addCustomDataProperty("action", action)
        branchEvent.addCustomDataProperty("entity", "product")
        branchEvent.addCustomDataProperty("id", id)

        branchEvent.logEvent(BelritoApplication.instance.applicationContext)
    }

    /**
     * A null productId becomes "" as the canonical identifier, while the metadata keeps the null.
     * The quantity goes on the event, not on the content item.
     */
    fun logBranchRemoveFromCart(productId: String?, variantId: String?, quantity: Int) {
        if (!AppPlugin.isBranchEnabled()) {
            return
        }
        val buo = BranchUniversalObject()
        buo.setTitle("REMOVE FROM CART")
        buo.setCanonicalIdentifier(productId ?: "")
        buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        buo.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        val metadata = ContentMetadata()
        metadata.addCustomMetadata("productId", productId)
        metadata.addCustomMetadata("variantId", variantId)
        buo.setContentMetadata(metadata)
        val branchEvent = BranchEvent("remove_from_cart")
        branchEvent.addContentItems(buo)
        branchEvent.setCustomerEventAlias("REMOVE FROM CART")
        branchEvent.addCustomDataProperty("quantity", quantity.toString())
        branchEvent.logEvent(BelritoApplication.instance.applicationContext)
    }

    /**
     * Sends one event to each enabled SDK in turn: Branch, Adjust, Matomo, Firebase, Facebook,
     * UXCam and AppsFlyer. Each block checks its own flag and keeps its own list of dropped keys,
     * so the same key can reach some SDKs and not others.
     */
    fun logEvent(event: AnalyticsEvent) {
        if (AppPlugin.isBranchEnabled()) {
            // Branch gets the key as both the event name and the content title, with the name
            // stored in the metadata under the key.
            val buo = BranchUniversalObject()
            buo.setTitle(event.key)
            buo.setContentDescription(event.name)
            buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            buo.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            val metadata = ContentMetadata()
            metadata.addCustomMetadata(event.key, event.name)
            buo.setContentMetadata(metadata)
            val branchEvent = BranchEvent(event.key)
            branchEvent.addContentItems(buo)
            branchEvent.logEvent(BelritoApplication.instance.applicationContext)
        }

        if (AppPlugin.isAdjustEnabled()) {
            // The map is loaded lazily here, so the Adjust-specific methods only see it after this
            // branch has run or after loadAdjustEventMap has been called.
            loadAdjustEventMap()
            // Without a map, the token is the empty string; a key missing from the map gives null.
            // Either way nothing is sent.
            val adjustToken =
                if (adjustEventMap != null) adjustEventMap!![event.key] else ""
            if (!TextUtils.isEmpty(adjustToken)) {
                val adjustEvent = AdjustEvent(adjustToken)
                Adjust.trackEvent(adjustEvent)
            }
        }

        if (isMatomoActive()) {
            // Both branches send a Matomo event hit with category, action set to the key, and
            // name, and both clear the URL path. Only the first adds EVENT_VALUE as text, so 1.0F
            // becomes "1.0".
            if (event.value != null) {
                val trackHelper = TrackHelper.track(matomoVisitVars)
                val trackMe = TrackMe(trackHelper.baseTrackMe)
                trackMe.set(QueryParams.URL_PATH, null)
                trackMe.set(QueryParams.EVENT_CATEGORY, event.category)
                trackMe.set(QueryParams.EVENT_ACTION, event.key)
                trackMe.set(QueryParams.EVENT_NAME, event.name)
                val eventValue = event.value
                if (eventValue != null) {
                    synchronized(trackMe) {
                        trackMe.set(QueryParams.EVENT_VALUE, eventValue.toString())
                    }
                }
                matomoTracker!!.track(trackMe)
            } else {
                val trackHelper = TrackHelper.track(matomoVisitVars)
                val trackMe = TrackMe(trackHelper.baseTrackMe)
                trackMe.set(QueryParams.URL_PATH, null)
                trackMe.set(QueryParams.EVENT_CATEGORY, event.category)
                trackMe.set(QueryParams.EVENT_ACTION, event.key)
                trackMe.set(QueryParams.EVENT_NAME, event.name)
                matomoTracker!!.track(trackMe)
            }
        }

        // Firebase applies its own skip list in logFirebaseEvent.
        logFirebaseEvent(event)

        if (facebookEnabled) {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.setApplicationId(AppPlugin.getFacebookAppId())
                FacebookSdk.sdkInitialize(BelritoApplication.instance)
            }
            // Facebook drops these six keys. A search event becomes fb_mobile_search with the
            // event name as the search string, and a search with a null name sends nothing.
            if (!event.key.equals(AnalyticsEvent.EventType.OFFLINE_OPENED.toString())
                && !event.key.equals(AnalyticsEvent.EventType.PRODUCT_VIEW.toString())
                && !event.key.equals(AnalyticsEvent.EventType.FAVOURITE.toString())
                && !event.key.equals(AnalyticsEvent.EventType.ORDER_CREATED.toString())
                && !event.key.equals(AnalyticsEvent.EventType.CHECKOUT_TYPE.toString())
                && !event.key.equals(AnalyticsEvent.EventType.ADD_BASKET.toString())
            ) {
                if (event.key == AnalyticsEvent.EventType.SEARCH_EVENT.toString()) {
                    val searchString = event.name
                    if (facebookEnabled && searchString != null) {
                        val bundle = Bundle()
                        bundle.putString("fb_search_string", searchString)
                        facebookLogger!!.logEvent("fb_mobile_search", bundle)
                    }
                } else {
                    val bundle = Bundle()
                    if (event.category != null) {
                        bundle.putString(
                            "category",
                            event.category
                        )
                    }
                    bundle.putString("name", event.name)
                    // Events with a value are logged with the Float turned into a Double value
                    // sum; the others are logged with the bundle only.
                    if (event.key != null) {
                        if (event.value != null) {
                            facebookLogger!!.logEvent(
                                event.key,
                                event.value.toDouble(), bundle
                            )
                        } else {
                            facebookLogger!!.logEvent(event.key, bundle)
                        }
                    }
                }
            }
        }

        // UXCam has no skip list: every event with a non-null key is sent, with the value as text.
        if (uxcamEnabled) {
            val uxcamProperties = HashMap<String, Any?>()
            if (event.category != null) {
                uxcamProperties["category"] =
                    event.category
            }
            uxcamProperties["name"] = event.name
            if (event.value != null) uxcamProperties["value"] =
                event.value.toString() + ""
            if (event.key != null) UXCam.logEvent(event.key, uxcamProperties)
        }

        if (AppPlugin.isAppsflyerEnabled()) {
            // This block reads currentEvent instead of the event argument; for calls from this
            // class's helpers they are the same object. The listed keys are dropped, so a
            // logCategoryView call, for example, never reaches AppsFlyer.
            if ((!(AnalyticsEvent.EventType.SIGNUP.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.LOGIN.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.SEARCH_EVENT.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.PRODUCT_VIEW.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.CATEGORY_VIEW.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.SEARCH_EVENT.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.FAVOURITE.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.ADD_BASKET.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.CHECKOUT_TYPE.toString() == currentEvent.key)) &&
                (!(AnalyticsEvent.EventType.ORDER_CREATED.toString() == currentEvent.key))
            ) {
                val afEventProperties = HashMap<String, Any?>()
                if (currentEvent.category != null) {
                    afEventProperties["category"] =
                        currentEvent.category
                }
                afEventProperties["name"] = currentEvent.name
                if (currentEvent.value != null) {
                    afEventProperties["value"] =
                        currentEvent.value.toString() + ""
                }
                if (currentEvent.key != null) {
                    // Results come back to AppsFlyerListener, which is given this instance.
                    AppsFlyerLib.getInstance().logEvent(
                        BelritoApplication.instance.applicationContext,
                        currentEvent.key, afEventProperties, AppsFlyerListener(this)
                    )
                }
            }
        }
    }


    /**
     * toString returns the tracking name rather than the constant's name, so a string template
     * with BASKET gives "cart" and SEARCH_FILTER gives "search_filter".
     */
    enum class ScreenName(private val value: String) {
        PRODUCT_LIST("product_list"),
        PRODUCT_DETAIL("product_detail"),
        CATEGORY_VIEW("category_list"),
        CONTACT("contact"),
        MAP("map"),
        COMPANY("company"),
        MENU("menu"),
        DOCUMENT("document"),
        CHAT_LIST("chat_list"),
        CHAT_DETAIL("chat_detail"),
        CHAT_NEW("chat_new_message"),
        PRODUCT_DETAIL_INFO("product_detail_info"),
        FEEDBACK("feedback"),
        SUPPORT("support"),
        GALLERY_LIST("gallery_list"),
        GALLERY_DETAIL("gallery_detail"),
        ORDER_LIST("orders"), ORDER_DETAIL("order_detail"), BASKET("cart"), BLOG_LIST_VIEW("blog_list"), BLOG_POST(
            "blog_post_detail"
        ),
        SHOWCASE("showcase"), PAGE("page"), WEB_PAGE("web_page"),
        FAVORITES_LIST("favorites_list"), RECENTLY_LIST("recently_viewed_list"),
        ADDRESS_LIST("address_list"), ADDRESS_CREATE("address_create"), ADDRESS_EDIT("address_edit"),
        CHECKOUT_REVIEW("checkout_review"),
        CREDIT_CART("credit_cart"), CREDIT_CART_ONWEB("credit_cart_onweb"), SEARCH_FILTER("search_filter");

        override fun toString(): String {
            return value
        }
    }

    companion object {
        /**
         * Holds the single instance built by getInstance; nothing here resets it.
         */
        private var instance: AnalyticsTracker? = null

        @JvmStatic
        fun getInstance(): AnalyticsTracker {
            if (instance != null) return instance!!
            instance = AnalyticsTracker()
            return instance!!
        }

        /**
         * Sets up the SDKs the stored plugins switch on, before the start asks them for anything:
         * Facebook with its app id, AppsFlyer started with the plugin's dev key ("devKey").
         */
        @JvmStatic
        fun setUpSdks() {
            // Checks Facebook through isFacebookEnabled, while the constructor uses the "fb"
            // plugin plus preview mode. Initialization runs only with a non-empty app id and when
            // the SDK is not yet initialized.
            if (AppPlugin.isFacebookEnabled() && !TextUtils.isEmpty(AppPlugin.getFacebookAppId()) && !FacebookSdk.isInitialized()) {
                FacebookSdk.setApplicationId(AppPlugin.getFacebookAppId())
                FacebookSdk.sdkInitialize(BelritoApplication.instance)
            }
            if (AppPlugin.isAppsflyerEnabled()) {
                // Initialized with no conversion listener and then started, on every call while
                // the appsflyer plugin is enabled.
                AppsFlyerLib.getInstance().init(AppPlugin.getPluginSetting("appsflyer", "devKey"), null, BelritoApplication.instance)
                AppsFlyerLib.getInstance().start(BelritoApplication.instance)
            }
        }

    }
}
