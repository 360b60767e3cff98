/*
 * Tests the chat screens against a BackendServer started before each test, with the app's hosts
 * pointed at it. start() builds the main screen from StartTest's start intent. openFromMenu()
 * clicks a drawer row and builds whatever activity that click started. await() interleaves short
 * sleeps with main-looper runs, so background answers can land and their callbacks run. After each
 * test the server stops, the main screen leaves the EventBus, and Realm is emptied.
 */
package com.belrito.base.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.account.PreviewScanTest;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import analytics.AppUtils;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;

/**
 * The chat with the store, as the menu's chat entry opens it (authenticate, then the visitor's
 * chat), sending in it, and the chat list with a thread's product card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private BackendServer server;
    /**
     * Null until start() runs; the preview-app test never sets it.
     */
    private Theme1MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Only a started main screen registered itself, so the guard skips tests that never called
        // start().
        if (main != null) {
            EventBus.getDefault().unregister(main);
        }
        // What a start stored (and a sign-in) stays out of the tests that follow.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** Lets the backend answer and the main thread run until done holds (asked once a turn). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 turns of 10 ms sleep plus one main-looper run, about 5 seconds, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            // Running the looper after the sleep delivers callbacks the backend's answers posted
            // to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("not done in 5 seconds");
    }

    /** The main screen the start opens on the stand-in's data. */
    void start() throws InterruptedException {
        // setup() drives the activity through create, start and resume.
        main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
    }

    /** The drawer's "Chat with us" row: the chat screen it opens. */
    MessageScreenActivity openFromMenu() {
        // Clicks the menu row at position 3, passing 3 as its id and no view.
        main.menuList.performItemClick(null, 3, 3);
        // The intent the main screen started becomes the chat screen's launch intent.
        return Robolectric.buildActivity(MessageScreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theMenusChatAuthenticatesTheDeviceAndOpensItsChat() throws Exception {
        start();
        MessageScreenActivity screen = openFromMenu();
        // Both conditions are awaited because the chat can arrive before the button is enabled.
        await(() -> screen.chat != null && screen.sendButton.isEnabled());

        assertNotNull(BelritoApplication.instance.authToken);
        assertEquals(AppUtils.getDeviceId(), screen.chat.f());
        assertTrue(screen.sendButton.isEnabled());
    }

    @Test
    public void aSentMessageIsReadBackAndAnEmptyOneIsNotSent() throws Exception {
        start();
        MessageScreenActivity screen = openFromMenu();
        await(() -> screen.chat != null && screen.sendButton.isEnabled());

        // A message of spaces only: the button staying enabled right after the click is taken as
        // the sign that nothing was sent.
        screen.messageInput.setText("   ");
        screen.sendButton.performClick();
        assertTrue(screen.sendButton.isEnabled());

        screen.messageInput.setText("Is it waterproof?");
        screen.sendButton.performClick();
        // The sent text is read back from the backend as the only message, and the input is
        // cleared.
        await(() -> screen.messages.size() == 1);
        assertEquals("Is it waterproof?", screen.messages.get(0).n());
        assertEquals("", screen.messageInput.getText().toString());
    }

    /**
     * Presses the latest dialog's positive button, then advances the main looper's clock by one
     * second so a delayed retry gets to run.
     */
    static void tryAgain() {
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aLoadWithoutConnectionOrBackendIsTriedAgainFromItsDialog() throws Exception {
        // The current network info is kept so it can be restored after going offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        start();
        // With no active network and the server stopped, opening the chat fails at once and shows
        // a dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();
        MessageScreenActivity screen = openFromMenu();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertNotNull(offline);

        // The network comes back but the backend is still down, so the retry must fail again with
        // a new dialog rather than the first one.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        tryAgain();
        await(() -> ShadowDialog.getLatestDialog() != offline);

        // A new server is started and the hosts are pointed at it, so the second retry can reach a
        // backend and load the chat.
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        tryAgain();
        await(() -> screen.chat != null && screen.sendButton.isEnabled());
    }

    /**
     * The scan screen's message button starts the chat list, which is built from that intent.
     */
    static ChatListScreen openChatList(ScanActivity scan) {
        scan.findViewById(R.id.messageBtn).performClick();
        return Robolectric.buildActivity(ChatListScreen.class, shadowOf(scan).getNextStartedActivity()).setup().get();
    }

    /**
     * The preview app's scan screen opens the chat list: with no e-mail at all (a fresh install)
     * it ends empty; a signed-in customer's lists their chats. A thread opens, its product card
     * opens the product and adds its variant to the basket, whose checkout takes it; its link
     * message opens the link's page.
     */
    @Test
    public void theScanScreensChatListOpensAThreadWhoseProductAndLinkMessagesAct() throws Exception {
        // A fresh scan screen without sign-in: the list must end with its progress hidden and no
        // rows.
        ChatListScreen none = openChatList(Robolectric.buildActivity(ScanActivity.class).setup().get());
        assertEquals(View.GONE, none.progressBar.getVisibility());
        assertEquals(0, none.adapter.getItemCount());

        ScanActivity scan = PreviewScanTest.signedInFromTheProfile();
        // Clearing what sign-in started leaves the chat list's intent as the next one taken.
        shadowOf(scan).clearNextStartedActivities();
        ChatListScreen list = openChatList(scan);
        await(() -> list.adapter.getItemCount() == 1);

        // Measuring and laying out the RecyclerView makes it bind view holders; without this, the
        // holder lookup finds nothing.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 1000);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("chat-1", opened.getStringExtra("chatId"));
        ChatScreen thread = Robolectric.buildActivity(ChatScreen.class, opened).setup().get();
        // The thread holds three messages: the product card at position 1 and the link message at
        // position 2 are used below.
        assertEquals(3, thread.messages.size());

        thread.recyclerView.measure(0, 0);
        thread.recyclerView.layout(0, 0, 1000, 3000);
        ChatScreen.ChatScreenHolder card = (ChatScreen.ChatScreenHolder) thread.recyclerView.findViewHolderForAdapterPosition(1);
        card.itemView.performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] product = new Intent[1];
        // The product page's intent is read from the application's shadow rather than the thread's
        // and is awaited, since it appears only after loading.
        await(() -> (product[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Product/101", product[0].getStringExtra("productId"));

        // The card's action adds one of variant 1011 to the basket and starts the basket screen.
        card.action.performClick();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.basketItems().get("gid://shopify/ProductVariant/1011"));
        Intent toBasket = shadowOf(thread).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), toBasket.getComponent().getClassName());
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class, toBasket).setup().get();
        // The basket's total is only checked once the app holds a checkout.
        await(() -> BelritoApplication.instance.checkout != null);
        // The shop sells the card's variant: the basket's checkout takes it.
        assertEquals("$39.00", basket.totalText.getText().toString());

        // The link message hands its URL to the next screen in the "url" extra.
        thread.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("https://demo-store.local/pages/size-guide", shadowOf(thread).getNextStartedActivity().getStringExtra("url"));
    }
}
