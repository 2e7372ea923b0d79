/*
 * Embeds a non-interactive AMap view that draws one run's track, and implements MovementMapView so
 * a host can push new data, request screenshots and toggle the track layer. initView sets up the
 * map, reads the arguments and builds a MapLoaderUtils, whose animation starts when the map
 * reports it has loaded. Track data comes either from the "KEY_DATA" argument or, when that is
 * absent, from the activity-scoped SportMovementViewModel. AMapLoadedListener, given this
 * fragment, later installs the click-to-full-map handler.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.ezonrunning.utils.map.MapLoaderUtils;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.ui.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public class AMapFragment extends BaseFragment implements MovementMapView {

    /**
     * Package-visible so AMapLoadedListener can reach the map and set its click listener.
     */
    MapView mapView;
    /**
     * Created in initView; it stays null when the fragment has no arguments.
     */
    private MapLoaderUtils mapLoader;
    private OnCalEndListener calEndListener;

    private SportMovementViewModel viewModel;

    /**
     * This default is overwritten from the "keyClickToFullMap" argument in initView.
     */
    boolean clickToFullMap = true;


    @Override
    protected int fragmentResId() {
        return R.layout.fragment_map_amap;
    }

    @Override
    public void onDestroyView() {
        // Both are guarded because initView returns before creating them when there are no
        // arguments.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mapLoader != null) {
            mapLoader.clearAll();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    private boolean mapLoaded = false;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Without arguments nothing is built: mapView and mapLoader stay null, and the lifecycle
        // null checks allow for that.
        if (getArguments() == null) {
            return;
        }

        mapView = root.findViewById(R.id.aMapView);
        // The saved state is forwarded to the MapView before getMap is used.
        mapView.onCreate(savedInstanceState);
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // All gestures are off, so the map acts as a fixed preview of the track.
        uiSettings.setAllGesturesEnabled(false);

        // The animation starts only once the map reports it has loaded, not when the loader is
        // created. The null check covers the case where the loader does not exist yet.
        mapView.getMap().setOnMapLoadedListener(() -> {
            mapLoaded = true;
            if (mapLoader != null) {
                mapLoader.startAnimation(false);
            }
        });

        // The entity is passed to the loader and to the loaded listener as is, even if
        // "KEY_ENTITY" was absent.
        SportMovementEntity entity = getArguments().getParcelable("KEY_ENTITY");
        Movement.MovementData movementData = null;
        if (getArguments().containsKey("KEY_DATA")) {
            // The key is checked first, so a missing "KEY_DATA" leaves movementData null and
            // selects the view-model path below.
            movementData = (Movement.MovementData) getArguments().getSerializable("KEY_DATA");
        }
        clickToFullMap = getArguments().getBoolean("keyClickToFullMap", true);

        initMapLoader(entity, movementData);

        // With no data argument, the track arrives through the shared view model. Each emission is
        // appended to the one existing loader rather than building a new loader. The observer is
        // bound to the view lifecycle, so it stops with the view.
        if (movementData == null) {
            // activeViewModel
            viewModel = ViewModelProviders.of(requireActivity()).get(SportMovementViewModel.class);
            // registerObserver
            viewModel.getMovementDataLiveData().observe(getViewLifecycleOwner(), data -> {
                mapLoader.appendData(data);
            });
        }
    }

    private void initMapLoader(SportMovementEntity sportMovementEntity, Movement.MovementData movementData) {
        // Depends on mapView being set up, which is why initView calls this only after the map is
        // configured.
        mapLoader = new MapLoaderUtils(getContext(), mapView.getMap(), movementData, sportMovementEntity);

        // Only a listener set before initView reaches the loader. Later setCalEndListener calls
        // are not passed to an existing loader.
        if (calEndListener != null) {
            mapLoader.setOnCalEndListener(calEndListener);
        }
        // Deep blur starts on; setTrackVisible later writes the same flag.
        mapLoader.setDeepBlur(true);

        // The listener keeps this fragment and the entity so it can open the full map for the same
        // run.
        mapLoader.setAnimationCallback(new AMapLoadedListener(this, sportMovementEntity));
    }

    @Override
    public void updateMovement(@NotNull SportMovementEntity sportMovementEntity, @NotNull Movement.MovementData movementData) {
        // Calls made before initView has built the loader are ignored.
        if (mapLoader != null) {
            mapLoader.reloadData(sportMovementEntity, movementData);
        }
    }

    @Override
    public void setCalEndListener(OnCalEndListener calEndListener) {
        this.calEndListener = calEndListener;
    }

    @Override
    public void takeScreenShot(OnScreenShotEndListener onScreenShotEndListener) {
        // When the map is unavailable, the listener is never called.
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().getMapScreenShot(new ScreenShotCallback(this, onScreenShotEndListener));
        }
    }

    @Override
    public void setTrackVisible(boolean visible) {
        // The visibility value maps straight onto the loader's deep-blur flag. This depends on
        // initView having created the loader.
        mapLoader.setDeepBlur(visible);
    }


}
