/*
 * Full-screen Baidu map of one recorded workout. start() sets up the Baidu SDK and launches the
 * activity with the workout entity. initView fills the header and requests the track data, and
 * showData builds a TrackOverlayDrawer over the map once movementData is set. The drawer reports
 * back through onCalEnd or onCalFail, which end the loading view, and the three check boxes toggle
 * the gray map, pause points and lap markers on it. Pause, resume and destroy are forwarded to the
 * MapView, and the drawer is cleared on destroy.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.ezonrunning.utils.map.TrackOverlayDrawer;
import cn.zalvelio.www.ezonrunning.view.LoadingView;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.gpslib.coordinate.BaiduCoordinateConverter;
import cn.zalvelio.www.http.MovementManager;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BaiduFullMapActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OnCalEndListener {
    TextView distanceView;
    TextView timeView;
    TextView unitView;
    TextView locationView;
    CheckBox lapCheckBox;
    CheckBox pauseCheckBox;
    CheckBox typeCheckBox;
    LoadingView loadingView;
    TextView fromView;
    ImageView fromIcon;
    MapView mapView;
    TrackOverlayDrawer mapLoader;
    /**
     * Read from the "KEY_ENTITY" intent extra in initView and dereferenced there at once, so the
     * activity must be launched with that extra, as start() does.
     */
    private SportMovementEntity movementEntity;
    /**
     * Package-visible and not assigned in this class; exportTrackLog tolerates null, but showData
     * requires it to be set.
     */
    Movement.MovementData movementData;

    public static void start(Context context, SportMovementEntity movementEntity) {
        // The SDK is initialized with the application context and BD09LL coordinates before the
        // intent is sent, so setup is done before the activity inflates its MapView; launching the
        // activity any other way skips this.
        SDKInitializer.initialize(LibAppHelper.getApplicationNonNull());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        Intent intent = new Intent(context, BaiduFullMapActivity.class);
        intent.putExtra("KEY_ENTITY", movementEntity);
        context.startActivity(intent);
    }

    private void findViews() {
        distanceView = findViewById(R.id.tv_map_distance);
        timeView = findViewById(R.id.tv_time);
        unitView = findViewById(R.id.tv_unit);
        locationView = findViewById(R.id.tv_location);
        lapCheckBox = findViewById(R.id.cb_lap);
        pauseCheckBox = findViewById(R.id.cb_map_pause);
        typeCheckBox = findViewById(R.id.cb_map_type);
        loadingView = findViewById(R.id.loadingView);
        fromView = findViewById(R.id.tv_from);
        fromIcon = findViewById(R.id.iv_from);
        mapView = findViewById(R.id.bMapView);
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_full_map_baidu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        movementEntity = getIntent().getParcelableExtra("KEY_ENTITY");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setNotifyBarWhiteM();
        findViews();

        // Listeners are attached after findViews, whose lookups they need. A toggle before
        // showData finds mapLoader null, so only the type box still acts, through exportTrackLog.
        lapCheckBox.setOnCheckedChangeListener(this);
        pauseCheckBox.setOnCheckedChangeListener(this);
        typeCheckBox.setOnCheckedChangeListener(this);
        distanceView.setText(NumberUtils.formatKeepTwoNumber(movementEntity.getTotalMetres()));
        // startTime is passed with the pattern yyyyMMddHHmmss next to the localized display format
        // from text_date_format.
        timeView.setText(DateUtils.formatTime(
                "yyyyMMddHHmmss",
                getString(R.string.text_date_format),
                movementEntity.getStartTime())
        );
        TypeFaceUtils.loadTypeface(distanceView, "font/text_main.otf");
        TypeFaceUtils.loadTypeface(unitView, "font/text_main.otf");
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // Gestures stay enabled on this full map, unlike the thumbnail in GoogleMapFragment, which
        // turns them all off.
        mapView.getMap().getUiSettings().setAllGesturesEnabled(true);

        // The data request is asynchronous; the loading view shown right after it is ended in
        // onCalEnd or onCalFail.
        MovementManager.getInstance().getMovementData(movementEntity.getServerIdd(), new BaiduDataCallback(this));
        loadingView.setVisibility(View.VISIBLE);
        loadingView.loadding();
    }

    /**
     * Runs on every toggle of the type check box in either direction, and FileOutputStream
     * truncates, so each toggle rewrites the same file.
     */
    private void exportTrackLog() {
        // Writes every point, converted to GCJ coordinates, as "lat lng" pairs joined
        // by commas to <startTime>.log. An empty track writes nothing.
        if (movementData == null) {
            return;
        }
        List<Movement.MovementLocation> locList = movementData.getLocListList();
        if (locList.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < locList.size(); i++) {
            Movement.MovementLocation loc = locList.get(i);
            LatLng latLng = BaiduCoordinateConverter.toGcj02(new LatLng(loc.getLatitude(), loc.getLongitude()));

            sb.append(latLng.latitude);
            sb.append(" ");
            sb.append(latLng.longitude);
            sb.append(",");
        }
        // The path is the external storage root plus the workout start time and ".log"; an
        // IOException is printed and swallowed, and the UI is left unchanged.
        try (FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + movementEntity.getStartTime() + ".log")) {
            // Dropping the last character removes the trailing comma, so two points give "lat1
            // lng1,lat2 lng2"; the list is non-empty here, so the builder is too.
            outputStream.write(sb.subSequence(0, sb.length() - 1).toString().getBytes());
            outputStream.close();
            EZLog.d("文件以保存........");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void showData() {
        // Only the city is shown when it equals the province, otherwise "province·city". For
        // example, city and province both "X" give "X", and province "P" with city "C" gives
        // "P·C".
        String city = movementData.getAddr().getCity();
        String province = movementData.getAddr().getProvince();
        locationView.setText(city.equals(province) ? city : province + "·" + city);

        fromView.setText(movementData.getDeviceCustomName());
        // A null or zero device type id picks the phone icon; any other value, such as 3, picks
        // the watch icon.
        boolean fromWatch = movementEntity.getDeviceTypeId() != null && movementEntity.getDeviceTypeId() != 0L;
        fromIcon.setImageResource(getColorResIdFromAttr(fromWatch ? R.attr.ic_from_watch : R.attr.ic_from_phone));
        // The drawer is created only here, so every other use of mapLoader is null-guarded until
        // showData has run.
        mapLoader = new TrackOverlayDrawer(
                this,
                mapView.getMap(),
                movementData,
                movementEntity);
        mapLoader.setFullMapMode(true);
        mapLoader.setOnCalEndListener(this);
        mapLoader.setAnimationCallback(new BaiduAnimDoneCallback(this));
        mapLoader.startAnimation(true);
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected boolean injectActivity() {
        return false;
    }

    @Override
    public void onCalEnd() {
        // On success the loading view is ended and then faded out over 150 ms, with
        // AnimationEndHider receiving the animation's callbacks.
        loadingView.loadEnd(true);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setAnimationListener(new AnimationEndHider(this));
        animation.setDuration(150);
        loadingView.startAnimation(animation);
    }

    @Override
    public void onCalFail() {
        // No fade-out is started on failure; the loading view is given the no-GPS-data message
        // instead.
        loadingView.loadEnd(false, getString(R.string.com_no_gps_data));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The type box switches the gray map and also exports the track log. The final else
        // handles the lap box, since only three boxes register this listener.
        if (buttonView == typeCheckBox) {
            if (mapLoader != null) {
                mapLoader.setGrayMap(isChecked);
            }
            exportTrackLog();
        } else if (buttonView == pauseCheckBox) {
            if (mapLoader != null) {
                mapLoader.setHasShowPauseLocation(isChecked);
            }
        } else {
            if (mapLoader != null) {
                if (isChecked) {
                    mapLoader.drawLapMarkers();
                } else {
                    mapLoader.clearLapMarkers();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first here, then the drawer is cleared and the MapView destroyed;
        // FullAMapActivity uses the reverse order.
        super.onDestroy();
        if (mapLoader != null) {
            mapLoader.clearAll();
        }
        mapView.onDestroy();
    }
}
