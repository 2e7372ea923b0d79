/*
 * Gathers host-side setup for the mini-app SDK: getAccountInfo builds the account JSON that
 * SdkConfig returns for the getAccountInfo event, and init configures the SDK and registers its
 * listeners.
 */
package cn.zalvelio.www.minapp

import android.app.Application
import android.text.TextUtils
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.MetaDataUtils
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.b_2
import io.dcloud.feature.sdk.q
import org.json.JSONObject

class MiniAppManager {

    companion object {

        /**
         * 指定场景的账号信息
         *
         * 由宿主提供的账号信息，供给第三方小程序
         *
         */
        fun getAccountInfo(): JSONObject {
            // Keys are account (the cached mobile number), userId (the cached token), code and
            // client_name, which falls back to a debug or release default when the meta-data is
            // empty.
            var clientName = MetaDataUtils.getApplicationMeta("client_name")
            if (TextUtils.isEmpty(clientName)) {
                clientName = if (LibAppHelper.isDebugMode()) "ezon_runerkit_globalization" else "ezon"
            }
            val args = JSONObject()
            args.put("account", UserCacheManager.getInstance().userInfo.mobile.mobile)
            args.put("userId", UserCacheManager.getInstance().token)
            args.put("code", UserCacheManager.getInstance().code)
            args.put("client_name", clientName)
            return args
        }

        /**
         * 初始化第三方sdk
         */
        fun init(application: Application){
            // SDK预初始化
            val reloadButton =  q(application.getString(R.string.text_app_reload), "reload")
            // All builder options are fixed, and the list holds only the reload button, which
            // pairs the localized label with the key reload.
            val builder = b_2.a_2()
            builder.a(true)
            builder.b(false)
            builder.b("16px")
            builder.a("#000000")
            builder.c("normal")
            builder.a(listOf(reloadButton))
            val config = builder.a()

            // ReloadEventListener is handed over before the init call, which receives
            // InitFinishedListener itself.
            DCUniMPSDK.getInstance().a(ReloadEventListener.INSTANCE)

            //监听sdk初始化
            DCUniMPSDK.getInstance().a(application, config, InitFinishedListener.INSTANCE)

        }

    }
}
