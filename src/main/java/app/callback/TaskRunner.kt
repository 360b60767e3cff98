/*
 * Runs one follow-up action chosen by kind, mostly to finish a screen's work. The actions are
 * showing the login content, showing a no-internet dialog, refreshing an adapter, and confirming a
 * profile save, a review order or a web checkout. Each branch touches views or dialogs, so the
 * runnable is meant for a thread where that is allowed.
 */
package app.callback

import com.belrito.R

import android.view.View
import analytics.AnalyticsTracker
import analytics.AppDialogs
import analytics.AppUtils
import analytics.WebCheckoutWebViewClient
import app.actions.ActionRunnable
import app.actions.DialogRunnable
import androidx.recyclerview.widget.RecyclerView
import l3.w_2
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.CommonReviewFragment

/**
 * kind picks the action, and target must be the type that branch casts to. Any kind above 5
 * expects WebCheckoutWebViewClient.
 */
public class TaskRunner public constructor(public val target: Any, public val kind: Int): Runnable {
  public override fun run() {
    when (kind) {
      0 -> {
        val a = target as CommonLoginActivity
        a.contentLayout.setVisibility(View.VISIBLE)
      }
      1 -> {
        val a = target as w_2
        a.c("YES")
      }
      2 -> {
        val a = target as MessageScreenActivity
        AppDialogs(a).showNoInternetDialog(androidx.core.view.k_2(a, 3), true, null)
      }
      3 -> {
        val a = target as RecyclerView.Adapter<*>
        // Any adapter type works here, because only notifyDataSetChanged is called, which rebinds
        // every visible item.
        a.notifyDataSetChanged()
      }
      4 -> {
        val a = target as CommonEditProfileFragment
        // The dialog is shown before hideLoading, and ActionRunnable kind 5 on the fragment is
        // passed to the dialog.
        AppDialogs(a.activityContext()).showSuccessDialog(a.getString(R.string.my_profile_alert_message_profile_success), null, ActionRunnable(a, 5))
        a.hideLoading()
      }
      5 -> {
        val a = target as CommonReviewFragment
        a.submitButton.setEnabled(true)
        a.progressLayout.setVisibility(View.GONE)
        // The order event is logged with a null argument before the success dialog appears, and
        // DialogRunnable kind 7 is passed to that dialog.
        AnalyticsTracker.getInstance().logOrderCreated(null)
        AppDialogs(a.activityContext()).showOrderSuccessDialog(DialogRunnable(a, 7))
      }
      else -> {
        val a = target as WebCheckoutWebViewClient
        // The active checkout is cleared and the cart emptied before the dialog is shown, so the
        // basket is already empty when success is displayed. stopped is set last.
        AppUtils.setActiveCheckout(null)
        BelritoApplication.instance.clearCart()
        AppDialogs(a.activity).showOrderSuccessDialog(ActionRunnable(a, 6))
        a.stopped = true
      }
    }
  }
}
