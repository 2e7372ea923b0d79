/*
 * Shows and saves one countdown setting cell for a device. initView reads the cell and a
 * DeviceEntity from the arguments, injects the SettingCellViewModel, starts observing it, and then
 * fills the switch row and the duration row from the cell. The switch controls whether the value
 * rows are visible. The top bar's right button copies the cell with the switch's current state and
 * passes the copy to the view model through saveCell.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

class CountDownSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {
    @Inject
    internal lateinit var viewModel: SettingCellViewModel
    /**
     * Set in initView from the REQUEST_CELL argument; bindCountDownSwitch and onRightClick read
     * it, so it must be set before either of them runs.
     */
    internal lateinit var cell: Device.SettingCell
    private lateinit var deviceEntity: DeviceEntity

    /**
     * Created on the first showPicker call and reused by later calls.
     */
    private var pickerDialog: WheelHourMinuteSecondPickerDialog? = null

    internal fun showPicker(hour: Int, minute: Int, second: Int) {
        if (pickerDialog == null) {
            pickerDialog = WheelHourMinuteSecondPickerDialog(context)
        }
        // Every call resets the scroll-submit flag, the shown time and the listener, so a reused
        // dialog starts from the values passed in.
        pickerDialog?.setScrollSubmit(false)
        pickerDialog?.setValue(hour, minute, second)
        pickerDialog?.setListener(CountDownPickerListener(this))
        pickerDialog?.show()
    }

    private fun saveCell(cell: Device.SettingCell) {
        // The only path from this fragment to the view model's updateSettingCell.
        viewModel.updateSettingCell(cell, true)
    }

    private fun bindCountDownSwitch() {
        // A placeholder listener is installed before the stored state is applied. Any change
        // callback raised by setSwitch reaches it rather than SwitchVisibilityListener, which is
        // attached last.
        requireView().findViewById<LineItemView>(R.id.livCountDown).setOnSwitchCheckedChangeListener(
            NoopSwitchListener()
        )
        requireView().findViewById<LineItemView>(R.id.livCountDown).setSwitch(cell.value.switch, false)
        // The cell value is a string; it is read as an Int and formatted as a duration for the
        // right-hand text.
        requireView().findViewById<LineItemView>(R.id.livCountDownValue).setLineRightText(FormatUtils.formatDurationOptional(true, NumberUtils.getInt(cell.value.value)))
        // The value rows are shown only while the stored switch is on.
        requireView().findViewById<LinearLayout>(R.id.parentValue).visibility = if (cell.value.switch) View.VISIBLE else View.GONE
        requireView().findViewById<LineItemView>(R.id.livCountDown).setOnSwitchCheckedChangeListener(
            SwitchVisibilityListener(this)
        )
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // setUserId is given deviceEntity.deviceId, so deviceEntity must already be set when this
        // runs.
        viewModel.settingCell.observe(this, SettingCellObserver(this))
        viewModel.setUserId(deviceEntity.deviceId)
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar?.apply {
            setTitle(getString(R.string.com_hand_on_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@CountDownSettingFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_count_down

    override fun initView(savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            // Both keys must be present. Otherwise the screen shows a toast, finishes the activity
            // and returns before injection, so no later step runs.
            if (!args.containsKey("REQUEST_CELL") || !args.containsKey("deviceEntity")) {
                ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }
            val cell = args.getSerializable("REQUEST_CELL")
            deviceEntity = args.getParcelable("deviceEntity")!!
            // A REQUEST_CELL value that is null or of any other type takes the same
            // toast-and-finish path.
            if (cell !is Device.SettingCell) {
                ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }
            this.cell = cell
        }

        // Injection must come before observeLiveData, which uses viewModel.
        inject()
        EZLog.d("CountDownSettingFragment  cell :$cell")

        // The cell's own title replaces the title set in buildTitleTopBar.
        titleTopBar?.setTitle(cell.title)
        observeLiveData()
        bindCountDownSwitch()
        requireView().findViewById<LineItemView>(R.id.livCountDownValue).setOnClickListener(CountDownClickListener(this))
    }

    private fun inject() {
        DeviceSettingsInjector.builder()
            .module(SettingsViewModelModule(this))
            .build()
            .inject(this)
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
        // A stored value that reads as 0, for example "0", is rejected with a toast and nothing is
        // saved.
        if (NumberUtils.getInt(cell.value.value) == 0) {
            showToast(getString(R.string.text_invalid_countdown))
            return
        }
        // Only the switch state is taken from the screen; every other field, including the value
        // string, is copied from cell.
        val newCell = cell.toBuilder().setValue(cell.value.toBuilder().setSwitch(requireView().findViewById<LineItemView>(R.id.livCountDown).isChecked)).build()
        EZLog.d("CountDownSettingFragment  newCell:$newCell")
        saveCell(newCell)
    }
}
