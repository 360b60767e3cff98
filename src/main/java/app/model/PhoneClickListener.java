/*
 * Handles a tap on a phone contact by opening a confirmation dialog for the record's phone number,
 * taken from x(). The listener first runs its optional callback, then builds the dialog through
 * AppDialogs with an upper-cased call title and a message containing the number. It wires a green
 * call button to analytics.PhoneClickListener with the record id and number, and a red cancel
 * button to ListClickListener.
 */
package app.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;

import analytics.AppDialogs;
import app.callback.ListClickListener;
import com.belrito.R;

public final class PhoneClickListener implements View.OnClickListener {
    public final IdentifiedRecord item;
    public final Runnable callback;
    public final Context context;

    @Override
    public final void onClick(View view) {
        IdentifiedRecord item = this.item;
        Runnable callback = this.callback;
        Context context = this.context;
        // With an empty or null number the tap does nothing, and the callback is not run either.
        if (!TextUtils.isEmpty(item.x())) {
            // The callback runs before the dialog is built, whether or not the user goes on to
            // call.
            if (callback != null) {
                callback.run();
            }
            int quick_action_button_title_call = R.string.quick_action_button_title_call;
            context.getString(quick_action_button_title_call).toUpperCase();
            context.getString(R.string.application_alert_message_no_internet_content).replace("£#$", item.x());
            context.getResources().getColor(R.color.alert_question);
            // The dialog is kept in dialogs.currentDialog, which the button setup below reads, and
            // both button listeners receive this dialogs object.
            AppDialogs dialogs = new AppDialogs(context);
            Integer recordId = item.a();
            String phoneNumber = item.x();
            // "£#$" in the message template is replaced by the phone number
            (dialogs.currentDialog = new BelritoAlertDialogBuilder(dialogs.context,
                    BelritoApplication.instance.getResources().getString(quick_action_button_title_call).toUpperCase(),
                    BelritoApplication.instance.getResources().getString(R.string.quick_action_alert_message_call)
                    .replace("£#$", phoneNumber), null, null, R.drawable.call_icon, -1)).show();
            AppDialogs.applyTextStyles(dialogs.currentDialog, dialogs.context);
            // The positive button gets the same upper-cased text as the title, so a call string
            // "Call" shows as "CALL" in both places.
            dialogs.currentDialog.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(quick_action_button_title_call).toUpperCase());
            AppDialogs.styleGreenButton(dialogs.context, dialogs.currentDialog.getPositiveButton());
            dialogs.currentDialog.getPositiveButton().setVisibility(View.VISIBLE);
            dialogs.currentDialog.getPositiveButton().setOnClickListener(new analytics.PhoneClickListener(dialogs, recordId, phoneNumber));
            dialogs.currentDialog.getNegativeButton().setVisibility(View.VISIBLE);
            BelritoButton button = dialogs.currentDialog.getNegativeButton();
            androidx.constraintlayout.core.state.j_2.a(BelritoApplication.instance.getResources(), R.string.button_title_cancel,
                    button);
            AppDialogs.styleRedButton(dialogs.context, dialogs.currentDialog.getNegativeButton());
            dialogs.currentDialog.getNegativeButton().setOnClickListener(new ListClickListener(dialogs, 5));
        }
    }

    public PhoneClickListener(IdentifiedRecord item, Runnable callback, Context context) {
        this.item = item;
        this.callback = callback;
        this.context = context;
    }
}
