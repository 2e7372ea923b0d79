/*
 * Embeds a Baidu map that draws one run's track, and implements MovementMapView for hosts that
 * swap data, take screenshots or toggle the track layer. initView configures the map, reads the
 * arguments and builds a TrackOverlayDrawer. The drawer's animation starts from whichever comes
 * second: the map-loaded callback or the drawer's creation, tracked through mapLoaded. Without a
 * "KEY_DATA" argument, data is appended from the activity-scoped SportMovementViewModel.
 * BaiduLoadedListener uses the package-visible mapView and clickToFullMap to add the
 * click-to-full-map handler.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.ezonrunning.utils.map.TrackOverlayDrawer;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.baidu.mapapi.map.MapView;
import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;

import org.jetbrains.annotations.NotNull;

public class BaiduMapFragment extends BaseFragment implements MovementMapView {

    /**
     * Package-visible so BaiduLoadedListener can set the map click listener.
     */
    MapView mapView;
    private TrackOverlayDrawer mapLoader;
    private OnCalEndListener calEndListener;

    private SportMovementViewModel viewModel;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_map_baidu;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defers to BaseFragment, which inflates the layout returned by fragmentResId.
        return super.onCreateView(inflater, container, savedInstanceState);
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

    /**
     * Set by the map-loaded callback so initMapLoader can start the animation itself if the map
     * finished loading first.
     */
    private boolean mapLoaded = false;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            return;
        }

        mapView = root.findViewById(R.id.baiduMapview);
        // Baidu's MapView takes a Context along with the saved state in onCreate.
        mapView.onCreate(getContext(), savedInstanceState);

        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        // If the drawer does not exist yet, nothing starts here; initMapLoader then checks
        // mapLoaded instead, so either order leads to a start.
        mapView.getMap().setOnMapLoadedCallback(() -> {
            EZLog.d("BaiduMapFragment  OnMapLoadedCallback..................");
            mapLoaded = true;
            if (mapLoader != null) {
                mapLoader.startAnimation(false);
            }
        });

        // Unlike the AMap preview, gestures stay enabled on this map.
        mapView.getMap().getUiSettings().setAllGesturesEnabled(true);

        SportMovementEntity entity = getArguments().getParcelable("KEY_ENTITY");

        Movement.MovementData movementData = null;
        if (getArguments().containsKey("KEY_DATA")) {
            // The key is checked first, so a missing "KEY_DATA" leaves movementData null and
            // selects the view-model path below.
            movementData = (Movement.MovementData) getArguments().getSerializable("KEY_DATA");
        }

        // A missing key yields true. The field's false default only holds when initView returns
        // early.
        clickToFullMap = getArguments().getBoolean("keyClickToFullMap", true);


        initMapLoader(entity, movementData);

        // Each view-model emission is appended to the single drawer built above. The observer is
        // bound to the view lifecycle.
        if (movementData == null) {
            // activeViewModel
            viewModel = ViewModelProviders.of(requireActivity()).get(SportMovementViewModel.class);
            // registerObserver
            viewModel.getMovementDataLiveData().observe(getViewLifecycleOwner(), data -> {
                mapLoader.appendData(data);
            });
        }
    }

    /**
     * Package-visible; BaiduLoadedListener reads it when the map loads.
     */
    boolean clickToFullMap = false;

    private void initMapLoader(SportMovementEntity sportMovementEntity, Movement.MovementData movementData) {
        mapLoader = new TrackOverlayDrawer(getContext(), mapView.getMap(), movementData, sportMovementEntity);
        // The gray map starts on; setTrackVisible later writes the same flag.
        mapLoader.setGrayMap(true);
        // Only a listener set before initView reaches the loader.
        if (calEndListener != null) {
            mapLoader.setOnCalEndListener(calEndListener);
        }

        // The listener keeps this fragment and the entity for the click-to-full-map handler.
        mapLoader.setAnimationCallback(new BaiduLoadedListener(this, sportMovementEntity));

        // Covers a map that loaded before the drawer existed, whose callback found mapLoader null
        // and started nothing.
        if (mapLoader != null && mapLoaded) {
            mapLoader.startAnimation(false);
        }
    }

    @Override
    public void updateMovement(@NotNull SportMovementEntity sportMovementEntity, @NotNull Movement.MovementData movementData) {
        if (mapLoader != null) {
            // Calls made before initView has built the drawer are ignored.
            mapLoader.resetData(sportMovementEntity, movementData);
        }
    }

    @Override
    public void setCalEndListener(OnCalEndListener calEndListener) {
        this.calEndListener = calEndListener;
    }

    @Override
    public void takeScreenShot(OnScreenShotEndListener onScreenShotEndListener) {
        if (mapView != null && mapView.getMap() != null) {
            // The bitmap is forwarded only when a listener was supplied.
            mapView.getMap().snapshotScope(null, bitmap -> {
                if (onScreenShotEndListener != null) {
                    onScreenShotEndListener.onScrennShotEnd(bitmap);
                }
            });
        }
    }

    @Override
    public void setTrackVisible(boolean visible) {
        // The visibility value maps straight onto the drawer's gray-map flag, so the drawer must
        // already exist.
        mapLoader.setGrayMap(visible);
    }


}
