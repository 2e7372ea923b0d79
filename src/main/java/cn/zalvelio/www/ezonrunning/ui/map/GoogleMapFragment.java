/*
 * Thumbnail Google map of one workout's track inside a fragment. initView reads the entity,
 * optional data and click flag from the arguments, then requests the map asynchronously; once it
 * arrives, gestures are disabled and createMapLoader builds a MovementMapDrawer. Without data in
 * the arguments, the drawer is fed from the host activity's SportMovementViewModel, and
 * updateMovement can later reset it. GoogleMapClickBinder reads googleMap and clickToFullMap to
 * open the full map on a tap.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;
import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.ezonrunning.utils.map.MovementMapDrawer;
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener;
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.zalvelio.protocbuf.entity.Movement;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;

import org.jetbrains.annotations.NotNull;

public class GoogleMapFragment extends BaseFragment implements MovementMapView {
    private MapView mapView;
    GoogleMap googleMap;
    private MovementMapDrawer mapLoader;
    private SportMovementEntity entity;
    private Movement.MovementData movementData;
    private OnCalEndListener calEndListener;
    private SportMovementViewModel viewModel;
    /**
     * Read from the "keyClickToFullMap" argument with a default of true; package-visible so
     * GoogleMapClickBinder can read it.
     */
    boolean clickToFullMap = true;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_map_google;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // With no arguments the fragment returns before finding the MapView, so mapView stays null
        // and the lifecycle methods below skip it.
        if (getArguments() == null) {
            return;
        }
        entity = getArguments().getParcelable("KEY_ENTITY");
        if (getArguments().containsKey("KEY_DATA")) {
            movementData = (Movement.MovementData) getArguments().getSerializable("KEY_DATA");
        }
        clickToFullMap = getArguments().getBoolean("keyClickToFullMap", true);
        mapView = root.findViewById(R.id.aMapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            UiSettings uiSettings = this.googleMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setAllGesturesEnabled(false);
            // This runs only after the map is ready; until then googleMap and mapLoader are null.
            createMapLoader(entity, movementData);
            if (movementData == null) {
                // The view model is scoped to the host activity, and each value it posts goes to
                // mapLoader.updateData while this fragment's view lives.
                viewModel = ViewModelProviders.of(requireActivity()).get(SportMovementViewModel.class);
                viewModel.getMovementDataLiveData().observe(getViewLifecycleOwner(), movementData -> mapLoader.updateData(movementData));
            }
        });
    }

    protected boolean delayInitView() {
        return false;
    }

    private void createMapLoader(SportMovementEntity entity, Movement.MovementData movementData) {
        // Any previous drawer is cleared and the map wiped before a new drawer is built, so a
        // repeated call starts from an empty map.
        if (mapLoader != null) {
            mapLoader.clearAll();
        }
        googleMap.clear();
        mapLoader = new MovementMapDrawer(getContext(), googleMap, movementData, entity);
        // Only a listener set before this point is passed on; setCalEndListener does not reach a
        // drawer that already exists.
        if (calEndListener != null) {
            mapLoader.setOnCalEndListener(calEndListener);
        }
        mapLoader.setThumbnailMode(true);
        mapLoader.startAnimation(false);
        mapLoader.setAnimationCallback(new GoogleMapClickBinder(this, entity));
    }

    @Override
    public void updateMovement(@NotNull SportMovementEntity entity, @NotNull Movement.MovementData data) {
        // If the map is not ready yet, createMapLoader uses these stored values later.
        this.entity = entity;
        this.movementData = data;
        if (mapLoader != null) {
            mapLoader.reset(entity, data);
        }
    }

    @Override
    public void setCalEndListener(OnCalEndListener calEndListener) {
        this.calEndListener = calEndListener;
    }

    @Override
    public void takeScreenShot(OnScreenShotEndListener listener) {
        // Before the map is ready nothing happens, and the listener is never called.
        if (mapView != null && googleMap != null) {
            EZLog.d("google ............... screenShot");
            googleMap.snapshot(bitmap -> {
                EZLog.d("google ............... screenShot bitmap :" + bitmap);
                if (listener != null) {
                    listener.onScrennShotEnd(bitmap);
                }
            });
        }
    }

    @Override
    public void setTrackVisible(boolean isVisible) {
        // mapLoader is dereferenced without a null check, so this method needs the map to be ready
        // first.
        mapLoader.setCoverGray(isVisible);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mapLoader != null) {
            mapLoader.clearAll();
        }
        super.onDestroyView();
    }
}
