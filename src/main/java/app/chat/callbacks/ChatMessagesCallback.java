/*
 * Handles the reply to the chat-loading API call for the message screen. A failure is reported
 * with the request chat and chat id, then shown through ChatLoadErrorRunnable. A success replaces
 * the activity's chat and posts an f0_2 task on the UI thread.
 */
package app.chat.callbacks;

import com.google.android.exoplayer2.ui.f0_2;
import com.belrito.base.activity.chat.MessageScreenActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;

import java.util.Map;

import app.network.ErrorReporter;

public class ChatMessagesCallback implements ApiCallback<Chat> {

    public final MessageScreenActivity activity;
    public final Chat chat;
    public final String chatId;

    public ChatMessagesCallback(MessageScreenActivity activity, Chat chat, String chatId) {
        this.activity = activity;
        this.chat = chat;
        this.chatId = chatId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // This uses the same runnable as an authentication failure, so the user sees the same
        // screen for both.
        ErrorReporter.report(chat, e, "Acme", "/api/chat", chatId);
        activity.runOnUiThread(new ChatLoadErrorRunnable(activity, statusCode));
    }

    @Override
    public void onSuccess(Chat result, int statusCode, Map responseHeaders) {
        // The chat is stored before the UI task is queued, overwriting the chat the activity held.
        activity.chat = result;
        activity.runOnUiThread(new f0_2(activity, 2));
    }

    @Override
    public void b(long bytes, long contentLength, boolean done) {}

    @Override
    public void d(long bytes, long contentLength, boolean done) {}
}
