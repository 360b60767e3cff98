/*
 * Turns a tap on a quick-contact link into the in-app web page, choosing what to do by the kind
 * given at construction.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.AppUtils;
import analytics.EventTracker;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

/**
 * Quick-contact link taps. Kind 0 (URL): a valid link is tracked as a quick action and opened in
 * the in-app web page.
 */
public final class UrlClickListener implements View.OnClickListener {

    public final IdentifiedRecord item;
    public final Context context;
    /**
     * Picks the branch in onClick; only kind 0 has any effect.
     */
    public final int kind;

    public UrlClickListener(IdentifiedRecord item, Context context, int kind) {
        this.item = item;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // A link that fails the URL check is neither tracked nor opened, so the tap is
                // silently ignored.
                if (AppUtils.isValidUrl(item.x())) {
                    EventTracker.getInstance().trackQuickAction(item.a(), item.h(), item.x());
                    Intent intent = new Intent(context, CommonShowcaseUrlActivity.class);
                    intent.putExtra("url", item.x());
                    context.startActivity(intent);
                }
                break;
            // Any other kind leaves the tap without effect.
            default:
                break;
        }
    }
}
