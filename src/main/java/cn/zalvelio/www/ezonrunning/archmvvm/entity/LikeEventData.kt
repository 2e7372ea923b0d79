package cn.zalvelio.www.ezonrunning.archmvvm.entity

/** A post's thumb changed: the post id and the user's new thumb id (0 when the thumb was removed). */
data class LikeEventData(val raceRunnerThought: Long, val userThumbUpId: Long)
