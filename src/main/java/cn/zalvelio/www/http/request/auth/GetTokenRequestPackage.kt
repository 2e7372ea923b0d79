/*
 * Holds the fields of the token request body. populateFromContext fills them from the
 * "client_name" and "client_secret" application metadata, the default Locale, the API level and
 * the app version, and returns the same instance. Unlike the code request, it applies no fallback
 * client name. toString masks the secret, so logging this object, as GetTokenCoder does, leaves
 * the secret out.
 */
package cn.zalvelio.www.http.request.auth

import android.content.Context
import android.os.Build

import com.cyrorio.lib.base.utils.AppUtils
import com.cyrorio.lib.base.utils.MetaDataUtils

import java.util.Locale

/**
 * 获取用户token请求体数据
 */
class GetTokenRequestPackage {
    /**
     * 客户端名称
     */
    var clientName: String? = null
        private set

    /**
     * 密钥
     */
    var clientSecret: String? = null
        private set

    /**
     * os_lang
     */
    var osLang: String? = null
        private set

    /**
     * 系统版本
     */
    var osVer: String? = null
        private set

    /**
     * app版本
     */
    var appVer: String? = null
        private set

    fun populateFromContext(context: Context): GetTokenRequestPackage {
        clientName = MetaDataUtils.getApplicationMeta("client_name")
        clientSecret = MetaDataUtils.getApplicationMeta("client_secret")
        // Same format as the code request, for example "en_US".
        osLang = Locale.getDefault().language + "_" + Locale.getDefault().country
        osVer = Build.VERSION.SDK
        appVer = AppUtils.getVersion(context)
        return this
    }

    override fun toString(): String {
        return "GetTokenRequestPackage(client_name=$clientName, client_secret=***, os_lang=$osLang, os_ver=$osVer, app_ver=$appVer)"
    }
}
