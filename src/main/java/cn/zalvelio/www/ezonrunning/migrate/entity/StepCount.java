/*
 * Serializable daily step record for one email and watch, holding start and end times, time zone,
 * totals for steps, minutes, calories and metres, a goal and a detail string. Every measure is
 * kept as a String, so nothing here parses or range-checks it, and a total such as "1200" stays
 * text. getIgnoreFiedls names id, syncTime and watchType, and watchType is also the only field
 * without DatabaseField.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

import java.io.Serializable;

/**
 * 计步实体,StepCount
 */
public class StepCount implements Serializable {

    @DatabaseField(id = true,canBeNull = false)
    private Integer id;


    @DatabaseField
    private String email;
    @DatabaseField
    private String watchId;
    @DatabaseField
    private String day;
    @DatabaseField
    private String startTime;
    @DatabaseField
    private String endTime;
    @DatabaseField
    private String timeZone;
    @DatabaseField
    private String totalStep;
    @DatabaseField
    private String totalMinute;
    @DatabaseField
    private String totalKcal;
    @DatabaseField
    private String totalMetre;
    @DatabaseField
    private String sportGoal;
    @DatabaseField
    private String stepDetail;
    /**
     * Boxed Long starting at 0; a null passed to setSyncTime comes back from getSyncTime and
     * throws NullPointerException if assigned to a long.
     */
    @DatabaseField
    private Long syncTime = 0l;
    private String watchType;


    /**
     * Builds a new array on each call, so a caller that changes its entries does not affect later
     * calls; each entry matches a declared field name exactly.
     */
    public static String[] getIgnoreFiedls() {
        return new String[]{"syncTime", "id","watchType"};
    }

    public String getDay() {
        return day;
    }

    public String getEmail() {
        return email;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getId() {
        return id;
    }

    public String getSportGoal() {
        return sportGoal;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStepDetail() {
        return stepDetail;
    }

    public Long getSyncTime() {
        return syncTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * This accessor pair spells KCal while the field is totalKcal, so JavaBeans introspection
     * derives the property name totalKCal from these methods.
     */
    public String getTotalKCal() {
        return totalKcal;
    }

    public String getTotalMetre() {
        return totalMetre;
    }

    public String getTotalMinute() {
        return totalMinute;
    }

    public String getTotalStep() {
        return totalStep;
    }

    public String getWatchId() {
        return watchId;
    }

    public String getWatchType() {
        return watchType;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSportGoal(String sportGoal) {
        this.sportGoal = sportGoal;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStepDetail(String stepDetail) {
        this.stepDetail = stepDetail;
    }

    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTotalKCal(String totalKcal) {
        this.totalKcal = totalKcal;
    }

    public void setTotalMetre(String totalMetre) {
        this.totalMetre = totalMetre;
    }

    public void setTotalMinute(String totalMinute) {
        this.totalMinute = totalMinute;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public void setWatchType(String watchType) {
        this.watchType = watchType;
    }

    /**
     * Prints only watchId, day, the time fields, the totals and sportGoal; id, email, stepDetail,
     * syncTime and watchType are left out.
     */
    @Override
    public String toString() {
        return "StepCount [watchId=" + watchId + ", day=" + day
                + ", startTime=" + startTime + ", endTime=" + endTime
                + ", timeZone=" + timeZone + ", totalStep=" + totalStep
                + ", totalMinute=" + totalMinute + ", totalKcal=" + totalKcal
                + ", totalMetre=" + totalMetre + ", sportGoal=" + sportGoal
                + "]";
    }

}
