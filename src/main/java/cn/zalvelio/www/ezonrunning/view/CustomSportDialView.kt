/*
 * Shows a sport dial made of one to four data slots. A style code picks which layout to inflate
 * and how many slots to fill. Each slot shows either a data item's name and sample text, or its
 * own 1-based number. setDialStyle swaps the inflated layout at once but waits for the next global
 * layout pass before filling it. showData fills at once unless such a deferred fill is pending,
 * and the pending fill reads dataList when it runs, so data passed in between still appears.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.EmptyableTypeInfo
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.utils.TypeFaceUtils
import org.jetbrains.anko.textSizeDimen

class CustomSportDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Style codes accepted by setDialStyle. Each maps to a layout in updateLayout and to a slot
     * count in updateUI: 0 fills one slot, 1 and 2 fill two, 3 to 5 fill three, and 6 to 8 fill
     * four.
     */
    companion object {
        const val Style_Single = 0

        //横向两个
        const val Style_Double_Horizontal = 1

        //纵向两个
        const val Style_Double_Vertical = 2

        //纵向三个
        const val Style_Three_Vertical = 3

        //三角两个一个的
        const val Style_Three_Triangle = 4

        //三角两个一个的 翻转180度
        const val Style_Three_Triangle_Invert = 5

        //十字形四个
        const val Style_Four_Cross = 6

        //工字形状
        const val Style_Four_IShape = 7

        //纵向四个
        const val Style_Four_Vertical = 8
    }

    private var dialStyle: Int = Style_Single//当前显示的布局样式：
    /**
     * True while a global-layout listener from setDialStyle is registered and has not yet run. It
     * stops a second listener being added and makes showData leave the filling to that listener.
     */
    private var needUpdateUI: Boolean = false

    /**
     * Shared by every inflated layout so that the layout fills this view in both directions.
     */
    private val param: LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    /**
     * These three lists are parallel: position i holds the title, value and number view ids of
     * slot i. So fillData only accepts indexes 0 to 3.
     */
    private val tvTitleResIdList = listOf(
        R.id.tvDataTitle1, R.id.tvDataTitle2, R.id.tvDataTitle3, R.id.tvDataTitle4
    )
    private val tvValueResIdList = listOf(
        R.id.tvValue1, R.id.tvValue2, R.id.tvValue3, R.id.tvValue4
    )

    private val tvNumberResIdList = listOf(
        R.id.tvNumber1, R.id.tvNumber2, R.id.tvNumber3, R.id.tvNumber4
    )

    //当前显示的数据
    private var dataList: MutableList<EmptyableTypeInfo> = mutableListOf()

    /**
     * With the default single style and no data yet, the view starts with one slot showing the
     * number 1.
     */
    init {
        updateLayout()
        updateUI()
    }

    /**
     * Fills slot index from dataList[index]. An index past the end of the list, or an item without
     * typeInfo, counts as empty, and the slot then shows index + 1 instead. For example, a
     * three-slot style with two items shows data in slots 0 and 1 and the text 3 in slot 2.
     */
    private fun fillData(index: Int) {
        val item = if (index < dataList.size) {
            dataList[index]
        } else {
            null
        }

        val currentTitleResId = tvTitleResIdList[index]
        val tvTitle = findViewById<View>(currentTitleResId) as TextView

        val currentValueResId = tvValueResIdList[index]
        val tvValue = findViewById<View>(currentValueResId) as TextView

        val currentNumberResId = tvNumberResIdList[index]
        val tvNumber = findViewById<View>(currentNumberResId) as TextView

        // The slot number is hidden while data is shown, and the reverse in the other branch, so a
        // slot shows either data or its number, never both.
        if (item?.typeInfo != null) {
            tvTitle?.let {
                it.visibility = View.VISIBLE
                TypeFaceUtils.setPaintAutoSize(
                    it,
                    item.typeInfo!!.typeName
                )
            }
            tvValue?.let {
                TypeFaceUtils.loadTypeface(it, "font/text_main.otf")
                it.textSizeDimen = R.dimen.dp20
                it.visibility = View.VISIBLE
                TypeFaceUtils.setPaintAutoSize(
                    it,
                    item.typeInfo!!.typeDemoText
                )
            }
            tvNumber?.visibility = View.GONE
        } else {
            tvTitle?.visibility = View.GONE
            tvValue?.visibility = View.GONE
            tvNumber?.visibility = View.VISIBLE
            tvNumber?.text = (index + 1).toString()
        }
    }

    private fun fillDataList(indexList: List<Int>) {
        indexList.forEach { index ->
            fillData(index)
        }
    }

    private fun updateLayout() {
        // Drops the previous style's layout before adding the new one, so only one layout is ever
        // a child and findViewById finds only the current slot ids.
        removeAllViews()
        val layoutId = when (dialStyle) {
            Style_Three_Vertical -> R.layout.layout_dial_sport_style_three_ver
            Style_Three_Triangle -> R.layout.layout_dial_sport_style_three_tri
            Style_Three_Triangle_Invert -> R.layout.layout_dial_sport_style_three_tri_inv
            Style_Four_Vertical -> R.layout.layout_dial_sport_style_four_ver
            Style_Four_Cross -> R.layout.layout_dial_sport_style_four_cross
            Style_Four_IShape -> R.layout.layout_dial_sport_style_four_ishape
            Style_Double_Horizontal -> R.layout.layout_dial_sport_style_double_hor
            Style_Double_Vertical -> R.layout.layout_dial_sport_style_double_ver
            else -> R.layout.layout_dial_sport_style_single
        }
        // Inflated with attachToRoot false, so the child is added here with param rather than with
        // the params of the layout's own root.
        addView(
            LayoutInflater.from(context).inflate(layoutId, this, false),
            this@CustomSportDialView.param
        )
    }

    /**
     * Fills exactly as many slots as the current style's layout holds, starting at slot 0; items
     * in dataList beyond that count are not shown.
     */
    private fun updateUI() {
        when (dialStyle) {
            Style_Three_Vertical, Style_Three_Triangle, Style_Three_Triangle_Invert -> {
                fillDataList(listOf(0, 1, 2))
            }
            Style_Four_Vertical, Style_Four_Cross, Style_Four_IShape -> {
                fillDataList(listOf(0, 1, 2, 3))
            }
            Style_Double_Horizontal, Style_Double_Vertical -> {
                fillDataList(listOf(0, 1))
            }
            Style_Single -> {
                fillData(0)
            }
        }
    }

    /**
     * The new layout is inflated immediately, but its slots are only filled after the next global
     * layout. Calling this several times before then registers a single listener, which fills
     * using the last style set.
     */
    fun setDialStyle(style: Int) {
        dialStyle = style
        updateLayout()
        if (!needUpdateUI) {
            needUpdateUI = true
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Clearing the flag first lets later showData calls fill directly, and
                    // removing the listener makes this a one-shot fill.
                    needUpdateUI = false
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateUI()
                }
            })
        }
    }

    /**
     * Replaces the whole data list; item i goes to slot i.
     */
    fun showData(data: List<EmptyableTypeInfo>) {
        dataList.clear()
        dataList.addAll(data)
        // While a deferred fill is pending, the new layout's slots are left to the listener, which
        // reads this updated list when it runs.
        if (!needUpdateUI) {
            updateUI()
        }
    }
}
