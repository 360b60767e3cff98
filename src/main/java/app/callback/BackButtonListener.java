package app.callback;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar back button. Kind 3 (tab-bar main screen): goes back, as the back key does.
 */
public final class BackButtonListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BackButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: {
                ((Activity) target).onBackPressed();
            }
        }
    }
}
