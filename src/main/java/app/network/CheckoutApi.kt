/*
 * Builds GraphQL queries and mutations for checkout, customer and catalog data and hands each one
 * to the application's graph client with a callback object that receives the response. Most
 * methods start from AppUtils.fragmentSpecs(). Several assemble the query text by hand: a
 * StringBuilder opened with "query", then the specs, then " {", then the fields added through a
 * QueryBuilder, then "}". Methods that need the current checkout read it from
 * BelritoApplication.instance; when it is null they call handleMissingCheckout and send nothing.
 * fetchDeliveryOptions is the one plain HTTP call and goes through Volley instead.
 */
package app.network

import android.content.Context
import android.text.TextUtils
import analytics.AppUtils
import analytics.BooleanCallback
import analytics.RealmHelper
import app.callback.CallbackAdapter
import batches.CollectionsByIdsQuery
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import io.realm.Realm
import lookups.HandleFieldsQuery
import queries.CheckoutInputQuery
import queries.CompleteCheckoutMutation
import queries.CustomerAssociateMutation
import queries.NodeFieldsQuery
import queries.OrderQuery
import requests.CheckoutByIdQuery
import requests.EmailBuilder
import requests.ErrorListener
import responses.ResponseListener
import shipping.ShippingMutation
import shop.BasketModels
import storeapi.RetryPolicy
import storetypes.FragmentSpec
import graphql.GraphId
import storetypes.IdListConverter
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

object CheckoutApi {

    @JvmStatic
    fun applyDiscount(code: String?, callback: ResultCallback?) {
        // When there is no checkout the method returns after handleMissingCheckout, so callback is
        // not invoked on that path.
        val app = BelritoApplication.instance
        if (app.checkout == null) {
            app.handleMissingCheckout()
            return
        }
        val payload = BasketModels.createPayload(
            AppUtils.fragmentSpecs(),
            DiscountMutation(code)
        )
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueueWithHandler(null, CheckoutEmailCallback(payload, callback))
    }

    @JvmStatic
    fun associateCustomer(callback: ResultCallback?) {
        // findUser must return a user because it is dereferenced with !!, and the token is read
        // inside use so that it is taken before the Realm instance closes.
        val realm = Realm.getDefaultInstance()
        val user = RealmHelper.findUser(realm)
        val token = realm.use { user!!.customerAccessToken() }
        // An empty token or a missing checkout is reported to ErrorReporter and answered with
        // false without any request, so callback must be non-null on this path.
        if (TextUtils.isEmpty(token) || BelritoApplication.instance.checkout == null) {
            ErrorReporter.report(
                "token is empty or checkout is null",
                "didn't call service",
                "Shopify",
                "checkoutCustomerAssociateV2",
                null
            )
            callback!!.onResult(false)
            return
        }
        val payload = BasketModels.createPayload(
            AppUtils.fragmentSpecs(),
            CustomerAssociateMutation(token)
        )
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueue(CustomerCallback(callback, payload))
    }

    @JvmStatic
    fun createCheckoutQuery(shipping: BasketModels.ShippingInput?): BasketModels.CustomerPayload? {
        // Returns null only when there is no checkout; otherwise it returns a ShippingMutation
        // payload for shipping whether or not the checkout requires shipping.
        val app = BelritoApplication.instance
        if (app.checkout == null) {
            app.handleMissingCheckout()
        } else if (app.checkout.getRequiresShipping() != null && !app.checkout.getRequiresShipping()) {
            return BasketModels.createPayload(
                AppUtils.fragmentSpecs(),
                ShippingMutation(shipping)
            )
        } else {
            return BasketModels.createPayload(
                AppUtils.fragmentSpecs(),
                ShippingMutation(shipping)
            )
        }
        return null
    }

    @JvmStatic
    fun updateAttributes(id: String?, value: String?, callback: ResultCallback?) {
        // This is sent through query() rather than mutate(), and CustomAttributesQuery carries the
        // id and value together.
        val fields = AppUtils.fragmentSpecs()
        val payload = BasketModels.createQuery(
            fields,
            CustomAttributesQuery(id, value)
        )
        BelritoApplication.instance.graphClient()
            .query(payload)
            .enqueue(CustomAttributesCallback(callback))
    }

    @JvmStatic
    fun fetchCheckoutById(token: String?, callback: ResultCallback?) {
        // The payload goes through mutate(), and EmailUpdateCallback receives the result, which is
        // the same callback type that renewAccessToken uses.
        val payload = BasketModels.createPayload(
            AppUtils.fragmentSpecs(),
            CheckoutByIdQuery(token)
        )
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueue(EmailUpdateCallback(payload, callback))
    }

    @JvmStatic
    fun fetchCheckoutByToken(token: String?, callback: ResultCallback?) {
        // Unlike fetchCheckoutById, this goes through query() with CheckoutTokenQuery and
        // CheckoutByTokenCallback.
        val payload = BasketModels.createQuery(
            AppUtils.fragmentSpecs(),
            CheckoutTokenQuery(token)
        )
        BelritoApplication.instance.graphClient()
            .query(payload)
            .enqueue(CheckoutByTokenCallback(callback))
    }

    @JvmStatic
    fun fetchNodes(tokens: ArrayList<String?>?, callback: ResultCallback?) {
        // tokens must be non-null, and each entry becomes one GraphId in list order.
        val ids = ArrayList<GraphId?>()
        for (token in tokens!!) {
            ids.add(GraphId(token))
        }
        val fields = AppUtils.fragmentSpecs()
        // The closing '}' is appended only after addIds has run, so the text keeps the order
        // "query", the fragment specs, " {", the per-id fields, then "}".
        val builder = StringBuilder("query")
        for (fieldsSpec in fields) {
            androidx.appcompat.view.menu.a_2.b(fieldsSpec, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        val payload = BasketModels.QueryBuilder(builder)
        payload.addIds(ids, NodeFieldsQuery.INSTANCE)
        builder.append('}')
        BelritoApplication.instance.graphClient()
            .query(payload)
            .enqueue(CallbackListener(payload, callback))
    }

    @JvmStatic
    fun fetchNodesInBatches(tokens: ArrayList<String?>?, callback: BooleanCallback?) {
        // A null or empty list skips the network and reports true at once. Up to MAX_BATCH ids go
        // out as one query. Larger lists are split into slices, and each slice is enqueued as its
        // own query.
        val MAX_BATCH = 50
        if (tokens != null && tokens.size > 0) {
            val ids = ArrayList<GraphId?>()
            for (token in tokens) {
                ids.add(GraphId(token))
            }
            // A list of exactly MAX_BATCH ids or fewer takes the single-query branch below.
            if (ids.size > MAX_BATCH) {

                // Breaking IDs in batches of Max_Batch
                var numberOfBatches = ids.size / MAX_BATCH
                // Example: 120 ids give 2 full batches plus a remainder of 20, so 3 batches, and
                // sizeOfBatch is (120 + 2) / 3 = 40, slicing 0-40, 40-80 and 80-120. With 101 ids
                // there are 3 batches of 34, and min cuts the last slice to 68-101.
                if (ids.size % MAX_BATCH > 0) {
                    numberOfBatches += 1
                }
                // Rounded up so that the last batch reaches the end of the list
                val sizeOfBatch = (ids.size + numberOfBatches - 1) / numberOfBatches
                // Every batch's handler receives this one counter and the batch total, while each
                // batch gets its own new accumulator list.
                val counter = AtomicInteger()
                for (i in 0 until numberOfBatches) {
                    val accumulator = ArrayList<Any?>()

                    // Initializing query with the shared fragment specs
                    val list = ids.subList(
                        sizeOfBatch * i,
                        min(sizeOfBatch * (i + 1), ids.size)
                    )
                    val fields = AppUtils.fragmentSpecs()
                    val builder = StringBuilder("query")
                    for (fieldsSpec in fields) {
                        androidx.appcompat.view.menu.a_2.b(fieldsSpec, android.support.v4.media.e_2.b(" "), builder)
                    }
                    builder.append(" {")
                    val payload = BasketModels.QueryBuilder(builder)
                    // Each query lists only its own slice, which is a subList view of ids; ids is
                    // not modified after this point.
                    payload.addIds(list, CollectionsByIdsQuery.INSTANCE)
                    builder.append('}')
                    BelritoApplication.instance.graphClient()
                        .query(payload)
                        .enqueue(
                            CollectionsByIdsHandler(
                                payload,
                                counter,
                                numberOfBatches,
                                callback,
                                accumulator
                            )
                        )
                }
            } else {
                // In the single-query case AnalyticsManager receives the response instead of
                // CollectionsByIdsHandler, and no counter or batch total is passed.
                val accumulator = ArrayList<Any?>()

                // Initializing query with the shared fragment specs
                val fields = AppUtils.fragmentSpecs()
                val builder = StringBuilder("query")
                for (fieldsSpec in fields) {
                    androidx.appcompat.view.menu.a_2.b(fieldsSpec, android.support.v4.media.e_2.b(" "), builder)
                }
                builder.append(" {")
                val payload = BasketModels.QueryBuilder(builder)
                payload.addIds(ids, CollectionsByIdsQuery.INSTANCE)
                builder.append('}')
                BelritoApplication.instance.graphClient()
                    .query(payload)
                    .enqueue(
                        AnalyticsManager(
                            payload,
                            callback,
                            accumulator
                        )
                    )
            }
        } else {
            // callback must be non-null here, because the empty case succeeds without sending any
            // request.
            callback!!.onResult2(true)
        }
    }

    @JvmStatic
    fun fetchOrder(id: GraphId?, callback: ResultCallback?) {
        val fields = AppUtils.fragmentSpecs()
        val payload = BasketModels.createQuery(
            fields,
            OrderQuery(id, 2)
        )
        BelritoApplication.instance.graphClient()
            .query(payload)
            .enqueue(ProxyState(payload, callback))
    }

    @JvmStatic
    fun fetchProductsByHandle(title: String?, callback: BooleanCallback?) {
        // The accumulator starts empty and goes to ProductsByHandleCallback together with the
        // payload built from title.
        val accumulator = ArrayList<Any?>()
        val fields = AppUtils.fragmentSpecs()
        val payload = BasketModels.createQuery(
            fields,
            CallbackAdapter(title)
        )
        BelritoApplication.instance.graphClient()
            .query(payload)
            .enqueue(
                ProductsByHandleCallback(
                    payload,
                    callback,
                    accumulator
                )
            )
    }

    @JvmStatic
    fun queryWithRetry(context: Context?, callback: ResultCallback?) {
        // TimeUnit.MILLISECONDS.toMillis(1000L) returns 1000 unchanged, so RetryPolicy receives
        // 1000.
        val timeUnit = TimeUnit.MILLISECONDS
        // buildShopQuery returns null when there is no checkout; nothing is sent then.
        val query = buildShopQuery() ?: return
        // The same callback is given to the AccountRefreshCallback inside the retry policy and to
        // the ShippingRatesCallback that receives the result.
        BelritoApplication.instance.graphClient()
            .query(query)
            .executeWithRetry(
                null,
                RetryPolicy(
                    12,
                    timeUnit.toMillis(1000L),
                    1.2f,
                    AccountRefreshCallback(callback),
                    null
                ), ShippingRatesCallback(callback, context))
    }

    @JvmStatic
    fun sendQuery(handle: String?, callback: ResultCallback?) {
        // This is the only request here built with an empty fragment list, so its payload carries
        // none of the shared fragment specs.
        val builder = RealmSchema(handle)
        val payload = BasketModels.createPayload(
            Collections.emptyList<FragmentSpec?>(),
            builder
        )
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueue(SuccessListener(callback, payload, 0)
            )
    }

    @JvmStatic
    fun submitMutation(email: String?, password: String?, callback: ResultCallback?) {
        // The email and password travel together in one EmailInput, and ResponseDispatcher
        // receives the mutation result.
        val input = BasketModels.EmailInput(email, password)
        val payload = BasketModels.createPayload(
            AppUtils.fragmentSpecs(),
            EmailBuilder(input)
        )
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueue(ResponseDispatcher(callback, payload)
            )
    }

    @JvmStatic
    fun fetchDeliveryOptions(context: Context?, callback: ResultCallback?) {
        val app = BelritoApplication.instance
        if (app.checkout == null) {
            app.handleMissingCheckout()
            return
        }
        // Each call creates a new RequestQueue, and the finished listener stops that queue as soon
        // as its single request completes, whether it succeeded or failed.
        val queue = Volley.newRequestQueue(context)
        queue.addRequestFinishedListener(RequestQueue.RequestFinishedListener<Any> { queue.stop() })
        // The URL is the shop base for the stored shop domain, then "/api/checkouts/", then the
        // formatted checkout id, then "/delivery_options.json". use closes the Realm instance as
        // soon as the domain is read.
        val url = StringBuilder(Realm.getDefaultInstance().use { ServiceHosts.shopBase(RealmHelper.findShopSettings(it).shopDomain()) })
            .append(
                "/api/checkouts/"
            )
            .append(AppUtils.formatId(BelritoApplication.instance.checkout.getId()))
            .append("/delivery_options.json").toString()
        // This is a GET with no body, and both ResponseListener and ErrorListener forward to
        // callback.
        val objectRequest: JsonObjectRequest =
            object : JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                ResponseListener(
                    callback,
                    4
                ),
                ErrorListener(
                    callback
                )
            ) {
                // The header map is rebuilt each time Volley asks for it, and the storefront
                // access token is read from Realm on every call, so the value stored at send time
                // is used.
                override fun getHeaders(): Map<String, String> {
                    val hashMap: MutableMap<String, String> = HashMap()
                    hashMap["content-type"] = "application/json"
                    hashMap["accepts"] = "*/*"
                    hashMap["x-shopify-checkout-version"] = "2019-03-18"
                    hashMap["X-Shopify-Storefront-Access-Token"] =
                        Realm.getDefaultInstance().use { RealmHelper.findShopSettings(it).storefrontAccessToken() }
                    return hashMap
                }
            }
        queue.add(objectRequest)
    }

    @JvmStatic
    fun fetchByField(nodeType: String?, callback: ResultCallback?) {
        // A null nodeType fails at once through onResult(false, ...) without a request, so
        // callback must be non-null then.
        if (nodeType == null) {
            callback!!.onResult(false, "")
            return
        }
        val fields = AppUtils.fragmentSpecs()
        val builder = StringBuilder("query")
        for (fieldsSpec in fields) {
            androidx.appcompat.view.menu.a_2.b(fieldsSpec, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        val payload = BasketModels.QueryBuilder(builder)
        // The closing '}' is appended only after addHandle, which follows the same order as the
        // other hand-built queries.
        payload.addHandle(nodeType, HandleFieldsQuery.INSTANCE)
        builder.append('}')
        BelritoApplication.instance.graphClient()
            .query(payload)
            .enqueue(AppsFlyerListener(payload, callback))
    }

    @JvmStatic
    fun updateCheckoutAddress(shipping: BasketModels.AddressInput, callback: ResultCallback?) {
        // addressId and the customer access token are the two inputs to
        // CustomerDefaultAddressMutation.
        val addressId = shipping.getId()

        // With no stored user the token falls back to an empty string, and use closes the Realm
        // instance before the payload is built.
        val customerAccessToken: String? =
            Realm.getDefaultInstance().use { realm ->
                if (RealmHelper.findUser(realm) != null) {
                    RealmHelper.findUser(realm).customerAccessToken()
                } else {
                    ""
                }
            }
        val payload = BasketModels.createPayload(
            AppUtils.fragmentSpecs(),
            CustomerDefaultAddressMutation(customerAccessToken, addressId)
        )
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueue(AddressUpdateCallback(payload, callback, 0)
            )
    }

    @JvmStatic
    fun buildShopQuery(): BasketModels.QueryBuilder? {
        // The query selects the SHIPPING_RATES fields of the current checkout id inside the same
        // hand-built "query ... { }" text that fetchNodes uses.
        val app = BelritoApplication.instance
        if (app.checkout == null) {
            app.handleMissingCheckout()
            return null
        }
        val fields = AppUtils.fragmentSpecs()
        val builder = StringBuilder("query")
        for (fieldsSpec in fields) {
            androidx.appcompat.view.menu.a_2.b(fieldsSpec, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        val shopQuery = BasketModels.QueryBuilder(builder)
        shopQuery.addId(
            BelritoApplication.instance.checkout.getId(),
            CheckoutQueries.SHIPPING_RATES
        )
        builder.append('}')
        return shopQuery
    }

    @JvmStatic
    fun buildQueryById(id: GraphId?, options: BasketModels.QueryOptions?): BasketModels.CustomerPayload? {
        // id must be non-null, and only its id string is used to build
        // CustomerAccessTokenRenewMutation with the shared fragment specs.
        val fields = AppUtils.fragmentSpecs()
        val query = CustomerAccessTokenRenewMutation(id!!.id)
        return BasketModels.createPayload(fields, query)
    }

    /** Renews a customer access token; EmailUpdateCallback keeps the new one (customer and preference). */
    @JvmStatic
    fun renewAccessToken(token: String?, callback: ResultCallback?) {
        // buildQueryById reads the token back out of this GraphId through id.id.
        val payload = buildQueryById(GraphId(token), null)
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueue(EmailUpdateCallback(payload, callback))
    }

    @JvmStatic
    fun buildQueryWithId(id: GraphId?): BasketModels.QueryBuilder? {
        // This uses the same hand-built layout as buildShopQuery but selects NODE fields for the
        // given id, and the query is returned without being sent.
        val fields = AppUtils.fragmentSpecs()
        val builder = StringBuilder("query")
        for (fieldsSpec in fields) {
            androidx.appcompat.view.menu.a_2.b(fieldsSpec, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        val addressQuery = BasketModels.QueryBuilder(builder)
        addressQuery.addId(
            id,
            CheckoutQueries.NODE
        )
        builder.append('}')
        return addressQuery
    }

    @JvmStatic
    fun executeQuery(query: BasketModels.CustomerPayload?, callback: ResultCallback?) {
        // Sends an already-built payload as a mutation, with ShippingAddressCallback receiving the
        // result.
        BelritoApplication.instance.graphClient()
            .mutate(query)
            .enqueue(ShippingAddressCallback(query, callback))
    }

    @JvmStatic
    fun completeCheckout(input: BasketModels.CompletionInput?, callback: ResultCallback?) {
        // payload stays null when there is no checkout, so nothing is enqueued and callback is
        // never called.
        var payload: BasketModels.CustomerPayload? = null
        val app = BelritoApplication.instance
        if (app.checkout == null) {
            app.handleMissingCheckout()
        } else {
            payload = BasketModels.createPayload(
                AppUtils.fragmentSpecs(),
                CompleteCheckoutMutation(input)
            )
        }

        if (payload != null) {
            BelritoApplication.instance.graphClient()
                .mutate(payload)
                .enqueueWithHandler(null, CallbackListener(payload, callback))
        }
    }

    @JvmStatic
    fun updateLineItems(callback: ResultCallback?) {
        // Builds one LineItemInput for each basket entry whose quantity is 1 or more; for example,
        // {a: 2, b: 0} yields only (2, a). An empty basket still reaches the mutation with an
        // empty line item list.
        val items = ArrayList<BasketModels.LineItemInput?>()
        val lineItems = BelritoApplication.instance.basketItems()
        for (id in lineItems.keys) {
            val quantity = lineItems[id]!!
            if (quantity < 1) continue
            items.add(BasketModels.LineItemInput(quantity, GraphId(id)))
        }
        // Region settings and their code are required. Without them callback receives false and
        // nothing is sent, even though the items were already gathered.
        var payload: BasketModels.CustomerPayload?
        if (BelritoApplication.instance.regionSettings() == null || BelritoApplication.instance.regionSettings().code == null) {
            callback!!.onResult(false)
            return
        }
        // The input carries the region code converted by GraphCode.fromGraphQl and the collected
        // line items, each wrapped by IdListConverter.fromValue.
        val query = BasketModels.CheckoutInput()
        query.codeInput = IdListConverter.fromValue(
            BasketModels.GraphCodeInput(
                BasketModels.GraphCode.fromGraphQl(BelritoApplication.instance.regionSettings().code)
            )
        )
        query.lineItems = IdListConverter.fromValue(items)
        payload = BasketModels.createPayload(
            AppUtils.fragmentSpecs(),
            CheckoutInputQuery(query)
        )
        BelritoApplication.instance.graphClient()
            .mutate(payload)
            .enqueue(
                ShippingAddressCallbackHolder(
                    payload,
                    callback
                )
            )
    }
}
