/*
 * Draws a location track on an AMap map. setTrackPoints replaces the stored points with GCJ-02
 * copies of the given entities and widens a box around them. Once the map has loaded, it also
 * queues a refresh and a timeout on a handler bound to the main looper. redrawTrack lays a
 * translucent mask and then a red line through every point, and updateCurrentMarker puts a rotated
 * icon on the last point. The map-loaded listener turns refreshes on and moves the camera to the
 * box; release drops pending messages, the points and the map.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;

import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TempDataMapLoaderUtils {
    /**
     * Message codes for the handler; postRotation sends MSG_ROTATE with the degree as the message
     * object.
     */
    final int MSG_TIMEOUT = 0;
    final int MSG_IDLE = 1;
    final int MSG_REFRESH = 2;
    final int MSG_ROTATE = 3;


    private Context context;
    List<LatLng> trackPoints;
    private int[] gradientStart;
    private int[] gradientEnd;
    Handler handler;
    AMap map;
    private Marker currentMarker;
    private Polygon maskPolygon;
    private Polyline trackPolyline;
    private BitmapDescriptor markerIcon;
    /**
     * Set only by the map-loaded listener; until then scheduleRefresh does nothing, and the
     * listener redraws any points stored before loading.
     */
    boolean refreshEnabled = false;


    public TempDataMapLoaderUtils(Context context, AMap aMap) {
        this.gradientStart = new int[]{0xb1, 0xfe, 0x00};
        this.gradientEnd = new int[]{0xff, 0x00, 0x1e};
        // Only the application context is kept, but the handler takes the given context's main
        // looper, so its messages run on the main thread.
        this.context = context.getApplicationContext();
        handler = new TrackHandler(this, context.getMainLooper());
        this.trackPoints = new CopyOnWriteArrayList<>();
        this.map = aMap;

        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_curr);

        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The loaded map takes refreshes from now on; points loaded before it are drawn now.
                refreshEnabled = true;
                if (trackPoints.size() == 0) {
                    return;
                }
                scheduleRefresh();
                animateToBounds(new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * -999 marks a bound not yet set. The box holds raw coordinates and is never reset, so it
     * keeps covering every batch passed to setTrackPoints.
     */
    private double minLng = -999, maxLng = -999, maxLat = -999, minLat = -999;

    private void animateToBounds(AMap.CancelableCallback callback) {

        // Pads each side of the box by 0.01 degrees and converts the four corners to GCJ-02 like
        // the track points; the camera then animates over 10 ms with 18 pixels of padding.
        LatLngBounds latLngBounds = LatLngBounds.builder()
                .include(AMapCoordinateConverter.toGcj02(new LatLng(maxLat + 0.01f, minLng - 0.01f)))
                .include(AMapCoordinateConverter.toGcj02(new LatLng(minLat - 0.01f, minLng - 0.01f)))
                .include(AMapCoordinateConverter.toGcj02(new LatLng(maxLat + 0.01f, maxLng + 0.01f)))
                .include(AMapCoordinateConverter.toGcj02(new LatLng(minLat - 0.01f, maxLng + 0.01f)))
                .build();
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBounds, 18);
        map.animateCamera(update, 10, callback);

    }


    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        trackPoints.clear();
        // redrawTrack must not run after this, since it draws through map.
        map = null;
    }


    final void redrawTrack() {
        drawMaskPolygon();
        setObjectAnimatorLine(trackPoints.size());
    }

    /**
     * 在最后一个轨迹点按角度绘制当前位置标记
     */
    final void updateCurrentMarker(float angle) {
        if (trackPoints.size() == 0) {
            return;
        }

        if (currentMarker != null) {
            currentMarker.remove();
        }

        List<LatLng> points = trackPoints;
        LatLng last = points.get(points.size() - 1);



        float rotate = angle;
        // Multiples of 180 pass unchanged; below 180 the sign flips, otherwise the result is 360
        // minus the angle. So 90 gives -90 and 270 gives 90.
        if(angle % 180 != 0 ){
            if(angle < 180){
                rotate = -angle ;
            }else{
                rotate = 180 - (angle - 180);
            }
        }

        currentMarker = map.addMarker(new MarkerOptions()
                .position(last)
                .icon(markerIcon)
                .rotateAngle(rotate)
                .anchor(0.5f, 0.5f));
    }

    final void drawMaskPolygon() {

        int backgroundColor = context.getResources().getColor(R.color.black_20_alpha);
        // The new near-world rectangle, latitude -80 to 80 and longitude -170 to 170, is added
        // before the old mask is removed, so the old one stays until the new one exists.
        Polygon polygon = map.addPolygon(new PolygonOptions()
                .add(new LatLng(80, -170))
                .add(new LatLng(80, 170))
                .add(new LatLng(-80, 170))
                .add(new LatLng(-80, -170))
                .fillColor(backgroundColor)
                .strokeColor(backgroundColor)
                .strokeWidth(1));
        if (maskPolygon != null) {
            maskPolygon.remove();
        }
        maskPolygon = polygon;
    }

    public void postRotation(float degree) {
        handler.obtainMessage(MSG_ROTATE, degree).sendToTarget();
    }

    /**
     * This does nothing until the map has loaded (refreshEnabled). Each new batch asks for a redraw
     * 50 ms later and pushes the timeout back to 30 s. Earlier pending refreshes are not removed.
     */
    private void scheduleRefresh() {
        if (refreshEnabled) {
            // 稍后重绘轨迹, 并重新计时超时消息
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 50);
            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 30_000);
        }
    }

    /**
     * parts ends the subList, so it must not exceed the point count; redrawTrack passes the full
     * size. As with the mask, the new line is added before the old one is removed.
     */
    private void setObjectAnimatorLine(int parts) {
        Resources res = context.getResources();
        //实例化PolylineOptions
        PolylineOptions options = new PolylineOptions()
                .useGradient(false)
                .width(res.getDimensionPixelSize(R.dimen.dp6))
                .addAll(trackPoints.subList(0, parts))
                .color(Color.RED);

        Polyline polyline = map.addPolyline(options);

        if (trackPolyline != null) {
            trackPolyline.remove();
        }
        trackPolyline = polyline;

    }


    public void setTrackPoints(List<LocationEntity> points) {
        // A null or empty list is ignored, and so is a list with as many points as are already
        // stored, even if its points differ.
        if (points == null || points.size() == 0 || trackPoints.size() == points.size()) {
            return;
        }


        trackPoints.clear();
        for (int i = 0; i < points.size(); i++) {
            LocationEntity item = points.get(i);

            // The first point of the first batch seeds all four bounds; later points only widen
            // them.
            if (minLng == -999) {
                minLng = item.getLng();
            }

            if (maxLng == -999) {
                maxLng = item.getLng();
            }
            if (maxLat == -999) {
                maxLat = item.getLat();
            }

            if (minLat == -999) {
                minLat = item.getLat();
            }

            minLng = Math.min(minLng, item.getLng());
            maxLng = Math.max(maxLng, item.getLng());
            maxLat = Math.max(maxLat, item.getLat());
            minLat = Math.min(minLat, item.getLat());

            // Points are stored converted to GCJ-02, while the bounds keep the raw values.
            trackPoints.add(AMapCoordinateConverter.toGcj02(new LatLng(item.getLat(), item.getLng())));
        }
        scheduleRefresh();
    }
}
