/*
 * Opens the chat screen from the toolbar chat button; every kind takes the same path.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * Toolbar chat button. Kind 5 (tab-bar main screen): opens the chat with the store.
 */
public final class ChatButtonListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ChatButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: {
                // target must be a Context, such as the screen that owns the toolbar, or the cast
                // throws.
                Context context = (Context) target;
                context.startActivity(new Intent(context, MessageScreenActivity.class));
            }
        }
    }
}
