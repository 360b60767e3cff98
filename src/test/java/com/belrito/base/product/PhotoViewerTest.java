/*
 * Checks the full-screen photo viewer's touch handling. Theme2ShowPhotoActivity is opened with a
 * "from" extra, zoomed, and sent a lone ACTION_UP to see whether letting go finishes it. The
 * second test reaches CommonShowPhotoActivity from a product image tapped through the
 * ProductPageTest flow, pinches it open with synthetic two-finger events, and closes it with the
 * back button.
 */
package com.belrito.base.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

import com.belrito.R;
import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.view.ZoomImageView;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.network.ServiceHosts;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * The "from" value decides the outcome of letting go: "productDetail" can finish the viewer,
     * "chat" never does in the test below.
     */
    private Theme2ShowPhotoActivity open(String from) {
        Intent intent = new Intent().putExtra("url", "file:///none.png").putExtra("from", from);
        ActivityController<Theme2ShowPhotoActivity> controller =
                Robolectric.buildActivity(Theme2ShowPhotoActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * A single ACTION_UP at (10, 10) is enough to trigger the viewer's check of the current zoom.
     */
    private static void release(Theme2ShowPhotoActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0));
    }

    @Test
    public void lettingGoZoomedOutGoesBackUnlessTheChatOpenedIt() {
        // At zoom 1.5 letting go keeps the viewer open; at 0.8, below 1, it finishes; a viewer
        // opened from chat at 0.8 stays open.
        Theme2ShowPhotoActivity product = open("productDetail");
        product.photoView.setZoom(1.5f, 0f, 0f);
        release(product);
        assertFalse(product.isFinishing());
        product.photoView.setZoom(0.8f, 0f, 0f);
        release(product);
        assertTrue(product.isFinishing());

        Theme2ShowPhotoActivity chat = open("chat");
        chat.photoView.setZoom(0.8f, 0f, 0f);
        release(chat);
        assertFalse(chat.isFinishing());
    }

    /** Two fingers move apart from the middle of a view: a pinch that zooms in. */
    private static void pinchOut(android.view.View view) {
        // The pointers sit on a diagonal; their x span grows 200, 200, 240, 300, 400 across the
        // five events, 20 ms apart, so the gesture doubles the finger distance.
        long t = SystemClock.uptimeMillis();
        // Pointer 0 keeps the default id 0; the second pointer needs a distinct id, 1, matching
        // the index encoded in ACTION_POINTER_DOWN.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float[][] spans = {{100f, 300f}, {100f, 300f}, {80f, 320f}, {50f, 350f}, {0f, 400f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = spans[i][0];
            a.y = spans[i][0];
            b.x = spans[i][1];
            b.y = spans[i][1];
            // The first ACTION_DOWN carries one pointer; every later event carries both.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, actions[i], i == 0 ? 1 : 2, ids,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1f, 1f, 0, 0, 0, 0));
        }
    }

    @Test
    public void aProductImageOpensFullScreenZoomsAndGoesBack() throws Exception {
        BackendServer server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        try {
            Theme1ProductDetailActivity page = ProductPageTest.openFromList("Wool Scarf");
            // Tapping the first page's image starts the photo viewer, which is then built from
            // that same intent.
            page.imagePager.getChildAt(0).findViewById(R.id.mediaImageView).performClick();
            Intent opened = shadowOf(page).getNextStartedActivity();
            CommonShowPhotoActivity photos = Robolectric.buildActivity(CommonShowPhotoActivity.class, opened).setup().visible().get();
            assertEquals("http://localhost/images/wool-scarf.png", photos.photoUrls.get(0));
            ZoomImageView photo = (ZoomImageView) photos.photoPager.getChildAt(0);
            // Doubling the finger span is expected to push the zoom above 1.5.
            pinchOut(photo);
            assertTrue(photo.getCurrentZoom() > 1.5f);
            photos.findViewById(R.id.showPhotoBack).performClick();
            assertTrue(photos.isFinishing());
        } finally {
            server.stop();
            ProductPageTest.forgetTheStore();
        }
    }
}
