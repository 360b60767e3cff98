package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

/** The visitor's chats with the store. */
public class ChatEndpointsApi {
    public ApiClient apiClient;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * {@code GET /api/chats}: the chats of a customer (by id) or of a visitor (by e-mail), filtered
     * by item and status when given.
     */
    public void getChatsAsync(String customerId, String itemId, String status, Integer page, Integer size, String email,
                              ApiCallback<List<Chat>> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/chats", new Object[]{"customerId", customerId, "itemId", itemId,
                "status", status, "page", page, "size", size, "email", email}, null), new TypeToken<List<Chat>>() { }.getType(), callback);
    }

    /** {@code POST /api/chat}: opens a chat about an item, or gives the visitor's open one about it. */
    public void createChatAsync(Chat chat, ApiCallback<Chat> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/api/chat", null, chat), Chat.class, callback);
    }

    /** {@code GET /api/chat/{id}}. */
    public void getChatAsync(String chatId, ApiCallback<Chat> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/chat/" + chatId, null, null), Chat.class, callback);
    }

    /** {@code POST /api/chat/{id}/messages}: the stored message comes back with its id and date. */
    public void sendMessageAsync(String chatId, Message message, ApiCallback<Message> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/api/chat/" + chatId + "/messages", null, message), Message.class, callback);
    }
}
