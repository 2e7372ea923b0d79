/*
 * Reads and writes weight rows through weightDao, keyed by weight time. Deletion is soft:
 * deleteWeights marks stored rows with deleteInt = 1 instead of removing them.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.WeightEntity

class WeightDao : QueryDispatcher() {
    fun getWeightByTime(time: Long): WeightEntity? {
        return AppContextHolder.instance.database().weightDao.getWeightByTime(time)
    }

    fun getAllWeights(): List<WeightEntity> {
        return AppContextHolder.instance.database().weightDao.getAllWeights()
    }

    fun saveWeight(data: WeightEntity) {
        // Single saves go through insertWeightIgnore while saveWeights uses insertWeight, so each
        // follows the conflict handling of its own DAO method.
        AppContextHolder.instance.database().weightDao.insertWeightIgnore(data)
    }

    fun saveWeights(data: List<WeightEntity>) {
        data.forEach {
            AppContextHolder.instance.database().weightDao.insertWeight(it)
        }
    }

    fun getWeightList(): List<WeightEntity> {
        return AppContextHolder.instance.database().weightDao.getUnsyncedWeights()
    }

    fun deleteWeights(weightEntitys: List<WeightEntity>) {
        weightEntitys.forEach {
            // The stored row with the same weightTime is loaded and updated, not the passed
            // entity. If no row exists, !! throws and later entries are not processed.
            AppContextHolder.instance.database().weightDao.getWeightByTime(it.weightTime)
                .apply {
                    this!!.deleteInt = 1
                    AppContextHolder.instance.database().weightDao.updateWeight(this)
                }
        }
    }

    fun getValidWeights(): List<WeightEntity> {
        return AppContextHolder.instance.database().weightDao.getValidWeights()
    }

    fun getLatestWeight(): WeightEntity? {
        return AppContextHolder.instance.database().weightDao.getLatestWeight()
    }
}
