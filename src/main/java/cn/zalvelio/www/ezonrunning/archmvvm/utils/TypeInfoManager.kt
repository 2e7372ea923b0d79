/*
 * Chooses one type catalog when it is constructed, based on the currently connected BLE device,
 * and sends every query to it. The category, type-list, position and lookup calls all go through
 * that single catalog, so their answers are consistent with one another.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import cn.zalvelio.www.ble.util.BleDeviceUtils
import com.zalvelio.sportwatch.ble2.BleManagerProxy

/**
 * 管理数据显示类型列表、找到某个图表对应的类型
 */
class TypeInfoManager() {
    private val catalog: TypeInfoCatalog
    init {
        val deviceManager = BleManagerProxy.getInstance()
        // The device is checked only once; if the device changes later, a new TypeInfoManager is
        // needed to pick up the other catalog.
        val isFitProduct = BleDeviceUtils.isFitProduct(deviceManager.currentDevice)
        // Fit products use DataTypeCatalog; every other device, including the case where the check
        // returns false, uses SportStatItemProvider.
        catalog = if (isFitProduct) {
            DataTypeCatalog()
        } else {
            SportStatItemProvider()
        }
    }

    /**
     * @return 获取分类名称
     */
    fun getCategoryNames(typeValue: Int): List<String> {
        return catalog.getCategoryNames(typeValue)
    }

    /**
     * @return 根据给定的分类名称获取对应的类型列表
     */
    fun getTypes(typeValue: Int, categoryName: String): List<TypeInfo> {
        return catalog.loadTypes(typeValue, categoryName)
    }

    /**
     * @return 返回[findTypeInfo]的[分组位置、组内位置]
     */
    fun findPosition(typeValue: Int, findTypeInfo: TypeInfo): Pair<Int, Int> {
        return catalog.findPosition(typeValue, findTypeInfo)
    }

    /**
     * @return 根据[typeValue]查找对应的类型信息
     */
    fun findTypeByValue(typeValue: Int): TypeInfo? {
        return catalog.findTypeByValue(typeValue)
    }
}
