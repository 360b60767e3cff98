package com.belrito.base.activity.chat;

import android.app.AlertDialog;

import app.chat.callbacks.ChatProductOpenRunnable;
import app.network.ResultCallback;

/**
 * The answer to the product lookup of a tapped chat product card: hands the outcome to
 * ChatProductOpenRunnable on the UI thread (open the product, or warn that there is none).
 */
public final class ChatProductLookupCallback implements ResultCallback {

    public final ChatScreen.ChatScreenHolder holder;
    public final AlertDialog dialog;
    public final String productId;

    public ChatProductLookupCallback(ChatScreen.ChatScreenHolder holder, AlertDialog dialog, String productId) {
        this.holder = holder;
        this.dialog = dialog;
        this.productId = productId;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        boolean found = success && args != null && args.length > 0 && args[0] != null;
        holder.chatScreen.runOnUiThread(new ChatProductOpenRunnable(this, dialog, found, productId));
    }
}
