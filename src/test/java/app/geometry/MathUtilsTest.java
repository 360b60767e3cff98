/*
 * Checks the static helpers in MathUtils under Robolectric: clamping, linear interpolation, a
 * floor-based modulo, point addition, and appending a key path for a content element whose name
 * matches a key. The Element stub returns a fixed name and its other methods do nothing, so only
 * that name decides whether a path matches.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathUtilsTest {
    /** A content element named "Fill" on a layer. */
    static final class Element implements KeyPathElementContent {
        /**
         * appendMatchingItem compares this fixed name against the key at the given depth.
         */
        @Override public String getName() { return "Fill"; }
        @Override public void setContents(List<Content> before, List<Content> after) { }
        @Override public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath current) { }
        @Override public <T> void addValueCallback(T property, LottieValueCallback<T> callback) { }
    }

    @Test
    public void computesClampLerpModuloAndSums() {
        assertEquals(1f, MathUtils.clampFloat(3f, 0f, 1f), 0f);
        assertEquals(0, MathUtils.clampInt(-4, 0, 9));
        // Interpolation gives 2 + (4 − 2) × 0.25 = 2.5.
        assertEquals(2.5f, MathUtils.lerp(2f, 4f, 0.25f), 0f);
        // A negative dividend gives a non-negative result, 1, where Java's % on -7 and 2 would
        // give -1.
        assertEquals(1, MathUtils.floorMod(-7.9f, 2f));
        PointF sum = MathUtils.addPoints(new PointF(1f, 2f), new PointF(3f, -5f));
        assertEquals(4f, sum.x, 0f);
        assertEquals(-3f, sum.y, 0f);
    }

    /** A matching element is added under the parent path and resolved to it; a mismatch adds nothing. */
    @Test
    public void appendsOnlyMatchingElements() {
        Element fill = new Element();
        List<KeyPath> results = new ArrayList<>();
        // Depth 1 selects "Fill" in [Layer, Fill], which equals the element's name, so the parent
        // path [Layer] extended by "Fill" and resolved to the element is added.
        MathUtils.appendMatchingItem(new KeyPath("Layer", "Fill"), 1, results, new KeyPath("Layer"), fill);
        // "Stroke" at depth 1 differs from "Fill", so nothing is added and the list keeps one
        // entry.
        MathUtils.appendMatchingItem(new KeyPath("Layer", "Stroke"), 1, results, new KeyPath("Layer"), fill);
        assertEquals(1, results.size());
        assertEquals(fill, results.get(0).getResolvedElement());
        // The text form shows both keys and resolved=true, so the stored path is the parent with
        // the element's name appended.
        assertEquals("KeyPath{keys=[Layer, Fill],resolved=true}", results.get(0).toString());
    }

    @Test
    public void clampWithCrossedBoundsGivesTheLowBound() {
        // With the low bound 5 above the high bound 1, the low bound is returned both for 0, which
        // is below it, and for 9, which is above the high bound.
        assertEquals(5f, MathUtils.clampFloat(0f, 5f, 1f), 0f);
        assertEquals(5, MathUtils.clampInt(9, 5, 1));
    }
}
