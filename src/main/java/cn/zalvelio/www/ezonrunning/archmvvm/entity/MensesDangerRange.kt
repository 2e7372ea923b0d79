package cn.zalvelio.www.ezonrunning.archmvvm.entity

/** A fertile window on the menses calendar, both ends as "yyyyMMdd" and inclusive. */
class MensesDangerRange(val startDate: String, val endDate: String)
