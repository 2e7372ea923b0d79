/*
 * Shows a full-screen map for the sport flow given by flowId. initView passes the saved state to
 * the map view and hands the map to TempDataMapLoaderUtils. It then observes the bearing,
 * current-location and sport-info channels of LiveDataEventBus with this activity as lifecycle
 * owner and submits LocationLoadRunnable to the shared executor. The map view also receives the
 * pause, resume and destroy callbacks that its SDK requires, and the loader is released on
 * destroy.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.utils.TempDataMapLoaderUtils;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.amap.api.maps.MapView;
import com.zalvelio.health.android.R;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseActivity;

public class TempFullMapActivity extends BaseActivity {

    @BindView(R.id.mapview)
    com.amap.api.maps.MapView mapview;

    @BindView(cn.zalvelio.www.ezonrunning.R.id.parent_page)
    View parent_page;

    float lastDistance = 0;

    TempDataMapLoaderUtils mapLoader;
    String flowId;
    /**
     * The id travels as the "flowId" extra, which initView reads back into the flowId field.
     */
    public static void start(Activity context, String flowId){
        Intent intent = new Intent(context, TempFullMapActivity.class);
        intent.putExtra("flowId", flowId);
        context.startActivity(intent);
    }

    @Override protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override protected boolean isTranslucentStatus() {
        return true;
    }

    @Override protected int activityResId() {
        return cn.zalvelio.www.ezonrunning.R.layout.activity_full_sporting;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        setNotifyBarWhiteM();
        flowId = getIntent().getStringExtra("flowId");
        // The map view needs onCreate with the saved state before getMap is used below.
        mapview.onCreate(savedInstanceState);
        mapview.getMap().getUiSettings().setZoomControlsEnabled(false);
        mapLoader = new TempDataMapLoaderUtils(this, mapview.getMap());

        LiveDataEventBus.getInstance()
            .getChannel("EVENT_STORT_BEARING", Float.class)
            .observe(this, new TempFullMapBearingObserver(this));
        LiveDataEventBus.getInstance()
            .getChannel("EVENT_STORT_CURR_LOCATION", LocationHolder.class)
            .observe(this, new TempFullMapLocationObserver(this));
        LiveDataEventBus.getInstance()
            .getChannel("EVENT_STORT_DATA_INFO", AppSportDataInfo.class)
            .observe(this, new TempFullMapSportInfoObserver(this));
        subscribeData();
    }


    final void subscribeData() {
        ExecutorManager.getInstance().submitTask(new LocationLoadRunnable(this));
    }

    @Override protected void onDestroy() {
        // The page view is hidden and the map and loader are torn down before super.onDestroy
        // runs.
        parent_page.setVisibility(View.GONE);
        if (mapview != null) {
            mapview.onDestroy();
        }
        if (mapLoader != null) {
            mapLoader.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) {
            mapview.onResume();
        }
    }
}
