/*
 * Holds activity totals as mutable Int fields, all zero by default: durations, distances, and
 * phone and watch distance splits for some activities. A step count for the day lives outside the
 * constructor. copy(newData) overwrites the constructor fields in place, so any holder of this
 * same instance sees the new totals without swapping references.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

data class SumDataEntity(
    var allDuration: Int = 0,

    var outdoorDistance: Int = 0,
    var outdoorPhoneDistance: Int = 0,
    var outdoorWatchDistance: Int = 0,

    var indoorDuration: Int = 0,
    var indoorPhoneDuration: Int = 0,
    var indoorWatchDuration: Int = 0,

    var rideDistance: Int = 0,
    var ridePhoneDistance: Int = 0,
    var rideWatchDistance: Int = 0,

    var walkDuration: Int = 0,
    var walkDistance: Int = 0,
    var walkPhoneDistance: Int = 0,
    var walkWatchDistance: Int = 0,


    var climbDuration: Int = 0,

    var swimDuration: Int = 0,

    var badmintonDuration: Int = 0,

    var ellipticalDuration: Int = 0,

    var spinningDuration: Int = 0,

    var yogaDuration: Int = 0,

    var strengthDuration: Int = 0

) {

    /**
     * Being declared in the body, it is left out of the data-class equals, hashCode, toString and
     * generated copy, and copy(newData) below keeps it unchanged.
     */
    var thisDayStep: Int = 0

    /**
     * Unlike the generated copy, which returns a new object, this mutates this instance and
     * returns Unit.
     */
    fun copy(newData: SumDataEntity) {
        allDuration = newData.allDuration

        outdoorDistance = newData.outdoorDistance
        outdoorPhoneDistance = newData.outdoorPhoneDistance
        outdoorWatchDistance = newData.outdoorWatchDistance

        indoorDuration = newData.indoorDuration
        indoorPhoneDuration = newData.indoorPhoneDuration
        indoorWatchDuration = newData.indoorWatchDuration

        rideDistance = newData.rideDistance
        ridePhoneDistance = newData.ridePhoneDistance
        rideWatchDistance = newData.rideWatchDistance

        walkDuration = newData.walkDuration
        walkDistance = newData.walkDistance
        walkPhoneDistance = newData.walkPhoneDistance
        walkWatchDistance = newData.walkWatchDistance

        climbDuration = newData.climbDuration

        swimDuration = newData.swimDuration

        badmintonDuration = newData.badmintonDuration

        ellipticalDuration = newData.ellipticalDuration

        spinningDuration = newData.spinningDuration

        yogaDuration = newData.yogaDuration

        strengthDuration = newData.strengthDuration
    }
}
