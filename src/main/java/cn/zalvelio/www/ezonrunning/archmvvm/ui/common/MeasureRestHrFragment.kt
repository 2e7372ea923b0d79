/*
 * Measures resting heart rate from a connected device and shows the rounded average on the round
 * button tv_btn. A measurement waits 10 seconds, then keeps readings for up to 110 seconds while a
 * grow-and-shrink animation runs. Each reading restarts a 20-second watchdog. The watchdog firing,
 * a connection change or the end of the 110 seconds leads to checkResult, which shows a result or
 * returns to idle. measure_progress gates each step.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.annotation.Keep
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.entity.HeartRateData
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.ui.SearchDeviceActivity
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textSizeDimen
import kotlin.math.roundToInt

/**
 * 静息心率
 */
class MeasureRestHrFragment : BaseFragment(),
    BleManagerProxy.ConnectListener, BleManagerProxy.HeartRateListener {

    /**
     * States of measure_progress: IDLE until started, INIT during the 10-second settle, MEASURING
     * while readings are kept, END once a result is shown. checkStatus and startMeasure act only
     * in IDLE.
     */
    private val MEASURE_PROGRESS_IDLE = 0
    private val MEASURE_PROGRESS_INIT = 1
    internal val MEASURE_PROGRESS_MEASURING = 2
    private val MEASURE_PROGRESS_END = 3

    /**
     * Holds positive readings taken while MEASURING. startMeasure clears it, and checkResult needs
     * at least 10 of them.
     */
    private val list: ArrayList<Int> = arrayListOf()

    /**
     * Pixel bounds of the breathing animation, read from dp190 and dp210 in initView. They stay 0
     * before that.
     */
    private var maxSize: Int = 0
    private var minSize: Int = 0

    private var measure_progress = MEASURE_PROGRESS_IDLE

    private var anim: ObjectAnimator? = null
    private var measureJob: Job? = null
    private var penddingJob: Job? = null

    private val gd = GradientDrawable()

    private fun checkResult() {
        // Listeners go first because cancel() calls onAnimationEnd, which would otherwise start
        // the next breathing step or run checkResult again.
        anim?.removeAllListeners()
        anim?.cancel()
        penddingJob?.cancel()

        // list.size counts every kept reading, including those outside 41 to 100. Ten readings of
        // 120 pass this check but leave validValues empty, so they fall through to idle.
        if (list.size >= 10) {
            // Only readings from 41 to 100 bpm are averaged; for example, eight readings of 60 and
            // two of 110 give 60.
            val validValues = list.filter { it in 41..100 }
            if (validValues.isNotEmpty()) {
                val average = validValues.average().roundToInt()
                measure_progress = MEASURE_PROGRESS_END
                runOnUiThread {
                    requireView().findViewById<TextView>(R.id.tv_btn).isClickable = false
                    requireView().findViewById<TextView>(R.id.tv_btn).text =
                        average.toString()
                    requireView().findViewById<TextView>(R.id.tv_btn).textSizeDimen = R.dimen.dp36
                    requireView().findViewById<TextView>(R.id.tv_bottom_text).text = ""
                    requireView().findViewById<TextView>(R.id.tv_top_text).text = ""

                    requireView().findViewById<TextView>(R.id.tv_btn).backgroundResource =
                        R.drawable.bg_red_circle_click
                }
                return
            }
        }

        // With no usable result the state goes back to IDLE, and CheckResultRunnable makes the
        // button clickable again.
        measure_progress = MEASURE_PROGRESS_IDLE
        runOnUiThread(CheckResultRunnable(this))
    }

    /**
     * Redraws the idle button. It shows a start button when the connected device supports heart
     * rate, otherwise a grey prompt that opens device search. It does nothing outside IDLE, so a
     * running or finished measurement keeps its display.
     */
    internal fun checkStatus() {
        if (measure_progress != MEASURE_PROGRESS_IDLE) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_top_text).text = ""

        val bean = if (BleManagerProxy.getInstance().isConnected) {
            BleManagerProxy.getInstance().currentDevice
        } else {
            null
        }
        if (bean != null && bean.isSupportHeartRata) {
            requireView().findViewById<TextView>(R.id.tv_btn).text = getString(R.string.srart)
            requireView().findViewById<TextView>(R.id.tv_btn).textSizeDimen = R.dimen.dp36
            requireView().findViewById<TextView>(R.id.tv_bottom_text).text = getString(R.string.tip_measure)
            requireView().findViewById<TextView>(R.id.tv_btn).backgroundResource = R.drawable.bg_red_circle_click
            requireView().findViewById<TextView>(R.id.tv_btn).setOnClickListener {
                startMeasure()
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_btn).text = getString(R.string.tip_con_bpm_device)
            requireView().findViewById<TextView>(R.id.tv_btn).textSizeDimen = R.dimen.dp18
            requireView().findViewById<TextView>(R.id.tv_bottom_text).text = ""
            requireView().findViewById<TextView>(R.id.tv_btn).backgroundResource = R.drawable.bg_gary_circle_click
            requireView().findViewById<TextView>(R.id.tv_btn).setOnClickListener {
                SearchDeviceActivity.show(context, true)
            }
        }
    }

    /**
     * Ends a measurement early, and only INIT and MEASURING pass the guard. Cancelling measureJob
     * stops its pending 10-second or 110-second delay from later changing state or calling
     * resetSizeAnim.
     */
    internal fun disconnectAndCheckResult() {
        if (measure_progress == MEASURE_PROGRESS_IDLE || measure_progress == MEASURE_PROGRESS_END) {
            return
        }
        measureJob?.cancel()
        checkResult()
    }

    /**
     * Restarts the 20-second watchdog. Cancelling the old job first keeps a single timer, so each
     * new reading pushes the deadline back.
     */
    internal fun pendingCheckJob() {
        penddingJob?.cancel()
        penddingJob = launchInGlobal {
            delay(20 * 1000)
            runOnMain {
                disconnectAndCheckResult()
            }
        }
    }

    /**
     * Final animation: moves the button to dp200 in 500 ms, then checkResult runs from
     * onAnimationEnd.
     */
    internal fun resetSizeAnim() {
        anim?.removeAllListeners()
        anim?.cancel()
        // ObjectAnimator finds the setter by prefixing set to the property name, so this drives
        // setObjectAnimatorInitSize.
        anim = ObjectAnimator.ofInt(this, "ObjectAnimatorInitSize",
                requireView().findViewById<TextView>(R.id.tv_btn).measuredWidth, resources.getDimensionPixelSize(R.dimen.dp200)).apply {
            duration = 500L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    checkResult()
                }
            })
            start()
        }
    }

    @Keep
    fun setObjectAnimatorInitSize(nWidth: Int) {
        val view = requireView().findViewById<TextView>(R.id.tv_btn)
        val lp = view.layoutParams
        lp.width = nWidth
        lp.height = nWidth
        view.layoutParams = lp
    }

    /**
     * Setter for the breathing loop. It makes the button an nWidth square and shades it from
     * rgb(243, 69, 110) at minSize to rgb(222, 38, 60) at maxSize.
     */
    @Keep
    fun setObjectAnimatorSize(nWidth: Int) {
        val view = requireView().findViewById<TextView>(R.id.tv_btn)
        val lp = view.layoutParams
        lp.width = nWidth
        lp.height = nWidth
        view.layoutParams = lp

        // f runs from 0 to 1 across the range. For f = 0.5, toInt truncates -10.5, -15.5 and -25,
        // giving rgb(233, 54, 85).
        val f = (nWidth - minSize).toFloat() / (maxSize - minSize).toFloat()
        val r = (-21 * f).toInt() + 243
        val g = (-31 * f).toInt() + 69
        val b = (-50 * f).toInt() + 110
        gd.setColor(Color.rgb(r, g, b))
        // A corner radius of maxSize is at least half of any width up to maxSize, so the square
        // draws as a circle.
        gd.cornerRadius = maxSize.toFloat()
        requireView().findViewById<TextView>(R.id.tv_btn).backgroundDrawable = gd
    }

    /**
     * Shrinking half of the loop: goes from the current width to minSize in a fixed 1500 ms, then
     * hands over to startIncreseAnim.
     */
    private fun startDecreseAnim() {
        anim = ObjectAnimator.ofInt(
                this,
                "ObjectAnimatorSize",
                requireView().findViewById<TextView>(R.id.tv_btn).measuredWidth,
                minSize
        ).apply {
            duration = 1500L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    startIncreseAnim()
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    requireView().findViewById<TextView>(R.id.tv_btn).text = getString(R.string.expiration)
                }
            })
            start()
        }
    }

    /**
     * Growing half of the loop. The two methods keep calling each other from onAnimationEnd until
     * the listeners are removed.
     */
    internal fun startIncreseAnim() {
        anim = ObjectAnimator.ofInt(
                this,
                "ObjectAnimatorSize",
                requireView().findViewById<TextView>(R.id.tv_btn).measuredWidth,
                maxSize
        ).apply {
            // Duration scales with the distance still to grow, 1500 ms for the full range. From
            // minSize it is 1500 ms; from halfway it is 750 ms.
            duration = ((maxSize - requireView().findViewById<TextView>(R.id.tv_btn).measuredWidth).toFloat() / (maxSize - minSize).toFloat() * 1500).toLong()
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    startDecreseAnim()
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    requireView().findViewById<TextView>(R.id.tv_btn).text = getString(R.string.inhale)
                }
            })
            start()
        }
    }

    /**
     * Starts only from IDLE. INIT is set at once, so repeated taps are ignored.
     */
    internal fun startMeasure() {
        if (measure_progress != MEASURE_PROGRESS_IDLE) {
            return
        }
        measure_progress = MEASURE_PROGRESS_INIT

        list.clear()
        measureJob = launchInGlobal {
            runOnMain {
                requireView().findViewById<TextView>(R.id.tv_btn).isClickable = false
                requireView().findViewById<TextView>(R.id.tv_btn).text = getString(R.string.tip_keep_calm)
                requireView().findViewById<TextView>(R.id.tv_btn).textSizeDimen = R.dimen.dp18
                requireView().findViewById<TextView>(R.id.tv_bottom_text).text = getString(R.string.tip_measure)
                requireView().findViewById<TextView>(R.id.tv_top_text).text = getString(R.string.measuring)

                requireView().findViewById<TextView>(R.id.tv_btn).backgroundResource = R.drawable.bg_red_circle_click
            }

            // Settle period; onHeartRate drops every value until MEASURING is set below.
            delay(1000 * 10)

            measure_progress = MEASURE_PROGRESS_MEASURING
            runOnMain {
                requireView().findViewById<TextView>(R.id.tv_btn).isClickable = false
                requireView().findViewById<TextView>(R.id.tv_btn).textSizeDimen = R.dimen.dp36
                requireView().findViewById<TextView>(R.id.tv_bottom_text).text = ""
                startIncreseAnim()
            }

            // Arms the watchdog before any reading arrives, so a device that sends nothing ends
            // the measurement after 20 seconds.
            pendingCheckJob()

            // Longest measuring time. The watchdog or a connection change can end it sooner by
            // cancelling this job.
            delay(1000 * (100 + 10))

            runOnMain {
                resetSizeAnim()
            }
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_measure_resthr

    override fun initView(savedInstanceState: Bundle?) {

        // These bounds must be set before startIncreseAnim, whose duration divides by maxSize -
        // minSize.
        minSize = resources.getDimensionPixelSize(R.dimen.dp190)
        maxSize = resources.getDimensionPixelSize(R.dimen.dp210)

        BleManagerProxy.getInstance().addConnectListener(this)
        BleManagerProxy.getInstance().addHeartRateListener(this)
        checkStatus()
    }

    /**
     * Any change refreshes the idle button. A nonzero state also ends a running measurement early,
     * using whatever readings it has.
     */
    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
        checkStatus()
        if (state != 0) {
            disconnectAndCheckResult()
        }
    }

    /**
     * Removes listeners before cancel, as in checkResult, then stops both jobs and unregisters, so
     * neither the animation chain nor the delayed jobs carry on.
     */
    override fun onDestroyView() {
        anim?.removeAllListeners()
        anim?.cancel()
        measureJob?.cancel()
        penddingJob?.cancel()
        BleManagerProxy.getInstance().removeConnectListener(this)
        BleManagerProxy.getInstance().removeHeartRateListener(this)
        super.onDestroyView()
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        bar?.let {
            bar.setTitle(getString(R.string.text_rest_hr))
            bar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            bar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            bar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    /**
     * Readings of zero or less are dropped. Each kept value restarts the watchdog, so the
     * measurement lasts while readings keep arriving, up to the 110-second limit.
     */
    override fun onHeartRate(heartRateData: HeartRateData?) {
        if (heartRateData != null && measure_progress == MEASURE_PROGRESS_MEASURING) {
            if (heartRateData.getValue() > 0) {
                list.add(heartRateData.getValue())
                pendingCheckJob()
            }
        }
    }
}
