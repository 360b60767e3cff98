/*
 * Drives the chat endpoints through one flow against a fresh BackendServer: open a chat, post a
 * message to it, then list the chats for the visitor's email. ApiClientTest.Answer is used to wait
 * for each asynchronous call.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import app.network.ServiceHosts;
import backend.BackendServer;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

public class ChatCallsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMessageSentInANewChatIsInTheVisitorsChatList() throws Exception {
        ChatEndpointsApi api = new ChatEndpointsApi(new ApiClient());
        ApiClientTest.Answer<Chat> opened = new ApiClientTest.Answer<>();
        // The backend reuses an OPEN chat with the same visitor and item, or else opens a new one
        // with an empty message list.
        api.createChatAsync(new Chat().start("cust-9", "bo@example.com", "gid://shopify/Product/102"), opened);
        String chatId = opened.await().result.a();

        ApiClientTest.Answer<Message> sent = new ApiClientTest.Answer<>();
        api.sendMessageAsync(chatId, new Message().text("cust-9", "Bo", "Does it come in 44?"), sent);
        assertEquals(chatId, sent.await().result.c());

        ApiClientTest.Answer<List<Chat>> chats = new ApiClientTest.Answer<>();
        // Only the email is given. The backend matches it without regard to case and, with no
        // itemId or status, applies no further filter, so exactly one chat means the data file
        // holds no other chat for this address.
        api.getChatsAsync(null, null, null, null, null, "bo@example.com", chats);
        List<Chat> list = chats.await().result;
        assertEquals(1, list.size());
        // The posted message is appended to the chat's stored message list, and the listing
        // returns those stored chats as they are.
        assertEquals("Does it come in 44?", list.get(0).b().get(0).n());
        assertEquals(Message.TypeEnum.TEXT, list.get(0).b().get(0).o());
    }
}
