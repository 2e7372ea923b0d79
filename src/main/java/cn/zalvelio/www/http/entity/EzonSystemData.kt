package cn.zalvelio.www.http.entity

import com.zalvelio.protocbuf.entity.Movement

/**
 * What EZONSystemTotalDataManager tells its listeners: the bits of the indicators that improved
 * (0x02 VO2max, 0x04 stamina, 0x08 lactate threshold), the locally stored indicator and the
 * server's.
 */
data class EzonSystemData(
    val changeFlags: Int,
    val oldUserTotalIndicator: Movement.UserTotalIndicator?,
    val newUserTotalIndicator: Movement.UserTotalIndicator?
)
