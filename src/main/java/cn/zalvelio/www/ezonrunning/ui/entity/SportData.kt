package cn.zalvelio.www.ezonrunning.ui.entity

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity

/**
 * One row of a sport record list: the movement with its read flag, and the year-month title it is
 * listed under. Made bare (all defaults) for list entries that carry no movement.
 */
class SportData(
    var date: String? = null,
    var year: Int = 0,
    var mouth: Int = 0,
    var sportMovementIsReadEntity: SportMovementIsReadEntity = SportMovementIsReadEntity(SportMovementEntity())
) {
    val sportMovementEntity: SportMovementEntity
        get() = sportMovementIsReadEntity.sportMovementEntity
}
