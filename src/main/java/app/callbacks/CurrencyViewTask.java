/*
 * Runs one of two UI actions chosen by type. Type 0 shows a warning alert on a shipping fragment
 * built from a result array. Any other type sets up the currency label on the main tab bar
 * activity, posts a MenuRefreshEvent and dismisses the given dialog. target and value are cast to
 * what each branch expects, so a mismatch with type fails with a ClassCastException when run.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import java.util.List;

import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.RealmHelper;
import events.MenuRefreshEvent;
import app.model.ApiResult;
import app.model.FontWeight;
import app.model.MenuItem;
import app.callback.ActionRunnable2;
import app.theme1.handlers.CurrencyClickListener;
import com.belrito.R;
import org.greenrobot.eventbus.EventBus;

public final class CurrencyViewTask implements Runnable {

    public CurrencyViewTask(Object target,Object value,int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    public final int type;
    public final Object target;
    public final Object value;

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                Object[] result = (Object[]) this.value;
                // The first element is the message, or the generic error when absent. The OK
                // action is ActionRunnable2 of kind 8 (the form again).
                new AppDialogs(fragment.getSafeContext()).showIconAlert(R.drawable.warning_icon, fragment
                                .getString(R.string.alert_title_warning).toUpperCase(),
                        result != null && result.length > 0 ? (String) result[0] :
                                fragment.getString(R.string.ann_error_has_occured),
                        fragment.getString(R.string.button_title_ok).toUpperCase(),
                        new ActionRunnable2(fragment,8),false);
                return;
        }
        // For any type but 0, target must be a Theme1MainTabbarActivity and value an AlertDialog.
        Theme1MainTabbarActivity activity = (Theme1MainTabbarActivity) this.target;
        AlertDialog dialog = (AlertDialog) this.value;
        BelritoTextView currencyView = activity.findViewById(R.id.currencyTv);
        List<ApiResult> currencies;
        boolean multiCurrencyEnabled;
        // The Realm instance is closed in finally, so it is released even if reading the app
        // config throws; only the boolean is kept past the close.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            multiCurrencyEnabled = RealmHelper.getFirstAppConfig(realm).isMultiCurrencyEnabled();
        } finally {
            realm.close();
        }
        // The label is shown only when multi-currency is on in the app config and the application
        // holds more than one currency; a null list, an empty one or a single currency takes the
        // hiding branch instead.
        if(multiCurrencyEnabled
                && ((currencies = BelritoApplication.instance.currencies) != null && currencies.size() > 1)) {
            // The color comes from the first menu item, so menuItems must be non-empty and its
            // text color must be a string Color.parseColor accepts, or this throws.
            currencyView.setTextColor(Color.parseColor(((MenuItem) activity.menuItems.get(0)).getTextColor()));
            currencyView.setFont(activity.getActivityContext(),AppUtils.getFont(activity.getActivityContext(),FontWeight.DEFAULT.toString()));
            // The text is the country name, ", ", the selected currency code, " | " and the change
            // prompt string, and tapping it goes to CurrencyClickListener.
            currencyView.setText(AppUtils.getCountryName(AppUtils.getCountry(activity.getActivityContext())) + ", "
                    + BelritoApplication.instance.getSelectedCurrency().code + " | " + activity
                    .getString(R.string.multi_currency_text_change));
            currencyView.setOnClickListener(new CurrencyClickListener(activity));
        } else if(currencyView != null) {
            currencyView.setVisibility(View.GONE);
        }
        // Both branches reach the menu refresh and the dialog dismissal, which run after the label
        // is set up or hidden.
        EventBus.getDefault().post(new MenuRefreshEvent());
        dialog.dismiss();
    }

}
