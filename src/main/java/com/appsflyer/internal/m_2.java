package com.appsflyer.internal;

import android.app.Activity;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonProfileFragment;

import analytics.AppDialogs;

/**
 * UI-thread tasks, chosen by kind. Kind 2: the basket has no lines to send, so it shows its
 * empty state (no progress, no totals). Kind 4: the account deletion was confirmed on the profile
 * menu, the request goes out. Kind 5: after an AppDialogs dialog was dismissed, the screen that
 * showed it closes.
 */
public final class m_2 implements Runnable {
    public final Object target;
    public final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                activity.showProgress(false);
                activity.updateTotals();
                return;
            }
            case 4:
                ((CommonProfileFragment) target).requestAccountDeletion();
                return;
            default: {
                AppDialogs dialogs = (AppDialogs) target;
                if (dialogs.context instanceof Activity) {
                    ((Activity) dialogs.context).finish();
                }
            }
        }
    }
}
