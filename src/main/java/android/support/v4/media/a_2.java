package android.support.v4.media;

import android.content.Context;

import analytics.AppUtils;
import app.model.FontWeight;
import com.belrito.base.view.BelritoTextView;

/**
 * Font helper: gives a text view the app's typeface of a weight (the typeface is looked up with
 * one context and applied with the other).
 */
public final class a_2 {

    public static void c(FontWeight fontWeight, Context lookupContext, BelritoTextView textView, Context context) {
        textView.applyFont(context, AppUtils.resolveFont(lookupContext, fontWeight.toString()));
    }
}
