/*
 * Click handler for a product message in the chat. It shows a progress dialog and then starts a
 * product lookup by the message's productId, wrapped as a GraphId. The holder, the dialog and the
 * id go to ChatProductLookupCallback, which handles the result.
 */
package app.chat.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.base.activity.chat.ChatProductLookupCallback;
import com.belrito.base.activity.chat.ChatScreen;

import app.model.ChatMessage;

import app.network.ProductRepository;

import graphql.GraphId;

import analytics.AppUtils;

public final class ChatProductClickListener implements View.OnClickListener {
    public final ChatScreen.ChatScreenHolder holder;
    public final ChatMessage productMessage;

    public ChatProductClickListener(ChatScreen.ChatScreenHolder holder, ChatMessage productMessage) {
        this.holder = holder;
        this.productMessage = productMessage;
    }

    @Override
    public void onClick(View v) {
        String productId = productMessage.productId;
        // The dialog is shown before the lookup starts and is passed to the callback. That way,
        // the result path, through ChatProductOpenRunnable, can dismiss it.
        AlertDialog dialog = AppUtils.showProgressDialog(holder.context);
        dialog.show();
        ProductRepository.fetchProduct(new GraphId(productId),
                new ChatProductLookupCallback(holder, dialog, productId));
    }
}
