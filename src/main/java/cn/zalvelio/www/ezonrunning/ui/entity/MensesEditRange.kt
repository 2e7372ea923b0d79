package cn.zalvelio.www.ezonrunning.ui.entity

/**
 * The days ("yyyyMMdd") on which the edited period's start and end may be moved: a start from
 * comeEditStart up to comeEditEnd, an end from goEditStart up to goEditEnd, and no edit after
 * editLastDate.
 */
class MensesEditRange(
    val comeEditStart: String,
    val comeEditEnd: String,
    val goEditStart: String,
    val goEditEnd: String,
    val editLastDate: String
)
