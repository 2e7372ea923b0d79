package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement

/**
 * A record the watch has just synced, with its movement data, shown in the sport-end dialog.
 */
class NewDeviceData(val entity: SportMovementEntity, val movementData: Movement.MovementData)
