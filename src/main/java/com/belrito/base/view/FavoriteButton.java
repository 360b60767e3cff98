package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The product page's heart: activated = in the wishlist; updateState redraws it so. */
public class FavoriteButton extends AppCompatImageView {
    public FavoriteButton(Context context) {
        super(context);
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateState() {
        setImageAlpha(isActivated() ? 255 : 96);
        setContentDescription(isActivated() ? "favourite" : "not favourite");
    }
}
