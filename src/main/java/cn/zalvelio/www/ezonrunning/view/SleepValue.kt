package cn.zalvelio.www.ezonrunning.view

// 心率值和睡眠状态
data class SleepValue(val heartValue: Int, val sleepState: Int, val index: Int)
