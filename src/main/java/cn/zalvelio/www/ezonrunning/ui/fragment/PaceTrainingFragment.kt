/*
 * Screen for editing a low and a high pace bound. initView loads both bounds from shared
 * preferences into two text fields and attaches a picker listener to each field. The save button
 * checks the pair, stores it, posts a training refresh event and closes the activity. The two
 * public fields hold the working values that the picker listeners and onRightClick share.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar

/**
 * 类描述:配速训练
 */
class PaceTrainingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    var paceHigh: Int = 0
    var paceLow: Int = 0

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        topBar?.let {
            it.setTitle(getString(R.string.com_set_pace))
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.setRightText(getString(R.string.save))
            it.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_pace_training
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When nothing is saved yet, the high bound falls back to 390 and the low bound to 330.
        paceHigh = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_HIGH", 390)
        paceLow = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_LOW", 330)

        // Field 1 shows the low bound and field 2 the high bound, each converted to a float before
        // formatting.
        requireView().findViewById<TextView>(R.id.et_input1).text =
            FormatUtils.formatPaceDefault(paceLow.toFloat()).toString()
        requireView().findViewById<TextView>(R.id.et_input2).text =
            FormatUtils.formatPaceDefault(paceHigh.toFloat()).toString()

        requireView().findViewById<TextView>(R.id.et_input1).setOnClickListener(PacePickerClickListener(this))
        requireView().findViewById<TextView>(R.id.et_input2).setOnClickListener(TrainingPaceClickListener(this))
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
        val paceMax = paceLow
        val paceInt = paceHigh
        // Low must be strictly below high. Equal or reversed values, such as 330 and 330, show a
        // toast and nothing is saved.
        if (paceMax >= paceInt) {
            showToast(getString(R.string.com_pick_pace_invalid))
            return
        }
        SPUtils.saveSP("SPEAK_TRANING_MODE_PACE_HIGH", paceInt)
        SPUtils.saveSP("SPEAK_TRANING_MODE_PACE_LOW", paceLow)
        // The event is posted after both saves, so anything that reads these preferences in
        // response finds the new pair.
        LiveDataEventBus.instance.getChannel("RunSportViewModelEventChannel").post(
            LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH")
        )
        onLeftClick()
    }
}
