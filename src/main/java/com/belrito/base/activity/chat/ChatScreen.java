/*
 * Shows one thread's messages and lets the customer send a new one. onCreate copies the thread's
 * messages out of the app-wide chat list into messages, which the adapter reads. sendMessage
 * blocks the send button and starts an async send whose answer goes to ChatScreenRef. On success,
 * ChatScreenRef calls addMessage on the UI thread, which re-enables sending and appends the row;
 * on failure it re-enables sending itself. Each row's ChatScreenHolder attaches the product,
 * basket or link listener that fits its message.
 */
package com.belrito.base.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.ArrayList;

import app.callback.ClickDispatcher;
import app.chat.callbacks.ChatBasketClickListener;
import app.chat.callbacks.ChatLinkClickListener;
import app.chat.callbacks.ChatProductClickListener;
import app.model.ChatMessage;
import app.model.ChatThread;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Message;

/**
 * One chat thread of the chat list (extra "chatId"): its messages, with product, basket and link
 * cards that open the product, the basket or the page, and a field to send a new message.
 */
public class ChatScreen extends BelritoBaseActivity {

    /**
     * Set to the activity in onCreate, so the listeners and holders that take a context get this
     * screen.
     */
    public Context context;
    public String chatId;
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    public RecyclerView recyclerView;
    public EditText messageInput;
    public View sendButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_chat_screen);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ClickDispatcher(this, 2));
        TextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_chat);
        progressBar = findViewById(R.id.progressBar);
        messageInput = findViewById(R.id.messageInput);
        sendButton = findViewById(R.id.sendButton);
        // The field is read when the button is tapped, not when the listener is set; sendMessage
        // does the empty check.
        sendButton.setOnClickListener(v -> sendMessage(messageInput.getText().toString()));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MessageAdapter());
        // No match, or no chat list at all, leaves messages empty and the screen blank.
        chatId = getIntent().getStringExtra("chatId");
        ArrayList<ChatThread> threads = BelritoApplication.instance.chatList;
        if (threads != null) {
            // The loop has no break, so if two threads carry the same id, both threads' messages
            // are appended, one after the other.
            for (ChatThread thread : threads) {
                if (thread.id != null && thread.id.equals(chatId) && thread.messages != null) {
                    messages.addAll(thread.messages);
                }
            }
        }
    }

    /** Sends a text message to this chat; an empty text sends nothing. */
    public void sendMessage(String text) {
        // Whitespace-only input such as "   " trims to "" and returns here, so the button stays
        // enabled and nothing shows progress.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        BelritoApplication app = BelritoApplication.instance;
        Message message = new Message().text(app.preferences.getString("deviceId", null),
                app.preferences.getString("email", null), text);
        // The button stays disabled until ChatScreenRef answers: addMessage re-enables it on
        // success and onFailure does on failure, so only one send is in flight from this screen.
        sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // A fresh random UUID for each send, carried by the ref and handed on to ChatErrorNotifier
        // when the send fails.
        String token = java.util.UUID.randomUUID().toString();
        ChatScreenRef ref = new ChatScreenRef(this, chatId, message, token);
        try {
            new ChatEndpointsApi(app.apiClient).sendMessageAsync(chatId, message, ref);
        } catch (ApiException e) {
            ref.onFailure(e, e.code, null);
        }
    }

    /** Shows a message the backend accepted and clears the field. */
    public void addMessage(ChatMessage message) {
        // Runs on the UI thread, posted by ChatScreenRef.onSuccess.
        progressBar.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        messageInput.setText("");
        messages.add(message);
        // The index is taken after the add: with 4 messages shown, the new one is at 4, and the
        // list is notified of and scrolls to index 4.
        recyclerView.getAdapter().notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /** One message row; a product card opens the product, add-to-basket and link cards act too. */
    public class ChatScreenHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ChatScreen chatScreen;
        public final TextView sender;
        public final TextView text;
        public final TextView action;

        public ChatScreenHolder(View view) {
            super(view);
            context = view.getContext();
            // Gives listeners and ChatProductLookupCallback the activity, for runOnUiThread and
            // its fields.
            chatScreen = ChatScreen.this;
            sender = view.findViewById(R.id.chatSender);
            text = view.findViewById(R.id.chatText);
            action = view.findViewById(R.id.chatAction);
        }

        public void bind(ChatMessage message) {
            sender.setText(message.senderName);
            // Rows are recycled, so the action and row click are reset first; otherwise a text row
            // reused from a product card would keep the card's listener and visible button.
            action.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            // A product id makes it a product card even if text or a link is set; the basket
            // action appears only when a variant id is present too.
            if (message.productId != null) {
                text.setText(message.productTitle);
                itemView.setOnClickListener(new ChatProductClickListener(this, message));
                if (message.productVariantId != null) {
                    action.setVisibility(View.VISIBLE);
                    action.setText(R.string.chat_add_to_basket);
                    action.setOnClickListener(new ChatBasketClickListener(this, message, 0));
                }
            } else {
                text.setText(message.text);
                // A plain text row is clickable only when it carries a link.
                if (message.linkUrl != null) {
                    itemView.setOnClickListener(new ChatLinkClickListener(this, message, 0));
                }
            }
        }
    }

    final class MessageAdapter extends RecyclerView.Adapter<ChatScreenHolder> {
        @NonNull
        @Override
        public ChatScreenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChatScreenHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChatScreenHolder holder, int position) {
            // Reads the same list addMessage appends to, so the inserted index and item count stay
            // in step.
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
