/*
 * Packages one of three deferred actions as a Runnable: the constructor that builds it fixes mode,
 * and run() switches on mode to cast target, flag and payload back to the types that constructor
 * took. Mode 0 reports a password-reset outcome in a dialog. Mode 1 closes a dialog and may open a
 * product page. Mode 2 either fetches a checkout or reports failure to a callback. The fields are
 * typed Object, so each constructor and its case must stay matched.
 */
package app.callback;

import com.belrito.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ui.n0_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.Objects;

import analytics.AppDialogs;
import analytics.AppUtils;
import app.network.ResultCallback;
import app.network.CheckoutApi;

public final class AlertActionRunnable implements Runnable {
    /**
     * Set only by the constructors to 0, 1 or 2; run() treats any value besides 0 and 1 as the
     * checkout branch.
     */
    public final int mode;
    public final Object target;
    public final boolean flag;
    public final Object payload;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) target;
                boolean success = (boolean) flag;
                Object[] args = (Object[]) payload;
                Objects.requireNonNull(activity);
                // On success the dialog is kept in dialogs.currentDialog and shown. Only then is
                // its positive button styled, relabelled OK, given a click listener around
                // closeAction and made visible.
                if (success) {
                    AppDialogs 
                            dialogs = new AppDialogs(activity);
                    n0_2 closeAction = new n0_2(activity, 2);

                    dialogs.currentDialog = new BelritoAlertDialogBuilder(activity, BelritoApplication.instance.getResources().getString(R.string.application_alert_message_thank_you).toUpperCase(),
                            BelritoApplication.instance.getResources().getString(R.string.reset_password_alert_message_success), null,
                            null, R.drawable.order_success_icon, -1);
                    dialogs.currentDialog.show();
                    AppDialogs.applyTextStyles(dialogs.currentDialog, dialogs.context);
                    AppDialogs.styleGreenButton(dialogs.context, dialogs.currentDialog.getPositiveButton());
                    dialogs.currentDialog.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase());
                    dialogs.currentDialog.getPositiveButton().setOnClickListener(new analytics.DialogClickListener(dialogs, closeAction, 0));
                    dialogs.currentDialog.getPositiveButton().setVisibility(View.VISIBLE);

                } else {
                    AppDialogs dialogs = new AppDialogs(activity);
                    // The first payload element is the message when present; a null or empty
                    // payload uses the generic error text instead.
                    String message = args != null && args.length > 0 ? (String) args[0] : activity.getString(R.string.ann_error_has_occured);
                    String buttonText = activity.getString(R.string.button_title_ok).toUpperCase();
                    dialogs.showWarningDialog(message, buttonText, null, false);
                }
                return;
            }
            case 1: {
                OrderDetailShopifyAdapter.Holder viewHolder = (OrderDetailShopifyAdapter.Holder) target;
                AlertDialog alertDialog = (AlertDialog) payload;
                boolean openProduct = (boolean) flag;
                Objects.requireNonNull(viewHolder);
                // The dialog is dismissed first in both cases, whether or not the product opens.
                alertDialog.dismiss();
                if (openProduct) {
                    // The detail screen gets this holder's product id, a one-element id list and
                    // position 0, the only valid index into that list.
                    Intent intent = new Intent(viewHolder.context, AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", viewHolder.productId);
                    intent.putExtra("productIdList", new String[]{viewHolder.productId});
                    intent.putExtra("position", 0);
                    viewHolder.context.startActivity(intent);
                }
                return;
            }
            default: {
                String checkoutId = (String) target;
                ResultCallback actionCallback = (ResultCallback) payload;
                boolean result = (boolean) flag;
                // True fetches the checkout by id and hands actionCallback to that request; false
                // reports false to the callback at once, with no request made.
                if (result) {
                    CheckoutApi.fetchCheckoutById(checkoutId, actionCallback);
                } else {
                    actionCallback.onResult(false);
                }
                return;
            }
        }
    }

    public AlertActionRunnable(CommonForgotPasswordActivity target, boolean flag, Object[] payload) {
        this.mode = 0;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    public AlertActionRunnable(OrderDetailShopifyAdapter.Holder target, AlertDialog payload, boolean flag) {
        this.mode = 1;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Argument order differs from the other constructors: the flag comes first, then the checkout
     * id and the callback.
     */
    public AlertActionRunnable(boolean flag, String checkoutId, ResultCallback actionCallback) {
        this.mode = 2;
        this.flag = flag;
        this.target = checkoutId;
        this.payload = actionCallback;
    }
}
