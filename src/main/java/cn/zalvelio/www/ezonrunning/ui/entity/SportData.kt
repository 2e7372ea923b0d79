package cn.zalvelio.www.ezonrunning.ui.entity

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity

/**
 * One row of a sport record list: the record with its read state, and the year-month label
 * (date) with its year and month that group the rows under month headers. Placeholder rows
 * (summary card, load-more) are made with no arguments and carry no record.
 */
class SportData() {
    var date: String? = null
    var year = 0
    var mouth = 0
    lateinit var sportMovementIsReadEntity: SportMovementIsReadEntity

    constructor(date: String?, year: Int, mouth: Int, sportMovementIsReadEntity: SportMovementIsReadEntity) : this() {
        this.date = date
        this.year = year
        this.mouth = mouth
        this.sportMovementIsReadEntity = sportMovementIsReadEntity
    }

    val sportMovementEntity: SportMovementEntity
        get() = sportMovementIsReadEntity.sportMovementEntity
}
