package cn.zalvelio.www.ezonrunning.archmvvm.entity

/** Outcome of a save: whether it succeeded and the id it produced (0 when none). */
data class LongDataResult(val isSuccess: Boolean, val data: Long = 0L)
