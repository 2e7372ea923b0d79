/*
 * Callback for fetching one sport record's movement data. It wraps the record given at
 * construction together with the returned MovementData into a SportFullData, written straight to
 * the owning MainViewModel's _sportFullData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportFullData
import cn.zalvelio.www.http.MovementManager
import com.zalvelio.protocbuf.entity.Movement

class SportFullDataCallback(private val owner: MainViewModel, private val sportEntity: SportMovementEntity) : MovementManager.MovementDataCallback {
    override fun onResult(
        code: Int,
        msg: String?,
        data: Movement.MovementData?
    ) {
        if (code == 0) {
            // Only code 0 publishes, pairing the movement data with sportEntity. Other
            // codes leave _sportFullData unchanged.
            owner._sportFullData.value = SportFullData(sportEntity, data!!)
        }
    }
}
