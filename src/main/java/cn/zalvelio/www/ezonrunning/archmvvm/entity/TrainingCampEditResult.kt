/*
 * Pairs a Boolean edit outcome with the training camp id it returns.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

data class TrainingCampEditResult(
    val result: Boolean,
    val newTrainingCampId: Long,
)
