/*
 * Adapts three callback interfaces onto one target object. Each method casts target to a different
 * type, so only the method that matches the target's type may be invoked. onResult handles the
 * address chooser: on success it stores the chosen address and queues a checkout query; otherwise
 * it returns to the account screen or reloads the addresses. onResult2 hands a filter result to
 * the UI thread, and onResponse reports whether a network response string was non-empty.
 */
package app.callback

import android.text.TextUtils
import analytics.AppUtils
import analytics.BooleanCallback
import app.filters.FilterResultRunnable
import app.network.ResultCallback
import app.network.CheckoutQueries
import app.network.GraphCallback
import app.theme1.handlers.ProductDetailRefreshCallback
import com.android.volley.Response
import com.belrito.BelritoApplication
import com.belrito.base.activity.AccountReturnRunnable
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.fragment.filters.FilterCategoriesFragment
import graph.QueryCall
import shop.BasketModels
import storetypes.FragmentSpec

public class ResponseCallback public constructor(public val target: Any): Response.Listener<Any?>, ResultCallback, BooleanCallback {
  public override fun onResult(bool: Boolean, vararg args: Any?) {
    val a = target as CommonChooseAdressActivity
    if (bool && args != null) {
      // The chosen address is the first argument. It is saved on both the activity and the
      // application, so later screens see the same selection.
      val address = args[0] as BasketModels.AddressInput
      a.selectedAddress = address
      BelritoApplication.instance.selectedAddress = address
      a.selectedAddressId = address.getId()
      val checkoutId = a.checkoutId
      val callback = CheckoutUpdateDispatcher(a, 0)
      val directives: List<FragmentSpec> = AppUtils.fragmentSpecs()
      // The query text is "query", then each fragment spec after a space, then a brace block that
      // addId fills for the checkout node. The closing brace is appended only after addId has run.
      val builder = StringBuilder("query")
      for (directive in directives) {
        builder.append(" " + directive)
      }
      builder.append(" {")
      val query = BasketModels.QueryBuilder(builder)
      query.addId(checkoutId, CheckoutQueries.NODE)
      builder.append('}')
      val call = BelritoApplication.instance.graphClient().query(query)
      (call as QueryCall).enqueue(GraphCallback(query, callback, 1))
    } else {
      val source = a.from
      // Only a source of exactly MY_ACCOUNT returns to the account screen; a null source or any
      // other value reloads the address list.
      if (source != null && source == "MY_ACCOUNT") {
        a.runOnUiThread(AccountReturnRunnable(a))
      } else {
        a.refreshAddresses()
      }
    }
  }

  public override fun onResult2(bool: Boolean) {
    val a = target as FilterCategoriesFragment
    // A detached fragment has no activity, and in that case the result is dropped.
    if (a.activity != null) {
      a.activity!!.runOnUiThread(FilterResultRunnable(a, bool, 0))
    }
  }

  public override fun onResponse(response: Any?) {
    val a = target as BaseProductDetailActivity.CheckListener
    // A null or empty response counts as false; any other string counts as true.
    if (!TextUtils.isEmpty(response as String?)) {
      (a as ProductDetailRefreshCallback).onChecked(true)
    } else {
      (a as ProductDetailRefreshCallback).onChecked(false)
    }
  }
}
