/*
 * Keeps the chat rows and shows, for each thread, the sender and text of its last message, with a
 * tap handing the thread to the screen. setThreads replaces the whole list. updateMessage appends
 * an incoming message to one thread and rebinds only that row, so the row then shows the new
 * message.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.chat.ChatListScreen;

import java.util.ArrayList;
import java.util.List;

import app.model.ChatMessage;
import app.model.ChatThread;
import io.swagger.client.model.Message;

/**
 * The rows of the chat list: each chat with its last message; a tap opens the chat.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ThreadHolder> {

    public final ChatListScreen screen;
    /**
     * Owned by the adapter; setThreads copies entries into it rather than keeping the caller's
     * list.
     */
    public final ArrayList<ChatThread> threads = new ArrayList<>();

    public ChatListAdapter(ChatListScreen screen) {
        this.screen = screen;
    }

    public void setThreads(List<ChatThread> list) {
        // Clearing first makes each call a full replacement, and notifyDataSetChanged rebinds
        // every row.
        threads.clear();
        threads.addAll(list);
        notifyDataSetChanged();
    }

    /** A message that arrived for the chat at position becomes that row's last message. */
    public void updateMessage(Message message, int position) {
        // An out-of-range position is ignored, so a stale index cannot throw here.
        if (position < 0 || position >= threads.size()) {
            return;
        }
        ChatThread thread = threads.get(position);
        // A thread without a messages list gets one before the append.
        if (thread.messages == null) {
            thread.messages = new ArrayList<>();
        }
        ChatMessage row = new ChatMessage();
        row.id = message.b();
        row.chatId = message.c();
        row.senderName = message.d();
        row.text = message.n();
        // A null date becomes an empty string rather than the text "null".
        row.createDate = message.m() != null ? message.m().toString() : "";
        // The new message is appended last, which is exactly the element onBindViewHolder reads as
        // the last message.
        thread.messages.add(row);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ThreadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThreadHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThreadHolder holder, int position) {
        ChatThread thread = threads.get(position);
        // The last message is the list's final element. With no messages it is null, and both
        // texts are set to empty strings.
        ChatMessage last = thread.messages == null || thread.messages.isEmpty() ? null
                : thread.messages.get(thread.messages.size() - 1);
        holder.sender.setText(last != null ? last.senderName : "");
        // The product title is shown when the last message has no text; a message with text "hi"
        // shows "hi" whatever its product title.
        holder.text.setText(last != null ? (last.text != null ? last.text : last.productTitle) : "");
        // The action view is hidden on every bind, so recycled holders never show it.
        holder.action.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> screen.openChat(thread));
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    public static final class ThreadHolder extends RecyclerView.ViewHolder {
        public final TextView sender;
        public final TextView text;
        public final TextView action;

        public ThreadHolder(View view) {
            super(view);
            sender = view.findViewById(R.id.chatSender);
            text = view.findViewById(R.id.chatText);
            action = view.findViewById(R.id.chatAction);
        }
    }
}
