/*
 * Once the animation it is attached to ends, asks MapLoaderUtils to draw the end marker.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class MapAnimatorListener internal constructor(
    private val loaderUtils: MapLoaderUtils
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        this.loaderUtils.drawEndMarker()
    }
}
