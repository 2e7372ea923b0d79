package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.WeightEntity

class WeightDao : QueryDispatcher() {
    fun getWeightByTime(time: Long): WeightEntity? {
        return AppContextHolder.database.getDatabase().weightDao().getWeightByTime(time)
    }

    fun getAllWeights(): List<WeightEntity> {
        return AppContextHolder.database.getDatabase().weightDao().getAllWeights()
    }

    fun saveWeight(data: WeightEntity) {
        AppContextHolder.database.getDatabase().weightDao().saveWeight(data)
    }

    /**
     * Rows are inserted one by one through insertWeight, not through saveWeight.
     */
    fun saveWeights(data: List<WeightEntity>) {
        data.forEach {
            AppContextHolder.database.getDatabase().weightDao().insertWeight(it)
        }
    }

    fun getWeightList(): List<WeightEntity> {
        return AppContextHolder.database.getDatabase().weightDao().getWeightList()
    }

    /**
     * Soft delete: each row is re-read by its weightTime, marked deleteInt = 1 and written back. A
     * weightTime with no stored row throws on the !! and stops the loop, leaving the earlier rows
     * already marked.
     */
    fun deleteWeights(weightEntitys: List<WeightEntity>) {
        weightEntitys.forEach {
            AppContextHolder.database.getDatabase().weightDao().getWeightByTime(it.weightTime)
                .apply {
                    this!!.deleteInt = 1
                    AppContextHolder.database.getDatabase().weightDao().updateWeight(this)
                }
        }
    }

    fun getValidWeights(): List<WeightEntity> {
        return AppContextHolder.database.getDatabase().weightDao().getValidWeights()
    }

    fun getLatestWeight(): WeightEntity? {
        return AppContextHolder.database.getDatabase().weightDao().getLatestWeight()
    }
}
