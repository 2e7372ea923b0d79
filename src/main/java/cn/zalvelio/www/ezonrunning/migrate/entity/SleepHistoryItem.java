/*
 * Serializable per-day sleep history row that adds an owner email, watch id, date parts, week
 * fields, time zone and sync state to the sleep figures that SleepData also carries, all except
 * its total. Many fields start at explicit defaults rather than Java zeros: year, month, day and
 * sleepStatus at -1, weekDay and weekDes at 1, valueIndex and sportdateString at empty strings,
 * syncTime at 0, while id, email and watchId stay null. Every field except itemType carries
 * DatabaseField, and every setter stores its value unchecked.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

import java.io.Serializable;

public class SleepHistoryItem implements Serializable {
    /**
     * The only type constant defined here and the default for itemType; its value is 0, the same
     * as an unset int.
     */
    public static final int HISTORY_SLEEP_ITEM = 0;


    @DatabaseField
    private String email;

    @DatabaseField(id = true,canBeNull = false)
    private Integer id;

    /**
     * Only field in this class without DatabaseField; it starts at HISTORY_SLEEP_ITEM and changes
     * only through setItemType.
     */
    private int itemType = HISTORY_SLEEP_ITEM;
    /**
     * Boxed Long starting at 0 rather than null; setSyncTime accepts null, and assigning a null
     * from getSyncTime to a long throws NullPointerException.
     */
    @DatabaseField
    private Long syncTime=0l;

    /**
     * Year, month and day start at -1 rather than 0, so a field still at -1 means the matching
     * setter has not supplied another value.
     */
    @DatabaseField
    private int year = -1;
    @DatabaseField
    private int month = -1;
    @DatabaseField
    private int day = -1;
    @DatabaseField
    private String watchId;
    @DatabaseField
    private int sleepTime = 0;

    /**
     * Also starts at -1 rather than 0, so a status code of 0 set by a caller differs from the
     * default.
     */
    @DatabaseField
    private int sleepStatus = -1;
    /**
     * Week fields start at 1 rather than 0; nothing here ties them to year, month or day, so
     * setting the date leaves them unchanged.
     */
    @DatabaseField
    private int weekDay = 1;
    @DatabaseField
    private int weekDes = 1;
    @DatabaseField
    private int timeIndex = 0;
    /**
     * Starts as an empty string rather than null, like sportdateString, so readers get text until
     * a setter passes null.
     */
    @DatabaseField
    private String valueIndex = "";

    @DatabaseField
    private String sportdateString = "";
    /**
     * 用户设置的睡觉时间
     */
    @DatabaseField
    private int userStartSleepTime = 0;
    /**
     * 用户设置的起床时间
     */
    @DatabaseField
    private int userWakeUpTime = 0;
    /**
     * 浅睡时间
     */
    @DatabaseField
    private int lightSleepTime = 0;
    /**
     * 深睡时间
     */
    @DatabaseField
    private int deepSleepTime = 0;
    /**
     * 清醒时间
     */
    @DatabaseField
    private int wakeUpTime = 0;
    /**
     * 浅睡心率
     */
    @DatabaseField
    private float lightSleepHeart = 0;
    /**
     * 深睡心率
     */
    @DatabaseField
    private float deepSleepHeartRate = 0;
    /**
     * 清醒心率
     */
    @DatabaseField
    private float wakeUpHeartRate = 0;
    /**
     * Has no initializer, so it starts at 0, the Java default, unlike the date fields that start
     * at -1.
     */
    @DatabaseField
    private int timezone;

    /**
     * Starts false and changes only through setSynchroOk; none of the other setters touch it.
     */
    @DatabaseField
    private boolean synchroOk = false;


    public int getDay() {
        return day;
    }

    public float getDeepSleepHeartRate() {
        return deepSleepHeartRate;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public float getLightSleepHeart() {
        return lightSleepHeart;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public int getMonth() {
        return month;
    }

    public int getSleepStatus() {
        return sleepStatus;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public String getSportdateString() {
        return sportdateString;
    }

    public Long getSyncTime() {
        return syncTime;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public int getTimezone() {
        return timezone;
    }

    public int getUserStartSleepTime() {
        return userStartSleepTime;
    }

    public int getUserWakeUpTime() {
        return userWakeUpTime;
    }

    public String getValueIndex() {
        return valueIndex;
    }

    public float getWakeUpHeartRate() {
        return wakeUpHeartRate;
    }

    public int getWakeUpTime() {
        return wakeUpTime;
    }

    public String getWatchId() {
        return watchId;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public int getWeekDes() {
        return weekDes;
    }

    public int getYear() {
        return year;
    }

    public boolean isSynchroOk() {
        return synchroOk;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDeepSleepHeartRate(float deepSleepHeartRate) {
        this.deepSleepHeartRate = deepSleepHeartRate;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLightSleepHeart(float lightSleepHeart) {
        this.lightSleepHeart = lightSleepHeart;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSportdateString(String sportdateString) {
        this.sportdateString = sportdateString;
    }

    /**
     * Stores the reference as given, null included, replacing the default of 0.
     */
    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
    }

    public void setSynchroOk(boolean synchroOk) {
        this.synchroOk = synchroOk;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setUserStartSleepTime(int userStartSleepTime) {
        this.userStartSleepTime = userStartSleepTime;
    }

    public void setUserWakeUpTime(int userWakeUpTime) {
        this.userWakeUpTime = userWakeUpTime;
    }

    public void setValueIndex(String valueIndex) {
        this.valueIndex = valueIndex;
    }

    public void setWakeUpHeartRate(float wakeUpHeartRate) {
        this.wakeUpHeartRate = wakeUpHeartRate;
    }

    public void setWakeUpTime(int wakeUpTime) {
        this.wakeUpTime = wakeUpTime;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setWeekDes(int weekDes) {
        this.weekDes = weekDes;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Leaves out email and itemType, so two items differing only in those fields print the same
     * text.
     */
    @Override
    public String toString() {
        return "SleepHistoryItem{" +
                ", id='" + id + '\'' +
                ", syncTime=" + syncTime +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", watchId='" + watchId + '\'' +
                ", sleepTime=" + sleepTime +
                ", sleepStatus=" + sleepStatus +
                ", weekDay=" + weekDay +
                ", weekDes=" + weekDes +
                ", timeIndex=" + timeIndex +
                ", valueIndex='" + valueIndex + '\'' +
                ", sportdateString='" + sportdateString + '\'' +
                ", userStartSleepTime=" + userStartSleepTime +
                ", userWakeUpTime=" + userWakeUpTime +
                ", lightSleepTime=" + lightSleepTime +
                ", deepSleepTime=" + deepSleepTime +
                ", wakeUpTime=" + wakeUpTime +
                ", lightSleepHeart=" + lightSleepHeart +
                ", deepSleepHeartRate=" + deepSleepHeartRate +
                ", wakeUpHeartRate=" + wakeUpHeartRate +
                ", timezone=" + timezone +
                ", synchroOk=" + synchroOk +
                '}';
    }
}
