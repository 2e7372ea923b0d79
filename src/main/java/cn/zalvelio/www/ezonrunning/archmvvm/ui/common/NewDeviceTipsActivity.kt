/*
 * Shows a translucent prompt for a device found by a background BLE scan, and lets the user
 * connect to it and bind it to their account. The companion show() starts the page with the scan
 * result as an extra. initView stores that result in firstResult and registers the page as a
 * search and connect listener. The bind button starts a connection, and onConnect either asks the
 * device for a match code or opens the bind dialog directly. Confirming the dialog calls
 * addDevice, which binds on the server, reloads the account and closes the page. Cancels and
 * failures go through disconnect, and onDestroy removes both listeners and resets isShow.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.util.AgeCalculator
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.DevicesManager
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble.callback.ResultCallback as BleRequestCallback
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.common.EventClickManager
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.ToastHelper

class NewDeviceTipsActivity : BaseActivity(), BleManagerProxy.BackgroundSearchListener,
    BleManagerProxy.ConnectListener {

    /**
     * Assigned in initView from the intent extra. onConnect compares incoming devices against it,
     * so callbacks for any other device are ignored.
     */
    lateinit var firstResult: BLEDeviceScanResult

    private fun addAction() {
        // Tapping the dimmed area around the panel closes the page.
        findViewById<LinearLayout>(R.id.parent_page).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        // consume clicks on the bottom panel so they do not close the page
        findViewById<LinearLayout>(R.id.parent_bottom).setOnClickListener { }
        // Opens the full search screen, loading its class by name. If the class cannot be loaded,
        // the exception is printed and the page finishes anyway.
        findViewById<TextView>(R.id.tv_all).setOnClickListener {
            try {
                show(Class.forName("cn.zalvelio.www.ezonrunning.ui.SearchDeviceActivity") as Class<out Activity>)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }

        // Starts binding the scanned device. The outcome arrives later through onConnect, which
        // also hides the loading indicator.
        findViewById<TextView>(R.id.tv_bind).setOnClickListener {
            EventClickManager.trackAddDeviceClick()
            showLoading()
            // AgeCalculator.prepareConnect runs only for devices not yet in the local device list.
            if (!isBindDevice(firstResult)) {
                AgeCalculator.prepareConnect(firstResult.device)
            }
            // The connect call is posted 200 ms later instead of running at once.
            postRunnableDelayed(Runnable { BleManagerProxy.getInstance().connect(firstResult) }, 200)
        }
    }

    /**
     * Replaced by each showBindDialog call. getUserInfo fills its input, and onConnect closes it
     * when a connection fails.
     */
    private var messageDialog: MessageDialog? = null

    /**
     * Binds the device on the server, using its uUid and the type id taken from the user cache.
     */
    private fun addDevice(device: BLEDeviceScanResult) {
        val typeId = UserCacheManager.getInstance().getDeviceTypeId(device.type)
        showLoading(getString(R.string.text_device_adding))
        EzonHttpApi.bindDevice(this, device.uUid, typeId, object :
            ResultCallback<Device.DeviceBindResponse> {
            override fun onResult(code: Int, msg: String, data: Device.DeviceBindResponse?) {
                // A code of 0 means success. Any other code keeps the page open and shows the
                // server message.
                if (0 == code) {
                    EventClickManager.trackAddDeviceSuccess()
                    //如果绑定成功，这个时候就不需要处理连接成功的回调了
                    BleManagerProxy.getInstance().removeConnectListener(this@NewDeviceTipsActivity)
                    // The listener is registered before reloadAccount so that it receives the
                    // reload result. If the reload succeeds, the page closes; if it fails, only a
                    // toast is shown and the page stays open.
                    UserCacheManager.getInstance()
                        .setRequestDoneListener(object : UserCacheManager.RequestDoneListener {
                            override fun onResuestDone(isOK: Boolean) {
                                hideLoadingForce()
                                if (isOK) {
                                    //用户刷新成功
                                    finish()
                                } else {
                                    //用户刷新失败
                                    ToastHelper.makeText(
                                        this@NewDeviceTipsActivity,
                                        getString(R.string.text_device_add_error),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }

                        })
                    UserCacheManager.getInstance().reloadAccount(true)
                } else {
                    hideLoadingForce()
                    // The toast appears 1000 ms later. When the server message is empty, the
                    // generic failure text is used instead.
                    postRunnableDelayed(Runnable {
                        var msgTips = msg
                        if (TextUtils.isEmpty(msgTips)) {
                            msgTips = getString(R.string.text_device_add_failed)
                        }
                        ToastHelper.makeText(
                            this@NewDeviceTipsActivity,
                            msgTips,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }, 1000)
                    // Unlike disconnect, this path does not clear the match code.
                    BleManagerProxy.getInstance().syncDevice(device)
                }
            }

        })
    }

    /**
     * Runs when the user cancels or the match-code request fails: the stored match code is cleared
     * before syncDevice runs on the device.
     */
    private fun disconnect(device: BLEDeviceScanResult) {
        BleRequestProxy.clearMatchCode(null)
        BleManagerProxy.getInstance().syncDevice(device)
    }


    /**
     * Asks the connected device for a match code. On code 0, the returned string becomes the value
     * the user must type in the bind dialog.
     */
    private fun getMatchCode(device: BLEDeviceScanResult) {
        showLoading()
        BleRequestProxy.sendMatchCode(object : BleRequestCallback<String> {
            override fun onCallback(code: Int, data: String) {
                hideLoadingForce()
                // Code -3 and every other nonzero code both show a message and call disconnect;
                // they differ only in the message text.
                when (code) {
                    0 -> {
                        showBindDialog(data, device)
                    }

                    -3 -> {
                        ToastHelper.makeText(
                            this@NewDeviceTipsActivity,
                            getString(R.string.text_device_sport),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        disconnect(device)
                    }

                    else -> {
                        ToastHelper.makeText(
                            this@NewDeviceTipsActivity,
                            getString(R.string.text_device_send_code_failed),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        disconnect(device)
                    }
                }

            }
        })
    }

    /**
     * Holds the profile only after a successful fetch. While it stays null, updateUserInfo is
     * skipped, so a weight entry cannot overwrite the profile.
     */
    private var mGetUserInfoResponse: User.GetUserInfoResponse? = null
    /**
     * Pre-fills the weight dialog with the user's stored weight, or with "0" when the fetch
     * returns a nonzero code.
     */
    private fun getUserInfo() {
        UserCacheManager.getInstance()
            .fetchUserInfo(object : ResultCallback<User.GetUserInfoResponse?> {
                override fun onResult(code: Int, msg: String, data: User.GetUserInfoResponse?) {
                    var userWeight = "0"
                    if (0 == code) {
                        mGetUserInfoResponse = data
                        userWeight = data!!.weight.toString()
                    }
                    // Expects messageDialog to still hold the dialog created by showBindDialog,
                    // which called this method.
                    messageDialog!!.setInputText(userWeight)
                }

            })
    }

    /**
     * Scans the local device list for an entry whose type and uuid match the scan result. It
     * returns false when the list is empty.
     */
    fun isBindDevice(result: BLEDeviceScanResult): Boolean {
        val devices = DevicesManager.getInstance().devices
        for (i in devices.indices) {
            val entity = devices[i]
            if (result.compare(entity.type, entity.uuid)) {
                return true
            }
        }
        return false
    }

    /**
     * The dialog mode depends on whether code is empty and on the device kind. A non-empty code
     * requires the user to type exactly that value: as text for device-id devices, as a number for
     * the others. An empty code gives a device-id notice, a weight entry for weight devices, or a
     * plain connect confirmation.
     */
    private fun showBindDialog(code: String, device: BLEDeviceScanResult) {
        EZLog.d("showBindDialog...... bind dialog success")
        messageDialog = MessageDialog(this)
        messageDialog!!.setDismissable(false)
        if (!TextUtils.isEmpty(code)) {
            if (BleDeviceUtils.needsDeviceId(device)) {
                messageDialog!!.setTitle(getString(R.string.text_input_device_id))
                messageDialog!!.setMessage(getString(R.string.text_input_device_id_placeholder))
                messageDialog!!.setInputType(InputType.TYPE_CLASS_TEXT)
            } else {
                messageDialog!!.setTitle(getString(R.string.text_device_check_code))
                messageDialog!!.setMessage(getString(R.string.text_device_check_code_tips))
                messageDialog!!.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            messageDialog!!.setInputVisible(true)
            // Confirming does not close the dialog by itself, so onEnter can reject the input and
            // keep the dialog open. It closes the dialog explicitly only after validation passes.
            messageDialog!!.setDismissOnEnter(false)
        } else {
            // The device-id notice shows the last six characters of uUid. For example,
            // "12345678ABCDEF" has length 14, and substring(8) gives "ABCDEF". uUid must therefore
            // have at least six characters.
            if (BleDeviceUtils.needsDeviceId(device)) {
                messageDialog!!.setTitle("")
                val mac = device.uUid
                val macEnd: String = mac.substring(mac.length - 6)
                messageDialog!!.setMessage(getString(R.string.text_device_check_code_tips1, macEnd))
            } else if (BleDeviceUtils.isWeightDevice(device)) {
                messageDialog!!.setTitle("")
                messageDialog!!.setGrayButton(true)
                messageDialog!!.setGravity(Gravity.START)
                messageDialog!!.setMessage(
                    getString(
                        R.string.text_device_check_weight_tips,
                        "（kg）："
                    )
                )
                messageDialog!!.setInputVisible(true)
                messageDialog!!.setDismissOnEnter(false)
                getUserInfo()
            } else {
                messageDialog!!.setTitle(getString(R.string.text_device_connect))
                messageDialog!!.setMessage(getString(R.string.text_device_connect_bind))
            }
        }
        // Every mode that passes validation reaches addDevice. Cancelling never binds and always
        // calls disconnect.
        messageDialog!!.setListener(object : ActionListener {
            override fun onEnter() {
                if (!TextUtils.isEmpty(code)) {
                    val inputText = messageDialog!!.inputText
                    if (TextUtils.isEmpty(inputText)) {
                        val strId: Int = if (!BleDeviceUtils.needsDeviceId(device)) {
                            R.string.text_device_check_code_tips
                        } else {
                            R.string.text_input_device_id_placeholder
                        }
                        showToast(getString(strId))
                        return
                    }
                    // This is an exact, case-sensitive string comparison against the code from the
                    // device or the uUid suffix.
                    if (inputText != code) {
                        val strId: Int
                        if (!BleDeviceUtils.needsDeviceId(device)) {
                            strId = R.string.text_error_captcha
                        } else {
                            strId = R.string.text_input_device_id_error
                        }
                        showToast(getString(strId))
                        return
                    }
                    messageDialog?.dismiss()
                } else if (BleDeviceUtils.isWeightDevice(device)) {
                    if (TextUtils.isEmpty(messageDialog!!.inputText)) {
                        showToast(getString(R.string.text_device_check_weight_tips, ""))
                        return
                    }
                    try {
                        // Input that cannot be parsed as a float throws, and the catch shows the
                        // weight error and keeps the dialog open. Saving the weight does not block
                        // the bind, and the bind goes ahead even if the update fails.
                        messageDialog!!.inputText!!.toFloat().let {
                            if (mGetUserInfoResponse != null) updateUserInfo(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast(getString(R.string.text_device_error_weight_tips))
                        return
                    }
                    messageDialog?.dismiss()
                }
                // The match code is cleared only in the mode that used one.
                if (!TextUtils.isEmpty(code)) BleRequestProxy.clearMatchCode(null)
                addDevice(device)
            }

            override fun onCancel() {
                disconnect(device)
            }
        })
        messageDialog?.show()
    }

    /**
     * Builds the update request from the cached profile with the entered weight. The caller must
     * ensure mGetUserInfoResponse is non-null.
     */
    private fun updateUserInfo(userWeight: Float) {
        val request = User.UpdateUserInfoRequest.newBuilder()
            .setNickName(mGetUserInfoResponse!!.nickName)
            .setRealName(mGetUserInfoResponse!!.nickName)
            .setGender(mGetUserInfoResponse!!.gender)
            .setHeight(mGetUserInfoResponse!!.height)
            .setWeight(userWeight)
            .setStep(mGetUserInfoResponse!!.step)
            .setHr(
                User.UserHeartRate.newBuilder()
                    .setMaxHr(mGetUserInfoResponse!!.hr.maxHr)
                    .setRestHr(mGetUserInfoResponse!!.hr.restHr)
            )
            .setBirthday(mGetUserInfoResponse!!.birthday)
            .build()
        // The result only produces a toast, and it does not affect the bind that follows.
        EzonHttpApi.updateUserInfo(this, request, object :
            ResultCallback<User.UpdateUserInfoResponse> {
            override fun onResult(code: Int, msg: String, data: User.UpdateUserInfoResponse?) {
                ToastHelper.makeText(
                    this@NewDeviceTipsActivity,
                    getString(if (0 == code) R.string.text_updated else R.string.com_update_fail),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        })
    }

    override fun activityResId(): Int {
        return R.layout.activity_new_device_tips;
    }

    /**
     * The dim background is removed before closing, so the page does not stay dark while it
     * closes.
     */
    override fun finish() {
        findViewById<LinearLayout>(R.id.parent_page).setBackgroundResource(R.color.tran);
        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the device extra there is nothing to show, so the page closes before firstResult
        // is assigned.
        if (!intent.hasExtra(deviceKey)) {
            finish()
            return
        }
        firstResult =
            intent.getParcelableExtra<Parcelable>(deviceKey) as BLEDeviceScanResult;
        findViewById<TextView>(R.id.tv_watch_type).let {
            it.text = firstResult.name
        }
        // Both listeners stay registered until onDestroy. However, a successful bind in addDevice
        // removes the connect listener earlier.
        BleManagerProxy.getInstance().addBackgroundSearchListener(this)
        BleManagerProxy.getInstance().addConnectListener(this)
        addAction()

        // The icon key is the numeric device type id turned into a string.
        var icon = UserCacheManager.getInstance().getDeviceTypeId(firstResult.type).toString()
        EzonHttpApi.loadDeviceTypeIcon(
            icon, getColorResIdFromAttr(R.attr.img_default_device),
            findViewById<ImageView>(R.id.iv_watch_type)
        )
        // The dim background is applied 400 ms after setup, not at once.
        postRunnableDelayed(Runnable {
            findViewById<LinearLayout>(R.id.parent_page).setBackgroundResource(R.color.black_20_alpha);
        }, 400)
    }

    override fun isTranslucentBackground(): Boolean {
        return true;
    }

    /**
     * Only action 1 is handled. When a device with a different name is found, the link to the full
     * search screen appears.
     */
    override fun onBackgroundSearch(action: Int, result: BLEDeviceScanResult) {
        if (action == 1) {
            if (result.name != firstResult.name) {
                findViewById<TextView>(R.id.tv_all).setVisibility(View.VISIBLE);
            }
        }
    }

    companion object {
        /**
         * Only one page is open at a time: while it is open, isShow is true and a later call
         * returns here. onDestroy sets it back to false, so a device found after that opens it again.
         */
        fun show(context: Context, result: BLEDeviceScanResult) {
            if (isShow) {
                return
            }
            isShow = true

            val intent = Intent(context, NewDeviceTipsActivity::class.java)
            intent.putExtra(deviceKey, result)
            context.startActivity(intent);
        }

        /**
         * Shared by all instances through the companion. Only onDestroy clears it, so until then
         * show() starts no new page.
         */
        private var isShow = false;
        /**
         * The same key is used by show() to write the extra and by initView to read it.
         */
        private const val deviceKey = "Device"
    }

    /**
     * Callbacks for any device other than firstResult, or with a null device, are ignored before
     * the loading indicator is touched.
     */
    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
        if (device == null || !firstResult.compare(
                device.type,
                device.uUid
            )
        ) {
            return
        }

        hideLoading()
        EZLog.d("state == DEVICE_CONNECTED -> " + (state == 0))
        // State 0 is treated as connected, as the log line above it also shows.
        if (state == 0) {
            // The device is asked for a match code only when its type needs one, is not "EBFS" and
            // is not a special type. All other devices go straight to the bind dialog.
            if (BleDeviceUtils.needsMatchCode(device.type) &&
                device.type != "EBFS"
                && !BleDeviceUtils.isSpecialType(device.type)
            ) {
                EventClickManager.trackAddDeviceConnected()
                getMatchCode(device)
            } else {
                // Device-id devices get the last six characters of uUid as the value to confirm.
                // Other devices get an empty code, which selects one of the dialog's no-input
                // modes.
                var mac = ""
                if (BleDeviceUtils.needsDeviceId(device)) {
                    mac = device.uUid
                    mac = mac.substring(mac.length - 6)
                }
                showBindDialog(mac, device)
            }
        } else {
            // Any nonzero state closes a bind dialog that is still open and reports the connection
            // failure.
            val isShowing = messageDialog != null && messageDialog!!.isShowing()
            EZLog.d("messageDialog != null && messageDialog.isShowing() -> $isShowing")
            if (isShowing) {
                messageDialog!!.dismiss()
            }
            showToast(getString(R.string.text_connect_failed))
        }
    }

    /**
     * Unregisters both listeners and resets isShow, so the next background discovery can open the
     * page again.
     */
    override fun onDestroy() {
        BleManagerProxy.getInstance().removeBackgroundSearchListener(this)
        BleManagerProxy.getInstance().removeConnectListener(this)
        isShow = false
        super.onDestroy()
    }

}
