/*
 * Checks that the review form's photo adapter removes the right photo whether or not the add tile
 * takes the first row. Photos are added straight to the adapter's list, and holders are created
 * and bound by hand so their buttons can be clicked. The add tile's click calls the pick callback
 * passed to the constructor, counted here in a one-element array.
 */
package com.belrito.base.product;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.widget.FrameLayout;

import com.belrito.base.adapter.ImageReviewCreateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The review form's photos: a remove button drops its own photo, whether the add tile comes first
 * (fewer than five photos) or not (five).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPhotosTest {

    /**
     * Binds a fresh holder to the given adapter row and taps its remove button.
     */
    private static void remove(ImageReviewCreateAdapter adapter, Activity activity, int row) {
        ImageReviewCreateAdapter.ImageHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, row);
        holder.removeButton.performClick();
    }

    @Test
    public void removeButtonsDropTheirOwnPhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] picks = {0};
        ImageReviewCreateAdapter adapter = new ImageReviewCreateAdapter(activity, () -> picks[0]++);
        for (int i = 1; i <= 5; i++) {
            adapter.images.add(Uri.parse("content://photos/" + i));
        }
        // With five photos there is no add tile, so row 0 is photo 1 and removing it leaves photo
        // 2 first.
        assertEquals(5, adapter.getItemCount());
        remove(adapter, activity, 0);
        assertEquals(Uri.parse("content://photos/2"), adapter.images.get(0));

        // With four photos the add tile takes row 0, still five rows; row 2 is then photo 3, so
        // removing it leaves photos 2, 4 and 5.
        assertEquals(5, adapter.getItemCount());
        ImageReviewCreateAdapter.ImageHolder add = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(add, 0);
        add.imageView.performClick();
        assertEquals(1, picks[0]);
        remove(adapter, activity, 2);
        assertEquals(3, adapter.images.size());
        assertEquals(Uri.parse("content://photos/2"), adapter.images.get(0));
        assertEquals(Uri.parse("content://photos/4"), adapter.images.get(1));
    }
}
