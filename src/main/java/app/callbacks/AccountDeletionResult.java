package app.callbacks;

import com.belrito.R;
import com.belrito.base.fragment.CommonProfileFragment;

import analytics.AppDialogs;
import analytics.AppUtils;

/**
 * Shows the outcome of the account deletion request. It must run on the UI thread because it opens
 * dialogs.
 */
public final class AccountDeletionResult implements Runnable {

    public AccountDeletionResult(CommonProfileFragment fragment,boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    public final CommonProfileFragment fragment;
    public final boolean success;

    @Override
    public final void run() {
        CommonProfileFragment fragment = this.fragment;
        boolean success = this.success;
        if(success) {
            // The success dialog opens before the logout, whose menu reload may replace this page.
            // EventPostRunnable is handed to that dialog to post a menu refresh.
            new AppDialogs(fragment.getSafeContext()).showSuccessDialog(fragment
                            .getString(R.string.account_deletion_alert_message_success),
                    null,EventPostRunnable.INSTANCE);
            AppUtils.logoutCustomer();
        } else {
            // On failure the customer stays logged in and a generic error is shown.
            new AppDialogs(fragment.getSafeContext()).showErrorDialog(fragment.getString(R.string.alert_title_warning),
                    fragment.getString(R.string.ann_error_has_occured), null,null,false);
        }
    }

}
