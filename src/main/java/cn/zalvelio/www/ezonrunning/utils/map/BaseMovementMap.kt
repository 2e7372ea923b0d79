/*
 * Holds the shared state for drawing one recorded movement on a map: the context, the movement
 * data and entity, a list of path segments, a lat/lng bounding box and display flags, plus slots
 * for an animation callback and a calculation-end listener. This class never fills the segments or
 * the bounds itself; subclasses read them and implement startAnimation and clearAll.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.content.Context

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.view.utils.OnCalEndListener

import com.zalvelio.protocbuf.entity.Movement

abstract class BaseMovementMap<T> (mContext: Context, data: Movement.MovementData?, entity: SportMovementEntity){

    val context: Context
    internal val segments = mutableListOf<LocationPath<T>>()
    /**
     * Each of the four bounds starts at -999.0 as an unset marker until real coordinates are
     * written in.
     */
    var minLng = -999.0   //指定范围内的最大最小经纬度
    var maxLng = -999.0
    var maxLat = -999.0
    var minLat = -999.0
    var data: Movement.MovementData? = null
    var entity: SportMovementEntity
    var scale = 0.0f
    protected var pausePathShown = false
        private set
    internal var listener: AnimationCallback? = null
        private set
    var calEndListener: OnCalEndListener? = null
        private set
    var thumbnailMode = false
    var fullMapMode = false
    init {
        this.context = mContext
        this.data = data
        this.entity = entity
    }

    open fun setHasShowPauseLocation(hasShowPauseLocation: Boolean) {
        pausePathShown = hasShowPauseLocation
    }

    fun setOnCalEndListener(listener: OnCalEndListener?) {
        calEndListener = listener
    }

    fun setAnimationCallback(listener: AnimationCallback?) {
        this.listener = listener
    }

    /**
     * Returns true at the first location whose isSupend flag is set. Null data or an empty
     * location list gives false.
     */
    fun hasPauseLocation(): Boolean {
        if (data != null
            && data!!.locListList != null
            && data!!.locListList.isNotEmpty()
        ) {
            for (loc in data!!.locListList) {
                if (loc.isSupend) {
                    return true
                }
            }
        }
        return false
    }

    abstract fun startAnimation(animator: Boolean)
    abstract fun clearAll()

    interface AnimationCallback {
        fun onMapLoaded()
        fun onAnimDone()
    }
}
