/*
 * Checks that FragmentLoaderManager maps string keys to fragment classes: after putFragment
 * registers two keys, newFragment builds an instance of the registered class for each key, and
 * returns null for a key that was never registered.
 */
package com.cyrorio.lib.base.ui.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentLoaderManagerTest {
    public static class PageA extends Fragment {
    }

    public static class PageB extends Fragment {
    }

    @Test
    public void eachKeyGivesANewFragmentOfItsClass() {
        FragmentLoaderManager.putFragment("FRAGMENT_A", PageA.class);
        FragmentLoaderManager.putFragment("FRAGMENT_B", PageB.class);
        Fragment a = FragmentLoaderManager.newFragment("FRAGMENT_A");
        assertTrue(a instanceof PageA);
        assertTrue(FragmentLoaderManager.newFragment("FRAGMENT_B") instanceof PageB);
        // Two calls with the same key must give two distinct objects, so the manager creates a new
        // fragment on each request rather than caching one.
        assertTrue(a != FragmentLoaderManager.newFragment("FRAGMENT_A"));
        assertNull(FragmentLoaderManager.newFragment("FRAGMENT_UNKNOWN"));
    }
}
