/*
 * Runs one of seven UI actions chosen by an action code, casting the target to the type that code
 * needs. Codes 0 and 1 close or go back on a screen. Code 2 opens the configured start screen and
 * finishes the current activity, 3 refreshes chat messages, and 4 turns a product overlay grey and
 * fades it out. Code 5 reports failure to a ResultCallback, and any other code runs the target as
 * a Runnable when it is not null.
 */
package app.callback;

import android.app.Activity;

import analytics.AppUtils;
import analytics.RealmHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import app.callbacks.ProductHolder;
import app.network.ResultCallback;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import io.realm.Realm;

public final class UiActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public UiActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            ((CommonChooseAdressActivity) this.target).finish();
        } else if (i == 1) {
            ((CustomizeProductDetailActivity) this.target).onBackPressed();
        } else if (i == 2) {
            ActionHolder actionHolder = (ActionHolder) this.target;
            // The Realm is used only to read settings and is closed in the finally block even when
            // opening the screen throws. The activity is finished only after the screen opens
            // without an exception.
            Realm realm = Realm.getDefaultInstance();
            try {
                AppUtils.openScreen(actionHolder.owner.context, RealmHelper.getSettings(realm).getStartScreen());
            } finally {
                realm.close();
            }
            ((Activity) actionHolder.owner.context).finish();
        } else if (i == 3) {
            MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
            messageScreenActivity.refreshMessages();
        } else if (i == 4) {
            ProductHolder productHolder = (ProductHolder) this.target;
            productHolder.fragment.overlayView.setBackgroundColor(productHolder.fragment.getContext().getResources().getColor(R.color.base_gray_color));
            YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeOut);
            // A 500 ms fade, applied after the overlay is set to the base gray colour.
            builder.duration(500L);
            builder.playOn(productHolder.fragment.overlayView);
        } else if (i != 5) {
            Runnable runnable = (Runnable) this.target;
            if (runnable != null) {
                runnable.run();
            }
        } else {
            ((ResultCallback) this.target).onResult(false, null);
        }
    }
}
