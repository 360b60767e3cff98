/*
 * Dispatches a click to one of three actions chosen by kind, with first and second carrying that
 * action's arguments as plain Objects. Kind 0 opens a link in an in-app web screen. Kind 1 closes
 * a dialog and then runs a task after a delay. Any other kind opens the size guide for a product.
 * The casts in onClick throw ClassCastException when the arguments do not match the chosen kind.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.Objects;

import app.detail.ProductDetailData;
import analytics.AppDialogs;
import analytics.AppUtils;
import analytics.EventTracker;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewClickListener(Object first, Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Expects an IdentifiedRecord (a quick-contact link) and a Context.
            case 0:
            IdentifiedRecord source = (IdentifiedRecord) first;
            Context context = (Context) second;

                // Does nothing for an empty link. A non-empty link is tracked before the URL
                // check, so an invalid URL is still recorded but no screen is started.
                if (!TextUtils.isEmpty(source.x())) {
                    EventTracker.getInstance().trackQuickAction(source.a(), source.h(), source.x());
                    Uri.parse(source.x());
                    Intent in1 = new Intent(context, CommonShowcaseUrlActivity.class);
                    in1.putExtra("url", source.x());
                    if (AppUtils.isValidUrl(source.x())) {
                        context.startActivity(in1);
                    }
                }
            break;
            // Expects an AppDialogs whose context is a BelritoBaseActivity, and a Runnable.
            case 1:
                AppDialogs dialogs = (AppDialogs) first;
                Runnable runnable = (Runnable) second;
                // Dismisses the dialog first, then posts the runnable to the activity's handler to
                // run 500 ms later rather than at once.
                dialogs.currentDialog.dialog.dismiss();
                ((BelritoBaseActivity) dialogs.context).getHandler().
                        postDelayed(runnable, 500L);
            break;
            default:
                Theme1ProductDetailActivity tpda =
                        (Theme1ProductDetailActivity) first;
                ProductDetailData pdd = (ProductDetailData) second;
                // Throws NullPointerException when no activity was passed, before any intent is
                // built.
                Objects.requireNonNull(tpda);
                Intent in = new Intent(tpda,
                        SizeGuideActivity.class);
                // The size data travels as the sizeChart extra, with the activity's productId
                // alongside it.
                in.putExtra("sizeChart", pdd);
                in.putExtra("productId", tpda.productId);
                tpda.startActivity(in);
            break;
        }
    }
}
