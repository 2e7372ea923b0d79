// Stands in for Tray's AppPreferences (net.grandcentrix.tray, not served): the app-wide preference
// store SPUtils uses, kept in one SharedPreferences file.
package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.provider.ContentProviderStorage;

public class AppPreferences extends AbstractTrayPreference<ContentProviderStorage> {
    public AppPreferences(Context context) {
        super(context, "tray_app_preferences");
    }
}
