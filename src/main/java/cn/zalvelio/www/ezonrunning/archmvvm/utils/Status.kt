package cn.zalvelio.www.ezonrunning.archmvvm.utils

/** The status codes of a [Resource]. */
typealias Status = Resource.Status
