/*
 * Turns a horizontal scroll view into a swipe-to-reveal row, with the content view widened to the
 * screen and a menu view beside it whose measured width is the open offset. Scroll changes record
 * the offset, and when a finger lifts, a short delayed coroutine snaps the row fully open or shut.
 * A list shared by all instances tracks open rows. Opening a row, or starting to drag one, closes
 * every other open row.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import com.cyrorio.lib.base.utils.DeviceUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 滑动显示菜单
 */
class SlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * Taken once from the menu view's measured width; it stays 0 until setContentAndMenuId has
     * given a menu id and a measure pass has run.
     */
    var menuWidth = 0;
    private var job: Job? = null;
    /**
     * The current horizontal scroll offset, where 0 means closed.
     */
    private var scrollWidth = 0;
    private var menuId = 0;
    /**
     * Set on the first move of a gesture and cleared on lift, so closeOther runs once per drag.
     */
    private var hasCheck = false;



    // 滚动view ，手指释放后调用
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // UP and CANCEL both end a gesture, and a row already at offset 0 needs no snap. The job
        // is kept so that detaching or rebinding can cancel it.
        if (slideable && ev != null && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)) {
            hasCheck = false;
            if (scrollWidth != 0) {
                job = launchInGlobal {
                    delay(10)
                    runOnMain {
                        // With menuWidth 200, an offset of 120 is past 100 and opens the menu,
                        // while an offset of 90 closes it.
                        if (scrollWidth > menuWidth / 2) {
                            openMenu()
                        } else {
                            closeMenu()
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun closeMenu() {
        if (scrollWidth != 0) {
            // Closing jumps without animation and unregisters the row even when it was already
            // shut.
            scrollTo(0, 0)
        }
        removeSlideLayout(this)
    }

    override fun onDetachedFromWindow() {
        // Cancelling the pending snap stops a detached view from scrolling or registering itself
        // again.
        job?.cancel()
        removeSlideLayout(this)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is read only while it is still 0, so a menu measured as 0 is tried again on
        // later passes.
        if (menuWidth == 0 && menuId != 0) {
            val menuView = findViewById<View>(menuId)
            if (menuWidth == 0) {
                menuWidth = menuView.measuredWidth;
            }
        }
    }

   override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollWidth = l;
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!slideable) {
            return false
        }
        // 防止在滚动过程中多次调用close 导致抖动
        if (ev != null && ev.action == MotionEvent.ACTION_MOVE && !hasCheck) {
            hasCheck = true;
            closeOther(this)
        }
        return super.onTouchEvent(ev)
    }

    fun openMenu() {
        if (scrollWidth != menuWidth) {
            // The menu opens with an animated scroll. The row is then registered, which closes
            // every other open row.
            smoothScrollTo(menuWidth, 0);
        }
        addSlidList(this)
    }

    fun setContentAndMenuId(contentId: Int, menuId: Int) {
        job?.cancel()
        // Both ids must exist under this layout. The content view takes the whole screen width, so
        // the menu starts off screen.
        val contentView = findViewById<View>(contentId)
        val lp = contentView.layoutParams
        lp.width = DeviceUtils.getScreenWidth(context)
        contentView.layoutParams = lp
        this.menuId = menuId
    }


    companion object {
        /**
         * Shared by every instance and holding each row at most once.
         */
        val openSlideList = mutableListOf<SlideLayout>()

        @Synchronized
        private fun addSlidList(slideLayout: SlideLayout) {
            closeOther(slideLayout)
            // Every synchronized block here locks the same enum constant, so they all exclude one
            // another.
            synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
                if (!openSlideList.contains(slideLayout)) {
                    openSlideList.add(slideLayout)
                }
            }
        }

        //关闭所有 除了 后开启的
        private fun closeOther(slideLayout: SlideLayout) {
            if (openSlideList.isNotEmpty()) {
                val needRemove = mutableListOf<SlideLayout>()
                // The other rows are gathered first because closeMenu removes entries from
                // openSlideList.
                for (o in openSlideList) {
                    if (o != slideLayout) {
                        needRemove.add(o)
                    }
                }
                if (needRemove.isNotEmpty()) {
                    for (slideLayout in needRemove) {
                        slideLayout.closeMenu()
                    }
                    synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
                        openSlideList.removeAll(needRemove)
                    }
                }
            }
        }

        @Synchronized
        private fun removeSlideLayout(slideLayout: SlideLayout) {
            synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
                if (openSlideList.contains(slideLayout)) {
                    openSlideList.remove(slideLayout)
                }
            }
        }

        fun closeAll() {
            if (openSlideList.isNotEmpty()) {
                // closeMenu 会从列表中移除，遍历副本
                for (slideLayout in openSlideList.toList()) {
                    slideLayout.closeMenu()
                }
                synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
                    openSlideList.clear()
                }
            }

        }
    }

    /**
     * When false, this view consumes no touches and no snap runs on lift.
     */
    var slideable: Boolean = true;

}
