/*
 * Static math helpers: clamping, interpolation through IterUtils, integer floor modulo, key-path
 * matching for animation content and point addition.
 */
package app.geometry;

import app.util.IterUtils;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

import androidx.annotation.FloatRange;

import java.util.List;

public class MathUtils {
    /**
     * If lo exceeds hi the result is lo: clampFloat(5, 10, 0) gives max(10, min(0, 5)) = 10.
     * clampInt behaves the same way.
     */
    public static float clampFloat(float value, float lo, float hi) {
        return Math.max(lo, Math.min(hi, value));
    }
    public static int clampInt(int value, int lo, int hi) {
        return Math.max(lo, Math.min(hi, value));
    }
    public static float lerp(float a, float b, @FloatRange(from = 0.0, to = 1.0) float t) {
        return IterUtils.interpolate(b, a, t, a);
    }
    // Floor modulo on the integer parts of both values
    public static int floorMod(float x, float y) {
        // Example: x = -7.5 and y = 2 truncate to -7 and 2, so r = -3. The signs differ and -7 % 2
        // is -1, so m = -4 and the result is -7 - 2 * -4 = 1. A y whose integer part is 0 throws
        // ArithmeticException.
        int r = (int) x / (int) y;
        int m = (((int) x ^ (int) y) < 0 && (int) x % (int) y != 0) ? r - 1 : r;

        return ((int) x - ((int) y * m));
    }
    public static void appendMatchingItem(KeyPath currentPath, int baseLength, List<KeyPath> results,
        KeyPath parentPath, KeyPathElementContent item) {
        // Only a matching name adds a result, which is the parent path extended by that name and
        // resolved to the item.
        if (currentPath.matches(item.getName(), baseLength)) {
            results.add(parentPath.addKey(item.getName()).resolve(item));
        }
    }

    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }
}
