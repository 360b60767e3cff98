package com.belrito.base.activity.chat;

import android.os.Bundle;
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

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

/**
 * The chat with the store, opened from the toolbar's chat button or the menu (SHOPNEY_MESSAGE),
 * optionally about a product (extra "productId"). It shows the loaded chat's messages
 * ({@link #chat}); the chat callbacks hide the progress and re-enable sending when they answer.
 */
public class MessageScreenActivity extends BelritoBaseActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View sendButton;
    public EditText messageInput;
    /** The chat as the backend last answered it. */
    public Chat chat;
    public final ArrayList<Message> messages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_chat);
        progressBar = findViewById(R.id.progressBar);
        sendButton = findViewById(R.id.sendButton);
        messageInput = findViewById(R.id.messageInput);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MessageAdapter());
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
