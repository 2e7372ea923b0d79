/*
 * Shows VIP feature entries in a three-column grid and opens the privilege screen for the tapped
 * entry. createViewInit makes the fragment the adapter's click listener, then setupAdapter
 * rebuilds the item list and attaches the adapter to rvSportAI. That order matters because the
 * adapter's listener is lateinit and is read on every bind. The adapter and holder are inner
 * classes, so they read the fragment's viewItemList and theme colors directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.GridSpacingItemDecoration
import cn.zalvelio.www.ezonrunning.ui.adapter.ItemClickListener
import cn.zalvelio.www.ezonrunning.ui.adapter.PositionClickListener

import com.cyrorio.lib.base.ui.base.BaseFragment

class UserVipInfoFragment : BaseFragment(), ItemClickListener {

    /**
     * Backing list for VipInfoAdapter. prepareData fills it with three entries in a fixed order,
     * so the position given to onItemClick matches that order.
     */
    private var viewItemList = ArrayList<ViewItem>()
    private val adapter: VipInfoAdapter = VipInfoAdapter()

    /**
     * Each entry holds an icon, a title and a pair of colors read from resources. getString and
     * resources need the fragment to be attached to a context.
     */
    private fun prepareData() {
        viewItemList.add(
            ViewItem(
                R.mipmap.ic_vip_center_analyze,
                getString(R.string.motion_analysis),
                intArrayOf(
                    resources.getColor(R.color.red_top),
                    resources.getColor(R.color.red_bottom)
                )
            )
        )

        viewItemList.add(
            ViewItem(
                R.mipmap.ic_vip_center_quato,
                getString(R.string.indicator_analysis),
                intArrayOf(
                    resources.getColor(R.color.green_top),
                    resources.getColor(R.color.green_bottom)
                )
            )
        )

        viewItemList.add(
            ViewItem(
                R.mipmap.ic_vip_center_trainplan,
                getString(R.string.training_plan),
                intArrayOf(
                    resources.getColor(R.color.blue_top),
                    resources.getColor(R.color.blue_bottom)
                )
            )
        )
    }

    private fun setupAdapter() {
        // Clearing first keeps the list at three entries if this runs again, instead of appending
        // duplicates.
        viewItemList.clear()
        prepareData()

        // view!! throws if this is called before the fragment's view exists, so it must run after
        // the layout is inflated.
        val rvSportAI: RecyclerView = view!!.findViewById(R.id.rvSportAI)
        val spacing = rvSportAI.resources.getDimensionPixelOffset(R.dimen.dp1)
        rvSportAI.itemAnimator = DefaultItemAnimator()
        // With three columns and three entries, the grid is a single row.
        rvSportAI.layoutManager = GridLayoutManager(rvSportAI.context, 3)
        rvSportAI.addItemDecoration(GridSpacingItemDecoration(spacing, getColorFromAttr(R.attr.ezon_bg_system_gray)))
        rvSportAI.adapter = adapter
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_user_vip_info_new
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener(this)
        setupAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onItemClick(position: Int) {
        // Forwards the grid position to the privilege screen; context!! throws if the fragment is
        // detached.
        UserVipPrivilegeAvtivity.show(context!!, position)
    }

    /**
     * An imgId of 0 marks an entry without an icon; bind hides the image and grays the text for
     * it.
     */
    class ViewItem(val imgId: Int, val title: String, val colorArray: IntArray)

    inner class VipInfoAdapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * This must be set through setOnItemClickListener before the first bind, or
         * onBindViewHolder throws UninitializedPropertyAccessException.
         */
        private lateinit var onItemClickListener: ItemClickListener

        override fun getItemCount(): Int {
            return viewItemList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(viewItemList[position])
            if (position < itemCount) {
                // The listener is rebuilt on each bind so that it carries the position this holder
                // is currently showing.
                holder.itemView.setOnClickListener(PositionClickListener(position, onItemClickListener))
            } else {
                holder.itemView.setOnClickListener(View.OnClickListener { })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_vip_center, parent, false)
            return ViewHolder(view)
        }

        fun setOnItemClickListener(onItemClickListener: ItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val parent_item_vip_center: LinearLayout = itemView.findViewById(R.id.parent_item_vip_center)
        val iv_item_vip_center: ImageView = itemView.findViewById(R.id.iv_item_vip_center)
        val tv_item_vip_center: TextView = itemView.findViewById(R.id.tv_item_vip_center)

        /**
         * 背景选择器
         */
        private fun createBgSelector(): StateListDrawable {
            val defaultDrawable = ColorDrawable()
            defaultDrawable.color = getColorFromAttr(R.attr.ezon_main_bg_color)
            val pressedDrawable = ColorDrawable()
            pressedDrawable.color = getColorFromAttr(R.attr.ezon_sport_bg_color)
            val colorSelector = StateListDrawable()
            // StateListDrawable uses the first state set that matches. The pressed entry therefore
            // comes before the empty set, which matches any state and serves as the fallback.
            colorSelector.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            colorSelector.addState(intArrayOf(), defaultDrawable)
            return colorSelector
        }

        fun bind(viewItem: ViewItem) {
            // Each bind builds a fresh selector, so no two rows share one drawable's pressed
            // state.
            parent_item_vip_center.background = createBgSelector()

            if (viewItem.imgId == 0) {
                iv_item_vip_center.visibility = View.GONE
                tv_item_vip_center.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
            } else {
                iv_item_vip_center.visibility = View.VISIBLE
            }

            iv_item_vip_center.setImageResource(viewItem.imgId)
            tv_item_vip_center.text = viewItem.title
        }
    }
}
