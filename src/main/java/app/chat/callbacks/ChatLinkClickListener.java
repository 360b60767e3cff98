/*
 * One click handler serves two uses, chosen by kind, with untyped target and argument cast in
 * onClick. For a chat message, it opens the message's link in CommonShowcaseUrlActivity. For a
 * dialog button, it dismisses the current dialog and posts the action to run after a delay.
 */
package app.chat.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.chat.ChatScreen;

import app.model.ChatMessage;

import analytics.AppDialogs;

// Kind 0 opens the message's link; any other kind dismisses the dialog and runs the action after a delay.
public final class ChatLinkClickListener implements View.OnClickListener {
    /**
     * Kind 0 needs a ChatScreenHolder target and a ChatMessage argument. Any other kind needs
     * AppDialogs and a Runnable, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ChatLinkClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    ChatScreen.ChatScreenHolder holder = (ChatScreen.ChatScreenHolder) target;
                    ChatMessage message = (ChatMessage) argument;
                    String linkUrl = message.linkUrl;
                    // A message without a link is ignored: no screen opens and no error is shown.
                    if (linkUrl != null) {
                        Intent intent = new Intent(holder.context, CommonShowcaseUrlActivity.class);
                        // The URL is passed under the extra key "url".
                        intent.putExtra("url", linkUrl);
                        holder.chatScreen.startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    AppDialogs dialogs = (AppDialogs) target;
                    Runnable action = (Runnable) argument;
                    dialogs.currentDialog.dialog.dismiss();
                    // The dialog is dismissed first. A k_2 built from the action runs 500 ms later
                    // on the looper of the clicking thread.
                    new Handler().postDelayed(new androidx.core.view.k_2(action, 4), 500L);
                    return;
                }
        }
    }
}
