// Stand-in for AMap's 3D map SDK com.amap.api.maps.UiSettings (see MapView: the map is a stand-in).
package com.amap.api.maps;

/** The map's controls and gestures; the stand-in map shows no controls and handles no gestures, it keeps the settings. */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean allGesturesEnabled = true;

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
