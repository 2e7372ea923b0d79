package cn.zalvelio.www.database.entity

/**
 * A stored day value that a chart can read without knowing its entity type.
 */
interface IValueGetable {
    fun getEntityValue(): Int?
}
