/*
 * Raises the displayed quantity by one with no upper bound, parsing the count from the text field
 * and writing it back.
 */
package app.theme1.handlers;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class QuantityIncrementListener implements android.view.View.OnClickListener {
    private final Theme1ProductDetailActivity activity;

    public QuantityIncrementListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Text that is not a whole number makes parseInt throw.
        int qty = Integer.parseInt(activity.quantityText.getText().toString()) + 1;
        activity.quantityText.setText(String.valueOf(qty));
    }
}
