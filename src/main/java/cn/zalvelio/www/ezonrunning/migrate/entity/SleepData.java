/*
 * Plain mutable holder for one night's sleep figures: user-set bed and wake times, light, deep and
 * awake durations with their heart rates, a status code, a total, and an int timeIndex paired with
 * a string valueIndex. Unlike several other classes here it has no DatabaseField annotations and
 * is not Serializable, and every setter stores its argument without any check.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

public class SleepData {

    /**
     * 用户设置的睡觉时间
     */
    private int userStartSleepTime;
    /**
     * 用户设置的起床时间
     */
    private int userWakeUpTime;
    /**
     * 浅睡时间
     */
    private int lightSleepTime;
    /**
     * 深睡时间
     */
    private int deepSleepTime;
    /**
     * 清醒时间
     */
    private int wakeUpTime;

    /**
     * timeIndex is an int while its partner valueIndex is a String; neither setter checks or
     * updates the other, so keeping the two consistent is up to the caller.
     */
    private int timeIndex;

    /**
     * Stored on its own rather than computed from the light, deep and awake durations, so setting
     * those does not change it.
     */
    private int userSleepTotalTime;

    /**
     * These accessors sit above the valueIndex field they use; Java allows a member to refer to a
     * field declared later in the class body.
     */
    public String getValueIndex() {
        return valueIndex;
    }

    public void setValueIndex(String valueIndex) {
        this.valueIndex = valueIndex;
    }

    private String valueIndex;

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    /**
     * 浅睡心率
     */
    private float lightSleepHeart;
    /**
     * 深睡心率
     */
    private float deepSleepHeartRate;
    /**
     * 清醒心率
     */
    private float wakeUpHeartRate;
    /**
     * 睡眠状态
     */
    private int sleepStatus;

    public int getSleepStatus() {
        return sleepStatus;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public int getUserStartSleepTime() {

        return userStartSleepTime;
    }

    public void setUserStartSleepTime(int userStartSleepTime) {
        this.userStartSleepTime = userStartSleepTime;
    }

    public int getUserWakeUpTime() {
        return userWakeUpTime;
    }

    public void setUserWakeUpTime(int userWakeUpTime) {
        this.userWakeUpTime = userWakeUpTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getWakeUpTime() {
        return wakeUpTime;
    }

    public void setWakeUpTime(int wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    /**
     * Heart-rate fields are float, unlike the int durations, so a fractional value such as 62.5
     * passes through unrounded.
     */
    public float getLightSleepHeart() {
        return lightSleepHeart;
    }

    public void setLightSleepHeart(float lightSleepHeart) {
        this.lightSleepHeart = lightSleepHeart;
    }

    public float getDeepSleepHeartRate() {
        return deepSleepHeartRate;
    }

    public void setDeepSleepHeartRate(float deepSleepHeartRate) {
        this.deepSleepHeartRate = deepSleepHeartRate;
    }

    public float getWakeUpHeartRate() {
        return wakeUpHeartRate;
    }

    public void setWakeUpHeartRate(float wakeUpHeartRate) {
        this.wakeUpHeartRate = wakeUpHeartRate;
    }

    public void setUserSleepTotalTime(int userSleepTotalTime) {
        this.userSleepTotalTime = userSleepTotalTime;
    }

    public int getUserSleepTotalTime() {
        return userSleepTotalTime;
    }

    /**
     * Prints every field, including valueIndex, which shows as null until setValueIndex is called.
     */
    @Override
    public String toString() {
        return "SleepData{" +
                "sleepStatus=" + sleepStatus +
                "userSleepTotalTime=" + userSleepTotalTime +
                "userStartSleepTime=" + userStartSleepTime +
                ", userWakeUpTime=" + userWakeUpTime +
                ", lightSleepTime=" + lightSleepTime +
                ", deepSleepTime=" + deepSleepTime +
                ", wakeUpTime=" + wakeUpTime +
                ", timeIndex='" + timeIndex + '\'' +
                ", valueIndex='" + valueIndex + '\'' +
                ", lightSleepHeart=" + lightSleepHeart +
                ", deepSleepHeartRate=" + deepSleepHeartRate +
                ", wakeUpHeartRate=" + wakeUpHeartRate +
                '}';
    }
}
