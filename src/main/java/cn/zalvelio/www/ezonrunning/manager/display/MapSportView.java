/*
 * Shows a live workout screen with a map. The constructor picks which metric goes into the main,
 * left and centre slots from the sport type and a mode number, and showSportData and showHeartRate
 * later refresh those slots. Location callbacks do no drawing themselves: they post messages to a
 * MapHandler on the main looper, which batches TrackPoints into the last entry of trackSegments
 * and calls redrawTrack, placeMarker and moveCameraTo. redrawTrack rebuilds earlier segments as
 * coloured lines joined by grey dotted connectors, then draws the newest segment, which queues a
 * camera move and marker placement. lastLatLng and markerAngle are shared between these steps, and
 * release stops the queue.
 */
package cn.zalvelio.www.ezonrunning.manager.display;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运动过程中的地图视图
 */
public class MapSportView extends BaseSportListener {
    private TextView leftValue,leftSubValue,leftUnit,centerValue,centerSubValue, rightValue,rightSubValue, mainValue, 
            mainSubValue, mainUnit, kcalValue, kcalSubValue, valueText;
    private ImageView heartIcon;
    /**
     * Training heart-rate limit, read once in the constructor; a value of 0 or less turns off the
     * warning icon in showHeartRate.
     */
    private int maxHr;
    /**
     * Layout mode chosen by the caller; the constructor and showSportData both branch on the same
     * values, so the slot layout and its updates stay in step.
     */
    private int mode;
    private HeartRateZoneCalculator zoneColors;
    private int sportType;
    private int lineWidth;
    private int trackColor;
    /**
     * Lines for finished segments and dotted connectors. redrawTrack removes and rebuilds all of
     * them on every call, while the newest segment's line is kept in lastLine instead.
     */
    private List<Polyline> polylines = new ArrayList<>();
    
    /**
     * Time in milliseconds of the last camera animation, allowing at most one move per 30 seconds;
     * starting at 0 lets the first move through.
     */
    private long lastMoveTime;

    /**
     * Rotation passed to the marker, in the form produced by setMarkerAngle.
     */
    private float markerAngle = 30;
    private BitmapDescriptor markerIcon;
    private Marker positionMarker;
    /**
     * Line for the newest segment, replaced on each redraw and kept out of polylines so that
     * redrawTrack's clearing loop leaves it alone.
     */
    private Polyline lastLine;
    private View leftParent;

    private Context context;

    //integrate segments
    List<List<LatLng>> trackSegments = Collections.synchronizedList(new ArrayList<>());
    /**
     * Points added since the last finished draw, each flagged once copied into a segment;
     * package-visible so MapHandler can use it. The synchronized wrappers lock single calls, but
     * the index loops over them are not locked as a whole.
     */
    List<TrackPoint> points = Collections.synchronizedList(new ArrayList<TrackPoint>());
    /**
     * Locations that MapHandler moves into points ahead of the next added location, then clears.
     */
    List<LocationHolder> pendingLocations = Collections.synchronizedList(new ArrayList<LocationHolder>());

    /**
     * While null, redrawTrack, moveCameraTo and placeMarker do nothing.
     */
    private AMap map;

    /**
     * Position used for the marker. It is set by showCurrentLocation, drawLatestLine and
     * moveCameraTo, and read when MSG_PLACE_MARKER is handled, which skips placement while it is
     * null.
     */
    LatLng lastLatLng;
    private Handler handler;

    /**
     * parent must hold every id looked up below. Track colour and line width are read from
     * resources once, so existing lines keep these values.
     */
    public MapSportView(ViewGroup parent, HeartRateZoneCalculator zoneColors, int sportType,int mode) {
        this.mode = mode;
        this.sportType = sportType;
        this.maxHr = FormatUtils.getTrainingHeartRate();
        context = parent.getContext();
        trackColor = context.getResources().getColor(R.color.red_hr);
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.dp4);
        leftParent = parent.findViewById(R.id.parentLeft);
        leftValue = parent.findViewById(R.id.tv_left);
        leftSubValue = parent.findViewById(R.id.tv_left_sub);
        leftUnit = parent.findViewById(R.id.tv_left_unit);
        centerValue = parent.findViewById(R.id.tv_center);
        centerSubValue = parent.findViewById(R.id.tv_center_sub);
        rightValue = parent.findViewById(R.id.tv_right);
        rightSubValue = parent.findViewById(R.id.tv_right_sub);
        mainValue = parent.findViewById(R.id.tv_main);
        mainSubValue = parent.findViewById(R.id.tv_main_sub);
        mainUnit = parent.findViewById(R.id.tv_main_unit);
        kcalValue = parent.findViewById(R.id.tvKcal);
        kcalSubValue = parent.findViewById(R.id.tvKcalSub);
        valueText = parent.findViewById(R.id.tv_value);
        heartIcon = parent.findViewById(R.id.iv_yi_hr);
        heartIcon.setVisibility(View.GONE);
        mainValue.setText("---");
        
        // The left slot defaults to distance, and the branches below turn that off where the slot
        // shows pace or is hidden. For example, a ride skips both branches and keeps 0 km on the
        // left, while any type other than run, walk, hike or ride hides the whole left block.
        boolean leftShowsDistance = true;
        if (sportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN || sportType == SportConstants.SPORT_TYPE_WALK
                || sportType == SportConstants.SPORT_TYPE_HIKE) {
            centerValue.setVisibility(View.VISIBLE);
            // Mode 1 puts cadence in spm in the main slot, 5 and 6 put distance there and move
            // pace to the left, and 4 shows duration. Modes 0, 2 and 3 show pace with distance on
            // the left, and any other value shows pace without it.
            if (mode == 1) {
                mainValue.setText("0");
                mainUnit.setText("spm");
                mainUnit.setVisibility(View.VISIBLE);
                mainSubValue.setText(LibAppHelper.getString(R.string.text_step_num));
            } else if (mode == 5 || mode == 6) {
                mainValue.setText(NumberUtils.formatKeepTwoNumber(0));
                mainUnit.setText("km");
                mainUnit.setVisibility(View.VISIBLE);
                mainSubValue.setText(LibAppHelper.getString(R.string.text_distance));
                leftValue.setText("---");
                leftSubValue.setText(LibAppHelper.getString(R.string.text_pace));
                leftShowsDistance = false;
            } else if (mode == 4) {
                mainValue.setText(DateUtils.convertTime(0));
                mainSubValue.setText(LibAppHelper.getString(R.string.text_duration));
            } else if (mode == 0 || mode == 2 || mode == 3) {
                mainSubValue.setText(LibAppHelper.getString(R.string.text_pace));
            } else {
                mainSubValue.setText(LibAppHelper.getString(R.string.text_pace));
                leftShowsDistance = false;
            }
        } else if (sportType != SportConstants.SPORT_TYPE_RIDE) {
            leftParent.setVisibility(View.GONE);
            centerValue.setVisibility(View.GONE);
            leftShowsDistance = false;
        }
        if (leftShowsDistance) {
            leftValue.setText(NumberUtils.formatKMKeepTwoNumber(0));
            leftSubValue.setText(LibAppHelper.getString(R.string.text_distance));
            leftUnit.setText("km");
            leftUnit.setVisibility(View.VISIBLE);
        }

        TypeFaceUtils.loadTypeface(new TextView[]{mainValue, leftValue}, "font/text_main.otf");
        this.zoneColors = zoneColors;
        // One empty segment is created up front because MapHandler always appends to the last
        // segment.
        trackSegments.add(new ArrayList());
        // The handler runs on the main looper, so every map call made from its messages happens on
        // the UI thread.
        handler = new MapHandler(this,context.getMainLooper());
    }


    /**
     * Message kinds that MapHandler switches on; each value must stay distinct.
     */
    final static int MSG_ADD_LOCATION = 1;
    final static int MSG_DRAW_POINTS = 2;
    final static int MSG_PLACE_MARKER = 3;
    final static int MSG_MOVE_CAMERA = 4;


    /**
     * An anchor of 0.5, 0.5 centres the icon on the position, so the rotation turns it about the
     * point itself. Callers must already have checked map for null.
     */
    private Marker createMarker(LatLng pos, float angle, BitmapDescriptor icon) {
        return map.addMarker(new MarkerOptions().position(pos).icon(icon).rotateAngle(angle).anchor(0.5f, 0.5f));
    }
    

    //绘制当前位置marker
    void placeMarker(LatLng latLng) {
        if (map == null) return;
        // The old marker is removed first, so only one position marker is ever on the map.
        if (positionMarker != null) {
            positionMarker.remove();
        }
        positionMarker = createMarker(latLng, markerAngle, markerIcon);
    }

    //绘制暂停/恢复之间的点画虚线
    private void drawDottedLine(List<LatLng> points) {
        // Connectors are added to polylines, so the next redrawTrack removes them along with the
        // segment lines.
        PolylineOptions options = new PolylineOptions().setDottedLine(true).width(lineWidth).addAll(points).color(Color.GRAY);
        Polyline line = map.addPolyline(options);
        polylines.add(line);
    }

    //将地图移动到最新点
    void moveCameraTo(LatLng point) {
        if (map != null) {
            long currentTime = System.currentTimeMillis();
            // Throttle: if the last move was at time t ms, calls up to t+30000 are ignored along
            // with their point, and lastLatLng is left untouched.
            if (currentTime - lastMoveTime > 30000) {
                lastLatLng = point;
                // Zoom is fixed at 19, so each accepted move also resets any zoom the user chose.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 19));
                lastMoveTime = currentTime;
            }
        }
    }

    //绘制轨迹（纯色）（可能看起来是渐变色）
    private void drawGradientLine(List<LatLng> points) {
        PolylineOptions options = new PolylineOptions().useGradient(true).width(lineWidth).addAll(points).color(trackColor);
        Polyline line = map.addPolyline(options);
        // Added to polylines, so the next redrawTrack removes this line before drawing again.
        polylines.add(line);
    }

    //单独绘制大图上最新点
    private void drawLatestLine(List<LatLng> points) {
        // points must be non-empty; redrawTrack only calls this after checking the size.
        EZLog.d("MSG_MOVE_CAMERA setLineEnd "+points.get(points.size()-1));
        // The camera move is queued rather than run here, and it still obeys the 30-second
        // throttle in moveCameraTo.
        handler.obtainMessage(MSG_MOVE_CAMERA, points.get(points.size()-1)).sendToTarget();
        PolylineOptions options = new PolylineOptions().useGradient(true).width(lineWidth).addAll(points).color(trackColor);
        Polyline line = map.addPolyline(options);
        // The new line is added before the old one is removed, so the newest segment is drawn at
        // every moment between the two calls.
        if (lastLine != null) {
            lastLine.remove();
        }
        lastLine = line;

        lastLatLng = points.get(points.size()-1);
        // Marker placement is also queued and reads lastLatLng only when it runs, so a later
        // showCurrentLocation can change where the marker lands.
        handler.sendEmptyMessage(MSG_PLACE_MARKER);
    }

    //判断当前点是否已绘制
    final boolean allPointsDrawn() {
        // Returns true for an empty list, so MapHandler treats the first location as the start of
        // a new batch.
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                if (!points.get(i).drawn) {
                    return false;
                }
            }
        }
        return true;
    }

    //绘制轨迹
    final void redrawTrack() {
        EZLog.d("map showLocation >>>>>>>>>>>>>>");
        if (map != null) {
            // Every finished-segment line and connector is removed and rebuilt from trackSegments
            // on each call, so the work grows with the whole track.
            for (int i = 0; i < polylines.size(); i ++) {
                Polyline line = polylines.get(i);
                line.remove();
            }
            polylines.clear();
            if (trackSegments.size() > 0) {
                LatLng lastPoint = null;
                // All segments but the last are drawn as fixed lines. Empty ones are skipped
                // without breaking the chain, because lastPoint carries over them.
                for (int i = 0; i < trackSegments.size() - 1; i ++) {
                    List<LatLng> points = trackSegments.get(i);
                    if (points.size() > 0) {
                        if (lastPoint != null) {
                            //前一段与后一段连接线
                            LatLng startPoint = points.get(0);
                            List<LatLng> dotted = new ArrayList<>();
                            dotted.add(startPoint);
                            dotted.add(lastPoint);
                            drawDottedLine(dotted);
                        }
                        lastPoint = points.get(points.size() - 1);
                        drawGradientLine(points);
                    }
                }
                // Example: for segments A with 3 points and B with 2, A becomes one coloured line,
                // a dotted line joins A's last point to B's first, and B goes through
                // drawLatestLine. If the last segment is empty, no camera or marker update is
                // queued.
                List<LatLng> points = trackSegments.get(trackSegments.size() - 1);
                if (points.size() > 0) {
                    if (lastPoint != null) {
                        //前一段与后一段连接线
                        LatLng startPoint = points.get(0);
                        List<LatLng> dotted = new ArrayList<>();
                        dotted.add(startPoint);
                        dotted.add(lastPoint);
                        drawDottedLine(dotted);
                    }
                    drawLatestLine(points);
                }
            }
        }
    }

    /**
     * A location waiting to be copied into a segment. It is an inner class rather than a static
     * one, so MapHandler builds it with owner.new.
     */
    class TrackPoint {
        LatLng latLng;
        /**
         * Set once the point has been copied into the last segment, so a later draw message does
         * not add it twice.
         */
        boolean drawn = false;

        public TrackPoint(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    @Override
    public void reset() {
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        valueText.setTextColor(Color.parseColor("#ec3251"));
        // The heart-rate placeholder shows only while BleManagerProxy reports a connection;
        // otherwise the field is hidden but keeps its space.
        if (BleManagerProxy.getInstance().isConnected()) {
            valueText.setText(LibAppHelper.getString(R.string.com_gen_text372));
            valueText.setVisibility(View.VISIBLE);
        } else {
            valueText.setVisibility(View.INVISIBLE);
        }
        heartIcon.setVisibility(View.GONE);
    }

    @Override
    public void setMarkerAngle(float angle) {
        float result = angle;
        // Multiples of 180 pass unchanged, other angles below 180 are negated, and the rest become
        // 360 minus the angle. Examples: 90 becomes -90, 270 becomes 90, 180 stays 180, and -30
        // becomes 30.
        if (angle % 180 != 0) {
            if (angle < 180) result = -angle;
            else {
                result = 180 - (angle - 180);
            }
        }
        this.markerAngle = result;
        // The marker is re-placed through the queue with the new angle at the last known position.
        handler.sendEmptyMessage(MSG_PLACE_MARKER);
    }

    @Override
    public void showHeartRate(int hr) {
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
        boolean isDanger = false;
        // maxHr must be positive; otherwise, with maxHr 0, a reading of 0 would fall inside the
        // 10-beat warning band. With maxHr 170, readings 160 to 170 show the icon.
        if (maxHr > 0 && hr <= maxHr) {
            isDanger = hr >= maxHr - 10;
        }
        heartIcon.setVisibility(isDanger ? View.VISIBLE : View.GONE);
        valueText.setTextColor(zoneColors.getZoneColor(hr));
        // A reading of 0 shows the placeholder text in the fixed colour, replacing the zone colour
        // set just above.
        if(hr != 0) {
            valueText.setText(String.valueOf(hr));
        } else {
            valueText.setTextColor(Color.parseColor("#ec3251"));
            valueText.setText(LibAppHelper.getString(R.string.com_gen_text372));
        } 
        valueText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSportData(AppSportDataInfo appSportDataInfo) {
        // Branches on the sport type carried in the data, while the slot layout was set from the
        // constructor's sportType and mode.
        if (appSportDataInfo.getSportType() == SportConstants.SPORT_TYPE_OUTDOOR_RUN || appSportDataInfo.getSportType() == SportConstants.SPORT_TYPE_WALK ||
                appSportDataInfo.getSportType() == SportConstants.SPORT_TYPE_HIKE) {
            // For run, walk and hike, modes outside 0 to 6 match no branch, so only the calorie
            // row below is refreshed.
            if (mode == 0 || mode == 2 || mode == 3) {
                mainValue.setText(appSportDataInfo.getPaceFormatString());
                mainUnit.setVisibility(View.GONE);
                rightValue.setText(DateUtils.convertTime(appSportDataInfo.getTime()));
                rightSubValue.setText(LibAppHelper.getString(R.string.text_duration));
                // Distance is cast to int before formatting, so any fraction is dropped first.
                String leftStr = NumberUtils.formatKMKeepTwoNumber((int) appSportDataInfo.getDistance());
                leftValue.setText(leftStr);
                centerValue.setText(appSportDataInfo.getAvgStep()+" spm");
                centerSubValue.setText(LibAppHelper.getString(R.string.text_step_num));
            } else if (mode == 1) {
                mainValue.setText(""+appSportDataInfo.getAvgStep());
                mainUnit.setVisibility(View.VISIBLE);
                mainUnit.setText("spm");
                rightValue.setText(DateUtils.convertTime(appSportDataInfo.getTime()));
                rightSubValue.setText(LibAppHelper.getString(R.string.text_duration));
                String leftStr = NumberUtils.formatKMKeepTwoNumber((int) appSportDataInfo.getDistance());
                leftValue.setText(leftStr);
                centerValue.setText(appSportDataInfo.getPaceFormatString());
                centerSubValue.setText(LibAppHelper.getString(R.string.text_pace));
            } else if (mode == 4) {
                mainValue.setText(DateUtils.convertTime(appSportDataInfo.getTime()));
                mainUnit.setVisibility(View.GONE);
                rightValue.setText(appSportDataInfo.getPaceFormatString());
                rightSubValue.setText(LibAppHelper.getString(R.string.text_pace));
                String leftStr = NumberUtils.formatKeepTwoNumber((int) appSportDataInfo.getDistance());
                leftValue.setText(leftStr);
                centerValue.setText(appSportDataInfo.getAvgStep()+"spm");
                centerSubValue.setText(LibAppHelper.getString(R.string.text_step_num));
            } else if (mode == 5 || mode == 6) {
                String leftStr = NumberUtils.formatKeepTwoNumber((int) appSportDataInfo.getDistance());
                mainValue.setText(leftStr);
                mainUnit.setVisibility(View.VISIBLE);
                mainUnit.setText(" km");
                rightValue.setText(DateUtils.convertTime(appSportDataInfo.getTime()));
                rightSubValue.setText(LibAppHelper.getString(R.string.text_duration));
                leftValue.setText(appSportDataInfo.getPaceFormatString());
                centerValue.setText(appSportDataInfo.getAvgStep()+" spm");
                centerSubValue.setText(LibAppHelper.getString(R.string.text_step_num));
            }
        } else if (appSportDataInfo.getSportType() == SportConstants.SPORT_TYPE_RIDE) {
            // A ride shows the value FormatUtils.toSecondsPerKm returns for the pace, rounded to
            // one decimal.
            float speed = FormatUtils.toSecondsPerKm(appSportDataInfo.getPace());
            mainValue.setText(NumberUtils.formatKeepOneNumber(speed));
            mainSubValue.setText(LibAppHelper.getString(R.string.text_speed));
            mainUnit.setVisibility(View.VISIBLE);
            rightValue.setText(DateUtils.convertTime(appSportDataInfo.getTime()));
            rightSubValue.setText(LibAppHelper.getString(R.string.text_duration));
            String leftStr = NumberUtils.formatKeepTwoNumber((int) appSportDataInfo.getDistance());
            leftValue.setText(leftStr);
        } else if (appSportDataInfo.getSportType() == SportConstants.SPORT_TYPE_FITNESS) {
            mainValue.setText(DateUtils.convertTime(appSportDataInfo.getTime()));
            mainSubValue.setText(LibAppHelper.getString(R.string.text_duration));
            mainUnit.setVisibility(View.GONE);
            centerValue.setText((int) appSportDataInfo.getKcal()+" kcal");
            centerSubValue.setText(LibAppHelper.getString(R.string.com_gen_text182));
        }
        // The calorie row is updated for every sport type, truncated so that 152.9 shows as 152
        // kcal.
        kcalValue.setText((int) appSportDataInfo.getKcal() +" kcal" );
        kcalSubValue.setText(LibAppHelper.getString(R.string.com_gen_text182));
    }

    @Override
    public void showLastLocation(LocationHolder currentLocation) {
        EZLog.d("MSG_MOVE_CAMERA viewLastLocation "+currentLocation.getLatLng());
        // Only queues a camera move; the move is dropped if another one happened within the last
        // 30 seconds.
        handler.obtainMessage(MSG_MOVE_CAMERA, currentLocation.getLatLng()).sendToTarget();
    }
 
    @Override
    public void onStop2() {
        
    }
     
    
    @Override
    public void addLocation(LocationHolder location) {
        // Only queues the location; it is drawn later when MapHandler handles it on the main
        // looper, in posting order.
        Message message = handler.obtainMessage(MSG_ADD_LOCATION, location);
        handler.sendMessage(message);
    }
    
    /**
     * Drops pending messages and the handler itself. Display methods that post messages need the
     * handler, so call this after the last display callback.
     */
    public void release() {
        map = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    public void showCurrentLocation(LocationHolder currentLocation) {
        EZLog.d("MSG_MOVE_CAMERA viewCurrLocation "+currentLocation.getLatLng());
        lastLatLng = currentLocation.getLatLng();
        // Pending marker and camera messages are removed before posting, so a burst of calls
        // leaves one of each in the queue, using the latest position.
        handler.removeMessages(MSG_PLACE_MARKER);
        handler.sendEmptyMessage(MSG_PLACE_MARKER);
        handler.removeMessages(MSG_MOVE_CAMERA);
        handler.obtainMessage(MSG_MOVE_CAMERA, currentLocation.getLatLng()).sendToTarget();
    }
}
