// Stand-in for AMap's 3D map SDK com.amap.api.maps.MapView: the real artifact (com.amap.api:3dmap) draws
// through its own native GL renderer, which this host can't run, so its map never loads. A plain view: it
// draws no tiles, only the polygons, lines and markers added to its AMap, where the last camera move puts
// them (fitted into the view while no move was made).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Projects points flat, with a fixed number of pixels per degree for both latitude and longitude
 * around the frame's centre, unlike AMap's Mercator map, where latitudes stretch toward the poles.
 */
public class MapView extends View {
    private static final float FAR = 1e6f;
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing, like onResume and onPause below, while AMap's MapView needs these calls to run
     * and pause its map renderer.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only drops the overlays, while AMap's onDestroy also releases the map itself.
     */
    public void onDestroy() {
        map.overlays.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) {
            // The map counts as loaded after the first layout that has a size, not when map
            // content has arrived as in AMap.
            post(map::onLoaded);
        }
    }

    /** The view's frame: the centre point and pixels a degree, from the camera or, before any move, the overlays. */
    private double[] frame() {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        CameraUpdate camera = map.camera;
        if (camera != null && camera.bounds != null) {
            LatLng ne = camera.bounds.northeast, sw = camera.bounds.southwest;
            double scale = Math.min(Math.max(1, w - 2 * camera.padding) / Math.max(ne.longitude - sw.longitude, 1e-9),
                    Math.max(1, h - 2 * camera.padding) / Math.max(ne.latitude - sw.latitude, 1e-9));
            return new double[]{(ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2, scale};
        }
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng p : trackPoints()) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        boolean none = minLat > maxLat;
        double midLat = none ? 0 : (minLat + maxLat) / 2, midLng = none ? 0 : (minLng + maxLng) / 2;
        if (camera != null && camera.zoom != null) {
            LatLng target = camera.target;
            // A tile map's scale: 256 pixels hold the world's 360 degrees at zoom 0, twice as many each level.
            return new double[]{target != null ? target.latitude : midLat, target != null ? target.longitude : midLng,
                    256 * Math.pow(2, camera.zoom) / 360};
        }
        double span = none ? 1 : Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
        return new double[]{midLat, midLng, Math.min(w, h) * 0.9 / span};
    }

    private List<LatLng> trackPoints() {
        List<LatLng> all = new ArrayList<>();
        for (Object o : map.overlays) {
            if (o instanceof Polyline) {
                all.addAll(((Polyline) o).getPoints());
            } else if (o instanceof Marker && ((Marker) o).getPosition() != null) {
                all.add(((Marker) o).getPosition());
            }
        }
        return all;
    }

    float[] toScreen(double latitude, double longitude) {
        return toScreen(frame(), latitude, longitude);
    }

    private float[] toScreen(double[] frame, double latitude, double longitude) {
        float x = (float) (getWidth() / 2.0 + (longitude - frame[1]) * frame[2]);
        float y = (float) (getHeight() / 2.0 - (latitude - frame[0]) * frame[2]);
        return new float[]{Math.max(-FAR, Math.min(FAR, x)), Math.max(-FAR, Math.min(FAR, y))};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every release counts as a click, even after a drag, and there is no panning or pinch
        // zoom as there is in AMap.
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            double[] frame = frame();
            map.clickListener.onMapClick(new LatLng(frame[0] - (event.getY() - getHeight() / 2.0) / frame[2],
                    frame[1] + (event.getX() - getWidth() / 2.0) / frame[2]));
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN && map.clickListener != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        double[] frame = frame();
        List<Object> shown = new ArrayList<>(map.overlays);
        // Shapes under lines under markers, each by its z-index.
        shown.sort(Comparator.comparingInt((Object o) -> o instanceof Polygon ? 0 : o instanceof Polyline ? 1 : 2)
                .thenComparingDouble(o -> o instanceof Polygon ? ((Polygon) o).getZIndex()
                        : o instanceof Polyline ? ((Polyline) o).getZIndex() : ((Marker) o).getZIndex()));
        for (Object o : shown) {
            if (o instanceof Polygon) {
                PolygonOptions shape = ((Polygon) o).getOptions();
                Path path = new Path();
                for (LatLng p : shape.getPoints()) {
                    float[] xy = toScreen(frame, p.latitude, p.longitude);
                    if (path.isEmpty()) {
                        path.moveTo(xy[0], xy[1]);
                    } else {
                        path.lineTo(xy[0], xy[1]);
                    }
                }
                path.close();
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(shape.getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(shape.getStrokeWidth());
                paint.setColor(shape.getStrokeColor());
                canvas.drawPath(path, paint);
            } else if (o instanceof Polyline) {
                PolylineOptions line = ((Polyline) o).getOptions();
                List<LatLng> points = ((Polyline) o).getPoints();
                List<Integer> colors = line.getColorValues();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getWidth());
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[]{line.getWidth() * 2, line.getWidth() * 2}, 0) : null);
                for (int i = 1; i < points.size(); i++) {
                    float[] a = toScreen(frame, points.get(i - 1).latitude, points.get(i - 1).longitude);
                    float[] b = toScreen(frame, points.get(i).latitude, points.get(i).longitude);
                    paint.setColor(colors != null && !colors.isEmpty() ? colors.get(Math.min(i, colors.size() - 1)) : line.getColor());
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            } else {
                Marker marker = (Marker) o;
                MarkerOptions options = marker.getOptions();
                Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap(getContext());
                if (icon != null && marker.getPosition() != null) {
                    float[] xy = toScreen(frame, marker.getPosition().latitude, marker.getPosition().longitude);
                    canvas.save();
                    canvas.rotate(-options.getRotateAngle(), xy[0], xy[1]);
                    canvas.drawBitmap(icon, xy[0] - icon.getWidth() * options.getAnchorU(),
                            xy[1] - icon.getHeight() * options.getAnchorV(), null);
                    canvas.restore();
                }
            }
        }
        paint.setPathEffect(null);
    }
}
