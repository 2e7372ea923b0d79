/*
 * On a dialog button press, reports the shortcut result through ShortcutHelper and, on devices
 * whose brand or manufacturer matches DeviceConstants ignoring case, also runs the brand-specific
 * shortcut handling.
 */
package io.dcloud.common.util;

import android.content.DialogInterface;
import android.os.Build;

import io.dcloud.common.adapter.util.DeviceConstants;
import io.dcloud.common.DHInterface.IApp;

final class ShortcutClickListener implements DialogInterface.OnClickListener {
    ShortcutClickListener(IApp app) {
        this.app = app;
    }

    public void onClick(DialogInterface dialog, int w) {

        ShortcutHelper.handleShortcutResult(this.app, 12, true, false, false, 0);
        if (Build.BRAND.equalsIgnoreCase(DeviceConstants.BRAND_NAME) || Build.MANUFACTURER.equalsIgnoreCase(DeviceConstants.MANUFACTURER_NAME)) {
            ShortcutHelper.handleBrandShortcut(this.app, false);
        }
    }

    final IApp app;
}
