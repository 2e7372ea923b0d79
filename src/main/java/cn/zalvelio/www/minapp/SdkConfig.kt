/*
 * Singleton answering two mini-app events with JSON: getAccountInfo with
 * MiniAppManager.getAccountInfo, and getUserInfo with the cached user's nickname, avatar URL,
 * gender, height, weight and birthday. It repeats the handler inside MiniAppActivity, so changes
 * must go to both.
 */
package cn.zalvelio.www.minapp

import android.util.Log
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import io.dcloud.feature.sdk.DCUniMPJSCallback
import io.dcloud.feature.sdk.DCUniMPSDK
import org.json.JSONObject

// 小程序自定义事件回调
object SdkConfig: DCUniMPSDK.c_2 {


    override fun a(event: String?, data: Any?, callback: DCUniMPJSCallback) {
        Log.i("MiniAppActivity", "onUniMPEventReceive    event=$event  , data :$data")
        // Null or other events match no branch, and callback is never invoked.
        when (event) {
            "getAccountInfo" -> { // 获取账户信息
                val accountInfo =  MiniAppManager.getAccountInfo()
                Log.i("MiniAppActivity", "getAccountInfo  invoke accountInfo")
                callback.invoke(accountInfo)
            }
            "getUserInfo" -> { // 获取用户信息
                val user = UserCacheManager.getInstance().userInfo
                val args = JSONObject()
                args.put("nickName", user.nickName)
                // avatar is the base URL, then /user/downloadIcon?path=, then the small icon path
                // as is.
                val icon = StringBuilder(EzonHttpApi.getBaseUrl()).apply {
                    append("/user/downloadIcon")
                    append("?")
                    append("path=")
                    append(user.icon.smallPath)
                }.toString()
                args.put("avatar", icon)
                // Anything but female, unset included, is sent as male.
                args.put("gender", if (user.gender == User.UserGender.female) "female" else "male")
                args.put("height", user.height)
                args.put("weight", user.weight)
                args.put("birthday", user.birthday)
                Log.i("MiniAppActivity", "getUserInfo invoke args :$args")
                callback.invoke(args)
            }
        }
    }
}
