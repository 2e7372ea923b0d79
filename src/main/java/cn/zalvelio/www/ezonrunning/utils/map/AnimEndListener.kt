/*
 * Forwards the end of any animation it listens to into trackDrawer.onTrackFinished, and does
 * nothing else.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimEndListener(private val trackDrawer: TrackOverlayDrawer) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        this.trackDrawer.onTrackFinished()
    }
}
