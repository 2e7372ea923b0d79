/*
 * Returns the DAO's observable menses entry for a user and a date string, passing both through
 * unchanged.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.MensesComeEntity

class MensesRepository {
    fun getMensesComeEntity(userid : Long,date : String): LiveData<MensesComeEntity>{
        val mensesComeEntityDao = DaoManager.getMensesComeEntityDao()
        return mensesComeEntityDao.observeMensesCome(userid,date)
    }
}
