package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import java.lang.ref.WeakReference

/**
 * Reports a runner's icon as finished (shown, or left on the default picture when it fails), so the
 * route animation starts once every icon is done.
 */
internal class UserIconLoadListener(
    private val index: Int,
    private val path: String,
    activity: MarathonAnimationActivity
) : SimpleImageLoadingListener() {

    private val activityRef = WeakReference(activity)

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        activityRef.get()?.addBitmapCache(index.toString(), path)
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        activityRef.get()?.addBitmapCache(index.toString(), path)
    }
}
