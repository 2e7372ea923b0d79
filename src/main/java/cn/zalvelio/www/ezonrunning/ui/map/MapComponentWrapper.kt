/*
 * Wraps one provider-specific map fragment, chosen by the mapType string, and forwards most
 * MapPage calls to it. The delegate is created once, when the wrapper is built, so the provider
 * cannot change for the wrapper's lifetime. showMovement does not call the delegate; it puts the
 * data into the fragment's arguments, so it has to run before that fragment's state is saved,
 * since Android refuses setArguments after that.
 */
package cn.zalvelio.www.ezonrunning.ui.map

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener

import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment

/**
 * 通用地图包装。
 */
class MapComponentWrapper(
    private val mapType: String,
    private val clickToFullMap: Boolean
) : MapPage {

    /**
     * Any string other than the Baidu or AMap value, including an unknown one, falls back to the
     * Google fragment.
     */
    private val delegate: MovementMapView = when (mapType) {
        "Map_Type_Baidu" -> BaiduMapFragment()
        "Map_Type_AMap" -> AMapFragment()
        else -> GoogleMapFragment()
    }

    /**
     * Relies on every delegate class also being a BaseFragment.
     */
    override fun getFragment(): BaseFragment = delegate as BaseFragment

    override fun getMapType(): String = mapType

    override fun updateMovement(entity: SportMovementEntity, trajectoryData: Movement.MovementData) {
        delegate.updateMovement(entity, trajectoryData)
    }

    override fun showMovement(
        movementEntity: SportMovementEntity,
        trajectoryData: Movement.MovementData?
    ) {
        // The entity is always stored, the trajectory only when it is non-null, and the full-map
        // flag is always stored.
        val args = Bundle()
        args.putParcelable("KEY_ENTITY", movementEntity)
        if (trajectoryData != null) {
            args.putSerializable("KEY_DATA", trajectoryData)
        }
        args.putSerializable("keyClickToFullMap", clickToFullMap)
        (delegate as Fragment).arguments = args
    }

    override fun setCalEndListener(calEndListener: OnCalEndListener) {
        delegate.setCalEndListener(calEndListener)
    }

    override fun takeScreenShot(screenShotEndListener: OnScreenShotEndListener) {
        delegate.takeScreenShot(screenShotEndListener)
    }

    override fun setTrackVisible(visible: Boolean) {
        delegate.setTrackVisible(visible)
    }

    /**
     * Only the Baidu type needs this: it initializes the Baidu SDK with the application context
     * and sets BD09LL coordinates, while other types do nothing.
     */
    override fun reset() {
        if (mapType == "Map_Type_Baidu") {
            SDKInitializer.initialize(LibAppHelper.getApplicationNonNull())
            SDKInitializer.setCoordType(CoordType.BD09LL)
        }
    }
}
