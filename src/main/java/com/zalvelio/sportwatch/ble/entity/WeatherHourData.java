/*
 * A serializable bean for one forecast hour: condition text, temperature, icon, pressure and pop,
 * with getters, setters and a toString. The no-argument constructor leaves both strings null and
 * the ints 0 until the setters run, so readers must allow for unset values.
 */
package com.zalvelio.sportwatch.ble.entity;

import java.io.Serializable;

/**
 * One hour of the 24-hour forecast that WeatherEntity carries.
 */
public class WeatherHourData implements Serializable {

    private String weatherState;
    private int temp;
    private String icon;
    private int pressure;
    private int pop;

    public WeatherHourData() { }

    public String getWeatherState() {
        return weatherState;
    }

    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    @Override
    public String toString() {
        // Unset string fields print as "null" here.
        return "WeatherHourData{" + "weatherState=" + weatherState + ", " + "temp=" + temp + ", " + "icon=" + icon + ", " + "pressure=" + pressure + ", " + "pop=" + pop + "}";
    }
}
