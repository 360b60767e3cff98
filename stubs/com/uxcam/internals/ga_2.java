// Stand-in for an internal of the UXCam SDK (not served by Maven Central): the screen capturer;
// b hands a finished capture to the callback waiting for it.
package com.uxcam.internals;

import android.graphics.Bitmap;

public class ga_2 {

    public static void b(ga_2 capturer, ej callback, Bitmap bitmap) {
        if (callback != null) {
            callback.a(bitmap);
        }
    }
}
