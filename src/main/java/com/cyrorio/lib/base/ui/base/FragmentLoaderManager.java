package com.cyrorio.lib.base.ui.base;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/** The pages FragmentLoaderActivity can show: a key for each fragment class. */
public class FragmentLoaderManager {
    private static final Map<String, Class<? extends Fragment>> FRAGMENTS = new HashMap<>();

    public static void putFragment(String key, Class<? extends Fragment> clazz) {
        FRAGMENTS.put(key, clazz);
    }

    /** A new instance of the fragment registered for key, or null when none is. */
    public static Fragment newFragment(String key) {
        Class<? extends Fragment> clazz = FRAGMENTS.get(key);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("Cannot create the fragment for " + key, e);
        }
    }
}
