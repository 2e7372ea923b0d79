/*
 * Splits the span between a resting and a maximum heart rate into bounds at 50% to 100% of that
 * span, and maps any heart rate to one of seven colors. The constructor stores both rates and
 * computes every bound at once, so the bounds stay fixed and a new pair of rates needs a new
 * object. The static methods estimate both rates from a user's birthday, weight and gender. They
 * derive ages from yyyyMMdd birthdays by year difference alone.
 */
package cn.zalvelio.www.ezonrunning.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.Calendar;

/**
 * 心率区间计算类
 */
public class HeartRateZoneCalculator {
    private int maxHeartRate = 0;
    private int restingHeartRate = 0;
    private int zone50Bound = 0;   //50%阈值
    private int zone60Bound = 0;   //60%阈值
    private int zone70Bound = 0;   //70%阈值
    private int zone80Bound = 0;   //80%阈值
    private int zone90Bound = 0;   //90%阈值
    private int zone100Bound = 0;  //100%阈值

    /**
     * Indexed 0 to 6 by getZoneColor, lowest zone first; the order must match the bounds tested
     * there.
     */
    private int[] zoneColors = {
            Color.parseColor("#7fa9ef"),     //50%以下
            Color.parseColor("#44e185"),    //50%~60%
            Color.parseColor("#8de02d"),    //60%~70%
            Color.parseColor("#ffb637"),    //70%~80%
            Color.parseColor("#ec3251"),    //80%~90%
            Color.parseColor("#b2001e"),     //90%~100%
            Color.parseColor("#60004d")    //100%以上


    };

    //计算心率区间
    public HeartRateZoneCalculator(int maxHeartRate, int restingHeartRate) {
        this.maxHeartRate = maxHeartRate;
        this.restingHeartRate = restingHeartRate;
        initZones();
    }

    public static double estimateMaxHeartRate(User.GetUserInfoResponse userInfo) {
        // An empty birthday becomes "1989" and a zero weight becomes 65; gender value 2 starts
        // from 218, any other from 214. Example: age 30, weight 70, gender 1 gives 214 - round(15
        // + 7.7) = 191.
        String birthYear = TextUtils.isEmpty(userInfo.getBirthday()) ? "1989":userInfo.getBirthday() ;
        int age = getAge(birthYear);
        float weight = userInfo.getWeight();
        if (weight == 0) {
            weight = 65;
        }
        /*
          Male
          Maximim Heart Rate = 214 - (half your age) - (0.11 x your weight)
          Female
          Maximim Heart Rate = 218 - (half your age) - (0.11 x your weight)
         */
        long maxHeartRate = userInfo.getGenderValue() == 2 ? 218 : 214;
        return maxHeartRate - Math.round(age / 2f + weight * 0.11);
    }

    /**
     * 获取在指定年份时的年龄
     *
     * @param year     年份
     * @param birthday 格式yyyyMMdd
     * @return 年龄
     */
    public static int getAgeInYear(int year, String birthday) {
        // Only years are compared, so a late birthday still counts as a full year: 19901231 in
        // 2020 gives 30.
        int birthdayYear = NumberUtils.getInt(DateUtils.formatTime("yyyyMMdd", "yyyy", birthday), 1989);
        return year - birthdayYear;
    }

    /**
     * 获取年龄
     *
     * @param birthDay 格式yyyyMMdd
     * @return 年龄
     */
    public static int getAge(String birthDay) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int birthYear = NumberUtils.getInt(DateUtils.formatTime("yyyyMMdd", "yyyy", birthDay), 1989);
        return year - birthYear;
    }

    private void initZones() {
        zone50Bound = computeZoneThreshold(0.5f);
        zone60Bound = computeZoneThreshold(0.6f);
        zone70Bound = computeZoneThreshold(0.7f);
        zone80Bound = computeZoneThreshold(0.8f);
        zone90Bound = computeZoneThreshold(0.9f);
        zone100Bound = computeZoneThreshold(1.0f);
    }

    public static double estimateRestingHeartRate(User.GetUserInfoResponse userInfo) {
        // Uses the same defaults as the maximum estimate; gender value 2 starts from 41, others
        // from 43. Example: age 30, weight 70, gender 1 gives 43 + round(12.3 + 11.9) = 67.
        String birthYear = TextUtils.isEmpty(userInfo.getBirthday()) ? "1989"  :  userInfo.getBirthday()   ;
        int age = getAge(birthYear);
        float weight = userInfo.getWeight();
        if (weight == 0) {
            weight = 65;
        }
        long restingHeartRate = userInfo.getGenderValue() == 2 ? 41 : 43;
        return restingHeartRate + Math.round(age * 0.41 + weight * 0.17);
    }

    /**
     * 计算心率区间阈值
     *
     * @param percent 区间百分比（例如：50%传0.5）
     */
    private int computeZoneThreshold(float percent) {
        // Example: maximum 190 and resting 60 give 60 + 0.5 × 130 = 125 for 0.5, 138 for 0.6 and
        // 190 for 1.0.
        return Math.round(restingHeartRate + percent * (maxHeartRate - restingHeartRate));
    }

    /**
     * 根据心率值返回区间标记色值
     */
    public int getZoneColor(float heartRate) {
        int index = 0;
        // Each zone includes its upper bound: with bounds 125 and 138, both 130 and 138 pick index
        // 1. Zero, negative or NaN rates match no branch and keep index 0.
        if(heartRate > 0 && heartRate <= zone50Bound) {
            index = 0;
        } else if(heartRate > zone50Bound && heartRate <= zone60Bound) {
            index = 1;
        } else if(heartRate > zone60Bound && heartRate <= zone70Bound) {
            index = 2;
        } else if(heartRate > zone70Bound && heartRate <= zone80Bound) {
            index = 3;
        } else if(heartRate > zone80Bound && heartRate <= zone90Bound) {
            index = 4;
        } else if(heartRate > zone90Bound && heartRate <= zone100Bound) {
            index = 5;
        } else if(heartRate > zone100Bound) {
            index = 6;
        }
        return zoneColors[index];
    }
}
