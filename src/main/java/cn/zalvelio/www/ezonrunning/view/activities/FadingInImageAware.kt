/*
 * Loads images into an ImageView through Universal Image Loader and fades the view in each time a
 * bitmap is set. The fade starts only after the base class has set the bitmap.
 */
package cn.zalvelio.www.ezonrunning.view.activities

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware

class FadingInImageAware(imageView: ImageView) : ImageViewAware(imageView) {

    private fun fadingInAnim() {
        // The view is held by a weak reference, so if it has already been collected no animation
        // runs.
        viewRef.get()?.let {
            val animation: Animation = AnimationUtils.loadAnimation(
                it.context,
                android.R.anim.fade_in
            )
            // Sets a fixed 1000 ms on the loaded animation, replacing the duration in the
            // platform's fade_in.
            animation.duration = 1000
            it.startAnimation(animation)
        }
    }


    override fun setImageBitmapInto(
        bitmap: Bitmap?,
        view: View?
    ) {
        super.setImageBitmapInto(bitmap, view)
        fadingInAnim()
    }
}
