// Stand-in for AMap's 3D map SDK com.amap.api.maps.AMap (see MapView: the map is a stand-in). The map is a
// renderer: this stand-in keeps the overlays and the camera for the MapView to show.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the map type and label choice without drawing any imagery or labels, which AMap switches
 * when these change.
 */
public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    final List<Object> overlays = new CopyOnWriteArrayList<>();
    /** The camera as the last moves left it: a box, or a zoom level and a target. */
    CameraUpdate camera;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean mapText = true;
    private OnMapLoadedListener loadedListener;
    OnMapClickListener clickListener;
    private boolean loaded;

    AMap(MapView view) {
        this.view = view;
        this.projection = new Projection(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void showMapText(boolean show) {
        mapText = show;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        if (loaded && listener != null) {
            view.post(listener::onMapLoaded);
        }
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays, view);
        overlays.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, overlays, view);
        overlays.add(line);
        view.postInvalidate();
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, overlays, view);
        overlays.add(polygon);
        view.postInvalidate();
        return polygon;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250L, null);
    }

    /** Records the move (a zoom alone keeps the target) and reports it finished once its time has passed. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        if (update.bounds == null && update.target == null && camera != null && camera.bounds == null) {
            update = new CameraUpdate(null, 0, camera.target, update.zoom);
        }
        camera = update;
        view.postInvalidate();
        if (callback != null) {
            // The camera jumps at once, and only onFinish follows, after the duration; AMap
            // animates the move over that time.
            view.postDelayed(callback::onFinish, durationMs);
        }
    }

    /** Draws the map view as it is now into a bitmap. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        // Draws the plain view on the calling thread, so the shot holds only the overlays, not the
        // map that AMap would capture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }
}
