/*
 * Handles the chat-list API response. On success it converts each Chat and its messages into
 * ChatThread and ChatMessage objects, stores the new list on the application instance, posts a
 * ChatEvent "update" on EventBus, then reports success to the callback. On failure it reads the
 * user's email from the Realm settings entity, falling back to shared preferences, reports the
 * error with the device id and email, and reports failure. The two remaining ApiCallback methods
 * are empty.
 */
package analytics;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.ChatMessage;
import app.model.ChatThread;
import app.model.Customer;
import event.ChatEvent;
import app.network.ResultCallback;
import app.network.ErrorReporter;

public class ChatListCallback implements ApiCallback {

    public final ResultCallback callback;
    public final String deviceId;
    /**
     * Handed to ErrorReporter as its last argument; it is not used anywhere else.
     */
    public final String tag;
    public ChatListCallback(String str, String str2, ResultCallback actionCallback) {
        this.deviceId = str;
        this.tag = str2;
        this.callback = actionCallback;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int i, Map map) {
        String string;
        // Closed in the finally block, so the instance is released even if the settings lookup
        // throws.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            Customer appSettingsEntity = RealmHelper.getAppSettingsEntity(realm);
            if (appSettingsEntity != null) {
                string = appSettingsEntity.getEmail();
            } else {
                // Used only when no settings entity is stored, with an empty default when no email
                // was saved.
                string = BelritoApplication.instance.preferences.getString("email", "");
            }
        } finally {
            realm.close();
        }
        // The item, status, type and date fields are written as the literal text null, and the
        // email ends the report text after visitorId.
        ErrorReporter.report("deviceId:" + this.deviceId + ", itemId:null, status:null, type:null, updateDate:null, visitorId:" + string, apiException, "Acme", "/api/chats", this.tag);
        this.callback.onResult(false);
    }

    @Override // io.swagger.client.ApiCallback
    public void b(long j, long j2, boolean z) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object obj, int i, Map map) {
        // The body is cast to a list of Chat; a null body skips the whole update.
        List<Chat> list = (List) obj;
        if (list != null) {
            BelritoApplication belritoApplication = BelritoApplication.instance;
            // The list is built in full before it is assigned, so the application's chatList is
            // swapped in one step rather than filled in place.
            ArrayList<ChatThread> arrayList = new ArrayList<>();
            for (Chat chat : list) {
                ChatThread chatThread = new ChatThread();
                chatThread.id = chat.a();
                chatThread.visitorId = chat.f();
                if (chat.c() != null) {
                    chat.c().toString();
                }
                List<Message> messages = chat.b();
                ArrayList<ChatMessage> arrayList2 = new ArrayList<>();
                for (Message message : messages) {
                    ChatMessage chatMessage = new ChatMessage();
                    // A missing date becomes an empty string, so createDate is never null.
                    if (message.m() != null) {
                        chatMessage.createDate = message.m().toString();
                    } else {
                        chatMessage.createDate = "";
                    }
                    chatMessage.id = message.b();
                    chatMessage.chatId = message.c();
                    chatMessage.text = message.n();
                    chatMessage.fileUrl = message.e();
                    // The type likewise falls back to an empty string when the message has no type
                    // value.
                    chatMessage.type = message.o() != null ? message.o().getValue() : "";
                    chatMessage.fileName = message.f();
                    chatMessage.senderId = message.h();
                    chatMessage.senderName = message.d();
                    chatMessage.senderType = message.g();
                    chatMessage.productId = message.i();
                    chatMessage.productTitle = message.j();
                    chatMessage.productImage = message.k();
                    // The price goes through AppUtils.formatValue rather than being copied as it
                    // arrives.
                    chatMessage.productPrice = AppUtils.formatValue(message.l());
                    chatMessage.productVariantId = message.getProductVariantId();
                    chatMessage.linkUrl = message.getLinkUrl();
                    chatMessage.status = message.a();
                    arrayList2.add(chatMessage);
                }
                chatThread.messages = arrayList2;
                if (chat.e() != null) {
                    chat.e().getValue();
                }
                chatThread.itemId = chat.d();
                arrayList.add(chatThread);
            }
            // The list is stored before the event and the callback fire, so both come after the
            // new list is in place.
            belritoApplication.chatList = arrayList;
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChatEvent("update"));
            this.callback.onResult(true, "");
        }
    }

    @Override // io.swagger.client.ApiCallback
    public void d(long j, long j2, boolean z) {
    }
}
