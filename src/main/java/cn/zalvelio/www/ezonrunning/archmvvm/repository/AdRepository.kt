/*
 * Looks up an AdShowEntity by an Int, which may give null, and saves one, both through
 * DaoManager's ad-show DAO.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.AdShowEntity

class AdRepository {
    fun getAdShow(i: Int): AdShowEntity? {
       return DaoManager.getAdShowEntityDao().getAdShow(i)
    }

    fun saveAdShow(adShowEntity:AdShowEntity){
        DaoManager.getAdShowEntityDao().saveAdShow(adShowEntity)
    }
}
