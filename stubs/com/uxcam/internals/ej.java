// Stand-in for an internal of the UXCam SDK (not served by Maven Central): the callback that
// receives a screen capture.
package com.uxcam.internals;

import android.graphics.Bitmap;

public interface ej {
    void a(Bitmap bitmap);
}
