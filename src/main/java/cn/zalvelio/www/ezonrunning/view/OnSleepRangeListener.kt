/*
 * Callback receiving a start index, an end index and an integer sleep state for one range.
 */
package cn.zalvelio.www.ezonrunning.view

interface OnSleepRangeListener {
    fun onRange(startIdx: Int, endIdx: Int, sleepState: Int)
}
