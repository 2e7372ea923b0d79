/*
 * Full-screen activity showing one run on a Google map. start passes the entity as "KEY_ENTITY".
 * initView binds the views, fills the distance and date header, and requests the map
 * asynchronously. Once the map is ready, loadMovement downloads the track by server id, and
 * showData fills the location and source views, then builds a MovementMapDrawer. The drawer
 * reports back through this class's onCalEnd and onCalFail, which end the loading view. Check
 * boxes toggle the gray cover, pause markers and lap markers on that drawer.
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
import android.widget.Toast;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.ezonrunning.utils.map.MovementMapDrawer;
import cn.zalvelio.www.ezonrunning.view.LoadingView;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;

import com.zalvelio.protocbuf.entity.Movement;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;
import com.cyrorio.lib.base.widget.ToastHelper;
import cn.zalvelio.www.http.MovementManager;

public class GoogleMapFullActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OnCalEndListener {

    /**
     * The entity travels as a parcelable extra and is read back in initView.
     */
    public static void start(Context context, SportMovementEntity entity) {
        Intent intent = new Intent(context, GoogleMapFullActivity.class);
        intent.putExtra("KEY_ENTITY", entity);
        context.startActivity(intent);
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_full_map_google;
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initView(Bundle saved) {
        // The entity must be present: it is used right away for the distance and date, with no
        // null check.
        movementEntity = getIntent().getParcelableExtra("KEY_ENTITY");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setNotifyBarWhiteM();
        bindViews();
        // Runs after bindViews so mapView is already assigned.
        mapView.onCreate(saved);
        lapCheckBox.setOnCheckedChangeListener(this);
        pauseCheckBox.setOnCheckedChangeListener(this);

        typeCheckBox.setOnCheckedChangeListener(this);
        // intValue drops any fractional metres before the number is formatted.
        distanceText.setText(NumberUtils.formatKeepTwoNumber(movementEntity.getTotalMetres().intValue()));
        // The start time is parsed with the "yyyyMMddHHmmss" pattern and rewritten in the format
        // held by the string resource.
        timeText.setText(DateUtils.formatTime("yyyyMMddHHmmss", this.getString(R.string.text_date_format), movementEntity.getStartTime()));
        TypeFaceUtils.loadTypeface(distanceText, "font/text_main.otf");
        TypeFaceUtils.loadTypeface(unitText, "font/text_main.otf");
        // Data is requested only after the map exists, so showData never builds the drawer with a
        // null googleMap.
        mapView.getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            this.googleMap.getUiSettings().setZoomControlsEnabled(false);
            loadMovement();
        });
        // The loading view stays up until onCalEnd fades it out or onCalFail shows its message.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.loadding();
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    /**
     * Package-visible download result; it is assigned in loadMovement's callback before showData
     * reads it.
     */
    Movement.MovementData movement;

    private void bindViews() {
        mapView = findViewById(R.id.gMapView);
        distanceText = findViewById(R.id.tv_map_distance);
        timeText = findViewById(R.id.tv_time);
        unitText = findViewById(R.id.tv_unit);
        locationText = findViewById(R.id.tv_location);
        lapCheckBox = findViewById(R.id.cb_lap);
        pauseCheckBox = findViewById(R.id.cb_map_pause);
        typeCheckBox = findViewById(R.id.cb_map_type);
        loadingView = findViewById(R.id.loadingView);
        fromText = findViewById(R.id.tv_from);
        fromImage = findViewById(R.id.iv_from);
    }

    private void loadMovement() {
        // On failure only a toast is shown; the loading view keeps spinning and no drawer is
        // built.
        MovementManager.getInstance().getMovementData(movementEntity.getServerIdd().longValue(), (errCode, desc, data) -> {
            if (errCode == 0) {
                GoogleMapFullActivity.this.movement = data;
                showData();
            } else {
                ToastHelper.makeText(GoogleMapFullActivity.this, getString(R.string.data_download_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Null until the data has loaded; the check-box handler and onDestroy test for that.
     */
    MovementMapDrawer mapLoader;

    private void showData() {
        // Guards against a download that completes after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        String city = movement.getAddr().getCity();
        String province = movement.getAddr().getProvince();
        // Equal names are shown once; otherwise province "B" and city "A" appear as "B·A".
        locationText.setText(city.equals(province) ? city : (province + "·" + city));
        fromText.setText(movement.getDeviceCustomName());
        // A non-null, non-zero device type id picks the watch icon; null or 0 picks the phone
        // icon.
        fromImage.setImageResource(getColorResIdFromAttr(movementEntity.getDeviceTypeId() != null && movementEntity.getDeviceTypeId() != 0L ? R.attr.ic_from_watch : R.attr.ic_from_phone));

        // The listener and callback are attached before startAnimation, so the drawer already has
        // them when it runs.
        mapLoader = new MovementMapDrawer(this, googleMap, movement, movementEntity);
        mapLoader.setFullMapMode(true);
        mapLoader.setOnCalEndListener(this);
        mapLoader.setAnimationCallback(new GoogleMapReadyHandler(this));
        mapLoader.startAnimation(true);
    }

    TextView distanceText;

    private SportMovementEntity movementEntity;
    private GoogleMap googleMap;

    MapView mapView;

    TextView timeText;
    TextView unitText;

    TextView locationText;

    CheckBox lapCheckBox;
    CheckBox pauseCheckBox;
    CheckBox typeCheckBox;
    LoadingView loadingView;

    TextView fromText;
    ImageView fromImage;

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
        // The drawer's overlays are cleared before the MapView is destroyed.
        if (mapLoader != null) {
            mapLoader.clearAll();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Lap handling is the final else, so any button other than the type and pause boxes
        // reaches it.
        if (buttonView == typeCheckBox) {
            if (mapLoader != null) {
                // The type box switches the drawer's gray cover on or off.
                mapLoader.setCoverGray(isChecked);
            }
        } else if (buttonView == pauseCheckBox) {
            if (mapLoader != null) {
                mapLoader.setHasShowPauseLocation(isChecked);
            }
        } else {
            if (mapLoader != null) {
                if (isChecked) {
                    // Checking adds the lap markers; unchecking clears them.
                    mapLoader.showLapMarkers();
                } else {
                    mapLoader.clearLapMarkers();
                }
            }
        }
    }


    @Override
    public void onCalEnd() {
        // The loader is marked done before a 150 ms fade-out, which has GoogleMapHideListener
        // attached.
        loadingView.loadEnd(true);
        Animation anim = AnimationUtils.loadAnimation(GoogleMapFullActivity.this, android.R.anim.fade_out);
        anim.setAnimationListener(new GoogleMapHideListener(this));
        anim.setDuration(150);
        loadingView.startAnimation(anim);
    }

    @Override
    public void onCalFail() {
        // There is no fade on failure; the loading view stays, showing the no-GPS-data message.
        loadingView.loadEnd(false, getString(R.string.com_no_gps_data));
    }


}
