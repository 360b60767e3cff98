/*
 * Drives the product page end to end: each test resets the shop data and basket, starts a local
 * backend, and reaches a product through the start screen, main screen and a collection list.
 * openFromList and choose are shared helpers, also called by the media and photo viewer tests, and
 * the last opened page's controller is kept in a static field. After each test the backend is
 * stopped and the Realm and basket are cleared. Most waits are polling loops over idle, which
 * sleeps and drains the main looper so work from background threads can land.
 */
package com.belrito.base.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.StateSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.CommonVariant;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.CategoryPagesTest;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import analytics.RealmHelper;
import app.model.Item;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;
import shop.StorefrontStore;

/**
 * The product page as a shopper reaches it (start screen, main screen, a collection's list, a
 * tap on a row) against the stand-in store and backend: what it shows, the basket, the
 * customizer, favourite, recommended products, size guide and reviews (the share is in the
 * analytics tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    /**
     * A fresh backend is started before each test and stopped after it.
     */
    private BackendServer server;
    /** The product page last opened, and the main screen it was opened from. */
    static ActivityController<Theme1ProductDetailActivity> opened;
    /**
     * Set by openFromList(String) so later code can reach the main screen the page was opened
     * from.
     */
    public static Theme1MainActivity main;

    /**
     * The shop data and basket are reset before the backend starts, so the start flow reads the
     * original sample.
     */
    @Before
    public void startBackend() throws Exception {
        StorefrontStore.reset();
        BelritoApplication.instance.clearCart();
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
        forgetTheStore();
    }

    /** Drops what the start and the page stored, so later tests start from nothing. */
    public static void forgetTheStore() {
        // Public and static so the other product tests can call it from their finally blocks.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        BelritoApplication.instance.clearCart();
    }

    /** Lets the main thread and the stand-ins' threads run for a while. */
    static void idle() throws InterruptedException {
        // Thirty rounds of a 10 ms sleep and a looper drain, about 300 ms, giving background
        // threads time to post results that the drain then runs.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The shopper's way to a product: the start screen, the main screen, then
     * {@link #openFromList(Theme1MainActivity, String)}.
     */
    public static Theme1ProductDetailActivity openFromList(String title) throws InterruptedException {
        // StartTest.start() supplies the intent the start screen would hand to the main screen.
        main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
        return openFromList(main, title);
    }

    /**
     * From the main screen: the drawer's "Summer" row, then a tap on the product's row. Returns
     * the product page it opens.
     */
    public static Theme1ProductDetailActivity openFromList(Theme1MainActivity main, String title) throws InterruptedException {
        Theme1CategoryFragment list = CategoryPagesTest.openSummer(main);
        // Waits up to 500 idle rounds, about 150 seconds, for the collection list to fill.
        for (int i = 0; i < 500 && list.adapter.getItemCount() == 0; i++) {
            idle();
        }
        Theme1ItemListAdapter rows = (Theme1ItemListAdapter) list.adapter;
        // Every row whose name matches is bound to a fresh holder and clicked; if none matches,
        // nothing starts and the read below gets null.
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.items.get(i).getNameOrEmpty().equals(title)) {
                RecyclerView.ViewHolder row = rows.onCreateViewHolder(list.recyclerView, 0);
                rows.onBindViewHolder(row, i);
                row.itemView.performClick();
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Kept in the static field so a test can drive the page's lifecycle later, as the review
        // test does with pause and resume.
        ProductPageTest.opened = Robolectric.buildActivity(Theme1ProductDetailActivity.class, opened).setup().visible();
        // The page shows the product once the shop's answer is translated (the translation
        // service answers on its own thread).
        for (int i = 0; i < 100 && ProductPageTest.opened.get().imagePagerAdapter == null; i++) {
            idle();
        }
        // One more round after the adapter appears so work posted while it was set up also runs.
        idle();
        return ProductPageTest.opened.get();
    }

    /** Taps the value of an option in the page's variant rows. */
    public static void choose(Theme1ProductDetailActivity page, String value) {
        // Every variant row is scanned and every value equal to the given one is tapped, so a
        // value shared by two options is tapped in both.
        for (int r = 0; r < page.variantLayout.getChildCount(); r++) {
            RecyclerView values = page.variantLayout.getChildAt(r).findViewById(R.id.variantOptionValues);
            CommonVariant.ItemVariantInfoAdapter adapter = (CommonVariant.ItemVariantInfoAdapter) values.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.values.get(i).getValue().equals(value)) {
                    CommonVariant.ItemVariantInfoAdapter.ValueHolder holder = adapter.onCreateViewHolder(values, 0);
                    adapter.onBindViewHolder(holder, i);
                    holder.itemView.performClick();
                }
            }
        }
    }

    @Test
    public void aProductFromAListShowsItsTextsAndImages() throws Exception {
        Theme1ProductDetailActivity page = openFromList("Linen Shirt");
        assertEquals("Linen Shirt", page.titleText.getText().toString());
        assertEquals("$39.00", page.priceText.getText().toString());
        assertEquals("Light linen shirt for warm days.", page.descriptionText.getText().toString().trim());
        // The shirt has a single media entry, so the pager has one page and the page indicator is
        // hidden.
        assertEquals(1, page.imagePager.getAdapter().getCount());
        assertEquals("http://localhost/images/linen-shirt.png", page.product.getMediaList().get(0).getUrl());
        assertEquals(View.GONE, page.pageIndicator.getVisibility());
    }

    @Test
    public void aChosenSizeGoesInTheBasketTwiceAndTheInstantCartOffersTheBasket() throws Exception {
        Theme1ProductDetailActivity page = openFromList("Linen Shirt");
        // Choosing "L" selects variant 1013, whose $42.00 replaces the $39.00 shown before a
        // choice.
        choose(page, "L");
        assertEquals("gid://shopify/ProductVariant/1013", page.selectedVariant.getId());
        assertEquals("$42.00", page.priceText.getText().toString());
        // The chosen size is drawn apart from the others.
        RecyclerView sizes = page.variantLayout.getChildAt(0).findViewById(R.id.variantOptionValues);
        // Measuring unconstrained and laying out at 1000x200 makes the value list create its
        // children.
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 200);
        java.util.Map<String, Integer> drawn = new java.util.HashMap<>();
        for (int i = 0; i < sizes.getChildCount(); i++) {
            View size = sizes.getChildAt(i);
            Drawable background = size.getBackground();
            String name = ((TextView) size.findViewById(R.id.variantValueText)).getText().toString();
            // Only the "L" view's background reports the selected state; its current fill colour
            // is recorded per name.
            assertEquals(name.equals("L"), StateSet.stateSetMatches(new int[]{android.R.attr.state_selected}, background.getState()));
            drawn.put(name, ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        }
        // Three sizes are drawn; S and M share a colour and L differs.
        assertEquals(3, drawn.size());
        assertEquals(drawn.get("S"), drawn.get("M"));
        assertNotEquals(drawn.get("M"), drawn.get("L"));
        // The button's label is drawn over the button.
        assertTrue(page.addToCartText.getZ() >= page.addToCartButton.getZ());
        // The quantity starts at 1: plus, plus, minus gives 1 + 1 + 1 - 1 = 2, the count checked
        // in the basket.
        page.findViewById(R.id.productQuantityPlus).performClick();
        page.findViewById(R.id.productQuantityPlus).performClick();
        page.findViewById(R.id.productQuantityMinus).performClick();
        page.addToCartButton.performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.basketItems().get("gid://shopify/ProductVariant/1013"));

        // The store's instant cart is on: its button opens the basket.
        Dialog instantCart = ShadowDialog.getLatestDialog();
        assertTrue(instantCart.isShowing());
        instantCart.findViewById(R.id.goToCartBtn).performClick();
        assertFalse(instantCart.isShowing());
        // The expected basket screen is resolved the same way the app resolves it, through
        // AppUtils.getActivityClass.
        assertEquals(analytics.AppUtils.getActivityClass("basket", false).getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSizeOutOfStockIsSoldOut() throws Exception {
        Theme1ProductDetailActivity page = openFromList("Linen Shirt");
        // Size M has no stock, so the add button is disabled and labelled "Sold out"; choosing S
        // enables it again.
        choose(page, "M");
        assertFalse(page.addToCartButton.isEnabled());
        assertEquals("Sold out", page.addToCartText.getText().toString());
        choose(page, "S");
        assertTrue(page.addToCartButton.isEnabled());
    }

    @Test
    public void klaviyoHearsTheChosenSizesPrice() throws Exception {
        // The plugin entry is added to the backend's initial data before the start flow runs, so
        // the app loads it on start.
        server.data.getAsJsonObject("initialData").getAsJsonArray("plugins").add(com.google.gson.JsonParser.parseString(
                "{\"key\": \"klaviyoApp\", \"code\": \"KLAVIYO\", \"settings\": {\"publicApiKey\": \"pk-demo\"}}"));
        Theme1ProductDetailActivity page = openFromList("Linen Shirt");
        choose(page, "L");
        page.addToCartButton.performClick();
        com.google.gson.JsonObject added = null;
        // Polls up to 500 times 10 ms, about 5 seconds, for an "Added To Cart" event, iterating
        // over a copy because the server may append events meanwhile.
        for (int i = 0; i < 500 && added == null; i++) {
            Thread.sleep(10);
            for (com.google.gson.JsonObject event : new java.util.ArrayList<>(server.klaviyoEvents)) {
                if ("Added To Cart".equals(event.getAsJsonObject("payload").get("event").getAsString())) {
                    added = event.getAsJsonObject("payload");
                }
            }
        }
        // The reported price is 42.0, L's price, not the $39.00 base.
        assertEquals(42.0, added.getAsJsonObject("properties").get("Price").getAsDouble(), 0);
    }

    @Test
    public void withNoSizeChosenAddShowsTheSizes() throws Exception {
        Theme1ProductDetailActivity page = openFromList("Linen Shirt");
        // With no size chosen, add animates the variant rows and leaves the basket empty.
        page.addToCartButton.performClick();
        assertNotNull(page.variantLayout.getAnimation());
        assertTrue(BelritoApplication.instance.basketItems().isEmpty());
    }

    @Test
    public void customizeAddsTheChosenSizeWithItsNote() throws Exception {
        Theme1ProductDetailActivity page = openFromList("Linen Shirt");
        choose(page, "L");
        page.findViewById(R.id.productCustomizeButton).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The customizer gets "1013", the numeric tail of the chosen variant's id.
        assertEquals("1013", opened.getStringExtra("chooseVariant"));
        CustomizeProductDetailActivity customize = Robolectric.buildActivity(CustomizeProductDetailActivity.class, opened).setup().get();
        // Filling the first field and adding puts one unit of variant 1013 in the basket and
        // finishes the customizer.
        customize.fields.get(0).setText("For Sam");
        customize.findViewById(R.id.customizeAddButton).performClick();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.basketItems().get("gid://shopify/ProductVariant/1013"));
        assertTrue(customize.isFinishing());
    }

    @Test
    public void favouriteRecommendedAndSizeGuide() throws Exception {
        // Another product is stored before the page opens; the recommended list's first entry is
        // expected to be this one.
        Item oxford = new Item();
        oxford.id = "gid://shopify/Product/106";
        oxford.name = "Oxford Shirt";
        oxford.shopifyProductType = "Shirts";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(oxford);
        realm.commitTransaction();
        Theme1ProductDetailActivity page = openFromList("Linen Shirt");
        // The favourite tap flips the stored flag of product 101, the Linen Shirt, and the view's
        // activated state; a second tap clears the flag.
        page.favoriteView.performClick();
        assertTrue(RealmHelper.findProductById(Realm.getDefaultInstance(), "gid://shopify/Product/101").isFavourite());
        assertTrue(page.favoriteView.isActivated());
        page.favoriteView.performClick();
        assertFalse(RealmHelper.findProductById(Realm.getDefaultInstance(), "gid://shopify/Product/101").isFavourite());

        page.recommendedRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent other = shadowOf(page).getNextStartedActivity();
        // A recommended tap passes the chosen product's id first in the "productIdList" extra.
        assertEquals("gid://shopify/Product/106", other.getStringArrayExtra("productIdList")[0]);

        page.sizeGuideLayout.performClick();
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(SizeGuideActivity.class.getName(), guide.getComponent().getClassName());
        SizeGuideActivity sizes = Robolectric.buildActivity(SizeGuideActivity.class, guide).setup().get();
        // The size guide loads its chart as HTML, which includes a row for size M.
        assertTrue(sizes.sizeChart.content.contains("<td>M</td>"));
    }

    @Test
    public void aReviewWrittenFromThePageIsListedAndCounted() throws Exception {
        // The sample's reviews are of the shirt and the jacket; the tote has none yet.
        Theme1ProductDetailActivity page = openFromList("Canvas Tote");
        assertEquals("(0)", page.reviewCountText.getText().toString());
        page.reviewLayout.performClick();
        Intent write = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonCreateReviewListActivity.class.getName(), write.getComponent().getClassName());

        // A four-star review is filled in and sent; after the thank-you dialog's positive button
        // the form finishes.
        CommonCreateReviewListActivity form = Robolectric.buildActivity(CommonCreateReviewListActivity.class, write).setup().get();
        form.ratingBar.setRating(4);
        form.titleEditText.setText("Cool");
        form.bodyEditText.setText("Breathes well");
        form.nameEditText.setText("Di");
        form.findViewById(R.id.createReviewSend).performClick();
        idle();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("THANK YOU", ((TextView) thanks.findViewById(R.id.alertTitleTv)).getText().toString());
        thanks.findViewById(R.id.alertPositiveBtn).performClick();
        idle();
        assertTrue(form.isFinishing());

        // Back on the page the summary counts it, and a tap lists it.
        opened.pause().resume();
        idle();
        assertEquals("(1)", page.reviewCountText.getText().toString());
        assertEquals(4f, page.ratingBar.getRating(), 0.01f);
        page.reviewLayout.performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        CommonReviewListActivity reviews = Robolectric.buildActivity(CommonReviewListActivity.class, list).setup().get();
        idle();
        assertEquals(1, reviews.adapter.reviews.size());
        assertEquals("Breathes well", reviews.adapter.reviews.get(0).d());
        // A row is bound by hand; after the like tap and an idle, the like button is disabled.
        ReviewListAdapter.ReviewHolder row = reviews.adapter.onCreateViewHolder(reviews.recyclerView, 0);
        reviews.adapter.onBindViewHolder(row, 0);
        row.likeButton.performClick();
        idle();
        assertEquals(1, reviews.adapter.reviews.get(0).k());
        assertFalse(row.likeButton.isEnabled());
    }
}
