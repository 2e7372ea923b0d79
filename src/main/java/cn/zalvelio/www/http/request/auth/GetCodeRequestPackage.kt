/*
 * Builds the request body for fetching a code. populateFromContext fills every field from app
 * metadata, device utilities, Build and the default Locale, and returns the same instance, so
 * creation and filling chain in one expression. Since the setters are private, populateFromContext
 * is the only way to set the fields, and all of them stay null until it runs. toString prints each
 * field under a snake_case label.
 */
package cn.zalvelio.www.http.request.auth

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.AppUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.MetaDataUtils

import java.util.Locale

/**
 * 获取code请求体数据
 */
class GetCodeRequestPackage {
    /**
     * 客户端名称
     */
    var clientName: String? = null
        private set
    /**
     * 唯一机械码
     */
    var machineCode: String? = null
        private set

    /**
     * 系统类型
     */
    var osSystem: String? = null
        private set

    /**
     * 系统型号
     */
    var osModel: String? = null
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

    fun populateFromContext(context: Context): GetCodeRequestPackage {
        var clientName = MetaDataUtils.getApplicationMeta("client_name")
        // When the "client_name" metadata is missing or empty, a fixed fallback name is used,
        // chosen by whether the library reports debug mode.
        if (TextUtils.isEmpty(clientName)) {
            if (LibAppHelper.isDebugMode()) {
                clientName = "GLOBAL_CLIENT_NAME_PLACEHOLDER"
            } else {
                clientName = "CLIENT_NAME_PLACEHOLDER"
            }
        }
        this.clientName = clientName
        machineCode = DeviceUtils.getMechineCode(context)
        osSystem = "Android"
        osModel = Build.MODEL
        // Language "en" with country "US" gives "en_US"; a locale with no country ends in a bare
        // "_".
        osLang = Locale.getDefault().language + "_" + Locale.getDefault().country
        // Build.VERSION.SDK is the API level as a string, for example "29".
        osVer = Build.VERSION.SDK
        appVer = AppUtils.getVersion(context)
        return this
    }

    override fun toString(): String {
        return "GetCodeRequestPackage(client_name=$clientName, machine_code=$machineCode, os_system=$osSystem, os_model=$osModel, os_lang=$osLang, os_ver=$osVer, app_ver=$appVer)"
    }
}
