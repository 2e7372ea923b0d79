// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (not served by any registry).
package com.baidu.mapapi.map;

/** The gesture switch; the stand-in map handles no gestures, it only keeps the setting. */
public class UiSettings {
    private boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
