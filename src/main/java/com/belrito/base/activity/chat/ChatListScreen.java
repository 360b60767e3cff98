package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import app.callback.ActionClickListener;
import app.callback.BackgroundTaskRunnable;
import app.model.ChatThread;
import app.network.ResultCallback;

/**
 * The customer's chats with the store, loaded from the backend (BackgroundTaskRunnable with
 * ChatListCallback); a tap opens the chat's messages in ChatScreen.
 */
public class ChatListScreen extends BelritoBaseActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ChatListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ActionClickListener(this, 3));
        TextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_chat);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatListAdapter(this);
        recyclerView.setAdapter(adapter);
        loadChats();
    }

    /**
     * Asks the backend for the chats of the app's e-mail (the signed-in customer's, kept by the
     * login, or the one a guest gave); without one nothing is asked and the list stays empty.
     */
    public void loadChats() {
        String email = BelritoApplication.instance.preferences.getString("email", null);
        if (TextUtils.isEmpty(email)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ResultCallback done = (success, args) -> runOnUiThread(() -> {
            progressBar.setVisibility(View.GONE);
            if (success && BelritoApplication.instance.chatList != null) {
                adapter.setThreads(BelritoApplication.instance.chatList);
            }
        });
        new Thread(new BackgroundTaskRunnable(email, done, 1)).start();
    }

    /** Opens one chat's messages. */
    public void openChat(ChatThread thread) {
        Intent intent = new Intent(this, ChatScreen.class);
        intent.putExtra("chatId", thread.id);
        startActivity(intent);
    }
}
