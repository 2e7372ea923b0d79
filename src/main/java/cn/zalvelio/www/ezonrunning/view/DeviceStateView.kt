/*
 * Shows a dismissible error bar when a watched system service (Bluetooth, network or GPS, picked
 * by the bit flags in listenType) is off, and hides it once every watched service is on. Attaching
 * to a window registers one receiver for adapter, connectivity and location-provider changes. Each
 * event, and each shown error, only posts message 0 to a main-looper handler, and that handler's
 * sole job is to call checkState. checkState shows the text of the first failing check or closes
 * the bar. showAnimEnd closes a bar that became healthy while it was still animating in, and
 * detaching drops pending messages and unregisters the receiver.
 */
package cn.zalvelio.www.ezonrunning.view

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.NetworkUtils

class DeviceStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CloseableView(context, attrs, defStyleAttr) {

    /**
     * Flags are single bits to be or-ed into listenType, and bit 0 is unused: LISTEN_BLE or
     * LISTEN_GPS is 2 + 8 = 10.
     */
    companion object {
        const val LISTEN_NONE = 0
        const val LISTEN_BLE = 1 shl 1
        const val LISTEN_NET = 1 shl 2
        const val LISTEN_GPS = 1 shl 3
    }

    /**
     * True from registration on attach until detach; checkState returns at once while it is false,
     * so no check runs for a detached view.
     */
    private var hasReg = false
    /**
     * Set by checkState only when every watched check passes, and read by showAnimEnd.
     */
    private var needHide = false

    /**
     * Bit mask of LISTEN_* flags; with 0 (LISTEN_NONE) every branch is skipped, so checkState
     * never finds an error.
     */
    var listenType = 0
        set(value) {
            field = value
            // One-shot layout listener: the check runs after the next layout pass rather than at
            // assignment, and the listener removes itself so each assignment triggers exactly one
            // check.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    checkState()
                }
            })
        }

    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            checkState()
        }
    }

    fun checkState() {
        if (!hasReg) {
            return
        }
        needHide = false
        // Checks run in order: bluetooth, then network, then GPS; the first failing one is shown
        var errorTip: String? = null
        // The infix and binds tighter than >, so each test reads (listenType and flag) > 0.
        if (listenType and LISTEN_BLE > 0 && !BleManagerProxy.getInstance().isBluetoothEnabled()) {
            errorTip = LibAppHelper.getString(R.string.com_gen_text452)
        } else if (listenType and LISTEN_NET > 0 && !NetworkUtils.ifNetworkEnable(context)) {
            errorTip = LibAppHelper.getString(R.string.com_gen_text453)
        } else if (listenType and LISTEN_GPS > 0 && !GpsStatusUtils.isGpsLocationTurnOn(context)) {
            errorTip = LibAppHelper.getString(R.string.com_gen_text454)
        } else {
            needHide = true
        }
        // With no error, a showing bar is closed; a bar that is not showing is left as it is.
        if (errorTip != null) {
            showError(errorTip)
        } else if (isShow()) {
            closeView(false)
        }
    }

    /**
     * A check that passed during the show animation only set needHide, so the bar closes here once
     * it is fully shown.
     */
    override fun showAnimEnd() {
        if (needHide) {
            closeView(false)
        }
    }

    private fun showError(text: String) {
        val error = findViewWithTag<TextView?>("dsv_error")
        error?.text = text
        val close = findViewWithTag<View?>("dsv_close")
        close?.setOnClickListener {
            if (parent != null) {
                closeView(true)
            }
        }
        val size1 = 5000L
        // Removing message 0 first leaves a single recheck 5000 ms out, so a visible error
        // re-evaluates itself every five seconds until checkState closes it.
        mHandler.removeMessages(0)
        mHandler.sendEmptyMessageDelayed(0, size1)
        if (!isShow()) {
            showView()
        }
    }

    private fun initReceiver() {
        if (!hasReg) {
            hasReg = true
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            // Registered on the application context; onDetachedFromWindow must unregister through
            // that same context.
            context.applicationContext.registerReceiver(broadcastReceiver, intentFilter)
            // The first check after attaching goes through the handler rather than running inline.
            mHandler.sendEmptyMessage(0)
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                // Connectivity changes are rechecked only after 5000 ms; Bluetooth and
                // location-provider changes are rechecked on the next loop.
                mHandler.sendEmptyMessageDelayed(0, 5000)
            } else {
                mHandler.sendEmptyMessage(0)
            }

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (hasReg) {
            hasReg = false
            // Clears delayed rechecks, including the five-second one from showError.
            mHandler.removeCallbacksAndMessages(null)
            context.applicationContext.unregisterReceiver(broadcastReceiver)
        }
    }
}
