/*
 * Holds a SportMovementEntity with a Movement.MovementData; as a plain class, equality is by
 * identity.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.database.entity.SportMovementEntity

import com.zalvelio.protocbuf.entity.Movement

class SportFullData(val sportMovementEntity: SportMovementEntity, val movmentData: Movement.MovementData)
