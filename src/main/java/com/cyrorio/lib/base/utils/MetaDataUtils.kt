/*
 * Reads values for the running application: a string from its manifest meta-data, and a zh or en
 * tag from the locale.
 */
package com.cyrorio.lib.base.utils

import android.content.pm.PackageManager
import com.cyrorio.lib.base.app.LibAppHelper

object MetaDataUtils {

    @JvmStatic
    fun isZhLanguage(): Boolean {
        return getLanguageTag() == "zh"
    }

    /**
     * Returns defaultValue when the key is absent from the meta-data bundle.
     */
    fun getApplicationMeta(key: String, defaultValue: String = ""): String {
        return LibAppHelper.getApplicationNonNull().packageManager.getApplicationInfo(
            LibAppHelper.getApplicationNonNull().packageName,
            PackageManager.GET_META_DATA
        ).metaData.getString(key, defaultValue)
    }

    fun getLanguageTag(): String {
        val res =
            LibAppHelper.getApplicationNonNull().applicationContext.resources
        val config = res.configuration
        val locale = config.locale
        // The rule depends on build mode: debug gives zh only for locales starting with zh,
        // release gives zh for any locale not starting with en, so fr gives en in debug and zh in
        // release.
        if (LibAppHelper.isDebugMode()) {
            if (locale.language.startsWith("zh")) {
                return "zh"
            }
        } else {
            if (!locale.language.startsWith("en")) {
                return "zh"
            }
        }
        return "en"
    }
}
