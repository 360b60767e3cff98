package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen without a search provider: a submitted term lists the store's matching
 * products; clearing the text drops the suggestions and searches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    static void waitFor(IntegrationSearchFilterActivity screen) throws InterruptedException {
        for (int i = 0; i < 500 && screen.loading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSubmittedTermListsItsProducts() throws Exception {
        IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        screen.searchView.setQuery("linen", true);
        waitFor(screen);
        assertEquals(1, screen.productList.size());
        assertEquals("Linen Shirt", screen.productList.get(0).getNameOrEmpty());
        assertEquals(1, screen.resultsAdapter.getItemCount());
    }

    @Test
    public void anEmptyTermClearsTheSuggestions() throws Exception {
        IntegrationSearchFilterActivity screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        screen.searchView.setQuery("lin", false);
        screen.suggestions.add("linen shirt");
        screen.searchView.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.suggestions.isEmpty());
        assertTrue(screen.productList.isEmpty());
        assertEquals(0, screen.currentPage);
    }
}
