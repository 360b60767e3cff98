/*
 * Runs after a product lookup to finish the click on a chat product. It always closes the progress
 * dialog. Depending on hasProduct, it then either opens the product detail screen or shows a
 * no-product warning dialog. It reaches the context and screen through the parent callback's
 * holder.
 */
package app.chat.callbacks;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.chat.ChatProductLookupCallback;

import analytics.AppDialogs;
import analytics.AppUtils;

import com.belrito.R;

public final class ChatProductOpenRunnable implements Runnable {
    public final ChatProductLookupCallback parent;
    public final AlertDialog dialog;
    public final boolean hasProduct;
    public final String productId;

    public ChatProductOpenRunnable(ChatProductLookupCallback parent, AlertDialog dialog, boolean hasProduct, String productId) {
        this.parent = parent;
        this.dialog = dialog;
        this.hasProduct = hasProduct;
        this.productId = productId;
    }

    @Override
    public void run() {
        // The dialog is dismissed before branching, so it closes whether or not the product
        // exists.
        dialog.dismiss();
        if (hasProduct) {
            Class activityClass = AppUtils.getActivityClass("productDetail", true);
            Intent intent = new Intent(parent.holder.context, activityClass);
            // The detail screen receives the id twice, alone and as a one-element list: productId
            // "42" gives "42" and ["42"].
            String[] idList = {productId};
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", idList);
            parent.holder.chatScreen.startActivity(intent);
        } else {
            // Unlike the chat error dialog, the OK label here is not upper-cased.
            new AppDialogs(parent.holder.context).showWarningDialog(
                    parent.holder.chatScreen.getString(R.string.chat_application_alert_message_no_product),
                    parent.holder.chatScreen.getString(R.string.button_title_ok), null, false);
        }
    }
}
