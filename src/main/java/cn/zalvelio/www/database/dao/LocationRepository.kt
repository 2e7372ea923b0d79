/*
 * Writes, replaces, deletes and reads location points grouped by flowId through locationDao, with
 * time-range variants for reading and deleting.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.LocationEntity

class LocationRepository : QueryDispatcher() {

    fun insertLocation(locationEntity: LocationEntity) {
        AppContextHolder.instance.database().locationDao.insert(locationEntity)
    }

    fun deleteLocations(flowId: String) {
        AppContextHolder.instance.database().locationDao.deleteByFlowId(flowId)
    }

    fun deleteLocationRange(flowId: String, startTime: Long, endTime: Long) {
        AppContextHolder.instance.database().locationDao.deleteByFlowIdAndTimeRange(flowId, startTime, endTime)
    }

    /**
     * Only the first entry's flowId is cleared, so the list should hold points of one flow; points
     * with other flowIds are inserted without their old rows being removed. An empty list returns
     * without touching the database, and a null flowId on the first entry throws.
     */
    fun replaceLocations(locationEntityList: List<LocationEntity>) {
        if (locationEntityList.isNullOrEmpty()) {
            return
        }
        AppContextHolder.instance.database().locationDao.deleteByFlowId(locationEntityList.first().flowId!!)
        locationEntityList.forEach {
            AppContextHolder.instance.database().locationDao
                .insert(it)
        }
    }

    fun getLocations(flowId: String): List<LocationEntity> {
        return AppContextHolder.instance.database().locationDao.getByFlowId(flowId)
    }

    fun getLocationRange(flowId: String, startTime: Long, endTime: Long): List<LocationEntity> {
        return AppContextHolder.instance.database().locationDao.getByFlowIdAndTimeRange(flowId, startTime, endTime)
    }
}
