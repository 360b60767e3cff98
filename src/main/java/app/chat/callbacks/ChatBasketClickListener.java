/*
 * One click handler serves two unrelated uses, chosen by kind. For a chat product row, it puts the
 * message's product variant into the basket and then opens the basket. For a dialog button, it
 * closes the current dialog and runs the action later. target and argument are plain Objects cast
 * inside onClick, so the code that creates the listener must give each kind the types it expects.
 */
package app.chat.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.android.exoplayer2.ui.f0_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.chat.ChatScreen;

import app.model.ChatMessage;

import analytics.AppDialogs;

// Kind 0 adds the message's product to the basket; any other kind dismisses the dialog and runs the action after a delay.
public final class ChatBasketClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Passing kind 0 with an AppDialogs target, or any other kind
     * with a holder, throws ClassCastException on click.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ChatBasketClickListener(Object target, Object argument, int kind) {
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
                    BelritoApplication.instance.addToBasket(message.productVariantId, true);
                    // The basket is checked after the add. The basket screen opens only when it
                    // then holds at least one item; if it is still empty, the go-shopping dialog
                    // shows instead.
                    if (BelritoApplication.instance.basketItems().size() > 0) {
                        Intent intent = new Intent(holder.context, CommonBasketActivity.class);
                        holder.chatScreen.startActivity(intent);
                    } else {
                        new AppDialogs(holder.context).showGoShoppingDialog();
                    }
                    return;
                }
            default:
                {
                    AppDialogs dialogs = (AppDialogs) target;
                    Runnable action = (Runnable) argument;
                    dialogs.currentDialog.dialog.dismiss();
                    // The dialog is dismissed first. The f0_2 wrapping the action runs 500 ms
                    // later on a Handler bound to the looper of the thread that handles the click.
                    new Handler().postDelayed(new f0_2(action, 4), 500L);
                    return;
                }
        }
    }
}
