/*
 * Mutable sport totals plus a step count, overwritten in place through copyFrom.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

data class SportDataSummary(
        var totalDuration: Int = -1,

        var totalRun: Float = -1.toFloat(),

        var totalIndoorDuration: Int = -1,

        var totalRide: Float = -1.toFloat(),

        var thisDayStep: Int = 0
) {
    /**
     * Assigns all five properties from the argument onto this instance, so existing references see
     * the new values, unlike copy(), which builds another object.
     */
    fun copyFrom(sportDataSummary: SportDataSummary) {
        this.totalDuration = sportDataSummary.totalDuration
        this.totalRun = sportDataSummary.totalRun
        this.totalIndoorDuration = sportDataSummary.totalIndoorDuration
        this.totalRide = sportDataSummary.totalRide
        this.thisDayStep = sportDataSummary.thisDayStep
    }
}
