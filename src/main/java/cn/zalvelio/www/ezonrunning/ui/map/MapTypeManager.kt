/*
 * Keeps the chosen map provider as one of three strings, cached in memory and saved under the
 * "MapType" preference, and uses it to build map pages and open the matching full-screen map
 * activity. getMapType loads the value on first use, and setMapType updates both the cache and the
 * stored value.
 */
package cn.zalvelio.www.ezonrunning.ui.map

import android.content.Context
import android.text.TextUtils

import cn.zalvelio.www.database.entity.SportMovementEntity

import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.SPUtils

/**
 * 地图类型管理。
 */
object MapTypeManager {

    /**
     * An empty string means the value has not been loaded yet.
     */
    private var cachedMapType: String = ""

    /**
     * 获取地图类型。
     */
    @JvmStatic
    fun getMapType(): String {
        if (TextUtils.isEmpty(cachedMapType)) {
            // When nothing is saved, the default is Google only in debug mode when the health flag
            // is off or the language is not Chinese; otherwise it is AMap. For example, a debug
            // build with the health flag on in Chinese gets AMap.
            cachedMapType = SPUtils.readSP(
                "MapType",
                if (LibAppHelper.isDebugMode() && (!LibAppHelper.isHealthFlag || !MetaDataUtils.isZhLanguage())) {
                    "Map_Type_Google"
                } else {
                    "Map_Type_AMap"
                }
            )
        }
        return cachedMapType
    }

    /**
     * 设置地图类型。
     */
    fun setMapType(mapType: String) {
        // Any other string is ignored, so both the cache and the saved value stay as they were.
        if (mapType == "Map_Type_AMap" || mapType == "Map_Type_Baidu" || mapType == "Map_Type_Google") {
            cachedMapType = mapType
            SPUtils.saveSP("MapType", mapType)
        }
    }

    /**
     * 创建一个通用地图页面。
     */
    @JvmStatic
    @JvmOverloads
    fun createMapFragment(clickToFullMap: Boolean = true): MapPage {
        return MapComponentWrapper(getMapType(), clickToFullMap)
    }

    /**
     * 打开全屏地图页。
     */
    @JvmStatic
    fun openFullMap(context: Context, entity: SportMovementEntity) {
        // A Google or unrecognized value opens the Google activity, matching the fallback in
        // MapComponentWrapper.
        when (getMapType()) {
            "Map_Type_Baidu" -> {
                BaiduFullMapActivity.start(context, entity)
            }
            "Map_Type_AMap" -> {
                FullAMapActivity.start(context, entity)
            }
            else -> {
                GoogleMapFullActivity.start(context, entity)
            }
        }
    }
}
