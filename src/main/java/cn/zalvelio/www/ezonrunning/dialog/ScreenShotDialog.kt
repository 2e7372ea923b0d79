/*
 * Shows a screenshot image from a file path in a zoomable view and reports the user's choice to a
 * ShareListener. The caller sets the path and the listener before the view is initialised, and
 * onInitView then loads the file with Glide if a path was set. A click on save or post calls
 * onShare with that word. Every click then clears the listener and dismisses the dialog.
 */
package cn.zalvelio.www.ezonrunning.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import cn.zalvelio.www.ezonrunning.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.imagezoom.ImageViewTouch
import com.cyrorio.lib.base.dialog.BaseDialog
import java.io.File

class ScreenShotDialog : BaseDialog {
    private var imagePath: String? = null
    private var bitmap: Bitmap? = null
    private var listener: ShareListener? = null

    constructor(context: Context) : super(context) {
    }

    fun setListener(listener: ShareListener) {
        this.listener = listener
    }

    fun setImagePath(path: String) {
        this.imagePath = path
    }

    /**
     * Only save and post reach the listener. Close and the four platform items are registered in
     * onInitView but fall through to the plain dismiss.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.zalvelio.health.android.R.id.iv_save -> {
                listener?.onShare("save")
            }
            R.id.tv_post -> {
                listener?.onShare("post")
            }
        }
        // Clearing the listener before dismissing means no later click can call back while the
        // dialog is going away.
        listener = null
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmap?.recycle()
        // Clearing the field after recycling means a second detach has nothing left to recycle.
        bitmap = null
    }


    override fun onInflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_img, null)
    }

    override fun onInitView(view: View) {
        setClickable(view, R.id.iv_close)
        setClickable(view, com.zalvelio.health.android.R.id.iv_save)
        setClickable(view, R.id.tv_post)
        setClickable(view, R.id.tv_wechat)
        setClickable(view, R.id.tv_friend)
        setClickable(view, R.id.tv_weibo)
        setClickable(view, R.id.tv_qq)
        val imageView = view.findViewById<View>(R.id.image) as ImageViewTouch
        // With no path set, nothing is loaded and the image view keeps what the layout gives it.
        imagePath?.run {
            val activity = context as? Activity
            // The outcome of this state check is not used; the image is loaded either way
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            }
            try {
                Glide.with(context).asBitmap().load(File(this))
                    .apply(RequestOptions().placeholder(R.color.white_half).priority(Priority.NORMAL).dontAnimate().override(imageView.measuredWidth, imageView.measuredHeight)).into(imageView)
            } catch (e: Exception) {
                // A failure while building the Glide request is only printed, and the dialog stays
                // open without the image.
                e.printStackTrace()
            }
        }
    }

    override fun show() {
        super.show()
        setFullContent()
    }

    interface ShareListener {
        fun onShare(platName: String)

        companion object
    }
}
