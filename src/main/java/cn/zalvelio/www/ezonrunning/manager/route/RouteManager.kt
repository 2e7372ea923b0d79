package cn.zalvelio.www.ezonrunning.manager.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.ToastHelper
import java.lang.reflect.Method

class RouteManager private constructor() {

    companion object {
        @JvmStatic
        val Instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RouteManager()
        }
    }

    /**
     * Maps a URI host to its page; registering the same key again replaces the earlier entry.
     */
    private val pageStructs: MutableMap<String, PageStruct> = LinkedHashMap()

    @JvmOverloads
    fun open(context: Context, startUrl: String?, mac: String? = "", deviceName: String? = "", isFullscreen: Boolean = false) {
        // A null URL is ignored silently. An empty or unknown scheme reaches the else branch, and
        // the prefix checks are case-sensitive.
        if (startUrl == null) return
        EZLog.d("startUrl :$startUrl")
        when {
            startUrl.startsWith("http://") || startUrl.startsWith("https://") -> {
                if (isFullscreen) {
                    WebActivity.startFullscreen(context, startUrl, mac, deviceName)
                } else {
                    WebActivity.start(context, startUrl, mac, deviceName)
                }
            }
            startUrl.startsWith("ezon://") -> {
                handleEzonUri(context, startUrl)
            }
            else -> {
                ToastHelper.makeText(context, LibAppHelper.getString(R.string.com_gen_text375), Toast.LENGTH_LONG).show()
            }
        }
    }

    fun registerPage(key: String, pageStruct: PageStruct) {
        pageStructs[key] = pageStruct
    }

    /**
     * ezon协议
     * 样式：ezon://domain?params1=1&params2=1&params3=1&params4=1
     */
    fun handleEzonUri(context: Context, uri: String) {
        val uriData = Uri.parse(uri)
        val params = uriData.queryParameterNames
            .filter { !TextUtils.isEmpty(uriData.getQueryParameter(it)) }
            .map { Pair(it, uriData.getQueryParameter(it) ?: "") }
        EZLog.d("uri.host :${uriData.host}  , params : $params")
        try {
            // A URI without a host does nothing, not even the toast. Any exception thrown while
            // showing the page is only printed.
            uriData.host?.let {
                showPage(context, pageStructs[it], params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPage(context: Context, pageStruct: PageStruct?, params: List<Pair<String, String>>) {
        if (pageStruct == null) {
            ToastHelper.makeText(context, LibAppHelper.getString(R.string.com_gen_text375), Toast.LENGTH_LONG).show()
            return
        }
        when {
            // The toast appears only if both the reflected show call and the Intent fallback fail.
            !pageStruct.needLogin -> {
                if (tryShowPage(context, pageStruct, params)) {
                    return
                }
                ToastHelper.makeText(context, LibAppHelper.getString(R.string.com_gen_text375), Toast.LENGTH_LONG).show()
            }
            // Level 1 builds a fixed entry with second level 2 and third level 1. Its
            // MaraTargetInfo may hold null for dataDay or dataId.
            pageStruct.level == 1 -> {
                val data = HomeHierarchyData(
                    "EVENT_BUS_KEY_HOME_HIERARCHY",
                    levelTop = pageStruct.level,
                    levelSec = 2,
                    levelThird = 1,
                    data = MaraTargetInfo(
                        dataDay = findParamValue("dataDay", params),
                        dataId = findParamValue("dataId", params)
                    )
                )
                PageHierarchyManager.Instance.putHierarchyData(data)
            }
            // Level 2 takes dataId as the second level, with 0 passed as the fallback. For
            // example, dataId=3 gives levelSec 3.
            pageStruct.level == 2 -> {
                val data = HomeHierarchyData(
                    "EVENT_BUS_KEY_HOME_HIERARCHY",
                    levelTop = pageStruct.level,
                    levelSec = NumberUtils.getInt(findParamValue("dataId", params), 0)
                )
                PageHierarchyManager.Instance.putHierarchyData(data)
            }
            // Levels 0, 3, 4 and negative levels set only the top level. Levels above 4 show the
            // toast.
            pageStruct.level <= 4 -> {
                val data = HomeHierarchyData(
                    "EVENT_BUS_KEY_HOME_HIERARCHY",
                    levelTop = pageStruct.level
                )
                PageHierarchyManager.Instance.putHierarchyData(data)
            }
            else -> {
                ToastHelper.makeText(context, LibAppHelper.getString(R.string.com_gen_text375), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun tryShowPage(context: Context, pageStruct: PageStruct, params: List<Pair<String, String>>): Boolean {
        try {
            val argsTypes = ArrayList<Class<out Any>>()
            val args = ArrayList<Any>()

            // The first parameter type is always Context, but the value passed is the caller's
            // Activity or, for any other context, the top running activity.
            argsTypes.add(Context::class.java)
            if (context is Activity) {
                args.add(context)
            } else {
                args.add(ActivityStack.getInstance().topRunningActivity)
            }
            // Arguments follow the order Context, long dataId, String dataDay, and each is added
            // only when present. For example, dataId=42 alone gives (Context, long). A non-numeric
            // dataId throws, and the catch below sends control to the Intent path.
            if (params.isNotEmpty()) {
                var argValue = findParamValue("dataId", params) ?: ""

                if (!TextUtils.isEmpty(argValue)) {
                    argsTypes.add(Long::class.javaPrimitiveType!!)
                    args.add(argValue.toLong())
                }

                argValue = findParamValue("dataDay", params) ?: ""

                argValue.let {
                    if (!TextUtils.isEmpty(it)) {
                        argsTypes.add(String::class.java)
                        args.add(it)
                    }
                }
            }
            if (invokeShow(pageStruct.clazz, argsTypes, args)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no show method was found or reflection threw. Any Throwable here returns
        // false, and the caller then shows the toast.
        try {
            context.startActivity(Intent(context, pageStruct.clazz))
            return true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return false
        }
    }

    private fun findParamValue(name: String, params: List<Pair<String, String>>): String? {
        return params.find { it.first == name }?.second
    }

    // Looks for a static show(...) overload, dropping trailing arguments until one matches
    private fun invokeShow(clazz: Class<out Any>, argsTypes: List<Class<out Any>>, args: List<Any>): Boolean {
        var canShow: Boolean
        var method: Method?
        var count = argsTypes.size
        // Tries the first count types, for example (Context, long, String), then (Context, long),
        // then (Context). Because count drops after every attempt, it ends one below the length
        // that matched.
        do {
            canShow = true
            method = try {
                clazz.getDeclaredMethod("show", *argsTypes.subList(0, count).toTypedArray())
            } catch (e: Exception) {
                e.printStackTrace()
                canShow = false
                null
            }
            count--
        } while (!canShow && count > 0)
        if (method != null) {
            // count + 1 restores the matched length so the arguments line up with the parameter
            // types. The class is passed as the receiver, which a static method ignores.
            method.invoke(clazz, *args.subList(0, count + 1).toTypedArray())
            return true
        }
        return false
    }
}
