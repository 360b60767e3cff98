/*
 * Handles clicks for shipping and category views, chosen by an action code. Code 0 returns the
 * selected shipping rate to the calling activity and closes the selection screen. Code 1 resets
 * the shipping step and shows the address form again in place of the rates. Any other code
 * forwards to a category fragment's click handler.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import analytics.ParamsBuilder;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

public final class ShippingClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ShippingClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            CommonSelectShippingActivity commonSelectShippingActivity = (CommonSelectShippingActivity) this.target;
            Intent intent = commonSelectShippingActivity.getIntent();
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.params.put("shipppingRate", commonSelectShippingActivity.selectedShippingRate);
            // The caller receives result code 500 and the starting intent, which now carries the
            // built parameters under the rate key.
            commonSelectShippingActivity.setResult(500, intent.putExtra("shipppingRate", paramsBuilder.build()));
            commonSelectShippingActivity.finish();
        } else if (i != 1) {
            Theme1CategoryFragment theme1CategoryFragment = (Theme1CategoryFragment) this.target;
            theme1CategoryFragment.handleClick();
        } else {
            CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
            // Resets the app-wide shipping step to 0 before the form is shown again; the two bind
            // calls refill both fields from their stored values.
            BelritoApplication.instance.shippingStep = 0;
            commonShippingFragment.formLayout.setVisibility(View.VISIBLE);
            commonShippingFragment.ratesLayout.setVisibility(View.GONE);
            commonShippingFragment.bindFirstField(commonShippingFragment.firstField, commonShippingFragment.firstValue);
            commonShippingFragment.bindSecondField(commonShippingFragment.secondField, commonShippingFragment.secondValue);
        }
    }
}
