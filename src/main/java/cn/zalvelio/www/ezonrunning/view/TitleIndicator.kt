/*
 * Shows a row of page titles above a ViewPager, with a line under the row that tracks the pager's
 * scroll. setupViewPager stores the pager, builds one title per adapter page through loadTitle,
 * and subscribes to page and adapter changes. A one-shot layout listener then sizes the line and
 * applies the starting styles. Scroll offsets become message 0, which moves the line, and page
 * selections become message 1, which restyles the titles. Both messages run on a main-looper
 * handler, and any pending messages are dropped on detach.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.zalvelio.www.ezonrunning.app.getColorFromAttr
import cn.zalvelio.www.ezonrunning.common.R
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.topPadding

class TitleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val mLineAnimHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 0 carries the line's new x offset in arg1.
                0 -> {
                    indicatorPoint.x = msg.arg1.toFloat()
                    indicatorPoint.visibility = View.VISIBLE
                }
                // Message 1 makes only the title at lastPosition bold and in the title color, and
                // greys out every other title.
                1 -> {
                    for (i in 0 until parentTextIndicator.childCount) {
                        val child = parentTextIndicator.getChildAt(i)
                        if (child is TextView) {
                            child.paint.isFakeBoldText = lastPosition == i
                            child.setTextColor(this@TitleIndicator.getColorFromAttr(
                                    if (lastPosition == i) R.attr.ezon_title_text_color else R.attr.ezon_text_gray))
                        }
                    }
                }
            }
        }
    }

    private fun buildTextView(text: CharSequence?, position: Int): TextView {
        return TextView(getContext()).apply {
            this.text = text
            paint.isFakeBoldText = lastPosition == position
            setTextColor(this@TitleIndicator.getColorFromAttr(
                    if (lastPosition == position) R.attr.ezon_title_text_color else R.attr.ezon_text_gray))
            textSizeDimen = R.dimen.dp18
            leftPadding = resources.getDimensionPixelSize(R.dimen.dp10)
            rightPadding = resources.getDimensionPixelSize(R.dimen.dp10)
            topPadding = resources.getDimensionPixelSize(R.dimen.dp2)
            bottomPadding = resources.getDimensionPixelSize(R.dimen.dp2)
            setOnClickListener {
                // A click only changes the pager's page. The restyling comes from the pager's
                // page-change callbacks, not from this listener.
                viewPager?.setCurrentItem(position)
            }
        }
    }

    private var lastPosition = 0
    private var parentIconIndicatorWidth = 0
    /**
     * This starts at 1, and loadTitle never sets it below 1, so the widths in initIndicatorSize
     * and pageMove never divide by zero, even for an empty adapter.
     */
    private var pageCount = 1

    init {
        val inflate =
                View.inflate(getContext(), R.layout.layout_tile_indicator, null)
        addView(inflate, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Property initializers and init blocks run in declaration order, so these lookups find the
     * views only because the init block above has already added the inflated layout.
     */
    private val indicatorPoint = findViewById<View>(R.id.text_indicator_line) as LinearLayout
    private val parentTextIndicator = findViewById<View>(R.id.parent_text_indicator) as LinearLayout

    /**
     * The indicator is one title's share of the row. For example, a 600 px row of four titles
     * gives a 150 px line. This runs after layout, so the measured sizes are not zero.
     */
    private fun initIndicatorSize() {
        parentIconIndicatorWidth = parentTextIndicator.measuredWidth
        indicatorPoint.layoutParams =
            LayoutParams(parentIconIndicatorWidth / pageCount, indicatorPoint.measuredHeight)
        parentTextIndicator.visibility = View.VISIBLE
        // The indicator and title styling start at the pager's current page here.
        lastPosition = viewPager?.currentItem ?: 0
        pageMove(lastPosition.toFloat())
        mLineAnimHandler.sendEmptyMessage(1)
    }

    private var viewPager: ViewPager? = null

    private fun loadTitle(viewPager: ViewPager) {
        // With no adapter nothing is built, but the adapter-change listener reloads the titles
        // once an adapter is set.
        viewPager.adapter?.let {
            // Clearing the row first means a reload after an adapter change replaces the titles
            // instead of adding a second set.
            parentTextIndicator.removeAllViews()
            pageCount = Math.max(1, it.count)
            for (i in 0 until it.count) {
                val titleView = buildTextView(it.getPageTitle(i), i)
                // Each title gets weight 1, so all titles are equal in width, which the line's
                // per-title width and offset math rely on.
                val children = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f)
                parentTextIndicator.addView(titleView, children)
            }
            parentTextIndicator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself so the sizing runs once per load and not on
                    // every later layout pass.
                    parentTextIndicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    initIndicatorSize()
                }
            })
        }
    }

    fun setupViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        loadTitle(viewPager)
        // Removing each listener before adding it keeps repeated setupViewPager calls from
        // registering it twice.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        viewPager.removeOnAdapterChangeListener(onAdapterChangeListener)
        viewPager.addOnAdapterChangeListener(onAdapterChangeListener)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // The progress is fractional: position 1 with offset 0.5 gives 1.5, which puts the
            // line halfway between the second and third titles.
            this@TitleIndicator.pageMove(position + positionOffset)
        }

        override fun onPageSelected(position: Int) {
            this@TitleIndicator.pageChanged(position)
        }

    }

    private val onAdapterChangeListener = object : ViewPager.OnAdapterChangeListener {
        override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            loadTitle(viewPager)
        }

    }

    private fun pageChanged(position: Int) {
        lastPosition = position
        mLineAnimHandler.sendEmptyMessage(1)
    }

    /**
     * The x offset is progress times one title's share of the row. For example, a 600 px row of
     * four titles with progress 1.5 gives x = 225.
     */
    private fun pageMove(progress: Float) {
        (progress * parentIconIndicatorWidth / pageCount).toInt().apply {
            // The same value fills arg1 and arg2, and the handler reads only arg1.
            mLineAnimHandler.obtainMessage(0, this, this).sendToTarget()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This clears any queued move or restyle messages so none of them touch the views after
        // detach.
        mLineAnimHandler.removeCallbacksAndMessages(null)
    }

}
