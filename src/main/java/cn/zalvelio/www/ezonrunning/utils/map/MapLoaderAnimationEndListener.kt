/*
 * Draws the map loader's end marker once the animation it listens to finishes.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class MapLoaderAnimationEndListener internal constructor(private val loaderUtils: MapLoaderUtils) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        loaderUtils.drawEndMarker()
    }
}
