/*
 * Checks that the static BelritoApplication.instance is, by identity, the application object
 * Robolectric created from the manifest.
 */
package com.belrito;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelritoApplicationTest {
    @Test
    public void startsAsTheManifestsApplication() {
        assertSame(RuntimeEnvironment.getApplication(), BelritoApplication.instance);
    }
}
