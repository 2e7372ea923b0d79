/*
 * Reads and replaces stored ads through the adDao reached via AppContextHolder. Both lookups pass
 * the current local time as a 14-digit yyyyMMddHHmmss string, and saveAds replaces the whole
 * table.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.AdEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AdDao: QueryDispatcher() {

    companion object {

    }

    fun getCurrentAds(): LiveData<List<AdEntity>> {
        val timeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        return AppContextHolder.instance.database().adDao.getAdsByLocations(
            timeFormat.format(Date()),
            intArrayOf(1, 3, 4))
    }

    /**
     * Deletes every stored ad before inserting the given ones, so the table then holds exactly
     * this list; an empty list leaves it empty.
     */
    fun saveAds(adEntity: List<AdEntity>) {
        AppContextHolder.instance.database().adDao.deleteAll()
        AppContextHolder.instance.database().adDao.insertAll(*adEntity.toTypedArray())
    }

    fun getCurrentAd(): AdEntity? {
        val timeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        return AppContextHolder.instance.database().adDao.getCurrentAd(timeFormat.format(Date()), 0)
    }
}
