/*
 * Handles taps on profile menu rows, choosing the action from the type string given at
 * construction. Profile and loyalty taps are first logged as CRM page views. Address opens the
 * address chooser, and loyalty opens the loyalty screen when the plugin is on. Delete account
 * either shows a confirmation dialog or opens a prefilled message screen. Any other type opens the
 * profile detail screen with the type passed as "from".
 */
package app.callbacks;

import com.belrito.R;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;

import analytics.AnalyticsTracker;
import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.RealmHelper;
import app.model.AppPlugin;

public final class ProfileMenuClickListener implements View.OnClickListener {

    public ProfileMenuClickListener(CommonProfileFragment fragment,String type) {
        this.fragment = fragment;
        this.type = type;
    }

    public final CommonProfileFragment fragment;
    public final String type;

    @Override
    public final void onClick(View v) {
        CommonProfileFragment fragment = this.fragment;
        String type = this.type;
        // The constant-first equals here tolerates null, but type.equals below does not, so type
        // must be non-null.
        if("TYPE_PROFILE".equals(type)) {
            AnalyticsTracker.getInstance().logCrmPageView("profile", null);
        } else if("TYPE_LOYALTY".equals(type)){
            AnalyticsTracker.getInstance().logCrmPageView("loyalty", null);
        }
        if(type.equals("TYPE_ADDRESS")){
            Intent intent = new Intent(fragment.getActivity(),CommonChooseAdressActivity.class);
            intent.putExtra("from","MY_ACCOUNT");
            fragment.startActivity(intent);
        } else if(type.equals("TYPE_LOYALTY")){
            Context context = fragment.getSafeContext();
            // With loyalty disabled the tap does nothing beyond the logging above.
            if(AppPlugin.isLoyaltyEnabled()) {
                context.startActivity(new Intent(context, CommonLoyaltyActivity.class));
            }
       } else if(type.equals("TYPE_DELETE_ACCOUNT")) {
            // The flag is read from a short-lived Realm instance that is closed in finally; it
            // decides between an in-app confirmation dialog and a prefilled message screen.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            boolean useBackendDeletion;
            try {
                useBackendDeletion = RealmHelper.getFirstAppConfig(
                        realm).isAccountDeletionEnabled();
            } finally {
                realm.close();
            }
            if(useBackendDeletion) {
                // Ask for confirmation before deleting the account
                Context context = fragment.getSafeContext();
                AppDialogs dialogs = new AppDialogs(context);
                com.appsflyer.internal.m_2 onConfirm = new com.appsflyer.internal.m_2(fragment, 4);
                // Without a context no dialog is built, so the tap has no visible effect.
                if(context != null) {
                    // The title is uppercased, and the title and message strings come from the
                    // application's resources rather than the fragment's.
                    dialogs.currentDialog = new BelritoAlertDialogBuilder(context,
                            BelritoApplication.instance.getResources()
                                    .getString(R.string.chat_alert_title_warning_account_deletion).toUpperCase(),
                            BelritoApplication.instance.getResources()
                                    .getString(R.string.chat_alert_message_warning_account_deletion), null, null,
                            R.drawable.warning_icon, -1);
                    dialogs.currentDialog.show();
                    AppDialogs.applyTextStyles(dialogs.currentDialog, dialogs.context);
                    // Each button is set up only if the builder created it. OK runs
                    // DialogClickListener with onConfirm, the m_2 instance made above for
                    // this fragment.
                    if(dialogs.currentDialog.getPositiveButton() != null) {
                        BelritoButton okButton = dialogs.currentDialog.getPositiveButton();
                        androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(),
                                R.string.button_title_ok, okButton);
                        AppDialogs.styleGreenButton(dialogs.context, dialogs.currentDialog.getPositiveButton());
                        dialogs.currentDialog.getPositiveButton().setOnClickListener(
                                new analytics.DialogClickListener(dialogs, onConfirm, 0));
                        dialogs.currentDialog.getPositiveButton().setVisibility(View.VISIBLE);
                    }
                    if(dialogs.currentDialog.getNegativeButton() != null) {
                        // Full-width layout params with 8 dp side margins go on the button row
                        // only when a cancel button exists.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(AppUtils.dpToPx(dialogs.context, 8), 0,
                                AppUtils.dpToPx(dialogs.context, 8), 0);
                        dialogs.currentDialog.buttonLayout.setLayoutParams(params);
                        dialogs.currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
                        BelritoButton cancelButton = dialogs.currentDialog.getNegativeButton();
                        androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(),
                                R.string.button_title_cancel, cancelButton);
                        AppDialogs.styleRedButton(dialogs.context, dialogs.currentDialog.getNegativeButton());
                        // The cancel button runs ListClickListener kind 5 on the same AppDialogs
                        // instance that holds this dialog.
                        dialogs.currentDialog.getNegativeButton().setOnClickListener(
                                new app.callback.ListClickListener(dialogs, 5));
                    }
                }
            } else {
                // Without backend deletion, the request goes through MessageScreenActivity, with
                // the subject, body and type extras prefilled.
                Intent contactUsIntent = new Intent(fragment.getSafeContext(),
                        MessageScreenActivity.class);
                contactUsIntent.putExtra("subject",
                        fragment.getString(R.string.message_account_delete_subject));
                contactUsIntent.putExtra("content",
                        fragment.getString(R.string.message_account_delete_body));
                contactUsIntent.putExtra("type",
                        "account_delation");
                fragment.startActivity(contactUsIntent);
            }
        } else{
            // Any type not matched above, TYPE_PROFILE included, lands here, and
            // CommonProfileDetailActivity receives the raw type string as "from".
            Intent profileDetailsIntent = new Intent(fragment.getActivity(), CommonProfileDetailActivity.class);
            profileDetailsIntent.putExtra("from",type);
            fragment.startActivity(profileDetailsIntent);
        }
    }

}
