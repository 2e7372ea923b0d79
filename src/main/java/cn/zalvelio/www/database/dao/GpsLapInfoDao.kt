/*
 * Stores, deletes and lists GPS lap info rows grouped by flow id through gpsLapInfoDao. Replacing
 * a flow's laps needs deleteGpsLapInfos before saving, since saveGpsLapInfo only inserts.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity

class GpsLapInfoDao {
    fun saveGpsLapInfo(gpsLapInfoEntity: GPSLapInfoEntity) {
        AppContextHolder.instance.database().gpsLapInfoDao.insert(gpsLapInfoEntity)
    }

    fun deleteGpsLapInfos(flowId: String) {
        AppContextHolder.instance.database().gpsLapInfoDao.deleteByFlowId(flowId)
    }

    fun getGpsLapInfos(flowId: String): List<GPSLapInfoEntity> {
        return AppContextHolder.instance.database().gpsLapInfoDao.getByFlowId(flowId)
    }
}
