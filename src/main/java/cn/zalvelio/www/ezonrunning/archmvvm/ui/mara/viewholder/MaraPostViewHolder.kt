/*
 * Binds a post item's picture area. An ImageSwitcher is reset on each bind and filled by Glide
 * bitmap loads sized to the item. With several pictures, a coroutine cycles through them; the job
 * is handed to viewOnLineListener and cancelled on rebind or detach, as is the latest Glide
 * request. With one picture it loads once; with none the switcher stays empty.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zalvelio.protocbuf.entity.Race
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 留言板-图片: shows the post's pictures in turn, one every 3 s while the list is visible.
 */
class MaraPostViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {

    private val ivImaSwitcher: ImageSwitcher = itemView.findViewById(R.id.iv_img)
    /**
     * Latest Glide request, kept so a rebind or detach can cancel it before its bitmap reaches a
     * recycled item.
     */
    private var loadTask: FutureTarget<Bitmap>? = null
    /**
     * Slideshow coroutine; set only for posts with more than one picture, and cleared on detach.
     */
    private var job: Job? = null

    private fun initImageSwitcher() {
        // Hides the switcher's existing children, so a recycled item doesn't keep showing the
        // previous post's picture.
        ivImaSwitcher.reset()
        // A ViewSwitcher takes only two children, so the factory is set on the first bind only.
        if (ivImaSwitcher.childCount == 0) {
            ivImaSwitcher.setFactory {
                ImageView(itemView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }
        // Animations are cleared, so each new picture replaces the old one at once.
        ivImaSwitcher.inAnimation = null
        ivImaSwitcher.outAnimation = null
    }

    private fun load(path: String) {
        // submit with a listener is used instead of loading into the view: the bitmap is posted to
        // the switcher so the drawable is set on its UI thread.
        loadTask = Glide.with(itemView.context)
            .asBitmap()
            .listener(object : RequestListener<Bitmap> {
                // Returning true marks the failure as handled; the switcher keeps whatever it
                // showed before.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    isFirstResource: Boolean
                ): Boolean = true

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let { bitmap ->
                        ivImaSwitcher.post {
                            ivImaSwitcher.setImageDrawable(BitmapDrawable(itemView.resources, bitmap))
                        }
                    }
                    return true
                }
            })
            .load(Uri.parse(path))
            .apply(RequestOptions().centerCrop())
            .submit(itemMaxWidth, itemCalHeight)
    }

    /**
     * Cancels the previous bind's slideshow and load before resetting, so a recycled holder
     * neither keeps cycling nor receives the old post's bitmap.
     */
    override fun bindData(thoughtModel: Race.RunnerThoughtModel, position: Int, itemMaxWidth: Int) {
        super.bindData(thoughtModel, position, itemMaxWidth)
        job?.cancel()
        loadTask?.cancel(true)
        loadTask = null
        initImageSwitcher()
        val picturesCount = thoughtModel.pictureListCount
        // Example with 3 pictures: index runs 0, 1, 2, 3, … and index % 3 loads pictures 0, 1, 2,
        // 0, … in turn.
        if (picturesCount > 1) {
            job = launchInGlobal {
                var index = 0
                while (true) {
                    // The slideshow only moves on while the list reports itself visible.
                    if (viewOnLineListener?.onVisible() != false) {
                        // index moves only after a load, so a hidden list resumes at the picture
                        // it stopped on. With no listener, onVisible yields null, which is not
                        // false, so the slideshow runs.
                        load(thoughtModel.pictureListList[index % picturesCount].path)
                        index++
                    }
                    // The wait happens whether or not a picture loaded, so visibility is rechecked
                    // every 3000 ms.
                    delay(3000)
                }
            }
            viewOnLineListener?.trustThisJob(job)
        } else if (picturesCount == 1) {
            // A single picture needs no cycling, so it loads once and no job is started.
            load(thoughtModel.pictureListList[0].path)
        }
    }

    /**
     * Stops the slideshow and any pending load before the base class does its own detach work.
     */
    override fun detached() {
        job?.cancel()
        job = null
        loadTask?.cancel(true)
        loadTask = null
        super.detached()
    }
}
