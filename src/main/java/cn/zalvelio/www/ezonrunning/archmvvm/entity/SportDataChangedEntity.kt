/*
 * Value pair of sportType and pageSportType; equality compares both.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

data class SportDataChangedEntity(val sportType: Int, val pageSportType: Int) {


}
