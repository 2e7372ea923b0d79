package cn.zalvelio.www.ezonrunning.manager;

import cn.zalvelio.www.http.UserCacheManager;

/**
 * Heart-rate zones for the training-load estimate of a phone sport. SportManager feeds it the
 * average heart rate every 10 s: the aerobic zone is 60-80 % of the heart-rate reserve, the
 * anaerobic zone 80-100 %. The level of a heart rate is the share of the reserve still left above
 * it, in percent (at least 1), so the load grows faster the harder the effort.
 */
public class StrideModel {
    private int maxHr = 193;
    private int restHr = 66;

    /** Reads the user's maximum and resting heart rate; without user info the defaults stay. */
    public void load() {
        if (UserCacheManager.getInstance().getUserInfo() != null) {
            maxHr = UserCacheManager.getInstance().getUserInfo().getHr().getMaxHr();
            restHr = UserCacheManager.getInstance().getUserInfo().getHr().getRestHr();
        }
    }

    private float reserveAt(float share) {
        return restHr + (maxHr - restHr) * share;
    }

    public float getAerobicBaseSpeed() {
        return reserveAt(0.6f);
    }

    public float getAerobicSprintSpeed() {
        return reserveAt(0.8f);
    }

    public float getAnaerobicBaseSpeed() {
        return reserveAt(0.8f);
    }

    public float getAnaerobicSprintSpeed() {
        return maxHr;
    }

    public int getSpeedLevel(int heartRate) {
        int reserve = Math.max(1, maxHr - restHr);
        int left = Math.round((maxHr - heartRate) * 100f / reserve);
        return Math.max(1, left);
    }
}
