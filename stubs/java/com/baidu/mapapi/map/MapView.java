// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (not served by any registry). A plain view:
// it draws no tiles, only the polylines and markers added to its BaiduMap, fitted into the view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    // The last drawing's projection: degrees to pixels, about the centre point.
    private float drawnScale;
    private double drawnMidLat, drawnMidLng;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
    }

    /**
     * Only stored here, as in showScaleControl; this view draws no zoom buttons or scale bar,
     * unlike the real one.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) {
            post(map::onLoaded);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            // Until a drawing with points has happened, drawnScale is 0 and the click reports a
            // null point, which the real map does not give; taps never reach onMapPoiClick.
            LatLng at = drawnScale == 0 ? null : new LatLng(
                    drawnMidLat - (event.getY() - getHeight() / 2f) / drawnScale,
                    drawnMidLng + (event.getX() - getWidth() / 2f) / drawnScale);
            map.clickListener.onMapClick(at);
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN && map.clickListener != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<LatLng> all = new ArrayList<>();
        for (Overlay o : map.overlays) {
            if (o instanceof Polyline && ((Polyline) o).points != null) {
                all.addAll(((Polyline) o).points);
            } else if (o instanceof Marker && ((Marker) o).position != null) {
                all.add(((Marker) o).position);
            }
        }
        if (all.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng p : all) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
        float scale = (float) (Math.min(getWidth(), getHeight()) * 0.9 / span);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        double midLat = (minLat + maxLat) / 2, midLng = (minLng + maxLng) / 2;
        drawnScale = scale;
        drawnMidLat = midLat;
        drawnMidLng = midLng;
        // Overlays are drawn in the order they were added and zIndex is ignored, whereas the real
        // map stacks them by zIndex.
        for (Overlay o : map.overlays) {
            if (o instanceof Polyline && ((Polyline) o).points != null) {
                Polyline line = (Polyline) o;
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    LatLng a = line.points.get(i - 1), b = line.points.get(i);
                    paint.setColor(line.colors != null && !line.colors.isEmpty()
                            ? line.colors.get(Math.min(i, line.colors.size() - 1)) : 0xff3388ff);
                    canvas.drawLine(cx + (float) (a.longitude - midLng) * scale, cy - (float) (a.latitude - midLat) * scale,
                            cx + (float) (b.longitude - midLng) * scale, cy - (float) (b.latitude - midLat) * scale, paint);
                }
            } else if (o instanceof Marker && ((Marker) o).position != null && ((Marker) o).icon != null) {
                Marker m = (Marker) o;
                Bitmap icon = m.icon.getBitmap(getContext());
                if (icon != null) {
                    // The icon is centred on its point whatever anchor was set, unlike the real
                    // map, which places it by its anchor.
                    canvas.drawBitmap(icon, cx + (float) (m.position.longitude - midLng) * scale - icon.getWidth() / 2f,
                            cy - (float) (m.position.latitude - midLat) * scale - icon.getHeight() / 2f, null);
                }
            }
        }
    }
}
