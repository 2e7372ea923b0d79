// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Today's weather for the band.
package com.crrepa.ble.conn.bean;

public class CRPTodayWeatherInfo {
    private String city;
    private int pm25;
    private int temp;
    private int weatherId;

    public CRPTodayWeatherInfo(String city, int pm25, int temp, int weatherId) {
        this.city = city;
        this.pm25 = pm25;
        this.temp = temp;
        this.weatherId = weatherId;
    }
}
