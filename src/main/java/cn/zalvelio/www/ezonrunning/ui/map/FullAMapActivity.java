/*
 * Full-screen AMap view of one recorded workout, following the Baidu version's flow. start()
 * launches it with the workout entity. initView creates the MapView, fills the header and requests
 * the track data, and showData builds a MapLoaderUtils drawer once movementData is set. The drawer
 * reports through onCalEnd and onCalFail, and on success the loading view fades out and
 * FullAMapHideListener hides it. The check boxes toggle deep blur, pause points and lap markers,
 * and the MapView receives create, pause, resume and destroy calls.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.ezonrunning.utils.map.MapLoaderUtils;
import cn.zalvelio.www.ezonrunning.view.LoadingView;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.http.MovementManager;

import com.amap.api.maps.MapView;
import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class FullAMapActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OnCalEndListener {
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
    MapLoaderUtils mapLoader;
    private SportMovementEntity movementEntity;
    Movement.MovementData movementData;


    /**
     * Unlike the Baidu variant, no SDK setup happens before launching.
     */
    public static void start(Context context, SportMovementEntity movementEntity) {
        Intent intent = new Intent(context, FullAMapActivity.class);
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
        mapView = findViewById(R.id.aMapView);
    }


    @Override
    protected int activityResId() {
        return R.layout.activity_full_map_amap;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The entity extra must be present, because it is dereferenced a few lines below.
        movementEntity = getIntent().getParcelableExtra("KEY_ENTITY");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setNotifyBarWhiteM();
        findViews();
        // AMap's MapView needs onCreate before its map is used, so this call comes right after
        // findViews and before getMap; passing null means no saved map state is restored.
        mapView.onCreate(null);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);

        lapCheckBox.setOnCheckedChangeListener(this);
        pauseCheckBox.setOnCheckedChangeListener(this);
        typeCheckBox.setOnCheckedChangeListener(this);
        distanceView.setText(NumberUtils.formatKeepTwoNumber(movementEntity.getTotalMetres()));
        timeView.setText(DateUtils.formatTime(
                "yyyyMMddHHmmss",
                getString(R.string.text_date_format),
                movementEntity.getStartTime())
        );
        TypeFaceUtils.loadTypeface(distanceView, "font/text_main.otf");
        TypeFaceUtils.loadTypeface(unitView, "font/text_main.otf");
        // The request is asynchronous; the loading view shown next is ended in onCalEnd or
        // onCalFail.
        MovementManager.getInstance().getMovementData(movementEntity.getServerIdd(), new AMapDataCallback(this));
        loadingView.setVisibility(View.VISIBLE);
        loadingView.loadding();
    }

    final void showData() {
        // Skips all UI work once the activity is finishing, for example when the data arrives
        // after the user has left.
        if (isFinishing()) {
            return;
        }
        String city = movementData.getAddr().getCity();
        String province = movementData.getAddr().getProvince();
        // The city alone is shown when it matches the province, otherwise "province·city".
        locationView.setText(city.equals(province) ? city : province + "·" + city);
        fromView.setText(movementData.getDeviceCustomName());
        // A null or 0 id picks the phone icon; any other id picks the watch icon.
        boolean fromWatch = movementEntity.getDeviceTypeId() != null && movementEntity.getDeviceTypeId() != 0L;
        fromIcon.setImageResource(getColorResIdFromAttr(fromWatch ? R.attr.ic_from_watch : R.attr.ic_from_phone));
        // mapLoader is set only here, and each check box branch tests it for null, so toggles made
        // before the data loads do nothing.
        mapLoader = new MapLoaderUtils(this, mapView.getMap(), movementData, movementEntity
        );
        mapLoader.setFullMapMode(true);
        mapLoader.setOnCalEndListener(this);
        mapLoader.setAnimationCallback(new AMapAnimDoneCallback(this));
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
    public void onCalEnd() {
        loadingView.loadEnd(true);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setAnimationListener(new FullAMapHideListener(this));
        // A 150 ms fade-out; FullAMapHideListener sets the loading view to GONE when it ends.
        animation.setDuration(150);
        loadingView.startAnimation(animation);
    }

    @Override
    public void onCalFail() {
        // Failure shows the no-GPS-data text without starting the fade-out.
        loadingView.loadEnd(false, getString(R.string.com_no_gps_data));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == typeCheckBox) {
            if (mapLoader != null) {
                // Here the type box maps to deep blur, whereas the Baidu activity uses a gray map
                // plus a log export; the final else handles the lap box.
                mapLoader.setDeepBlur(isChecked);
            }
        } else if (buttonView == pauseCheckBox) {
            if (mapLoader != null) {
                mapLoader.setHasShowPauseLocation(isChecked);
            }
        } else {
            if (mapLoader != null) {
                if (isChecked) {
                    // Checking the lap box calls refreshMarkers, and unchecking it clears the lap
                    // markers.
                    mapLoader.refreshMarkers();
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
        // The drawer and the MapView are torn down before super.onDestroy, the reverse of
        // BaiduFullMapActivity.
        if (mapLoader != null) {
            mapLoader.clearAll();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
