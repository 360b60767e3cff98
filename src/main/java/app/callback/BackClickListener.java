package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Clicks chosen by kind. Kind 0: the address chooser's back button closes it, back to the
 * checkout.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((CommonChooseAdressActivity) target).finish();
        }
    }
}
