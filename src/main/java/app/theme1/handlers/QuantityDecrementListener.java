/*
 * Lowers the quantity shown on the detail screen by one, never below 1; the text field is the only
 * place the count is kept.
 */
package app.theme1.handlers;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class QuantityDecrementListener implements android.view.View.OnClickListener {
    private final Theme1ProductDetailActivity activity;

    public QuantityDecrementListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // parseInt throws NumberFormatException if the field is empty or not a whole number.
        int qty = Integer.parseInt(activity.quantityText.getText().toString());
        if (qty > 1) {
            qty--;
            activity.quantityText.setText(String.valueOf(qty));
        }
    }
}
