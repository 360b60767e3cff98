/*
 * Exercises the variant chooser adapter under Robolectric with a product of three variants, each
 * tagged with a size and a colour. The adapter's option values are split into one value adapter
 * per option. Taps are simulated by binding a fresh view holder and clicking its container. After
 * each tap the test reads back the chosen values, the turned-off values and the resolved variant
 * from the adapter's fields, while the host activity counts the VariantChangeEvent deliveries its
 * subscriber receives.
 */
package com.belrito.base.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.VariantAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.Item;
import app.model.ItemVariantInfo;
import app.model.ProductEntity;
import events.VariantChangeEvent;
import io.realm.RealmList;

/**
 * The variant chooser: a tap chooses an option's value in place of the one before, values no
 * variant has with the choice are turned off, all options chosen name the variant, and a second
 * tap clears the value and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VariantChooserTest {

    /**
     * Host activity that the adapters get as their context; its subscriber gives the test a count
     * of change events.
     */
    public static class Screen extends BelritoBaseActivity {
        /**
         * Starts at zero for each activity instance. After four taps the test expects 1, so the
         * three taps that choose a value deliver no event here; only the tap that clears one does.
         */
        public int changes;

        @Subscribe
        public void onEvent(VariantChangeEvent event) {
            changes++;
        }
    }

    /**
     * The assertions compare values built here with the adapter's entries through equals and
     * contains, so they depend on ItemVariantInfo equality by key and value rather than by
     * identity.
     */
    private static ItemVariantInfo option(String name, String value) {
        ItemVariantInfo info = new ItemVariantInfo();
        info.key = name;
        info.value = value;
        return info;
    }

    /**
     * Each variant gets exactly two tags, Size first and then Colour; the option names must match
     * the ones passed to values() below.
     */
    private static ProductEntity variant(String id, String size, String colour) {
        ProductEntity variant = new ProductEntity();
        variant.id = id;
        variant.tags = new RealmList<>();
        variant.tags.add(option("Size", size));
        variant.tags.add(option("Colour", colour));
        return variant;
    }

    /**
     * Clicks every position whose value equals the given one, and does nothing when none does.
     * Binding the holder at that position before the click is what ties its click handler to that
     * value.
     */
    private static void tap(VariantAdapter.VariantItemAdapter values, Screen screen, String value) {
        for (int i = 0; i < values.getItemCount(); i++) {
            if (values.values.get(i).getValue().equals(value)) {
                VariantAdapter.VariantItemAdapter.VariantItemHolder holder = values.onCreateViewHolder(new FrameLayout(screen), 0);
                values.onBindViewHolder(holder, i);
                holder.container.performClick();
            }
        }
    }

    /**
     * Keeps the adapter's values whose option name matches. The new value adapter shares the
     * parent adapter, so its clicks update the parent's selectedVariants and disabledVariants.
     */
    private static VariantAdapter.VariantItemAdapter values(VariantAdapter adapter, Screen screen, String option) {
        List<ItemVariantInfo> values = new ArrayList<>();
        for (ItemVariantInfo info : adapter.variants) {
            if (info.getOptionName().equals(option)) {
                values.add(info);
            }
        }
        return new VariantAdapter.VariantItemAdapter(adapter, screen, values);
    }

    @Test
    public void choosingValuesNamesTheVariantAndTurnsOffTheImpossibleOnes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Item product = new Item();
        product.id = "gid://shopify/Product/9";
        product.variants = new RealmList<>();
        ProductEntity smallRed = variant("gid://shopify/ProductVariant/91", "S", "Red");
        product.variants.add(smallRed);
        product.variants.add(variant("gid://shopify/ProductVariant/92", "M", "Red"));
        product.variants.add(variant("gid://shopify/ProductVariant/93", "M", "Blue"));
        VariantAdapter adapter = new VariantAdapter(screen, product);
        // Three variants still give only two rows, one per distinct option (Size, Colour).
        assertEquals(2, adapter.getItemCount());
        VariantAdapter.VariantItemAdapter sizes = values(adapter, screen, "Size");
        VariantAdapter.VariantItemAdapter colours = values(adapter, screen, "Colour");

        // M is chosen first, then S replaces it, which leaves one chosen value rather than two.
        tap(sizes, screen, "M");
        tap(sizes, screen, "S");
        assertEquals(1, adapter.selectedVariants.size());
        // With S chosen, only variant 91 (S, Red) remains, so Blue has no variant and is turned
        // off, while Red stays on.
        assertEquals(option("Colour", "Blue"), adapter.disabledVariants.get(0));
        assertEquals(1, adapter.disabledVariants.size());
        // Only one of the two options is chosen, so no variant is named yet.
        assertNull(adapter.getSelectedVariant());

        tap(colours, screen, "Red");
        // S plus Red matches exactly variant 91, and the adapter returns that same object.
        assertSame(smallRed, adapter.getSelectedVariant());

        // A second tap on the chosen S clears it and posts the single counted event; Red stays
        // chosen.
        tap(sizes, screen, "S");
        assertEquals(1, screen.changes);
        assertFalse(adapter.selectedVariants.contains(option("Size", "S")));
        assertTrue(adapter.selectedVariants.contains(option("Colour", "Red")));
    }
}
