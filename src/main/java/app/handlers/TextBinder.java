/*
 * Applies a font weight and a spacing value to a BelritoTextView in one call.
 */
package app.handlers;

import android.content.Context;

import analytics.AppUtils;

import app.model.FontWeight;

import com.belrito.base.view.BelritoTextView;

public final class TextBinder {
    public static void bind(FontWeight fontWeight,
                            Context context,
                            final BelritoTextView belritoTextView,
                            Context c,
                            float spacing) {
        // The font is resolved with the first context from the weight's string form and applied
        // with the second context c. A null fontWeight throws here.
        belritoTextView.applyFont(c, AppUtils.resolveFont(context, fontWeight.toString()));
        belritoTextView.setSpacing(spacing);
    }
}
