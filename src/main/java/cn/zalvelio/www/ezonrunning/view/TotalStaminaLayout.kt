/*
 * Shows a total ability score as a number and as a fill bar over a row of equal icons separated by
 * gaps. The bar's width needs measured sizes, so a global layout listener does the first update
 * once the view has a width. After that, each assignment to stamina redraws right away. updateUI
 * maps the score to a count of full icons plus a fraction of the next icon.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * 总体能力值
 */
class TotalStaminaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Before the first measure, a new value is only stored, and the layout listener set up in init
     * later draws whatever value is current.
     */
    var stamina = 0f
        set(value) {
            field = value
            if (measuredWidth > 0) {
                updateUI()
            }
        }

    private var tv_stamina_total: TextView
    private var iv_fill: ImageView
    private var padding_fill: View
    private var parent_rating_fill: LinearLayout

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so the child
        // views can be found right after.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_total_stamina, this, false))
        tv_stamina_total = findViewById(R.id.tv_stamina_total) as TextView
        iv_fill = findViewById(R.id.iv_fill) as ImageView
        padding_fill = findViewById(R.id.padding_fill) as View
        parent_rating_fill = findViewById(R.id.parent_rating_fill) as LinearLayout
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener stays registered through passes with zero width and removes itself
                // on the first pass with a real width.
                if (measuredWidth > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateUI()
                }
            }

        })
    }

    /**
     * The first band covers 0–20 and the last covers everything above 80 in a span of 20, while
     * each band in between covers 10. For example, 45 gives child 3 and divide 0.5. A score of 100
     * gives child 7 and divide 1. Nothing clamps the score, so values below 0 or above 100 push
     * divide outside 0..1.
     */
    private fun updateUI() {
        val child: Int
        var divide: Float
        when {
            stamina <= 20 -> {
                child = 0
                divide = stamina / 20
            }
            stamina <= 30 -> {
                child = 1
                divide = (stamina - 20) / 10
            }
            stamina <= 40 -> {
                child = 2
                divide = (stamina - 30) / 10
            }
            stamina <= 50 -> {
                child = 3
                divide = (stamina - 40) / 10
            }
            stamina <= 60 -> {
                child = 4
                divide = (stamina - 50) / 10
            }
            stamina <= 70 -> {
                child = 5
                divide = (stamina - 60) / 10
            }
            stamina <= 80 -> {
                child = 6
                divide = (stamina - 70) / 10
            }
            else -> {
                child = 7
                divide = (stamina - 80) / 20
            }
        }

        tv_stamina_total.text = NumberUtils.keepOneNumber(stamina)

        // The width is child times (icon + gap) plus divide times one icon. For example, 40 px
        // icons with 8 px gaps at 45 give 3 × 48 + 0.5 × 40 = 164 px.
        parent_rating_fill.layoutParams = FrameLayout.LayoutParams(
                ((iv_fill.measuredWidth * child + padding_fill.measuredWidth * child) + divide * iv_fill.measuredWidth).toInt(),
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

}
