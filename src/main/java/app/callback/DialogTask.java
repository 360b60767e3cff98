/*
 * Shows the UI outcome of two asynchronous operations, with kind fixed by the constructor used.
 * Kind 0 follows a review submission: it closes the pending dialog and shows either a success
 * alert with a styled OK button or a generic warning. Kind 1 follows an email update on the
 * shipping screen. It saves the typed email and reloads the web view, or on failure shows the
 * server's message or a generic error.
 */
package app.callback;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import analytics.AppDialogs;
import analytics.DismissAndRunNowClickListener;
import com.belrito.R;

public final class DialogTask implements Runnable {

    /**
     * Cast to ReviewDialogCallback for kind 0 and to CommonShippingFragment.EmailCallback
     * otherwise.
     */
    public final Object owner;
    public final boolean flag;
    /**
     * Holds the AlertDialog to dismiss for kind 0 and the Object[] result payload for kind 1.
     */
    public final Object payload;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ReviewDialogCallback host = (ReviewDialogCallback) owner;
                AlertDialog dialog = (AlertDialog) payload;
                boolean success = flag;
                // The pending dialog is closed first in both outcomes, before another dialog is
                // shown.
                dialog.dismiss();
                if (success) {
                    AppDialogs alerts = new AppDialogs(host.activity);
                    String message = host.activity.getString(R.string.write_review_alert_message_success);
                    String okButtonTitle = host.activity.getString(R.string.button_title_ok).toUpperCase();
                    // Built ahead of the alert so it can be attached to the alert's OK button
                    // below.
                    androidx.constraintlayout.helper.widget.a_2 onOk = new androidx.constraintlayout.helper.widget.a_2(host, 4);
                    (alerts.currentDialog = new BelritoAlertDialogBuilder(alerts.context,
                            BelritoApplication.instance.getResources().getString(R.string.write_review_alert_title_success)
                                    .toUpperCase(), message, null, null, R.drawable.order_success_icon, -1)).show();
                    // Styling is applied to the dialog that was just shown and stored in
                    // alerts.currentDialog.
                    AppDialogs.applyTextStyles(alerts.currentDialog, alerts.context);
                    if (okButtonTitle == null) {
                        okButtonTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
                    }
                    // The builder was given null button titles, so the OK button is shown,
                    // relabelled and wired only when the dialog exposes one.
                    if (alerts.currentDialog.getPositiveButton() != null) {
                        alerts.currentDialog.getPositiveButton().setVisibility(View.VISIBLE);
                        alerts.currentDialog.getPositiveButton().setText(okButtonTitle.toUpperCase());
                        AppDialogs.styleGreenButton(alerts.context, alerts.currentDialog.getPositiveButton());
                        alerts.currentDialog.getPositiveButton().setOnClickListener(new DismissAndRunNowClickListener(alerts, onOk));
                    }
                } else {
                    // The failure warning carries no follow-up action.
                    new AppDialogs(host.activity).
                            showWarningDialog(host.activity.getString(R.string.ann_error_has_occured),
                                    host.activity.getString(R.string.button_title_ok).toUpperCase(),
                                    null, false);
                }
                break;
            }
            default: {
                CommonShippingFragment.EmailCallback host = (CommonShippingFragment.EmailCallback) owner;
                boolean success = flag;
                Object[] payload = (Object[]) this.payload;
                if (success) {
                    // String.valueOf turns a null Editable into the text "null", so that string
                    // would be saved.
                    String email = String.valueOf(host.fragment.emailEditText.getText());
                    BelritoApplication.instance.preferences.edit().putString("email", email).apply();
                    // Marked as changed before the reload starts.
                    host.fragment.emailChanged = true;
                    host.fragment.webView.reload();
                } else {
                    // A null or empty payload falls back to the generic error text; otherwise
                    // payload[0] must be a String or the cast throws.
                    new AppDialogs(host.fragment.getBaseActivity())
                            .showWarningDialog(payload != null && payload.length > 0 ? (String) payload[0] : host.fragment.getString(R.string.ann_error_has_occured),
                                    host.fragment.getString(R.string.button_title_ok).toUpperCase(),
                                    new androidx.constraintlayout.helper.widget.a_2(host, 5), false);
                }
                break;
            }
        }
    }

    /**
     * Kind 1 constructor; note that payload comes before flag in the other constructor.
     */
    public DialogTask(CommonShippingFragment.EmailCallback owner, boolean flag, Object[] payload) {
        this.kind = 1;
        this.owner = owner;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Kind 0 constructor, used by ReviewDialogCallback with the dialog to dismiss.
     */
    public DialogTask(ReviewDialogCallback owner, AlertDialog payload, boolean flag) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.flag = flag;
    }
}
