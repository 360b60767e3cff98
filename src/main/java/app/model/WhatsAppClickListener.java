package app.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import analytics.EventTracker;

/**
 * Quick-contact WHATSAPP: opens a WhatsApp chat with the link's phone number. An empty value does nothing; otherwise the optional
 * runnable runs first and the tap is tracked as a quick action.
 */
public final class WhatsAppClickListener implements View.OnClickListener {

    public final IdentifiedRecord item;
    public final Runnable callback;
    public final Context context;

    public WhatsAppClickListener(ContactItem contact, IdentifiedRecord item, Runnable callback, Context context) {
        this.item = item;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(item.x())) {
            return;
        }
        if (callback != null) {
            callback.run();
        }
        EventTracker.getInstance().trackQuickAction(item.a(), item.h(), item.x());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + item.x().replaceAll("[^0-9]", ""))));
        } catch (Exception noAppForIt) {
            // Without an app to open it, the tap has no visible effect.
        }
    }
}
