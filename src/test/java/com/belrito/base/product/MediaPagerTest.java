/*
 * Checks the product page's media pager for each kind of media and for full-screen video playback.
 * The first test builds the pager adapter directly over a four-item gallery and instantiates pages
 * one by one. The second stores a product and opens its detail activity, and the third reaches a
 * product through the shop flow in ProductPageTest against a local backend. Each page type reacts
 * differently to a tap: an in-place player, an external video activity, an AR view intent, or a
 * full-screen layout.
 */
package com.belrito.base.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.events.VideoPlayEvent;
import app.model.Item;
import app.model.StoreConfig;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The product page's media pager: a page per media; a tap on a video's play button plays it in
 * place, on an external video opens it elsewhere, on a 3D model opens the AR viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPagerTest {

    /**
     * Counts each VideoPlayEvent delivered to its subscriber method; the first test expects
     * exactly one after one tap on an in-place video's play button.
     */
    public static class Screen extends BelritoBaseActivity {
        public int videoPlays;

        @Subscribe
        public void onEvent(VideoPlayEvent event) {
            videoPlays++;
        }
    }

    /**
     * Removes the stored settings and products after each test so a later test does not open a
     * page on stale records.
     */
    @After
    public void forgetTheStore() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(StoreConfig.class);
        realm.delete(Item.class);
        realm.commitTransaction();
    }

    /**
     * The type strings used here are "Image", "Video", "EXTERNAL_VIDEO" and "MODEL_3D", one per
     * gallery entry below.
     */
    private static Media media(String type, String url) {
        Media media = new Media();
        media.setMediaType(type);
        media.setUrl(url);
        return media;
    }

    @Test
    public void pagesPlayVideosInPlaceAndOpenTheOthersElsewhere() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Item product = new Item();
        product.mediaGallery = new RealmList<>();
        product.mediaGallery.add(media("Image", "file:///shoe.png"));
        product.mediaGallery.add(media("Video", "file:///shoe.mp4"));
        product.mediaGallery.add(media("EXTERNAL_VIDEO", "https://video.local/shoe"));
        product.mediaGallery.add(media("MODEL_3D", "https://models.local/shoe.glb"));
        // The adapter is built directly on an unmanaged product, without a product page around it.
        ProductDetailImagePagerAdapter adapter = new ProductDetailImagePagerAdapter(screen, product);
        ViewPager pager = new ViewPager(screen);
        pager.setAdapter(adapter);
        assertEquals(4, adapter.getCount());

        // Instantiating the video page at position 1 creates a player for that position only; the
        // image page at 0 never had one.
        View video = (View) adapter.instantiateItem(pager, 1);
        assertNull(adapter.players.get(0));
        assertNotNull(adapter.players.get(1));
        video.findViewById(R.id.mediaPlayButton).performClick();
        assertTrue(adapter.players.get(1).getPlayWhenReady());
        assertEquals(1, screen.videoPlays);

        // An external video gets no player; its play button starts ExternalVideoActivity with the
        // media URL in the "url" extra.
        View external = (View) adapter.instantiateItem(pager, 2);
        external.findViewById(R.id.mediaPlayButton).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExternalVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://video.local/shoe", opened.getStringExtra("url"));

        // For a 3D model the tap goes on the image view, and the started ACTION_VIEW intent
        // carries the model URL as the "file" query parameter and "ar_only" as "mode".
        View model = (View) adapter.instantiateItem(pager, 3);
        model.findViewById(R.id.mediaImageView).performClick();
        Intent ar = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ar.getAction());
        assertEquals("https://models.local/shoe.glb", ar.getData().getQueryParameter("file"));
        assertEquals("ar_only", ar.getData().getQueryParameter("mode"));

        // Destroying the video page removes its entry from players, so a later instantiation
        // starts from no player.
        adapter.destroyItem(pager, 1, video);
        assertNull(adapter.players.get(1));
    }

    @Test
    public void aVideoOfTheProductPagePlaysFullScreenMutedAndCloses() {
        // The product and a default StoreConfig are stored before the page starts, because the
        // page is opened only by the "productId" extra.
        Item product = new Item();
        product.id = "gid://shopify/Product/77";
        product.name = "Trail Shoe";
        product.mediaGallery = new RealmList<>();
        product.mediaGallery.add(media("Video", "file:///shoe.mp4"));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(product);
        // The store's settings, as the start screen leaves them.
        realm.copyToRealm(new StoreConfig());
        realm.commitTransaction();
        // visible() attaches the window so the pager lays out its first page; idling the looper
        // runs work the page posted while loading.
        Theme1ProductDetailActivity page = Robolectric.buildActivity(Theme1ProductDetailActivity.class,
                new Intent().putExtra("productId", product.id)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the in-pager player view switches to the full-screen layout and starts its
        // player; mute then sets the volume to 0, and close hides the layout and releases the
        // player to null.
        page.imagePager.getChildAt(0).findViewById(R.id.mediaPlayerView).performClick();
        assertEquals(View.VISIBLE, page.videoLayout.getVisibility());
        assertTrue(page.fullScreenPlayer.getPlayWhenReady());
        page.videoMuteView.performClick();
        assertEquals(0f, page.fullScreenPlayer.getVolume(), 0f);
        page.findViewById(R.id.productVideoClose).performClick();
        assertEquals(View.GONE, page.videoLayout.getVisibility());
        assertNull(page.fullScreenPlayer);
    }

    @Test
    public void theShopsVideoOfAProductPlaysInItsPager() throws Exception {
        // Network calls go to the local backend for this test; the finally block stops it and
        // clears the store even when an assertion fails.
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        try {
            Theme1ProductDetailActivity page = ProductPageTest.openFromList("Wool Scarf");
            // The Wool Scarf's gallery has two entries, an image and then the video at index 1.
            assertEquals(2, page.imagePager.getAdapter().getCount());
            page.imagePager.setCurrentItem(1);
            ProductPageTest.idle();
            // The pager's children are not matched to positions; every play button that is visible
            // is tapped, which here is the video page's.
            for (int i = 0; i < page.imagePager.getChildCount(); i++) {
                View playButton = page.imagePager.getChildAt(i).findViewById(R.id.mediaPlayButton);
                if (playButton.getVisibility() == View.VISIBLE) {
                    playButton.performClick();
                }
            }
            assertEquals("http://localhost/videos/wool-scarf.mp4", page.product.getMediaList().get(1).getUrl());
            assertTrue(page.imagePagerAdapter.players.get(1).getPlayWhenReady());
        } finally {
            server.stop();
            ProductPageTest.forgetTheStore();
        }
    }
}
