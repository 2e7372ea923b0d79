/*
 * Lets the user set an altitude either by choosing it on a wheel dialog or by taking one fix from
 * the shared altitude location singleton, then returns it to the calling activity. A tap on the
 * input opens the picker, whose listener writes back into altitude. A tap on the auto text starts
 * locating, which needs location permission and GPS on. Locating ends on the first fix, on the
 * timeout job, or when the view is destroyed. Saving is refused while altitude still holds the
 * -999 unset marker.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingStepHrPickerDialog
import cn.zalvelio.www.gpslib.core.loc.gpsaltiloc.AltitudeLocationSingleton
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.BasePermissionRequester
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.PermissionUIUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import kotlinx.android.synthetic.main.fragment_auto_altitude.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 高度设置
 *
 */
class AltitudeSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback, View.OnClickListener,
    AltitudeLocationSingleton.AltitudeListener {

    /**
     * -999 means no value yet, and both onClick and onRightClick test for it.
     * AltitudePickerListener and onLocation write it.
     */
    internal var altitude: Int = -999

    /**
     * Keeps a second tap from starting another session while a fix is pending. Only stopLocating
     * resets it.
     */
    private var locating = false
    private var locationJob: Job? = null

    private fun showAltitudePicker(value: Int, minVal: Int, maxVal: Int, stepSize: Int) {
        val dialog = WheelTrainingStepHrPickerDialog(
            context,
            minVal, maxVal, stepSize
        )
        dialog.setValue(value)
        val listener = AltitudePickerListener(this)
        dialog.setListener(listener)
        dialog.show()
    }

    private fun setLocatingState(state: Boolean) {
        if (state) {
            tv_text.isEnabled = false
            tv_text.text = getString(R.string.com_getting)
        } else {
            tv_text.isEnabled = true
            tv_text.text = getString(R.string.com_getting_auto)
        }
    }

    /**
     * The checks run in order: permission (either coarse or fine is enough), then the GPS switch,
     * then the locating guard. Each failed check returns before touching the singleton.
     */
    private fun startLocating() {
        if (!PermissionUIUtils.isGrantedPermission(getActivity(), ACCESS_COARSE_LOCATION)
            && !PermissionUIUtils.isGrantedPermission(getActivity(), ACCESS_FINE_LOCATION)
        ) {
            startRequestPermissions()
            return
        }

        if (!GpsStatusUtils.isGpsLocationTurnOn(getActivity())) {
            val messageDialog = MessageDialog(getActivity())
            messageDialog.setMessage(getString(R.string.com_alt_gps_status))
            messageDialog.setListener(GpsSettingDialogListener(this))
            messageDialog.show()
            return
        }

        if (locating) return
        locating = true
        // Stops a session already running on the shared singleton and cancels any earlier timeout
        // job, so that only this start's timer and listener remain.
        if (AltitudeLocationSingleton.getInstance().isRunning) {
            AltitudeLocationSingleton.getInstance().stopLocation()
        }
        locationJob?.cancel()
        setLocatingState(true)
        // give up locating after 30 seconds without a fix
        locationJob = launchInGlobal {
            delay(30000)
            runOnMain { stopLocating() }
        }
        // The listener is set before startLocation so that even an early fix reaches onLocation.
        AltitudeLocationSingleton.getInstance().setListener(this)
        AltitudeLocationSingleton.getInstance().startLocation()
    }

    private fun stopLocating() {
        // Clearing the listener first means the singleton no longer calls back into this fragment.
        // This runs from the timeout, from a fix, and from onDestroyView.
        AltitudeLocationSingleton.getInstance().setListener(null as AltitudeLocationSingleton.AltitudeListener?)
        AltitudeLocationSingleton.getInstance().stopLocation()
        locating = false
        setLocatingState(false)
    }

    override fun onLocation(location: Location) {
        // toInt truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
        altitude = location.altitude.toInt()
        et_input1.text = altitude.toString()
        // Cancels the timeout so it does not run stopLocating a second time later.
        locationJob?.cancel()
        locationJob = null
        stopLocating()
    }


    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        topBar?.run {
            setTitle(getString(R.string.com_alt_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@AltitudeSettingFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_auto_altitude

    override fun getPermissionRequester(activity: Activity): BasePermissionRequester {
        return LocationPermissionRequester(this, activity, activity)
    }



    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        if (altitude == -999) {
            showToast(getString(R.string.com_alt_pick))
            return
        }
        val intent = Intent()
        // The caller gets the value under the "Altitude" key with RESULT_OK, and onLeftClick then
        // finishes the activity.
        intent.putExtra("Altitude", altitude)
        setResult(Activity.RESULT_OK, intent)
        onLeftClick()
    }

    override fun onTitileClick() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        et_input1.setOnClickListener(this)
        tv_text.setOnClickListener(this)
       // Asks for location permission as soon as the view is set up, before any tap on the auto
       // text.
       startRequestPermissions()
    }

    override fun onClick(v: View) {
        if (v == et_input1) {
            // The wheel spans -400 to 10499 in steps of 1 and starts at 0 while no value is set.
            showAltitudePicker(if (altitude == -999) 0 else altitude, -400, 10499, 1)
        } else if (v == tv_text) {
            startLocating()
        }
    }

    override fun onDestroyView() {
        // Cancels the timer and detaches from the singleton before the views go, so neither a late
        // fix nor the timeout touches destroyed views.
        locationJob?.cancel()
        locationJob = null
        stopLocating()
        super.onDestroyView()
    }


}
