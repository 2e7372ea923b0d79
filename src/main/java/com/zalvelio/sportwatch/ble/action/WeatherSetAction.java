/*
 * Builds a weather message of type 22 from a WeatherEntity and reads back a boolean
 * acknowledgement. The part bitmask picks which sections are encoded: 0x01 for current conditions,
 * 0x02 for the hourly list and 0x04 for the daily list, with 0 meaning all three. The part value
 * itself is also written into the message. Pressure and precipitation values on hourly entries,
 * and the sunrise block, are added only when their flags are set.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Weather;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherHourData;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.google.protobuf.ByteString;

import java.util.List;

public class WeatherSetAction extends BleActionBase<Boolean> {
    private boolean withPressure = false;
    private boolean withSunRise = false;
    private boolean withPop = false;
    /**
     * Section bitmask; both 0 and 0x07 select every section.
     */
    private int part = 0; //0b 00000000
    private WeatherEntity weather;
    private DeviceCommon.CommonBoolPull result;

    private WeatherSetAction() {

    }

    public static WeatherSetAction of(WeatherEntity weather, boolean withPressure, boolean withSunRise, boolean withPop, int part) {
        WeatherSetAction action = new WeatherSetAction();
        action.withPressure = withPressure;
        action.withSunRise = withSunRise;
        action.weather = weather;
        action.withPop = withPop;
        action.part = part;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Weather.WeatherPushNew.Builder builder = Weather.WeatherPushNew.newBuilder().setPart(part);
        //新天气协议，默认全传
        if (part == 0 || (part & 0x01) > 0) {
            // Current section: part 5 (0b101) passes because 5 & 0x01 is 1. Temperatures go as
            // three single bytes, current then minimum then maximum, each converted through
            // ByteUtils.toByte.
            byte[] temp = new byte[3];
            temp[0] = ByteUtils.toByte(weather.getDayTemp());
            temp[1] = ByteUtils.toByte(weather.getDayMinTemp());
            temp[2] = ByteUtils.toByte(weather.getDayMaxTemp());
            builder.setCity(weather.getCityName()).setAqi(weather.getAirQuality()).setWeather(weather.getWeatherState()).setAltitude(weather.getAltitude()).setIcon(weather.getIcon()).setTemp(ByteString.copyFrom(temp));
        }
        if (part == 0 || (part & 0x02) > 0) {
            List<WeatherHourData> hourDatas = weather.getHoursWeatherList();
            // One hourly entry per list item, in list order. Each temperature is a one-byte
            // ByteString, and pressure and pop are set only under their flags.
            for (int i = 0; i < hourDatas.size(); i++) {
                WeatherHourData data = hourDatas.get(i);
                byte[] hourTemp = new byte[1];
                hourTemp[0] = ByteUtils.toByte(data.getTemp());
                Weather.HourlyWeatherNew.Builder hourlyWeatherBuilder = Weather.HourlyWeatherNew.newBuilder().setWeather(data.getWeatherState()).setIcon(data.getIcon()).setTemp(ByteString.copyFrom(hourTemp));
                if (withPressure) {
                    hourlyWeatherBuilder.setPressure(data.getPressure());
                }
                if (withPop) {
                    hourlyWeatherBuilder.setPop(data.getPop());
                }
                builder.addHourlyList(hourlyWeatherBuilder);
            }
        }
        // Daily section: part 2 skips this block, while part 6 includes it because 6 & 0x04 is 4.
        if (this.part == 0 || (this.part & 0x04) > 0) {
            List<Integer> temp5DayMaxTemp = weather.getFuture5DayMaxTemp();
            List<Integer> temp5DayMinTemp = weather.getFuture5DayMinTemp();
            List<String> weatherState5Day = weather.getFuture5DayWeatherState();
            List<Integer> icon = weather.getFuture5DayWeatherStateIcon();
            // The loop count follows the maximum temperature list. The minimum, state and icon
            // lists are indexed with the same i, so each must be at least as long. Bytes in each
            // entry are ordered minimum, then maximum.
            for (int i = 0; i < temp5DayMaxTemp.size(); i++) {
                byte[] dTemp = new byte[2];
                dTemp[0] = ByteUtils.toByte(temp5DayMinTemp.get(i));
                dTemp[1] = ByteUtils.toByte(temp5DayMaxTemp.get(i));
                Weather.DailyWeatherNew.Builder dailyWeatherBuilder = Weather.DailyWeatherNew.newBuilder().setWeather(weatherState5Day.get(i)).setIcon(icon.get(i)).setTemp(ByteString.copyFrom(dTemp));
                builder.addDailyList(dailyWeatherBuilder);
            }
        }
        // The sunrise block does not depend on part, so it is added whenever withSunRise is set,
        // even when part selects only hourly data.
        if (withSunRise) {
            builder.setSunRise(Weather.SunRise.newBuilder().setSunRise(weather.getEzonSunRise()).setSunSet(weather.getEzonSunSet()));
        }
        Logger.info("NewWeatherAction  : " + builder.build());
        return builder.build().toByteArray();

    }

    @Override
    public int onProtoBufMsgType() {
        return 22;
    }
}
