package com.belrito.base.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private Theme2ShowPhotoActivity open(String from) {
        Intent intent = new Intent().putExtra("url", "file:///none.png").putExtra("from", from);
        ActivityController<Theme2ShowPhotoActivity> controller =
                Robolectric.buildActivity(Theme2ShowPhotoActivity.class, intent).setup();
        return controller.get();
    }

    private static void release(Theme2ShowPhotoActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0));
    }

    @Test
    public void lettingGoZoomedOutGoesBackUnlessTheChatOpenedIt() {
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
}
