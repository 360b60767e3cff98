/*
 * Runnable that does one of two jobs, chosen by kind, and gets its three untyped arguments by
 * casting them. Kind 0 reads them as a dialog, a notification adapter and a product-id reference,
 * and opens product detail. Any other kind reads them as a login result, a result callback and a
 * customer payload. It then pulls the customer access token from a successful response, and either
 * reports failure to the callback or starts a follow-up graph query that TokenExchangeTask
 * completes.
 */
package app.handlers

import com.belrito.BelritoApplication
import com.belrito.base.adapter.NotificationAdapter
import analytics.AppUtils
import app.network.ResultCallback
import app.network.TokenExchangeTask
import shop.BasketModels
import shop.LoginResult
import refs.ValueRef

/**
 * Runnable whose behaviour is selected by [kind]: 0 opens the loaded product,
 * anything else handles the result of the Shopify customer login.
 */
public class LoginRunnable(
    val target: Any?,
    val host: Any?,
    val extra: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if the constructor was given other types for
                // this kind.
                val dialog = target as android.app.AlertDialog
                val adapter = host as NotificationAdapter
                val productId = extra as ValueRef<String?>
                dialog.dismiss()
                val target = AppUtils.getActivityClass("productDetail", true)
                val intent = android.content.Intent(adapter.context, target)
                // A one-element array carries the single id, so productId and productIdList both
                // name the same product.
                val array = kotlin.arrayOf<kotlin.String?>(productId.value)
                intent.putExtra("productId", array.get(0))
                intent.putExtra("productIdList", array)
                adapter.context.startActivity(intent)
                dialog.hide()
            }
            else -> {
                // data is only used when reporting an error and may be null.
                val result = target as LoginResult
                val callback = host as ResultCallback
                val data = extra as BasketModels.CustomerPayload?
                if (result is LoginResult.LoginSuccess) {
                    try {
                        // When the response carries errors, only the first one is passed to the
                        // callback.
                        val hasErrors = result.response.hasErrors
                        if (hasErrors) {
                            callback.onResult(false, result.response.errors[0])
                        } else {
                            val queryResult = result.response.data
                            if (queryResult != null) {
                                // The casts below walk the response from customerAccessTokenCreate
                                // down to customerAccessToken. A mismatched type throws and ends
                                // in the catch below.
                                queryResult as BasketModels.CustomerAccessTokenResult
                                val tokenResult = queryResult?.get("customerAccessTokenCreate") as BasketModels.CheckoutData
                                val token = tokenResult?.get("customerAccessToken") as BasketModels.CustomerAccessToken?
                                if (queryResult?.fields != null && token != null && token.getAccessToken() != null) {
                                    val accessToken = token.getAccessToken()
                                    val expiresAt = token.get("expiresAt") as org.joda.time.DateTime?
                                    val errors = arrayOfNulls<BasketModels.ShopifyFieldError>(1)
                                    val query = BasketModels.createQuery(
                                        AppUtils.fragmentSpecs(),
                                        queries.AccessTokenInput(accessToken)
                                    )
                                    val call = BelritoApplication.instance
                                        .graphClient()
                                        .query(query)
                                    // The callback is not called here; it travels with the
                                    // one-slot errors array, the token and its expiry into
                                    // TokenExchangeTask.
                                    graph.QueryCall::class.java
                                        .cast(call)
                                        .enqueue(TokenExchangeTask(result, query, callback, errors, accessToken, expiresAt))
                                } else {
                                    // If user errors exist, only the first one's message reaches
                                    // the callback; with none, the callback gets a bare false.
                                    if (tokenResult?.userErrors() != null && tokenResult?.userErrors()!!.size > 0) {
                                        val error = tokenResult?.userErrors()?.get(0) as BasketModels.UserError
                                        callback.onResult(false, error.getMessage())
                                    } else {
                                        callback.onResult(false)
                                    }
                                }
                            } else {
                                callback.onResult(false)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while reading the response is reported under the Shopify
                        // and loginShopify labels and then ends as a plain failure.
                        app.network.ErrorReporter.report(data, result, "Shopify", "loginShopify", null)
                        callback.onResult(false)
                    }
                } else {
                    // Any result that is not LoginSuccess is cast to LoginFailure, and its
                    // exception goes to the callback after the report.
                    app.network.ErrorReporter.report(data, result, "Shopify", "loginShopify", null)
                    callback.onResult(false, (result as LoginResult.LoginFailure).exception)
                }
            }
        }
    }
}
