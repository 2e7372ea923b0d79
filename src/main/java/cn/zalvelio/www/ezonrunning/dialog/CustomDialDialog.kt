/*
 * Dialog that previews a custom watch dial from a CustomDialData config and, on sync, renders that
 * preview into a bitmap saved at savePath before notifying the listener. Callers set title,
 * syncText, savePath and dialConfig before the view is initialised, because onInitView reads them
 * only once. Both buttons report to CustomDialListener and then dismiss the dialog.
 */
package cn.zalvelio.www.ezonrunning.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.entity.CustomDialData
import cn.zalvelio.www.ezonrunning.view.CustomDialView
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.BitmapUtils

class CustomDialDialog (context: Context?)  : BaseDialog(context) {

    private lateinit var customDialView: CustomDialView

    var dialConfig: CustomDialData? = null

    var title: String = ""

    /**
     * Defaults to the localised sync label; setting it to an empty string hides the sync button.
     */
    var syncText: String = LibAppHelper.getString(R.string.sync)

    var savePath: String = ""

    private var listener: CustomDialListener? = null

    fun setListener(listener: CustomDialListener) {
        this.listener = listener
    }


    override fun onInflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_custom_dial, null)
    }

    override fun onInitView(view: View) {
        customDialView = view.findViewById<View>(R.id.customDialView) as CustomDialView
        val setText = view.findViewById<View>(R.id.tv_set) as TextView
        val syncTextView = view.findViewById<View>(R.id.tv_sync) as TextView

        setClickable(view, R.id.tv_set, R.id.tv_sync)

        customDialView.showDial(3)

        // An empty title hides the set button entirely rather than showing a blank one.
        if (TextUtils.isEmpty(title)) {
            setText.visibility = View.GONE
        } else {
            setText.text = title
            setText.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(syncText)) {
            syncTextView.visibility = View.GONE
        } else {
            syncTextView.text = syncText
            syncTextView.visibility = View.VISIBLE
        }

        // With no config the dial keeps what showDial set; each widget slot is applied only when
        // its file-and-colour value is non-null.
        dialConfig?.let {
            customDialView.changeShowType(it.showType)

            customDialView.setDialBackground(it.dialBackground)

            customDialView.setTimePreview(it.timePreview)

            it.widgetLeft?.let { fcv ->
                customDialView.setWidgetLeft(fcv.file, fcv.color)
            }

            it.widgetTop?.let { fcv ->
                customDialView.setWidgetTop(fcv.file, fcv.color)
            }

            it.widgetBottom?.let { fcv ->
                customDialView.setWidgetBottom(fcv.file, fcv.color)
            }

            it.widgetRight?.let { fcv ->
                customDialView.setWidgetRight(fcv.file, fcv.color)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_set -> listener?.onSet()
            R.id.tv_sync -> {
                if (!TextUtils.isEmpty(savePath)) {
                    // Uses the measured size of the laid-out preview, so the saved image matches
                    // what is on screen; createBitmap needs both dimensions above zero.
                    val width = customDialView.measuredWidth

                    val height = customDialView.measuredHeight

                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                    val canvas = Canvas(bitmap)

                    customDialView.draw(canvas)

                    BitmapUtils.saveImage(bitmap, savePath)

                    // The bitmap exists only to be saved, so its memory is released right away.
                    bitmap.recycle()
                }
                // Called even when savePath is empty, in which case no image is written and the
                // empty path is passed on.
                listener?.onSync(savePath)
            }
        }
        dismiss()
    }

    interface CustomDialListener {
        fun onSet()

        fun onSync(savePath: String)

    }
}
