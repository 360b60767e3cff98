/*
 * Handles a click by mode: 0 opens the forgot-password screen from a login activity, and any other
 * value finishes a message screen. The constructor accepts any BelritoBaseActivity, but onClick
 * casts it to the type its mode needs, so a mismatched activity throws ClassCastException only
 * when clicked.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

import java.util.Objects;

public final class LoginNavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public LoginNavigationClickListener(BelritoBaseActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Activity activity = (CommonLoginActivity) target;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, CommonForgotPasswordActivity.class));
                return;
            }
            default: {
                Activity activity = (MessageScreenActivity) target;
                activity.finish();
                return;
            }
        }
    }
}
