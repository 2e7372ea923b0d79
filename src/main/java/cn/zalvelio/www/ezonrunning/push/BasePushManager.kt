/*
 * Connects the push SDK's delivery and click callbacks to this app and ties the device's push
 * registration to the signed-in user. initPush installs a PushMessageHandler, which calls back
 * into the subclass's buildNotification for each delivered notification, and a
 * NotificationClickHandler for taps. bindAlias and unbindAlias both read the current registration
 * id from PushAgent. Both do nothing until that id and the uid are non-empty, so they only take
 * effect after the SDK has registered the device.
 */
package cn.zalvelio.www.ezonrunning.push

import android.app.Notification
import android.content.Context
import android.text.TextUtils
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

abstract class BasePushManager {

    /**
     * Both handlers go on the same PushAgent instance, so this has to run before messages arrive
     * for custom notifications and click routing to apply.
     */
    fun initPush() {
        LibAppHelper.isEnabled
        val messageHandler = PushMessageHandler(this)
        PushAgent.getInstance(LibAppHelper.getApplicationNonNull()).setMessageHandler(messageHandler)
        val clickHandler = NotificationClickHandler();
        PushAgent.getInstance(LibAppHelper.getApplicationNonNull()).setNotificationClickHandler(clickHandler)
    }

    private fun uploadDeviceToken(deviceToken: String) {
        EZLog.d("updateUpushDeviceToken checkUploadUpushDeviceToken registrationId = $deviceToken ")
        // The token is sent only when an account is bound; otherwise it is just logged and
        // dropped, and nothing here retries later.
        val isLogined = UserCacheManager.getInstance().isAccountBound()
        if (isLogined) {
            EZLog.d("updateUpushDeviceToken checkUploadUpushDeviceToken isLogined registrationId = $deviceToken ")
            EzonHttpApi.registerDeviceToken(LibAppHelper.getApplicationNonNull(), deviceToken, TokenUploadCallback.instance)
        }
    }

    abstract fun buildNotification(context: Context, msg: UMessage): Notification

    fun bindAlias(uid: String) {
        val registrationId: String? = PushAgent.getInstance(LibAppHelper.getApplicationNonNull()).registrationId
        // TextUtils.isEmpty is true for null, so registrationId cannot be null when the !! below
        // runs.
        if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(uid)) {
            // re-upload the device token whenever an alias is bound
            uploadDeviceToken(registrationId!!)
            PushAgent.getInstance(LibAppHelper.getApplicationNonNull()).addAlias(
                uid, "EZONRUNNING",
                SilentMessageCallback()
            )
        }
    }

    fun unbindAlias(uid: String) {
        val registrationId: String? = PushAgent.getInstance(LibAppHelper.getApplicationNonNull()).registrationId
        if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(uid)) {
            // The alias type has to match the "EZONRUNNING" used in bindAlias for this call to
            // remove the same alias.
            PushAgent.getInstance(LibAppHelper.getApplicationNonNull()).deleteAlias(
                uid,
                "EZONRUNNING",
                QuietMessageCallback()
            )
        }
    }
}
