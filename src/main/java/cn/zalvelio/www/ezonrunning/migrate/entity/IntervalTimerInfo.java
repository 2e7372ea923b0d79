/*
 * Serializable record of one interval-timer workout: time and day strings, time zone, sport type,
 * loop count, heart-rate figures, calories, heart-rate-zone time and the source watch id. Every
 * field carries DatabaseField, and id is the one marked as key with canBeNull false. Accessors are
 * plain get and set pairs with no checks, so any int, zero or negative included, is stored as
 * given.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

import java.io.Serializable;

public class IntervalTimerInfo implements Serializable {

    /**
     * Boxed Integer so it can stay null until a key is assigned; the full constructor never sets
     * it, so setId must be called separately whenever a key is needed.
     */
    @DatabaseField(id = true,canBeNull = false)
    private Integer id;

    /**
     * Time and day are kept as strings in whatever format the caller passes; nothing in this class
     * parses, validates or compares them.
     */
    @DatabaseField
    private String time;

    @DatabaseField
    private String day;

    @DatabaseField
    private int totalTime;

    //时区
    @DatabaseField
    private int timeZone;

    //运动类型
    @DatabaseField
    private int sportType;

    //总循环次数
    @DatabaseField
    private int totalLoop;

    //最大心率
    @DatabaseField
    private int maxHeart;

    //平均心率
    @DatabaseField
    private int avgHeart;

    //总消耗
    @DatabaseField
    private int totalKcals;

    @DatabaseField
    private int hrZoneTime;

    @DatabaseField
    private String watchId;

    /**
     * Leaves every int at 0 and every reference, id included, at null; it has to be declared
     * because adding the full constructor removes Java's implicit no-argument one.
     */
    public IntervalTimerInfo() {

    }

    /**
     * Each argument is copied straight into the field of the same name with no range checks;
     * because most parameters are int, swapping two of them, such as maxHeart and avgHeart,
     * compiles and runs without any error.
     */
    public IntervalTimerInfo(String time, String day, int totalTime, int timeZone, int sportType, int totalLoop, int maxHeart, int avgHeart, int totalKcals, int hrZoneTime, String watchId) {
        this.time = time;
        this.day = day;
        this.totalTime = totalTime;
        this.timeZone = timeZone;
        this.sportType = sportType;
        this.totalLoop = totalLoop;
        this.maxHeart = maxHeart;
        this.avgHeart = avgHeart;
        this.totalKcals = totalKcals;
        this.hrZoneTime = hrZoneTime;
        this.watchId = watchId;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public String getDay() {
        return day;
    }

    public int getHrZoneTime() {
        return hrZoneTime;
    }

    public Integer getId() {
        return id;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public int getSportType() {
        return sportType;
    }

    public String getTime() {
        return time;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public int getTotalKcals() {
        return totalKcals;
    }

    public int getTotalLoop() {
        return totalLoop;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getWatchId() {
        return watchId;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHrZoneTime(int hrZoneTime) {
        this.hrZoneTime = hrZoneTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setTotalKcals(int totalKcals) {
        this.totalKcals = totalKcals;
    }

    public void setTotalLoop(int totalLoop) {
        this.totalLoop = totalLoop;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    /**
     * Lists every field, id and watchId first, and shows unset references as the text null, so the
     * result is usable for logging even on a freshly built instance.
     */
    @Override
    public String toString() {
        return "IntervalTimerInfo{" +
                "  id=" + id +
                "  day= " + day +
                "  watchId= " + watchId +
                ", time= " + time +
                "', totalTime=" + totalTime +
                ", timeZone=" + timeZone +
                ", sportType=" + sportType +
                ", totalLoop=" + totalLoop +
                ", maxHeart=" + maxHeart +
                ", avgHeart=" + avgHeart +
                ", totalKcals=" + totalKcals +
                ", hrZoneTime=" + hrZoneTime +
                '}';
    }
}
