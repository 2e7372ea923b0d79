/*
 * Holds one weather snapshot for a city: current conditions, 24 hourly entries, five-day forecast
 * lists and sunrise and sunset strings, filled through setters and checked as a whole by valid().
 * Every setter stores the given object directly, so any list is shared with the caller rather than
 * copied. The class is Serializable, so Java serialization also writes each list and its elements.
 * The Integer fields stay null until set, and valid() uses that to spot missing required values.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 	<p>类型： Model </p>
 *   <p>功能说明：天气数据</p>
 *
 */
public class WeatherEntity implements Serializable {

    /**
     * Defaults to 0 and valid() never checks it, so a snapshot with no altitude set still passes.
     */
    private int altitude=0;//海拔

    /**
     * Zero counts as unset: valid() rejects an entity whose icon is still 0, so a real icon id
     * must be non-zero.
     */
    private int icon;//天气图标

    /**
     * valid() requires cityName, weatherState and airQuality to be non-empty, while cityNameEn may
     * stay null or empty.
     */
    private String cityName;//城市名称 中文
    private String cityNameEn;//城市名称 英文
    private String weatherState;//当前实时天气 晴 多云 雨 ...
    private String airQuality;//空气质量 优良差中...


    /**
     * condId and pm25 are boxed and optional: valid() accepts null for both, unlike the three
     * temperature fields below.
     */
    private Integer condId;//当前天气状态码
    private Integer pm25;//实时pm2.5
    /**
     * These three temperatures are required, and valid() returns false if any of them is still
     * null.
     */
    private Integer dayMaxTemp;//当前最高温度
    private Integer dayMinTemp;//当前最低温度
    private Integer dayTemp;//当前实时温度


    /**
     * valid() needs exactly 24 entries here, so a list of 23 or 25 entries makes it return false.
     */
    private List<WeatherHourData> hoursWeatherList;//未来24小时天气数据

    /**
     * Each of these four lists must be non-null and hold exactly five entries for valid() to pass;
     * valid() does not look at what the entries contain.
     */
    private List<String> future5DayWeatherState;//未来5天天气状况
    private List<Integer> future5DayWeatherStateIcon;//未来5天天气资源图片
    private List<Integer> future5DayMaxTemp;//近5日 最高温度
    private List<Integer> future5DayMinTemp;//近5日 最低温度

    /**
     * Kept as free-form strings that valid() does not check, so their format is whatever the
     * caller set.
     */
    private String ezonSunRise;//日出时间
    private String ezonSunSet;//日落时间

    /**
     * 返回海拔
     * @return
     */
    public int getAltitude() {
        return altitude;
    }

    /**
     * 设置海拔
     * @param altitude
     */
    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    /**
     * 返回城市名称
     * @return
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 设置城市名称
     * @param cityName
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    /**
     * 获取当前天气状态
     * @return
     */
    public String getWeatherState() {
        return weatherState;
    }

    /**
     * 获取空气状态
     * @return
     */
    public String getAirQuality() {
        return airQuality;
    }

    /**
     * 设置当前天气状况
     * @param weatherState
     */
    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    /**
     * 设置空气质量
     * @param airQuality
     */
    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    /**
     * 获取当前天气编号
     * @return
     */
    public Integer getCondId() {
        return condId;
    }

    /**
     * 设置当前天气编号
     * @param condId
     */
    public void setCondId(Integer condId) {
        this.condId = condId;
    }

    /**
     * 返回当前pm2.5
     * @return
     */
    public Integer getPm25() {
        return pm25;
    }

    /**
     * 设置pm2.5
     * @param pm25
     */
    public void setPm25(Integer pm25) {
        this.pm25 = pm25;
    }

    /**
     * 返回当前最高温度
     * @return
     */
    public Integer getDayMaxTemp() {
        // Returns null until a value is set, so unboxing the result into an int before valid() has
        // passed throws NullPointerException.
        return dayMaxTemp;
    }

    /**
     * 返回当前最低温度
     * @return
     */
    public Integer getDayMinTemp() {
        return dayMinTemp;
    }

    /**
     * 返回当前温度
     * @return
     */
    public Integer getDayTemp() {
        return dayTemp;
    }

    //获取天气资源图片
    public int getIcon() {
        return icon;
    }

    /**
     * 设置天气编号资源编号
     * @param icon
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * 当前最高温度
     * @param dayMaxTemp
     */
    public void setDayMaxTemp(Integer dayMaxTemp) {
        this.dayMaxTemp = dayMaxTemp;
    }

    /**
     * 当前最低温度
     * @param dayMinTemp
     */
    public void setDayMinTemp(Integer dayMinTemp) {
        this.dayMinTemp = dayMinTemp;
    }

    /**
     * 当前温度
     * @param dayTemp
     */
    public void setDayTemp(Integer dayTemp) {
        this.dayTemp = dayTemp;
    }


    /**
     * 24小时的实时天气
     * @return
     */
    public List<WeatherHourData> getHoursWeatherList() {
        return hoursWeatherList;
    }

    /**
     * 24小时的实时天气
     * @param hoursWeatherList
     */
    public void setHoursWeatherList(List<WeatherHourData> hoursWeatherList) {
        this.hoursWeatherList = hoursWeatherList;
    }


    /**
     * 获取未来5天天气状态
     * @return
     */
    public List<String> getFuture5DayWeatherState() {
        return future5DayWeatherState;
    }

    /**
     * 获取未来5天天气资源编号
     * @return
     */
    public List<Integer> getFuture5DayWeatherStateIcon() {
        return future5DayWeatherStateIcon;
    }

    /**
     * 获取未来5天 最高温度
     * @return
     */
    public List<Integer> getFuture5DayMaxTemp() {
        return future5DayMaxTemp;
    }

    /**
     * 获取未来的5天 最低温度
     * @return
     */
    public List<Integer> getFuture5DayMinTemp() {
        return future5DayMinTemp;
    }

    /**
     * 设置未来5天天气状态
     * @param future5DayWeatherState
     */
    public void setFuture5DayWeatherState(List<String> future5DayWeatherState) {
        this.future5DayWeatherState = future5DayWeatherState;
    }

    /**
     * 设置未来5天天气资源编号
     * @param future5DayWeatherStateIcon
     */
    public void setFuture5DayWeatherStateIcon(List<Integer> future5DayWeatherStateIcon) {
        this.future5DayWeatherStateIcon = future5DayWeatherStateIcon;
    }

    /**
     * 设置未来5天 最高温度
     * @param future5DayMaxTemp
     */
    public void setFuture5DayMaxTemp(List<Integer> future5DayMaxTemp) {
        this.future5DayMaxTemp = future5DayMaxTemp;
    }

    /**
     * 设置未来的5天 最低温度
     * @param future5DayMinTemp
     */
    public void setFuture5DayMinTemp(List<Integer> future5DayMinTemp) {
        this.future5DayMinTemp = future5DayMinTemp;
    }


    /**
     * 日出时间
     * @return
     */
    public String getEzonSunRise() {
        return ezonSunRise;
    }

    /**
     * 日落时间
     * @return
     */
    public String getEzonSunSet() {
        return ezonSunSet;
    }

    /**
     * 设置日出时间
     * @param ezonSunRise
     */
    public void setEzonSunRise(String ezonSunRise) {
        this.ezonSunRise = ezonSunRise;
    }


    /**
     * 设置日落时间
     * @param ezonSunSet
     */
    public void setEzonSunSet(String ezonSunSet) {
        this.ezonSunSet = ezonSunSet;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields, including whole lists, so each hourly entry appears through
        // its own toString and the output grows with the list.
        return "WeatherEntity{" +
                "cityName='" + cityName + '\'' +
                ", cityNameEn='" + cityNameEn + '\'' +
                ", weatherState='" + weatherState + '\'' +
                ", airQuality='" + airQuality + '\'' +
                ", condId=" + condId +
                ", pm25=" + pm25 +
                ", altitude=" + altitude +
                ", dayMaxTemp=" + dayMaxTemp +
                ", dayMinTemp=" + dayMinTemp +
                ", dayTemp=" + dayTemp +
                ", hoursWeatherList=" + hoursWeatherList +
                ", future5DayWeatherState=" + future5DayWeatherState +
                ", future5DayWeatherStateIcon=" + future5DayWeatherStateIcon +
                ", icon=" + icon +
                ", future5DayMaxTemp=" + future5DayMaxTemp +
                ", future5DayMinTemp=" + future5DayMinTemp +
                ", ezonSunRise='" + ezonSunRise + '\'' +
                ", ezonSunSet='" + ezonSunSet + '\'' +
                '}';
    }

    /**
     * Returns true only when every required part is present: the three text fields are non-empty,
     * the three temperatures are non-null, icon is non-zero, there are 24 hourly entries and each
     * forecast list has five entries.
     */
    public boolean valid() {
        // TextUtils.isEmpty treats null and an empty string alike, so an empty city name fails the
        // same way as an unset one. The checks short-circuit from left to right, so each size()
        // call runs only after its list has been found non-null.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(weatherState) || TextUtils.isEmpty(airQuality) || dayMaxTemp == null || dayMinTemp == null || dayTemp == null
                || icon == 0|| hoursWeatherList == null || hoursWeatherList.size() != 24
                || future5DayWeatherState == null || future5DayWeatherState.size() != 5 || future5DayWeatherStateIcon == null || future5DayWeatherStateIcon.size() != 5|| future5DayMaxTemp == null || future5DayMaxTemp.size() != 5|| future5DayMinTemp == null || future5DayMinTemp.size() != 5
        ) {
            // Example: a full snapshot whose future5DayMinTemp holds four values ends up here,
            // because 4 != 5.
            return false;
        } else {
            return true;
        }
    }
}
