package app.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.EventTracker;

import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * Quick-contact SHOPNEY_MESSAGE: opens the chat with the store, after the optional runnable, and
 * tracks the tap as a quick action.
 */
public final class MessageClickListener implements View.OnClickListener {

    public final IdentifiedRecord item;
    public final Runnable callback;
    public final Context context;

    public MessageClickListener(IdentifiedRecord item, Runnable callback, Context context) {
        this.item = item;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.run();
        }
        EventTracker.getInstance().trackQuickAction(item.a(), item.h(), item.x());
        context.startActivity(new Intent(context, MessageScreenActivity.class));
    }
}
