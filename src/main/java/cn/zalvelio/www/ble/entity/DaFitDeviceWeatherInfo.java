/*
 * Converts the app's WeatherEntity into the CRP SDK's today and forecast weather objects using
 * static methods only. A missing boxed number becomes 0 instead of failing on unboxing.
 */
package cn.zalvelio.www.ble.entity;

import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's weather in the DaFit band's form: today's city, PM2.5, temperature and weather icon,
 * and one entry per forecast day with its icon and low and high temperatures.
 */
public class DaFitDeviceWeatherInfo {

    /**
     * No instances. Every method is static.
     */
    private DaFitDeviceWeatherInfo() {
    }

    public static CRPTodayWeatherInfo convertFromWeatherEntity(WeatherEntity weather) {
        return new CRPTodayWeatherInfo(weather.getCityName(), valueOf(weather.getPm25()),
                valueOf(weather.getDayTemp()), weather.getIcon());
    }

    public static CRPFutureWeatherInfo convertFromFutureWeatherEntity(WeatherEntity weather) {
        List<CRPFutureWeatherInfo.FutureBean> days = new ArrayList<>();
        List<Integer> icons = weather.getFuture5DayWeatherStateIcon();
        List<Integer> lows = weather.getFuture5DayMinTemp();
        List<Integer> highs = weather.getFuture5DayMaxTemp();
        // If any of the three lists is null, the forecast is sent with no days instead of failing.
        if (icons != null && lows != null && highs != null) {
            // Uses the shortest list. With 5 icons, 5 lows and 4 highs, 4 days are sent and the
            // fifth icon and low are dropped.
            int count = Math.min(icons.size(), Math.min(lows.size(), highs.size()));
            for (int i = 0; i < count; i++) {
                days.add(new CRPFutureWeatherInfo.FutureBean(valueOf(icons.get(i)), valueOf(lows.get(i)), valueOf(highs.get(i))));
            }
        }
        return new CRPFutureWeatherInfo(days);
    }

    private static int valueOf(Integer value) {
        // A missing value becomes 0, which reads as 0 degrees or icon 0.
        return value == null ? 0 : value;
    }
}
