/*
 * Wraps a circular progress view, a top icon and two text lines in a padded ConstraintLayout. The
 * init block inflates the child layout and then, only when XML attributes are given, copies the
 * colours and start angle from them into the progress view. Afterwards, callers fill the text
 * through setDoubleText and drive the ring through updateProgress, which only forwards the value.
 * onMeasure keeps rectF as a centred square inset by the stroke width.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import kotlinx.android.synthetic.main.layout_progress_textview.view.*
import org.jetbrains.anko.imageResource

/**
 * 进度布局
 *
 */
class ProgressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    //路径
    private var rectF: RectF = RectF(0f, 0f, 0f, 0f)
    // 圆形宽
    private val lineWidth = resources.getDimensionPixelSize(R.dimen.dp3).toFloat()

    //底部颜色
    private var bgColor = 0
    //进度条颜色
    private var froColor = 0

    init {

        // Padding of four stroke widths (4 × dp3) on every side keeps the inflated content clear
        // of the edges.
        setPadding((4 * lineWidth).toInt(), (4 * lineWidth).toInt(), (4 * lineWidth).toInt(), (4 * lineWidth).toInt())
        //自定义进度圆环
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_progress_textview, this, false)

        // The layout is inflated with attachToRoot false and added here, so the synthetic ids such
        // as progress_imageview resolve only after this line.
        addView(itemView)

        // Without attributes, the progress view keeps its own defaults and bgColor and froColor
        // stay 0.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView)

            // Each colour falls back to a theme attribute when the XML omits it.
            bgColor = array.getInt(
                R.styleable.ProgressTextView_ptv_bg_progress_color,
                getColorFromAttr(R.attr.ezon_bg_system_gray)
            )

            froColor = array.getInt(R.styleable.ProgressTextView_ptv_progress_color, getColorFromAttr(R.attr.ezon_sport_btn_top))

            val startAngle = array.getInt(R.styleable.ProgressTextView_ptv_progress_start_angle, 0)

            // The ring's line width uses dp5, unlike lineWidth (dp3), which drives padding and
            // rectF.
            progress_imageview.startAngle = startAngle
            //线宽
            progress_imageview.setLineWidth(resources.getDimensionPixelSize(R.dimen.dp5).toFloat())

            progress_imageview.bgColor = bgColor
            progress_imageview.progressColor = froColor

            progress_imageview.needShader = false

            // The array is recycled after the last read and must not be used past here.
            array.recycle()
        }
    }

    private fun setIconAndText(resId: Int, text: String) {

        iv_icon_top.imageResource = resId
        tv_text_bot.text = text

        iv_icon_top.visibility = View.VISIBLE
        tv_text_bot.visibility = View.VISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The square's side is the shorter measured edge minus one stroke width per side; e.g. a
        // 200×160 view with lineWidth 6 gives 148, so rectF becomes (26, 6, 174, 154).
        val rect = Math.min(measuredHeight, measuredWidth) - 2 * lineWidth
        rectF.let {
            it.left = (measuredWidth - rect) / 2
            it.top = (measuredHeight - rect) / 2
            it.right = it.left + rect
            it.bottom = it.top + rect
        }
    }


    /**
     * This only hides the icon and leaves tv_text_top's visibility as the layout sets it, whereas
     * setIconAndText makes the icon and bottom text visible.
     */
    fun setDoubleText(textTop: String, textBottom: String) {
        tv_text_top.text = textTop
        tv_text_bot.text = textBottom
        iv_icon_top.visibility = View.GONE
    }

    //更新进度
    fun updateProgress(newProgress: Int) {
        progress_imageview.updateProgress(newProgress)
    }
}
