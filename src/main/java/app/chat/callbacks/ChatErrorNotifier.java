/*
 * Runnable that reports a failed chat call and then tells the user. It logs the chat id and
 * message with the exception and token, then hands a 404 to AppUtils.handleNotFound. Any other
 * status gets a generic warning dialog with an upper-cased OK button.
 */
package app.chat.callbacks;

import android.app.Activity;

import com.belrito.base.activity.chat.ChatScreenRef;

import io.swagger.client.ApiException;
import io.swagger.client.model.Message;

import app.network.ErrorReporter;

import analytics.AppUtils;
import analytics.AppDialogs;

import com.belrito.R;

public final class ChatErrorNotifier implements Runnable {
    public final ChatScreenRef owner;
    public final ApiException exception;
    public final String token;
    public final Message message;
    public final int statusCode;
    public final String chatId;

    public ChatErrorNotifier(ChatScreenRef owner, String chatId, Message message, ApiException exception, String token, int statusCode) {
        this.owner = owner;
        this.chatId = chatId;
        this.message = message;
        this.exception = exception;
        this.token = token;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        // The first argument is plain concatenation: chatId "7" gives "chatId:7, message:"
        // followed by message's string form, or "null" when message is null.
        ErrorReporter.report("chatId:" + chatId + ", message:" + message, exception, "Acme", "/api/chat", token);
        if (statusCode == 404) {
            // The screen's context is cast to Activity, so this throws ClassCastException unless
            // that context is an Activity.
            AppUtils.handleNotFound((Activity) owner.chatScreen.context);
        } else {
            new AppDialogs(owner.chatScreen.context).showWarningDialog(owner.chatScreen.getString(R.string.ann_error_has_occured),
                    owner.chatScreen.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
