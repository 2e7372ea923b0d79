/*
 * Shows the current menses phase and a tip for one device setting cell, and opens the calendar,
 * reminder, reset and help screens. buildTitleTopBar reads REQUEST_CELL and DEVICE_ID from the
 * arguments, injects both view models and calls mensesViewModel.setup. If either key is missing,
 * it shows a toast and finishes the activity instead. initView then attaches observers to the
 * phase and tip LiveData, which needs that injection to have run, and fills in today's month and
 * date. The cell is shared state: it goes into every child screen's bundle and is replaced by the
 * results of the reminder and reset screens, and a reset result also refreshes the view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.view.EasyPopup

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_menses_info.*

import org.jetbrains.anko.backgroundResource

@InitLayoutRes(layoutId = R.layout.fragment_menses_info)
class MensesInfoFragment : BaseFragment(), TitleTopBar.TopBarClickCallback, View.OnClickListener {

    /**
     * Request codes that tell the two result-returning screens apart in onActivityResult; their
     * values only need to differ.
     */
    private val requestCodeSetReminder = 999
    private val requestCodeSetInit = 777

    @Inject
    lateinit var mensesViewModel: MensesViewModel

    @Inject
    lateinit var viewModel: SettingCellViewModel

    /**
     * Set from the REQUEST_CELL argument and replaced by returned RESULT_CELL extras; it is read
     * when building every child screen's bundle, so it must be assigned before any click.
     */
    lateinit var cell: Device.SettingCell

    /**
     * Created on the first right click and reused for later clicks.
     */
    private var morePop: EasyPopup? = null

    private fun observeLiveData() {
        // Without the injection done in buildTitleTopBar, no observers are attached and the phase
        // and tip views are never updated.
        if (!::viewModel.isInitialized || !::mensesViewModel.isInitialized) return
        observeToastAndLoading(viewModel)
        mensesViewModel.getScopeData().observe(this, Observer {
            // Each phase type picks a background and a label; a type other than 0, 1 or 2 leaves
            // both unchanged.
            when (it.type) {
                0 -> {
                    parentInfo.backgroundResource = R.drawable.bg_menses_cycle_r
                    tvArea.text = getString(R.string.physiological_period)
                }
                1 -> {
                    parentInfo.backgroundResource = R.drawable.bg_menses_cycle_g
                    tvArea.text = getString(R.string.safety_period)
                }
                2 -> {
                    parentInfo.backgroundResource = R.drawable.bg_menses_cycle_d
                    tvArea.text = getString(R.string.com_gen_text192)
                }
            }
        })
        mensesViewModel.getTipsData().observe(this, Observer {
            tvTips.setText(it)
        })
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        // Both keys are required; containsKey only returns true when arguments is non-null, which
        // is what lets the later arguments!! calls hold.
        if (arguments?.containsKey("REQUEST_CELL") == true && arguments?.containsKey("DEVICE_ID") == true) {
            topBar?.apply {
                setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
                setTitle(getString(R.string.menstrual_reminder))
                this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
                this.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                setRightImage(getColorResIdFromAttr(R.attr.icon_more))
                setRightText(R.string.tap_more)
                setOnTopBarClickCallback(this@MensesInfoFragment)
            }
            // observeLiveData relies on this injection, so it has to run before the observers are
            // attached.
            DaggerAccountComponent.builder().setModule(FragmentViewModelModule(this)).build().inject(this)
            // The DEVICE_ID argument, defaulting to 0, is what viewModel stores and later hands to
            // mensesViewModel.setup and to every child bundle.
            viewModel.setUserId(arguments!!.getLong("DEVICE_ID", 0))
            cell = arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell
            mensesViewModel.setup(cell,viewModel.getUserId())
        } else {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            requireActivity().finish()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        observeLiveData()
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January gives 0 and is shown as 1.
        tvMonth.text = getString(R.string.num_month, calendar.get(Calendar.MONTH) + 1)
        tvDate.text = calendar.get(Calendar.DATE).toString()
        tvCalendar.setOnClickListener(this)

        val bleScanResult = BleManagerProxy.getInstance().currentDevice
        // The reminder entry is hidden when the health flag is set or when
        // BleDeviceUtils.isReminderDisabled returns true for the current device.
        tvReminder.visibility = if (LibAppHelper.isHealthFlag || BleDeviceUtils.isReminderDisabled(bleScanResult)) View.GONE else View.VISIBLE
        tvReminder.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are only used with RESULT_OK; a null data intent leaves cell as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeSetReminder) {
                if (data != null) {
                    // The reminder result only replaces cell; the view model is not refreshed
                    // here.
                    cell = data.getSerializableExtra("RESULT_CELL") as Device.SettingCell
                }
            }else if(requestCode == requestCodeSetInit && data != null){
                cell = data.getSerializableExtra("RESULT_CELL") as Device.SettingCell
                // After a reset, the new cell is stored and the view model is asked to refresh.
                mensesViewModel.refresh()
            }
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        showPop()
    }

    override fun onTitileClick() {
    }

    private fun showPop() {
        // The popup is built once; its two entries open the reset flow or the help screen, and
        // each dismisses the popup afterwards.
        if (null == morePop) {
            //创建一个EasyPopup
            morePop = EasyPopup.create()
                .setContentView(context, R.layout.layout_popup_menses_more)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setOnViewListener(object : EasyPopup.OnViewListener {
                    override fun initViews(view: View, popup: EasyPopup) {
                        //在这里处理PopupWindow内的逻辑
                        view.findViewById<View>(R.id.tvMensesSet).setOnClickListener {
                            //设置生理期
                            showMensesInitSet()
                            popup.dismiss()
                        }
                        view.findViewById<View>(R.id.tvMensesHelp).setOnClickListener {
                            //关于
                            FragmentLoaderActivity.show(context, "FRAGMENT_MENSES_DES")
                            popup.dismiss()
                        }
                    }
                })
            .apply()
        }
        morePop?.showAtAnchorView(
            titleTopBar.rightImageView,
            2,
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.dp3)
        )
    }

    internal fun showMensesInitSet() {
        val bundle = Bundle()
        //重置生理期
        bundle.putBoolean("isReset",true)
        bundle.putSerializable("REQUEST_CELL", cell)
        bundle.putLong("DEVICE_ID", viewModel.getUserId())
        // The result comes back to onActivityResult under requestCodeSetInit, where cell is
        // replaced and the view model refreshed.
        FragmentLoaderActivity.showForResult(requireActivity(), "FRAGMENT_MENSES_REMINDER_INIT",bundle,requestCodeSetInit)
    }


    override fun onClick(v: View) {
        val bundle = Bundle()
        bundle.putSerializable("REQUEST_CELL", cell)
        bundle.putLong("DEVICE_ID", viewModel.getUserId())
        // Only tvCalendar and tvReminder are given this listener, so the else branch handles
        // tvReminder.
        when(v){
            tvCalendar -> {
                //日历
                FragmentLoaderActivity.show(context, "FRAGMENT_MENSES_CAL",bundle)
            }
            else -> {
                //提醒
                FragmentLoaderActivity.showForResult(requireActivity(), "FRAGMENT_MENSES_REMINDER_SET",bundle,requestCodeSetReminder)
            }
        }
    }
}
