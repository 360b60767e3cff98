/*
 * Routes one click listener over several screens: kind selects a branch, and target is cast to the
 * type that branch expects, so a mismatched pair fails with a ClassCastException on click. Kind 0
 * either opens a payment option sheet from the basket or starts checkout directly. Kind 1 attempts
 * login, 2 backs out of chat, and 3 opens language and currency selection. Any other kind opens a
 * product list for a fragment's item.
 */
package app.callback

import android.content.Intent
import android.view.View
import analytics.AppUtils
import analytics.ItemTypes
import analytics.RealmHelper
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.fragment.AllCollectionType3Fragment
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment

/**
 * target and kind are fixed at construction, so one instance serves exactly one branch.
 */
public class ClickDispatcher public constructor(public val target: Any, public val kind: Int): View.OnClickListener {
  public override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val a = target as CommonBasketActivity
        // A tap while the loading view is visible does nothing.
        if (a.loadingView.getVisibility() != View.VISIBLE) {
          // The sheet is used only when the stored settings list at least one payment option; a
          // null or empty list goes straight to startCheckout(false).
          if (RealmHelper.getSettings(io.realm.Realm.getDefaultInstance()).getPaymentOptions() != null && RealmHelper.getSettings(io.realm.Realm.getDefaultInstance()).getPaymentOptions().size > 0) {
            // The new sheet is stored on the activity before show is called, so the activity holds
            // the same sheet that is displayed.
            CheckoutPaymentOptionBottomSheetFragment().also { a.paymentOptionSheet = it }.setCancelable(true)
            a.paymentOptionSheet.show(a.getSupportFragmentManager(), "sad")
          } else {
            a.startCheckout(false)
          }
        }
      }
      1 -> {
        val a = target as CommonPreviewLoginActivity
        a.attemptLogin()
      }
      2 -> {
        val a = target as ChatScreen
        a.onBackPressed()
      }
      3 -> {
        val a = target as CommonGroupMenuAdapter
        val intent = Intent(a.activity, CommonChooseLanguageAndCurrencyActivity::class.java)
        // The chooser is launched from the adapter's activity, so its result comes back to that
        // activity with request code 900.
        a.activity.startActivityForResult(intent, 900)
      }
      else -> {
        val a = target as AllCollectionType3Fragment
        val it = a.itemId
        // A null item id, or one with no menu entry, passes a null category id to the product list.
        val `object` = if (it != null && RealmHelper.findCartItemById(it) != null) RealmHelper.findCartItemById(a.itemId).getCategoryId() else null
        // The title lookup follows the same rule as the category id: a null id, or no matching
        // entry, sends a null title.
        AppUtils.openProductList(a.activityContext(), "TYPE1", null, `object`, if (it != null) RealmHelper.findCartItemById(it)?.getTitle() else null, null, ItemTypes.ProductType.PRODUCT.toString())
      }
    }
  }
}
