/*
 * Opens the currency chooser from the tabbed main screen and waits for a result, which Android
 * returns to the activity's onActivityResult under request code 900.
 */
package app.theme1.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

public class CurrencyClickListener implements View.OnClickListener {
    private final Theme1MainTabbarActivity activity;

    public CurrencyClickListener(Theme1MainTabbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getContext(), CommonChooseCurrencyActivity.class);
        activity.startActivityForResult(intent, 900);
    }
}
