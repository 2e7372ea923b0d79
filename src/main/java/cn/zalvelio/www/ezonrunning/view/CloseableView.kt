/*
 * Collapses and expands a LinearLayout by animating a progress from 1 to 0, or 0 to 1, over 400
 * ms. That progress scales the layout height and alpha. The full height is computed once, on the
 * first closeView or showView, from the tallest child plus vertical padding. Children are measured
 * with the first measure specs recorded in onMeasure. Only one animator runs at a time, and show
 * or hide calls made while it runs are ignored.
 */
package cn.zalvelio.www.ezonrunning.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import kotlin.math.max

open class CloseableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    //测量规格
    private var parentWidthMeasureSpec = 0
    private var parentHeightMeasureSpec = 0
    private var startHeight = 0
    //动画
    private var animator: ObjectAnimator? = null
    private fun startHideAnimation(removeFromParent:Boolean=true) {
        if (animator != null) return
        // ObjectAnimator finds setObjectAnimatorHeightProgresss through this property name by
        // reflection, so renaming either one breaks the animation.
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeightProgresss", 1f, 0f)
        animator?.apply {
            duration = 400
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                @SuppressLint("WrongViewCast")
                override fun onAnimationEnd(animation: Animator?) {
                    animator?.removeAllListeners()
                    animator = null
                    // After collapsing, the view either leaves its parent or stays in place as
                    // GONE at zero height.
                    if(removeFromParent) parent?.apply { (this as ViewGroup).removeView(this@CloseableView) }
                    else visibility=View.GONE
                }
            })
            start()
        }
    }

    private fun startShowAnimation() {
        if (animator != null) return
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeightProgresss", 0f, 1f)
        animator?.apply {
            duration = 400
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    visibility = View.VISIBLE
                }
                @SuppressLint("WrongViewCast")
                override fun onAnimationEnd(animation: Animator?) {
                    animator?.removeAllListeners()
                    animator = null
                    // Forces full progress at the end so the final height is exactly startHeight.
                    setObjectAnimatorHeightProgresss(1.0f)
                    showAnimEnd()
                }
            })
            start()
        }
    }

    fun closeView(removeFromParent:Boolean=false) {
        // With no children nothing is measured or animated; otherwise the list is non-empty, so
        // maxOrNull cannot return null.
        if(startHeight==0) {
            if(childCount<=0) return
            val lst = mutableListOf<Int>()
            for(i in 0 until childCount) {
                measureChild(getChildAt(i),parentWidthMeasureSpec,parentHeightMeasureSpec)
                lst.add(getChildAt(i).measuredHeight)
            }
            startHeight = lst.maxOrNull()!! + paddingTop + paddingBottom
        }
        startHideAnimation(removeFromParent)
    }

    fun isShow() = visibility == View.VISIBLE && measuredHeight == startHeight

    //宽高的测量规格
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps only the first specs seen, until both are non-zero; they are reused later to
        // measure children for startHeight.
        if(parentWidthMeasureSpec==0||parentHeightMeasureSpec==0) {
            parentWidthMeasureSpec = widthMeasureSpec
            parentHeightMeasureSpec = heightMeasureSpec
        }
    }

    //属性动画回调，修改高度和透明度
    fun setObjectAnimatorHeightProgresss(x: Float) {
        // Alpha stays 0 over the first half of the progress, then rises linearly. With startHeight
        // 200 and x 0.75, height becomes 150 and alpha 0.5.
        alpha = max(0f, (x-0.5f)*2)
        layoutParams.apply{
            height = (startHeight*x).toInt()
        }.run {
            layoutParams = this
        }
    }
    protected open fun showAnimEnd(){}

    fun showView() {
        if(startHeight==0) {
            if(childCount<=0) return
            val lst = mutableListOf<Int>()
            for(i in 0 until childCount) {
                measureChild(getChildAt(i),parentWidthMeasureSpec,parentHeightMeasureSpec)
                lst.add(getChildAt(i).measuredHeight)
            }
            startHeight = lst.maxOrNull()!! + paddingTop + paddingBottom
        }
        // Skips animating when already visible at full measured height, the same test isShow uses.
        if(!(visibility == View.VISIBLE&&measuredHeight == startHeight))
            startShowAnimation()
    }
}
