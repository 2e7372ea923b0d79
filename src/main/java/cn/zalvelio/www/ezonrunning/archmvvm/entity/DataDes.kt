/*
 * Pairs a movement id with a flag marking student data.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

data class DataDes(val movementId: Long, val isStudentData: Boolean)
