/*
 * Edits a device setting cell that holds an on/off switch and two numbers, shown in the systolic
 * and diastolic rows, and saves it through SettingCellViewModel. initView must run first. It reads
 * the cell and the device from the arguments, injects the view model, and then binds the views.
 * Each number row opens a shared wheel dialog that writes the picked value into that row's text.
 * The save button parses those texts, rebuilds the cell and hands it to the view model, and the
 * activity closes when the view model's settingCell emits.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import kotlinx.android.synthetic.main.fragment_blood_pressure_private.*
import javax.inject.Inject

class BloodPressurePrivateFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {



    private lateinit var deviceEntity : DeviceEntity
    private lateinit var cell : Device.SettingCell
    @Inject
    lateinit var viewModel : SettingCellViewModel

    /**
     * The dialog is created on the first tap and reused by both rows. The listener is replaced on
     * every show, so a pick always lands in the row that opened the dialog.
     */
    private var valuePicker : WheelSingleItemPickDialog? = null
    fun showPicker(index : Int, textView: LineItemView){
        if (valuePicker == null){
            valuePicker = WheelSingleItemPickDialog(context,30,230)
        }
        valuePicker?.setScrollSubmit(false)
        // The dialog is built with 30 and 230 and is given an offset from 30, so a row showing 120
        // selects position 90.
        valuePicker?.setValue(index-30)
        valuePicker?.setListener(object : WheelSingleItemPickDialog.WheelItemPickerListener{
            override fun OnCancel() {

            }

            override fun OnSelected(value: Int, position: Int) {

                // Only the row text changes here; the number reaches the cell only when
                // onRightClick parses this text again.
                textView.setLineRightText(value.toString())
            }

        })
        valuePicker?.show()
    }
    private fun saveCell(cell: Device.SettingCell) {
        viewModel.updateSettingCell(cell,true)
    }

    override fun onTitileClick() {
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {

            val sbp = NumberUtils.getInt(livSbp.getLineRightText())
            val dbp = NumberUtils.getInt(livDbp.getLineRightText())
            // Equal values are rejected as well, so 120 over 120 shows the error while 120 over 80
            // passes.
            if(dbp >= sbp){
                showToast(getString(R.string.text_blood_pressure_set_error))
                return
            }
            // Building from copies of the incoming cell keeps its other fields, such as the title,
            // unchanged.
            val toBuilder = cell.toBuilder()
            val toBuilder1 = cell.value.toBuilder()

            // clearOptions drops the old entries, so the list becomes exactly [sbp, dbp], in the
            // order bindSettings reads back as options 0 and 1.
            val newCell = toBuilder.setValue(toBuilder1.setSwitch(livBPPrivate.isChecked)
                .clearOptions()
                .addOptions(Device.SettingCellOption.newBuilder().setValue(sbp))
                .addOptions(Device.SettingCellOption.newBuilder().setValue(dbp))).build()
            EZLog.d("BloodPressurePrivateFragment  newCell:$newCell")
            saveCell(newCell)

        }




    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setTitle(getString(R.string.com_hand_on_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            layoutRootBackgroundColor = getColorFromAttr(R.attr.ezon_main_bg_color)
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@BloodPressurePrivateFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_blood_pressure_private
    }

    override fun initView(saveInstanceState: Bundle?) {

        (arguments ?: Bundle()).run {
            // Both keys are required. If either is missing, the screen finishes before any
            // lateinit field is set, and the return skips injection and binding.
            if (!containsKey("REQUEST_CELL") || !containsKey("deviceEntity")) {
                ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }
            val cellObj = getSerializable("REQUEST_CELL")
            deviceEntity = getParcelable<Parcelable>("deviceEntity")!! as DeviceEntity
            // The cell is checked by type rather than cast, so a wrong serialized object also ends
            // the screen instead of throwing.
            if (cellObj !is Device.SettingCell) {
                ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }
            cell = cellObj
        }
        // Injection has to come after the arguments are read and before observeLiveData, which is
        // the first code to use viewModel.
        DeviceSettingsInjector.builder().module(SettingsViewModelModule(this)).build().inject(this)
        EZLog.d("BloodPressurePrivateFragment  cell :$cell")
        titleTopBar?.setTitle(cell.title)

        observeLiveData()
        bindSettings()

        livSbp.setOnClickListener{
            showPicker(NumberUtils.getInt(livSbp.getLineRightText()),livSbp)
        }
        livDbp.setOnClickListener{
            showPicker(NumberUtils.getInt(livDbp.getLineRightText()),livDbp)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    private fun bindSettings() {

        livBPPrivate.setOnSwitchCheckedChangeListener { _, _ ->

        }
        livBPPrivate.setSwitch(cell.value.switch,false)
        // The cell must carry at least two options: index 0 fills the systolic row and index 1
        // fills the diastolic row.
        livSbp.setLineRightText(cell.value.getOptions(0).value.toString())
        livDbp.setLineRightText(cell.value.getOptions(1).value.toString())
        parentValue.visibility = if (cell.value.switch) View.VISIBLE else View.GONE
        // The real visibility listener is attached only after the switch and the group have been
        // set from the stored cell, and it replaces the empty listener set above.
        livBPPrivate.setOnSwitchCheckedChangeListener { _, isChecked ->
            parentValue.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.settingCell.observe(this, androidx.lifecycle.Observer {

            // Any emission closes the screen, so a save started from onRightClick ends here.
            requireActivity().finish()
        })
        viewModel.setUserId(deviceEntity.deviceId)
    }
}
