package app.listener;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Clicks on the address chooser, chosen by kind. Kind 1 (the back button when the chooser only
 * lists addresses, from the review or the account page): back to that page.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ToggleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((CommonChooseAdressActivity) target).onBackPressed();
        }
    }
}
