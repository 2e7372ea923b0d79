/*
 * Serializable heart-rate record whose DatabaseField fields define its table columns, with summary
 * values kept as strings. countBpm and countRealTimeBpm derive maximum, average and minimum from a
 * comma-separated sample string and store them through the setters. The getters replace empty
 * summaries with defaults when they are read. The constructor presets four summaries to "0", so a
 * fresh object reports zeros before any count runs.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

import java.io.Serializable;

public class BPMCount implements Serializable {

    /**
     * Evaluates to 4320, the number of 20-second intervals in 24 hours.
     */
    public static final int MAX_BPM_COUNT = 24 * 60 * 60 / 20;

    /**
     * Builds a new array on each call; one of the three names is the static constant, not an
     * annotated field.
     */
    public static String[] getIgnoreFiedls() {
        return (new String[]{"syncTime", "id", "MAX_BPM_COUNT"});
    }
    @DatabaseField
    private String avgBpm;
    @DatabaseField
    private String bpmDetail;
    @DatabaseField
    private String day;
    @DatabaseField
    private String email;
    /**
     * This is the only field with id = true, so TableHelper makes it INTEGER PRIMARY KEY
     * AUTOINCREMENT; TableHelper does not read canBeNull.
     */
    @DatabaseField(canBeNull = false, id = true)
    private Integer id;
    @DatabaseField
    private String maxBpm;
    @DatabaseField
    private String minBpm;
    @DatabaseField
    private String realTimeBpm;
    @DatabaseField
    private String rhHeart;
    @DatabaseField
    private Long syncTime = 0L;
    @DatabaseField
    private String timeZone;
    @DatabaseField
    private String watchId;

    public BPMCount() {
        maxBpm = "0";
        avgBpm = "0";
        rhHeart = "0";
        minBpm = "0";
    }

    /**
     * Returns 3 whatever watchType is, so countBpm(String) groups samples exactly like countBpm().
     */
    private int getSplitNumByWatchType(String watchType) {
        return 3;
    }

    /**
     * Walks bpmDetail in groups of three values. Every parsed value goes into the sum, zeros and
     * negatives included, but only positive values raise the count and lower the minimum. The
     * maximum is the largest group maximum, floored at 0. Example "70,0,80,90": groups are
     * [70,0,80] and [90]; sum 240, count 3, so avg 80, max 90, min 70. An empty or null bpmDetail
     * gives "0" for all three.
     */
    public void countBpm() {
        String strs[] = null;
        int bpmData = 0;
        int bpmMAX = 0;
        int bpmMin = Integer.MAX_VALUE;
        int bpmSum = 0;
        int bpmCount = 0;
        int step = 3;
        if (!TextUtils.isEmpty(bpmDetail) && (strs = bpmDetail.split(",")) != null) {
            for (int i = 0; i < strs.length; ) {
                int bpmStepSum = 0;
                for (int j = 0; j < step; j++) {
                    try {
                        // A non-number, or an index past the end when the length is not a multiple
                        // of step, throws here and is caught. That slot is skipped while i still
                        // advances.
                        bpmData = Integer.parseInt(strs[i]);
                        bpmSum = bpmSum + bpmData;
                        bpmStepSum = Math.max(bpmStepSum, bpmData);
                        if (bpmData > 0) {
                            bpmCount++;
                            bpmMin = Math.min(bpmMin, bpmData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                bpmMAX = Math.max(bpmStepSum, bpmMAX);
            }
        }
        // With no positive sample bpmMin is still Integer.MAX_VALUE, hence the reset to 0.
        bpmMin = (bpmCount == 0) ? 0 : bpmMin;
        setMaxBpm(bpmMAX + "");
        setAvgBpm((bpmCount != 0 ? (bpmSum / bpmCount) : 0) + "");
        setMinBpm(bpmMin + "");
    }

    /**
     * Same computation as countBpm(), except the group size comes from
     * getSplitNumByWatchType(deviceName).
     */
    public void countBpm(String deviceName) {
        String strs[] = null;
        int bpmStepSum;
        int bpmData = 0;
        int bpmMAX = 0;
        int bpmMin = Integer.MAX_VALUE;
        int bpmSum = 0;
        int bpmCount = 0;
        int step = getSplitNumByWatchType(deviceName);
        if (!TextUtils.isEmpty(bpmDetail) && (strs = bpmDetail.split(",")) != null) {
            for (int i = 0; i < strs.length; ) {
                bpmStepSum = 0;
                for (int j = 0; j < step; j++) {
                    try {
                        bpmData = Integer.parseInt(strs[i]);
                        bpmSum = bpmSum + bpmData;
                        bpmStepSum = Math.max(bpmStepSum, bpmData);
                        if (bpmData > 0) {
                            bpmCount++;
                            bpmMin = Math.min(bpmMin, bpmData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                bpmMAX = Math.max(bpmStepSum, bpmMAX);
            }
        }
        bpmMin = (bpmCount == 0) ? 0 : bpmMin;
        setMaxBpm(bpmMAX + "");
        setAvgBpm((bpmCount != 0 ? (bpmSum / bpmCount) : 0) + "");
        setMinBpm(bpmMin + "");
    }

    /**
     * Each comma-separated item is read as text, "_", then a number, and only the part after the
     * first "_" is used. With commas, max, min and sum take every value, but the divisor counts
     * only positive values and is floored at 1: "a_60,b_0,c_90" gives max 90, min 0, avg 75.
     * Without a comma the single value is stored unparsed as max, min and avg. Unlike countBpm,
     * parse errors here are not caught and reach the caller.
     */
    public void countRealTimeBpm(String str) {
        String avarageBpm = "";
        if (str.contains(",")) {
            int bpmMax = 0;
            int bpmMin = Integer.MAX_VALUE;
            int bpmSum = 0, bpmCount = 0;
            String items[] = str.split(",");
            for (int i = 0; i < items.length; i++) {
                int bpm = Integer.parseInt(items[i].split("_")[1]);
                bpmMax = Math.max(bpmMax, bpm);
                bpmMin = Math.min(bpmMin, bpm);
                bpmSum += bpm;
                if (bpm > 0) {
                    bpmCount++;
                }
            }
            bpmMin = (bpmMin == Integer.MAX_VALUE) ? 0 : bpmMin;
            int avgBpm = bpmSum / (bpmCount == 0 ? 1 : bpmCount);
            setMaxBpm(String.valueOf(bpmMax));
            setMinBpm(String.valueOf(bpmMin));
            avarageBpm = String.valueOf(avgBpm);
        } else {
            String bpm = str.split("_")[1];
            setMaxBpm(bpm);
            setMinBpm(bpm);
            avarageBpm = bpm;
        }
        setAvgBpm(avarageBpm);
    }

    /**
     * An empty or null value is replaced with "0" and written back to the field, so reading can
     * change stored state.
     */
    public String getAvgBpm() {
        if (TextUtils.isEmpty(avgBpm)) {
            avgBpm = "0";
        }
        return avgBpm;
    }

    public String getBpmDetail() {
        return bpmDetail;
    }

    public String getDay() {
        return day;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    /**
     * An empty value defaults to "200" rather than "0" and is stored back.
     */
    public String getMaxBpm() {
        if (TextUtils.isEmpty(maxBpm)) {
            maxBpm = "200";
        }
        return maxBpm;
    }

    public String getMinBpm() {
        if (TextUtils.isEmpty(minBpm)) {
            minBpm = "0";
        }
        return minBpm;
    }

    public String getRealTimeBpm() {
        return realTimeBpm;
    }

    public String getRhHeart() {
        return rhHeart;
    }

    public Long getSyncTime() {
        return syncTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getWatchId() {
        return watchId;
    }

    public void setAvgBpm(String avgBpm) {
        this.avgBpm = avgBpm;
    }

    public void setBpmDetail(String bpmDetail) {
        this.bpmDetail = bpmDetail;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaxBpm(String maxBpm) {
        this.maxBpm = maxBpm;
    }

    public void setMinBpm(String minBpm) {
        this.minBpm = minBpm;
    }

    public void setRealTimeBpm(String realTimeBpm) {
        this.realTimeBpm = realTimeBpm;
    }

    public void setRhHeart(String rhHeart) {
        this.rhHeart = rhHeart;
    }

    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    /**
     * Reads the fields directly rather than through the getters, so empty summaries print as
     * stored, not as their defaults.
     */
    @Override
    public String toString() {
        return "BPMCount{id=" + id + ", watchId='" + watchId + '\'' + ", day='" + day + '\'' + ", timeZone='" + timeZone + '\'' + ", syncTime=" + syncTime + ", rhHeart='" + rhHeart + '\'' + ", maxBpm='" + maxBpm + '\'' + ", avgBpm='" + avgBpm + '\'' + ", bpmDetail='" + bpmDetail + '\'' + ", minBpm='" + minBpm + '\'' + ", realTimeBpm='" + realTimeBpm + '\'' + '}';
    }

}
