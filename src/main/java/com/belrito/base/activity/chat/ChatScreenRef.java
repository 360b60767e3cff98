/*
 * Receives the backend's answer to one message sent from a ChatScreen. On success it copies the
 * returned message into a ChatMessage and posts it to the screen's addMessage. On failure it
 * restores the send button and progress on the UI thread, then runs ChatErrorNotifier with the
 * chat, message, error, token and status.
 */
package com.belrito.base.activity.chat;

import java.util.List;
import java.util.Map;

import app.chat.callbacks.ChatErrorNotifier;
import app.model.ChatMessage;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Message;

/**
 * The answer to a message sent from a chat screen: an accepted message joins the screen's list, a
 * failure is reported by ChatErrorNotifier (not found, or a warning).
 */
public final class ChatScreenRef implements ApiCallback<Message> {

    public final ChatScreen chatScreen;
    public final String chatId;
    public final Message message;
    public final String token;

    public ChatScreenRef(ChatScreen chatScreen, String chatId, Message message, String token) {
        this.chatScreen = chatScreen;
        this.chatId = chatId;
        this.message = message;
        this.token = token;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The screen's views are touched only inside runOnUiThread. The button is restored before
        // the notifier runs, so the customer can retry right away.
        chatScreen.runOnUiThread(() -> {
            chatScreen.progressBar.setVisibility(android.view.View.GONE);
            chatScreen.sendButton.setEnabled(true);
            new ChatErrorNotifier(this, chatId, message, e, token, statusCode).run();
        });
    }

    @Override
    public void onSuccess(Message result, int statusCode, Map<String, List<String>> responseHeaders) {
        // Builds the row from the returned message. A missing type or creation date becomes ""
        // rather than null.
        ChatMessage sent = new ChatMessage();
        sent.id = result.b();
        sent.chatId = result.c();
        sent.senderName = result.d();
        sent.senderId = result.h();
        sent.senderType = result.g();
        sent.text = result.n();
        sent.type = result.o() != null ? result.o().getValue() : "";
        sent.createDate = result.m() != null ? result.m().toString() : "";
        // addMessage changes views and the list the adapter reads, so it is posted to the UI
        // thread.
        chatScreen.runOnUiThread(() -> chatScreen.addMessage(sent));
    }

    @Override
    public void b(long bytes, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytes, long contentLength, boolean done) {
    }
}
