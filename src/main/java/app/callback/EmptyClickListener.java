package app.callback;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    /**
     * One shared instance. Attaching it also makes the view clickable.
     */
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        // Consumes the click without doing anything.
    }
}
