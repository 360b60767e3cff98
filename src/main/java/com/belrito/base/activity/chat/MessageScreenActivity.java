package com.belrito.base.activity.chat;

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
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import app.callback.LoginNavigationClickListener;
import app.callback.TaskRunner;
import app.chat.callbacks.AuthenticateCallback;
import app.chat.callbacks.ChatLoadErrorRunnable;
import app.chat.callbacks.ChatMessagesCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

/**
 * The chat with the store, opened from the toolbar's chat button or the menu (SHOPNEY_MESSAGE),
 * optionally about a product (extra "productId"), with a message to send already written (extra
 * "content"). It authenticates the device (AuthenticateCallback), then opens the visitor's chat
 * (ChatMessagesCallback) and shows its messages ({@link #chat}); the chat callbacks hide the
 * progress and re-enable sending when they answer.
 */
public class MessageScreenActivity extends BelritoBaseActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View sendButton;
    public EditText messageInput;
    /** The chat as the backend last answered it. */
    public Chat chat;
    public final ArrayList<Message> messages = new ArrayList<>();
    /** Who writes: the signed-in customer's id, else this device's id. */
    public String visitorId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new LoginNavigationClickListener(this, 1));
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_chat);
        progressBar = findViewById(R.id.progressBar);
        sendButton = findViewById(R.id.sendButton);
        messageInput = findViewById(R.id.messageInput);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MessageAdapter());
        sendButton.setOnClickListener(v -> sendMessage(messageInput.getText().toString()));
        if (getIntent().getStringExtra("content") != null) {
            messageInput.setText(getIntent().getStringExtra("content"));
        }
        loadChat();
    }

    /**
     * Asks the backend for an access token for this device (and customer); AuthenticateCallback
     * then opens the chat. Also the try-again action of the load's error and no-internet dialogs.
     */
    public void loadChat() {
        if (AppUtils.isOffline(this)) {
            // The no-internet dialog's try-again button comes back here.
            new TaskRunner(this, 2).run();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
        String deviceId = AppUtils.getDeviceId();
        String customerId = BelritoApplication.instance.loggedIn ? AppUtils.getCustomerId() : null;
        visitorId = customerId != null ? customerId : deviceId;
        AuthenticateDto dto = new AuthenticateDto().deviceId(deviceId).customerId(customerId)
                .email(BelritoApplication.instance.preferences.getString("email", null));
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient)
                    .authenticateAsync(dto, new AuthenticateCallback(this, dto, deviceId));
        } catch (ApiException e) {
            new ChatLoadErrorRunnable(this, e.code).run();
        }
    }

    /** Once authenticated: the visitor's open chat (about the product, if any), kept or new. */
    public void openChat() {
        Chat request = new Chat().start(visitorId, BelritoApplication.instance.preferences.getString("email", null),
                getIntent().getStringExtra("productId"));
        try {
            new ChatEndpointsApi(BelritoApplication.instance.apiClient)
                    .createChatAsync(request, new ChatMessagesCallback(this, request, null));
        } catch (ApiException e) {
            new ChatLoadErrorRunnable(this, e.code).run();
        }
    }

    /**
     * Sends a text to the open chat, then reads the chat back (ChatMessagesCallback) to show it;
     * an empty text, or no chat yet, sends nothing.
     */
    public void sendMessage(String text) {
        if (chat == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
        ChatEndpointsApi api = new ChatEndpointsApi(BelritoApplication.instance.apiClient);
        String chatId = chat.a();
        ApiCallback<Message> sent = new ApiCallback<Message>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                runOnUiThread(new ChatLoadErrorRunnable(MessageScreenActivity.this, statusCode));
            }

            @Override
            public void onSuccess(Message result, int statusCode, Map<String, List<String>> responseHeaders) {
                runOnUiThread(() -> messageInput.setText(""));
                try {
                    api.getChatAsync(chatId, new ChatMessagesCallback(MessageScreenActivity.this, chat, chatId));
                } catch (ApiException e) {
                    onFailure(e, e.code, null);
                }
            }

            @Override
            public void b(long bytes, long contentLength, boolean done) {
            }

            @Override
            public void d(long bytes, long contentLength, boolean done) {
            }
        };
        try {
            api.sendMessageAsync(chatId, new Message().text(visitorId,
                    BelritoApplication.instance.preferences.getString("email", null), text), sent);
        } catch (ApiException e) {
            sent.onFailure(e, e.code, null);
        }
    }

    /** Shows the messages of the loaded chat and lets the customer send again. */
    public void refreshMessages() {
        progressBar.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        messages.clear();
        List<Message> loaded = chat != null ? chat.b() : null;
        if (loaded != null) {
            messages.addAll(loaded);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    static final class MessageHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView text;

        MessageHolder(View view) {
            super(view);
            sender = view.findViewById(R.id.chatSender);
            text = view.findViewById(R.id.chatText);
        }
    }

    final class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            Message message = messages.get(position);
            holder.sender.setText(message.d());
            holder.text.setText(message.n() != null ? message.n() : message.j());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
