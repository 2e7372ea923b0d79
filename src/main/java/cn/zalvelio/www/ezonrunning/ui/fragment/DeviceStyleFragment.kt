/*
 * Shows a two-column grid of dial style images for the current device and returns a settings cell
 * holding the chosen image's position. initView reads the cell from the arguments, picks the image
 * list by device model, and loads the stored value as the selected position. Each
 * DeviceStyleViewHolder reads and writes the fragment's selectedValue, so tapping a tile moves the
 * checkmark across all rows. onRightClick writes that position back into the cell and finishes
 * with RESULT_OK.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.GridSpacingItemDecoration

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

class DeviceStyleFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * Null until initView reads it; stays null when the argument is missing or not a SettingCell,
     * which closes the screen.
     */
    private var cell: Device.SettingCell? = null

    /**
     * Zero-based index into the shown image list, compared against adapter positions in bindView;
     * for example 2 marks the third image.
     */
    var selectedValue: Int = 0

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar ?: return
        titleTopBar.setTitle(getString(R.string.com_pick_dial))
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back)) //自定义左侧图片
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        titleTopBar.setRightText(R.string.save)
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.setOnTopBarClickCallback(this)
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_device_style
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.run {
            if (this.containsKey("REQUEST_CELL")) {
                // A failed cast is caught and printed, leaving cell null for the check below.
                try {
                    cell = getSerializable("REQUEST_CELL") as Device.SettingCell?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (cell == null) {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            activity?.finish()
            return
        }
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        // Disabled so the grid cannot be pulled to refresh.
        swipeLayout.isEnabled = false
        val currentDevice = BleManagerProxy.getInstance().currentDevice
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.dp30),
                    resources.getDimensionPixelOffset(R.dimen.dp15), 0
                )
            )
            // Checks run in order, so a device passing several tests gets the first matching list;
            // a device recognized as 818 gets watchFaceIds, while any unrecognized device falls
            // back to img818Ids.
            val images = when {
                BleDeviceUtils.is918(currentDevice) -> img918Ids
                BleDeviceUtils.isW(currentDevice) -> vpoStyleIds
                BleDeviceUtils.is818(currentDevice) -> watchFaceIds
                else -> img818Ids
            }

            adapter = FactoryListAdapter(images, DeviceStyleAdapter(this@DeviceStyleFragment, currentDevice))
        }
        // The cell's value string becomes the selected index; RecyclerView binds rows on a later
        // layout pass, so the checkmark reflects this value even though it is set after the
        // adapter.
        cell?.let {
            NumberUtils.getInt(it.value.value, 0).apply { selectedValue = this }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Property initializers run during construction, so these lists exist before initView even
     * though they are declared below it.
     */
    private val img818Ids = arrayListOf(
        R.mipmap.img_818bp3,
        R.mipmap.img_818bp2,
        R.mipmap.img_818bp1
    )

    private val watchFaceIds = arrayListOf(
        R.mipmap.wf_01_192,
        R.mipmap.wf_02_192,
        R.mipmap.wf_03_192,
        R.mipmap.wf_04_192,
        R.mipmap.wf_05_192
    )

    private val img918Ids = arrayListOf(
        R.mipmap.img_918bp1,
        R.mipmap.img_918bp2,
        R.mipmap.img_918bp3
    )


    private val vpoStyleIds = arrayListOf(
        R.mipmap.vpo_style1,
        R.mipmap.vpo_style2,
        R.mipmap.vpo_style3,
        R.mipmap.vpo_style4,
        R.mipmap.vpo_style5
    )

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Does nothing when cell is null. The position is stored as text in both subtitle and value,
     * so index 3 yields "3" in each.
     */
    override fun onRightClick() {

        cell?.let {
            val intent = Intent()
            val builder = it.toBuilder()
            builder.subtitle = selectedValue.toString()
            // Protobuf messages are immutable, so the nested value is replaced with a rebuilt copy
            // rather than edited in place.
            builder.value = builder.value.toBuilder().apply {
                value = selectedValue.toString()
            }.build()
            intent.putExtra("RESULT_CELL", builder.build())
            activity?.run {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onTitileClick() {
    }

    inner class DeviceStyleViewHolder(itemView: View) : FactoryListViewHolder<Int>(itemView) {
        val fragment: DeviceStyleFragment get() = this@DeviceStyleFragment
        private val styleImage: ImageView = itemView.findViewById(R.id.iv_style)
        private val selectImage: ImageView = itemView.findViewById(R.id.iv_select)

        override fun bindView(data: Int, position: Int) {
            val flag = selectedValue == position
            // INVISIBLE keeps the check icon's space, so tiles do not shift when the selection
            // changes.
            selectImage.visibility = if (flag) View.VISIBLE else View.INVISIBLE
            styleImage.setImageResource(data)
            itemView.setOnClickListener {
                selectedValue = position
                // Rebinds every row, not only the tapped one, so the previously selected tile
                // hides its checkmark.
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        }
    }
}
