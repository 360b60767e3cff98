package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that takes the app's configured fonts.
 */
public class BelritoTextView extends AppCompatTextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelritoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the typeface; a null one (no font configured) keeps the current typeface.
     */
    public void applyFont(Context context, Typeface typeface) {
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Sets the typeface of a font id from {@code AppUtils.getTypefaceId}.
     */
    public void applyTypeface(Context context, int typefaceId) {
        applyFont(context, analytics.AppUtils.getTypeface(context,
                app.model.FontWeight.values()[typefaceId].toString()));
    }

    public void setFont(Context context, Typeface typeface) {
        applyFont(context, typeface);
    }

    /**
     * Letter spacing in ems.
     */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
