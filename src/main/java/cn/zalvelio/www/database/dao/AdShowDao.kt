/*
 * Passes straight through to adShowDao: it inserts show records and returns the latest one for an
 * ad id, or null when none is stored.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.AdShowEntity

class AdShowDao : QueryDispatcher() {
    fun getAdShow(adId: Int): AdShowEntity? {
        return AppContextHolder.instance.database().adShowDao.getLatestByAdId(adId)
    }

    fun saveAdShow(adShowEntity: AdShowEntity) {
        AppContextHolder.instance.database().adShowDao.insert(adShowEntity)
    }
}
