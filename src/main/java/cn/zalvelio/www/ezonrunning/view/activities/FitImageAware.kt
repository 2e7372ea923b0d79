/*
 * Wraps an ImageView for the image loader with the base class's behaviour unchanged.
 */
package cn.zalvelio.www.ezonrunning.view.activities

import android.widget.ImageView
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware

class FitImageAware(imageView: ImageView) : ImageViewAware(imageView)
