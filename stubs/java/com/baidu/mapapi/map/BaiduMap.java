// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not served by any registry). The map is
// a renderer: this stand-in keeps the overlays and the last camera move for the MapView to show.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    MapStatusUpdate lastStatus;
    private OnMapLoadedCallback loadedCallback;
    OnMapClickListener clickListener;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            view.post(callback::onMapLoaded);
        }
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /**
     * Unlike the real map, which moves its camera, this only records the update, and MapView draws
     * from its overlays without ever reading it.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        lastStatus = update;
        view.invalidate();
    }

    /**
     * The duration is ignored here, whereas the real SDK animates over it.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        animateMapStatus(update);
    }

    /** Draws the map view as it is now into a bitmap (the whole view when rect is null). */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        Bitmap result = full;
        if (rect != null && rect.intersect(0, 0, w, h) && !rect.isEmpty()) {
            result = Bitmap.createBitmap(full, rect.left, rect.top, rect.width(), rect.height());
        }
        callback.onSnapshotReady(result);
    }
}
