/*
 * Edits a screen brightness setting cell made of an automatic switch and a manual level taken from
 * a SeekBar. initView requires a SettingCell under "REQUEST_CELL" and a DeviceEntity under
 * "deviceEntity"; otherwise it shows a toast and finishes. When both are present, it injects
 * SettingCellViewModel, titles the bar with the cell's title, registers observers, hands the
 * device id to the view model and fills the views from the cell. Saving reads the switch and seek
 * bar again, rebuilds the cell and passes it to viewModel.updateSettingCell.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.ezonrunning.view.LineItemView
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

class ScreenBrightnessFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    @Inject
    lateinit var viewModel: SettingCellViewModel

    /**
     * Both lateinit fields are assigned only in initView, before any other member reads them. If
     * validation fails, initView returns early and they stay unset.
     */
    private lateinit var cell: Device.SettingCell
    private lateinit var deviceEntity: DeviceEntity

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        if (titleTopBar != null) {
            titleTopBar.setTitle(getString(R.string.com_hand_on_set))
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTopBar.rightTextView.setTextColor(
                getColorFromAttr(R.attr.ezon_title_text_color)
            )
            titleTopBar.setRightText(R.string.save)
            titleTopBar.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_screen_brightness

    override fun initView(savedInstanceState: Bundle?) {
        (arguments ?: Bundle()).let {
            if (it.containsKey("REQUEST_CELL") &&
                it.containsKey("deviceEntity")
            ) {
                val cell = it.getSerializable("REQUEST_CELL")
                deviceEntity = it.getParcelable<DeviceEntity>("deviceEntity")!!
                // An is check is used instead of a cast, so a value of the wrong type leads to the
                // toast and finish rather than an exception.
                if (cell is Device.SettingCell) {
                    this.cell = cell
                } else {
                    ToastHelper.makeText(
                        activity,
                        getString(R.string.no_valid_cell),
                        1
                    ).show()
                    activity?.finish()
                    return
                }
            } else {
                ToastHelper.makeText(
                    activity,
                    getString(R.string.no_valid_cell),
                    1
                ).show()
                activity?.finish()
                return
            }
        }

        // Injection runs only after the arguments pass validation. Every use of viewModel comes
        // after this point.
        DeviceSettingsInjector.builder()
            .module(SettingsViewModelModule(this))
            .build()
            .inject(this)

        EZLog.d("ScreenBrightnessFragment  cell :${this.cell}")

        // The bar's title is replaced with the title carried by the cell itself.
        titleTopBar?.setTitle(this.cell.title)

        observeLiveData()

        bindCellValues()
    }

    private fun bindCellValues() {
        requireView().findViewById<LineItemView>(R.id.livAutoChange)
            .setSwitch(cell.value.switch, false)

        // The level is read from the first option. A cell with no options makes getOptions(0)
        // throw.
        requireView().findViewById<SeekBar>(R.id.seekBar).progress =
            cell.value.getOptions(0).value

        // The manual value is hidden while the automatic switch is on
        requireView().findViewById<LinearLayout>(R.id.parentValue).visibility =
            if (cell.value.switch) View.GONE else View.VISIBLE

        // ScreenBrightnessSwitchListener is attached after the switch, the seek bar and the
        // visibility have been given their starting values.
        requireView().findViewById<LineItemView>(R.id.livAutoChange)
            .setOnSwitchCheckedChangeListener(ScreenBrightnessSwitchListener(this))
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)

        viewModel.settingCell.observe(this, DeviceSettingObserver(this))

        // The device's id is what is passed to setUserId.
        viewModel.setUserId(deviceEntity.deviceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {
    }

    override fun onRightClick() {
        // The values are read from the views at save time. The fragment keeps no copy of the
        // switch or level while the user edits.
        val checked = requireView().findViewById<LineItemView>(R.id.livAutoChange).isChecked
        val progress = requireView().findViewById<SeekBar>(R.id.seekBar).progress
        // Only the first option survives, with its value replaced by the progress; any further
        // options are dropped. For example, options [level 40] and progress 70 give one option
        // with value 70, with the switch set to checked.
        val newCell = cell.toBuilder()
            .setValue(
                cell.value.toBuilder()
                    .setSwitch(checked)
                    .clearOptions()
                    .addOptions(cell.value.getOptions(0).toBuilder().setValue(progress).build())
            ).build()
        EZLog.d("ScreenBrightnessFragment  newCell:$newCell")
        saveCell(newCell)
    }

    private fun saveCell(cell: Device.SettingCell) {
        // The fragment passes true as the second argument. This method does not finish the
        // activity.
        viewModel.updateSettingCell(cell, true)
    }
}
