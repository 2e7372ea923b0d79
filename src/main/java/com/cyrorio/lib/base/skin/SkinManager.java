package com.cyrorio.lib.base.skin;

import android.content.res.Configuration;

import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * Day (white) or night skin. While the skin is enabled it follows the system's night mode;
 * disabled, the app is always in the day skin.
 */
public class SkinManager {
    private static SkinManager instance;
    private boolean enabled;

    private SkinManager() {
    }

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isWhiteTheme() {
        if (!enabled) {
            return true;
        }
        int night = LibAppHelper.getApplicationNonNull().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }
}
