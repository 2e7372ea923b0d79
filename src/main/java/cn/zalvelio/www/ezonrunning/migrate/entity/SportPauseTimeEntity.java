/*
 * Database row linking a string of pause times to one watch, email, day and flow id, along with a
 * sync timestamp. Unlike IntervalTimerInfo, SleepHistoryItem and StepCount it is not Serializable.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

/**
 * 运动暂停时间表
 */

public class SportPauseTimeEntity {
    @DatabaseField(id = true,canBeNull = false)
    private Integer id;
    //手环id
    @DatabaseField
    private String watchId;
    //邮箱
    @DatabaseField
    private String email;
    //日期
    @DatabaseField
    private String day;
    //流水id
    @DatabaseField
    private String flowId;
    /**
     * Boxed Long starting at 0; setSyncTime accepts null, after which assigning getSyncTime to a
     * long throws NullPointerException.
     */
    @DatabaseField
    private Long syncTime = 0l;
    //暂停时间串
    @DatabaseField
    private String pauseTimeString;


    public String getDay() {
        return day;
    }

    public String getEmail() {
        return email;
    }

    public String getFlowId() {
        return flowId;
    }

    public Integer getId() {
        return id;
    }

    public String getPauseTimeString() {
        return pauseTimeString;
    }

    public Long getSyncTime() {
        return syncTime;
    }

    public String getWatchId() {
        return watchId;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Stored exactly as passed; this class never splits, parses or checks the pause-time string.
     */
    public void setPauseTimeString(String pauseTimeString) {
        this.pauseTimeString = pauseTimeString;
    }

    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    /**
     * Leaves out email and syncTime, so rows differing only in those fields print the same.
     */
    @Override
    public String toString() {
        return "SportPauseTimeEntity{" +
                "id=" + id +
                ", watchId='" + watchId + '\'' +
                ", day='" + day + '\'' +
                ", flowId='" + flowId + '\'' +
                ", pauseTimeString='" + pauseTimeString + '\'' +
                '}';
    }
}
