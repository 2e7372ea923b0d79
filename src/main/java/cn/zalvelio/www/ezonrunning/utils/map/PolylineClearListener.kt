/*
 * Animator listener for MovementMapDrawer: when the animation starts it removes every Polyline in
 * drawer.pathLines from the map and empties the list, and when it ends it calls
 * drawer.showEndPoint().
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.gms.maps.model.Polyline

/**
 * 路径动画监听器：开始时清理已有的 Polyline，结束时调用 showEndPoint。
 */
class PolylineClearListener(private val drawer: MovementMapDrawer) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
        for (polyline in drawer.pathLines) {
            (polyline as Polyline).remove()
        }
        drawer.pathLines.clear()
    }

    override fun onAnimationEnd(animation: Animator) {
        drawer.showEndPoint()
    }
}
