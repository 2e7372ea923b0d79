/*
 * Defines the shared lifecycle for home-page cards. `setup` takes the context, resources and
 * inflater from the parent, then builds the view through the subclass. `start` marks the card
 * started and binds. `updateData` stores data and always rebinds once started; before that, data
 * is only held until `start`. `setup` and a first `updateData` must both come before `start`,
 * because `bindData` reads the lateinit `view` and `data`.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.LinearLayout

/**
 * 首页卡片基类，提供统一的创建、绑定数据、显示、隐藏等生命周期方法。
 */
abstract class BaseCard(val cardName: String) {

    lateinit var context: Context

    lateinit var resources: Resources

    lateinit var view: View

    lateinit var layoutInflater: LayoutInflater

    /**
     * Reading this before any `updateData` throws `UninitializedPropertyAccessException`;
     * subclasses cast it to their own type.
     */
    lateinit var data: Any

    /**
     * Stays false until `start`, so `updateData` calls before then only store values.
     */
    private var started = false

    private var animated = true

    abstract fun createView(parent_card: ViewGroup): View

    open fun onViewCreated(view: View) {

    }

    fun setup(parent_card: ViewGroup, inflater: LayoutInflater) {
        this.context = parent_card.context
        this.resources = context.resources
        this.layoutInflater = inflater
        // `createView` may use `layoutInflater`, since it is assigned on the line above.
        this.view = createView(parent_card)
        this.onViewCreated(view)
    }

    open fun start() {
        started = true
        bindData()
    }

    /**
     * 更新数据，已启动时立即重新绑定。
     * @param data 更新的数据，具体类型由子类定义
     * @param animated 是否有动画效果
     */
    @JvmOverloads
    fun updateData(data: Any, animated: Boolean  = true) {
        this.data = data
        // Kept for `isAnimated`, which reports the flag from the latest update.
        this.animated = animated
        if (started) {
            bindData()
        }
    }

    /**
     * 绑定数据到视图。
     */
    protected abstract fun bindData()

    /**
     * 卡片跨度，默认返回 -1。
     */
    open fun getSpan(): Int = -1

    /**
     * 是否显示动画
     */
    protected fun isAnimated() = animated

    /**
     * 创建卡片布局参数。
     */
    abstract  fun createLayoutParams(): LinearLayout.LayoutParams

    /**
     * 是否显示卡片。
     */
    open fun shouldShow(): Boolean {
        return true
    }

    /**
     * 显示卡片。
     */
    open fun onShow() {

    }

    /**
     * 隐藏卡片
     */
    open fun onHide() {

    }

}
