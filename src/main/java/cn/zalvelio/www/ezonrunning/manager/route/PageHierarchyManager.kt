/*
 * Keeps one process-wide, lazily created store of pending home hierarchy entries keyed by nameKey.
 * putHierarchyData stores an entry, posts it on the main page-switch event bus channel, and then
 * asks the activity stack to finish all activities except the guide activity. A later reader
 * fetches the entry with getHierarchyData, which can also drop it once it has been handled.
 */
package cn.zalvelio.www.ezonrunning.manager.route

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.EZLog

class PageHierarchyManager private constructor() {
    companion object {
        @JvmStatic
        val Instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PageHierarchyManager()
        }
    }

    private val hierarchyMap: MutableMap<String, HomeHierarchyData> = LinkedHashMap()

    @JvmOverloads
    fun getHierarchyData(
        name: String,
        level: Int = 1,
        remove: Boolean = false
    ): HomeHierarchyData? {
        val data = hierarchyMap[name]
        if (data != null) {
            // Counts the levels that are set (zero or more). For example, top 2, sec 5 and third
            // -1 give 2, so a call with level 2 and remove true drops the entry, while the default
            // level 1 keeps it.
            var dataLevel = 0
            if (data.levelTop >= 0) {
                dataLevel += 1
            }
            if (data.levelSec >= 0) {
                dataLevel += 1
            }
            if (data.levelThird >= 0) {
                dataLevel += 1
            }
            if (dataLevel <= level && remove) {
                EZLog.d("getHomeHierarchyData 移除  $data")
                removeHierarchyData(data.nameKey)
            }
        }
        return data
    }

    fun putHierarchyData(data: HomeHierarchyData) {
        hierarchyMap[data.nameKey] = data
        LiveDataEventBus.instance.getChannel(
            "MainActivityPageSwitchEventChannel",
            LiveDataEventData::class.java
        )
            .post(LiveDataEventData("EVENT_BUS_KEY_HOME_HIERARCHY", data))
        ActivityStack.getInstance()
            .finishAllExcept(AbsRunningApplication.getInstance().getGuideActivityClass())
    }

    fun removeHierarchyData(name: String) {
        hierarchyMap.remove(name)
    }
}
