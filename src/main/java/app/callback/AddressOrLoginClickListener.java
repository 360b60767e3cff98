/*
 * Handles a click in one of two ways, picked by type. Type 0 starts, from an address chooser, the
 * activity class that AppUtils returns for "checkout". Any other type goes back from a login
 * screen. The constructor takes a base activity, but each branch casts it to its own screen, so
 * the caller must pass the screen that matches the type.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import analytics.AnalyticsTracker;
import analytics.AppUtils;

public final class AddressOrLoginClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AddressOrLoginClickListener(BelritoBaseActivity belritoBaseActivity, int type) {
        this.type = type;
        this.target = belritoBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) target;
                // Every launch from this branch carries from=addressCreate, set before the origin
                // check below can add more extras.
                Intent intent = new Intent(commonChooseAdressActivity, AppUtils.getActivityClass("checkout", false)).putExtra("from", "addressCreate");
                // from may be null. Only "MY_ACCOUNT" logs address_create and adds
                // fromAccount; any other origin opens the screen with from=addressCreate alone.
                String from = commonChooseAdressActivity.from;
                if (from != null && from.equals("MY_ACCOUNT")) {
                    AnalyticsTracker.getInstance().logCrmPageView("address_create", null);
                    intent.putExtra("fromAccount", true);
                }
                commonChooseAdressActivity.startActivity(intent);
                return;
            default:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) target;
                commonLoginActivity.onBackPressed();
                return;
        }
    }
}
