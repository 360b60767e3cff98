/*
 * Runs one deferred UI action picked by kind, using a target whose expected type depends on that
 * kind. Kind 0 re-enables the sign-up button and hides its progress bar. Kind 1 refreshes the user
 * session and then posts a MenuRefreshEvent on the default event bus. Kind 2 shows a no-internet
 * dialog for a shipping fragment, and any other kind treats the target as a Runnable and runs it.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AppDialogs;
import analytics.AppUtils;
import dialogs.DialogAction;
import events.MenuRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class ActionRunnable implements Runnable {
    // Selects which of the captured actions runs
    public final int kind;
    /**
     * The target must match the kind: a sign-up activity for 0, a profile fragment for 1, a
     * shipping fragment for 2, and otherwise a Runnable or null. A mismatch throws
     * ClassCastException when run is called, not at construction.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CommonSignUpActivity instance = (CommonSignUpActivity) target;
                instance.signUpButton.setEnabled(true);
                instance.signupBar.setVisibility(View.GONE);
                return;
            }
            case 1: {
                CommonProfileFragment instance = (CommonProfileFragment)target;
                AppUtils.refreshUserSession();
                EventBus.getDefault().post(new MenuRefreshEvent());
                return;
            }
            case 2: {
                BaseFragment instance = (CommonShippingFragment)target;
                // The dialog is built from the fragment's getSafeContext, and its action wraps the
                // same fragment.
                AppDialogs appDialogs = new AppDialogs(instance.getSafeContext());
                appDialogs.showNoInternetDialog(
                        new DialogAction(instance, 1),
                        true,
                        null);
                return;
            }
            default: {
                final Runnable listener = (Runnable) target;
                // With a null target the default case does nothing.
                if (listener != null) {
                    listener.run();
                }
            }
        }

    }


}
