/*
 * Serializable set of per-user watch settings. Switches and times are held as strings, and limits
 * and targets as nullable boxed numbers. A switch string counts as on only when isOpen finds "1"
 * in it. Several getters substitute a default when the field is null or empty, while every setter
 * stores exactly what it receives, null included. toString prints the raw fields rather than the
 * defaulted values.
 */
package com.zalvelio.sportwatch.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class UserExtend implements Serializable {
    private static final long serialVersionUID = 5038368945615442693L;

    /**
     * Raw nullable limits. getBpmMax and getBpmMin return them as stored, while getBpmMaxInt and
     * getBpmMinInt supply 150 and 60 when they are null.
     */
    private Integer bpmMax;

    private Integer bpmMin;

    /**
     * Switch fields read as on only when they hold "1". Any other value, null or "" included, is
     * off under isOpen.
     */
    private String hasAlarmClock;

    private String hasAutoLap;

    private String hasBirthdayClock;

    private String hasBpmRemind;

    private String hasHourRemind;

    private String hasIncomingCall;

    private String hasPaceRemind;

    private String hasSedentary;
    
    /**防丢器开关*/
    private String hasLostRemind;

    private String hasSportGoal;

    private String hasSportPlan;

    private Integer id;

    private Integer targetMetre;

    private Integer targetStep;

    private String sportType;

    /**
     * Time settings are opaque strings, and nothing here parses or validates their format.
     */
    private String timeAlarmClock;

    private String timeBirthdayClock;

    /**
     * timePaceMax, timePaceMin and altitude are returned as stored, null included, with no
     * default.
     */
    private Integer timePaceMax;

    private Integer timePaceMin;

    private String timeSedentaryEnd;

    private String timeSedentaryStart;

    private String timeSportPlan;

    private Float autoLap;

    private Integer altitude;
    private String userId;
    /** 公英制切换，默认 "0" */
    private String unit;
    /**静息心率*/
    private Integer restingHeart = 0;
    /**
     * The single value that marks a switch as on.
     */
    private static final String OPEN = "1";

    /**
     * Written as OPEN.equals(name), so a null argument yields false instead of throwing.
     */
    public static boolean isOpen(String name) {
        return OPEN.equals(name);
    }

    public Integer getAltitude() {
        return altitude;
    }

    /**
     * A null autoLap returns 1F, and a stored value, even 0F, is returned unchanged.
     */
    public Float getAutoLap() {
        return autoLap == null ? 1F : autoLap;
    }

    public Integer getBpmMax() {
        return bpmMax;
    }

    /**
     * Returns an int by unboxing, with 150 for null. For example, an unset bpmMax together with
     * bpmMin set to 70 gives a 70 to 150 range from the Int getters.
     */
    public int getBpmMaxInt() {
        return bpmMax == null ? 150 : bpmMax;
    }

    public Integer getBpmMin() {
        return bpmMin;
    }

    /**
     * Null gives 60, the lower end used when no minimum was set.
     */
    public int getBpmMinInt() {
        return bpmMin == null ? 60 : bpmMin;
    }

    public String getHasAlarmClock() {
        return hasAlarmClock;
    }

    public String getHasAutoLap() {
        // Null or empty becomes "", so callers never get null from it. The field itself is left
        // unchanged.
        return TextUtils.isEmpty(hasAutoLap) ? "" : hasAutoLap;
    }

    public String getHasBirthdayClock() {
        return hasBirthdayClock;
    }

    public String getHasBpmRemind() {
        return hasBpmRemind;
    }

    public String getHasHourRemind() {
        return hasHourRemind;
    }

    public String getHasIncomingCall() {
        return hasIncomingCall;
    }

    public String getHasLostRemind() {
        return hasLostRemind;
    }

    public String getHasPaceRemind() {
        return hasPaceRemind;
    }

    public String getHasSedentary() {
        return hasSedentary;
    }

    public String getHasSportGoal() {
        return hasSportGoal;
    }

    public String getHasSportPlan() {
        return hasSportPlan;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The field starts at 0, but setRestingHeart(null) can clear it, so the null check still
     * matters, and null reads as 0.
     */
    public Integer getRestingHeart() {
        return restingHeart == null ? 0 : restingHeart;
    }

    public String getSportType() {
        return sportType;
    }

    /**
     * Null reads as 5, and a stored value is returned without conversion or scaling.
     */
    public Integer getTargetMetre() {
        return targetMetre == null ? 5 : targetMetre;
    }

    /**
     * Null reads as 0, the same value returned for a target explicitly set to 0, so callers cannot
     * tell those two cases apart.
     */
    public Integer getTargetStep() {
        return targetStep == null ? 0 : targetStep;
    }

    public String getTimeAlarmClock() {
        return timeAlarmClock;
    }

    public String getTimeBirthdayClock() {
        return timeBirthdayClock;
    }

    public Integer getTimePaceMax() {
        return timePaceMax;
    }

    public Integer getTimePaceMin() {
        return timePaceMin;
    }

    public String getTimeSedentaryEnd() {
        return timeSedentaryEnd;
    }

    public String getTimeSedentaryStart() {
        return timeSedentaryStart;
    }

    public String getTimeSportPlan() {
        return timeSportPlan;
    }

    /**
     * Unlike the other defaulting getters, this one writes its default back. A null or empty unit
     * becomes "0" in the field, so later toString output and serialized copies also show "0".
     */
    public String getUnit() {
        if(TextUtils.isEmpty(unit)){
            unit = "0";
        }
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public void setAutoLap(Float autoLap) {
        this.autoLap = autoLap;
    }

    public void setBpmMax(Integer bpmMax) {
        this.bpmMax = bpmMax;
    }

    public void setBpmMin(Integer bpmMin) {
        this.bpmMin = bpmMin;
    }

    public void setHasAlarmClock(String hasAlarmClock) {
        this.hasAlarmClock = hasAlarmClock;
    }

    public void setHasAutoLap(String hasAutoLap) {
        this.hasAutoLap = hasAutoLap;
    }

    public void setHasBirthdayClock(String hasBirthdayClock) {
        this.hasBirthdayClock = hasBirthdayClock;
    }

    public void setHasBpmRemind(String hasBpmRemind) {
        this.hasBpmRemind = hasBpmRemind;
    }

    public void setHasHourRemind(String hasHourRemind) {
        this.hasHourRemind = hasHourRemind;
    }

    public void setHasIncomingCall(String hasIncomingCall) {
        this.hasIncomingCall = hasIncomingCall;
    }

    public void setHasLostRemind(String hasLostRemind) {
        this.hasLostRemind = hasLostRemind;
    }

    public void setHasPaceRemind(String hasPaceRemind) {
        this.hasPaceRemind = hasPaceRemind;
    }

    public void setHasSedentary(String hasSedentary) {
        this.hasSedentary = hasSedentary;
    }

    public void setHasSportGoal(String hasSportGoal) {
        this.hasSportGoal = hasSportGoal;
    }

    public void setHasSportPlan(String hasSportPlan) {
        this.hasSportPlan = hasSportPlan;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Accepts null, which getRestingHeart maps back to 0.
     */
    public void setRestingHeart(Integer restingHeart) {
        this.restingHeart = restingHeart;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setTargetMetre(Integer targetMetre) {
        this.targetMetre = targetMetre;
    }

    public void setTargetStep(Integer targetStep) {
        this.targetStep = targetStep;
    }

    public void setTimeAlarmClock(String timeAlarmClock) {
        this.timeAlarmClock = timeAlarmClock;
    }

    public void setTimeBirthdayClock(String timeBirthdayClock) {
        this.timeBirthdayClock = timeBirthdayClock;
    }

    public void setTimePaceMax(Integer timePaceMax) {
        this.timePaceMax = timePaceMax;
    }

    public void setTimePaceMin(Integer timePaceMin) {
        this.timePaceMin = timePaceMin;
    }

    public void setTimeSedentaryEnd(String timeSedentaryEnd) {
        this.timeSedentaryEnd = timeSedentaryEnd;
    }

    public void setTimeSedentaryStart(String timeSedentaryStart) {
        this.timeSedentaryStart = timeSedentaryStart;
    }

    public void setTimeSportPlan(String timeSportPlan) {
        this.timeSportPlan = timeSportPlan;
    }

    /**
     * Stores null or "" as given, and getUnit replaces either with "0" on the next read.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        // Shows raw fields. An unset targetMetre prints null rather than the 5 that getTargetMetre
        // returns, and unit prints null until getUnit has been called once. autoLap, bpmMax,
        // bpmMin, hasAutoLap and hasBpmRemind are not printed.
        return "UserExtend [hasPaceRemind=" + hasPaceRemind + ",restingHeart = " + restingHeart + ", hasIncomingCall=" + hasIncomingCall
                + ", altitude=" + altitude + ", timePaceMin=" + timePaceMin
                + ", timeSportPlan=" + timeSportPlan + ", timePaceMax=" + timePaceMax + ", timeAlarmClock=" + timeAlarmClock
                + ", hasSportPlan=" + hasSportPlan + ", targetStep=" + targetStep + ", id=" + id + ", hasAlarmClock=" + hasAlarmClock
                + ", hasSportGoal=" + hasSportGoal + ", hasBirthdayClock=" + hasBirthdayClock + ", targetMetre=" + targetMetre
                + ", timeSedentaryStart=" + timeSedentaryStart + ", sportType=" + sportType + ", userId=" + userId
                + ", hasSedentary=" + hasSedentary + ", timeSedentaryEnd=" + timeSedentaryEnd + ", hasHourRemind=" + hasHourRemind
                + ", timeBirthdayClock=" + timeBirthdayClock + ", unit=" + unit + ",hasLostRemind :+" + hasLostRemind + "]";
    }
}
