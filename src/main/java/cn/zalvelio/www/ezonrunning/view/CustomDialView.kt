/*
 * Hosts a watch-face preview built from one inflated layout: a background image, a time-pointer
 * image and four widget slots (left, right, top, bottom) stacked over one another. Image setters
 * load pictures through Glide, and the widget setters also record each slot's text colour.
 * showDial and changeShowType store the two display modes and recompute every layer's visibility
 * from those modes and the stored colours. A zero colour marks a slot as unset, so it stays hidden
 * in every mode.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.utils.DialUtils
import cn.zalvelio.www.ezonrunning.common.R
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import java.io.File

class CustomDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    //显示模式
    companion object {
        /**
         * Values accepted by showDial; any other value leaves every layer invisible after reset.
         */
        const val Dial_Only_Bg = 0
        const val Dial_Only_Point = 1
        const val Dial_Only_Widget = 2
        const val Dial_All = 3
    }

    /**
     * 0:only bg
     * 1:only point
     * 2:only widget
     * 3:all
     */
    private var dialShowType = 0

    //控件显示模式
    private var widgetShowType = 0

    //控件文字颜色
    private var leftTextColor = 0
    private var rightTextColor = 0
    private var bottomTextColor = 0
    private var topTextColor = 0

    /**
     * Hides every layer so that showDial starts from a blank state and no layer from the previous
     * mode stays visible.
     */
    private fun reset() {
        findViewById<ImageView>(R.id.ivBg).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivPoint).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.parentWidgetLeft).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.parentWidgetRight).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.parentWidgetTop).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.parentWidgetBottom).visibility = View.INVISIBLE
    }

    /**
     * Paths that start with http load as a URL string and all others as a local File; the bitmap
     * is cropped to the view's measured size at the moment of the call.
     */
    fun setDialBackground(filePath: String) {
        Glide.with(findViewById<ImageView>(R.id.ivBg)).asBitmap()
            .load(if (filePath.startsWith("http")) filePath else File(filePath))
            .apply(
                RequestOptions()
                    .priority(Priority.NORMAL)
                    .centerCrop()
                    .override(
                        findViewById<ImageView>(R.id.ivBg).measuredWidth,
                        findViewById<ImageView>(R.id.ivBg).measuredHeight
                    )
            )
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    /**
     * Unlike the background, this always treats the path as a local file.
     */
    fun setTimePreview(filePath: String) {
        Glide.with(findViewById<ImageView>(R.id.ivPoint)).asBitmap().load(
            File(filePath)
        )
            .apply(
                RequestOptions()
                    .priority(Priority.NORMAL)
                    .centerCrop()
                    .override(
                        findViewById<ImageView>(R.id.ivPoint).measuredWidth,
                        findViewById<ImageView>(R.id.ivPoint).measuredHeight
                    )
            )
            .into(findViewById<ImageView>(R.id.ivPoint))
    }

    /**
     * Colour 0 hides the slot; otherwise the slot is shown only in the widget or all modes, and
     * never in widget mode 1, matching showWidget.
     */
    fun setWidgetLeft(filePath: String, color: Int) {
        leftTextColor = color
        if (color == 0) {
            findViewById<LinearLayout>(R.id.parentWidgetLeft).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.parentWidgetLeft).visibility =
                if ((dialShowType == Dial_Only_Widget || dialShowType == Dial_All) && widgetShowType != 1) View.VISIBLE else View.INVISIBLE
            val ivWidget = findViewById<ImageView>(R.id.ivWidgetLeft)
            val tvWidget = findViewById<TextView>(R.id.tvWidgetLeft)
            setWidget(ivWidget, tvWidget, filePath, color)
        }
    }

    /**
     * Same visibility rule as the left slot, including the hiding in widget mode 1.
     */
    fun setWidgetRight(filePath: String, color: Int) {
        rightTextColor = color
        if (color == 0) {
            findViewById<LinearLayout>(R.id.parentWidgetRight).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.parentWidgetRight).visibility =
                if ((dialShowType == Dial_Only_Widget || dialShowType == Dial_All) && widgetShowType != 1) View.VISIBLE else View.INVISIBLE
            val ivWidget = findViewById<ImageView>(R.id.ivWidgetRight)
            val tvWidget = findViewById<TextView>(R.id.tvWidgetRight)
            setWidget(ivWidget, tvWidget, filePath, color)
        }
    }

    /**
     * The top and bottom slots ignore widgetShowType, since they are shown in both widget modes.
     */
    fun setWidgetBottom(filePath: String, color: Int) {
        bottomTextColor = color
        if (color == 0) {
            findViewById<LinearLayout>(R.id.parentWidgetBottom).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.parentWidgetBottom).visibility =
                if (dialShowType == Dial_Only_Widget || dialShowType == Dial_All) View.VISIBLE else View.INVISIBLE
            val ivWidget = findViewById<ImageView>(R.id.ivWidgetBottom)
            val tvWidget = findViewById<TextView>(R.id.tvWidgetBottom)
            setWidget(ivWidget, tvWidget, filePath, color)
        }
    }

    fun setWidgetTop(filePath: String, color: Int) {
        topTextColor = color
        if (color == 0) {
            findViewById<LinearLayout>(R.id.parentWidgetTop).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.parentWidgetTop).visibility =
                if (dialShowType == Dial_Only_Widget || dialShowType == Dial_All) View.VISIBLE else View.INVISIBLE
            val ivWidget = findViewById<ImageView>(R.id.ivWidgetTop)
            val tvWidget = findViewById<TextView>(R.id.tvWidgetTop)
            setWidget(ivWidget, tvWidget, filePath, color)
        }
    }

    /**
     * With an empty path the icon grows to 30dp and the label is hidden; with a path it shrinks to
     * 16dp and the label appears in the given colour. The new LayoutParams replace any the icon
     * had in the layout, and the image load runs in both cases.
     */
    private fun setWidget(
        ivWidget: ImageView,
        tvWidget: TextView,
        filePath: String,
        color: Int
    ) {
        if (DialUtils.isEmptyPath(filePath)) {
            val size = context.resources.getDimensionPixelSize(R.dimen.dp30)
            ivWidget.layoutParams = LayoutParams(size, size)
            tvWidget.visibility = View.GONE
        } else {
            val size = context.resources.getDimensionPixelSize(R.dimen.dp16)
            ivWidget.layoutParams = LayoutParams(size, size)
            tvWidget.visibility = View.VISIBLE
            tvWidget.setTextColor(color)
        }
        Glide.with(ivWidget).asBitmap().load(File(filePath))
            .apply(RequestOptions().priority(Priority.NORMAL).centerCrop())
            .into(ivWidget)
    }

    /**
     * Re-runs showDial with the stored dial mode so the new widget mode takes effect at once.
     */
    fun changeShowType(widgetShowType: Int) {
        this.widgetShowType = widgetShowType
        showDial(dialShowType)
    }

    /**
     * Example: showDial(3) with widgetShowType 1, a left colour set and a top colour set shows the
     * background, the pointer and the top slot, while the left slot stays hidden.
     */
    fun showDial(dialShowType: Int) {
        this.dialShowType = dialShowType
        reset()
        when (dialShowType) {
            Dial_Only_Bg -> {
                findViewById<ImageView>(R.id.ivBg).visibility = View.VISIBLE
            }
            Dial_Only_Point -> {
                findViewById<ImageView>(R.id.ivPoint).visibility = View.VISIBLE
            }
            Dial_Only_Widget -> {
                showWidget()
            }
            Dial_All -> {
                showDialAll()
            }
        }
    }

    /**
     * Visibility comes only from the stored colours, so a slot whose setter has not been called
     * with a non-zero colour stays hidden.
     */
    private fun showWidget() {
        if (widgetShowType == 1) {//1*3
            findViewById<LinearLayout>(R.id.parentWidgetLeft).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.parentWidgetRight).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.parentWidgetTop).visibility =
                if (topTextColor != 0) View.VISIBLE else View.INVISIBLE
            findViewById<LinearLayout>(R.id.parentWidgetBottom).visibility =
                if (bottomTextColor != 0) View.VISIBLE else View.INVISIBLE
        } else {//正常模式
            findViewById<LinearLayout>(R.id.parentWidgetLeft).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parentWidgetRight).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.parentWidgetLeft).visibility =
                if (leftTextColor != 0) View.VISIBLE else View.INVISIBLE
            findViewById<LinearLayout>(R.id.parentWidgetRight).visibility =
                if (rightTextColor != 0) View.VISIBLE else View.INVISIBLE
            findViewById<LinearLayout>(R.id.parentWidgetTop).visibility =
                if (topTextColor != 0) View.VISIBLE else View.INVISIBLE
            findViewById<LinearLayout>(R.id.parentWidgetBottom).visibility =
                if (bottomTextColor != 0) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * The all mode stacks both images and then applies the same widget rules as widget-only mode.
     */
    private fun showDialAll() {
        findViewById<ImageView>(R.id.ivBg).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPoint).visibility = View.VISIBLE
        showWidget()
    }

    /**
     * Inflating with attachToRoot false and then adding the view fills this layout with the
     * inflated child, and every findViewById call above finds its views inside that child.
     */
    init {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.layout_dial_custom, this, false)
        addView(inflate, LayoutParams(-1, -1))
    }
}
