/*
 * Holds step, distance and kcal goals, which default to 5000, 5000 and 2000, and compares them by
 * value.
 */
package com.zalvelio.sportwatch.ble.entity

class TargetEntity(val step:Int = 5000, val distance:Int = 5000, val kcal:Int = 2000) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetEntity) return false
        if (step != other.step) return false
        if (distance != other.distance) return false
        if (kcal != other.kcal) return false
        return true
    }

    /**
     * With the defaults this gives (5000*31+5000)*31+2000 = 4962000.
     */
    override fun hashCode(): Int {
        var result = step
        result = 31 * result + distance
        result = 31 * result + kcal
        return result
    }

    override fun toString(): String {
        return "TargetEntity(step=$step, distance=$distance , kcal=$kcal)"
    }
}
