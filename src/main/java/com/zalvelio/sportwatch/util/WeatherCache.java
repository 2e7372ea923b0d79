/*
 * Stores and reads one weather entry in a file whose key embeds the current hour, so a save and a
 * load only meet within the same clock hour in the default time zone.
 */
package com.zalvelio.sportwatch.util;

import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherCache {
    public static WeatherEntity loadWeather() {
        return (WeatherEntity) FileUtil.readFile(LibAppHelper.getApplicationNonNull(), buildCacheKey());
    }

    public static void saveWeather(WeatherEntity entity) {
        FileUtil.saveFile(LibAppHelper.getApplicationNonNull(), buildCacheKey(), entity);
    }

    private static String buildCacheKey() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH", Locale.US);
        // The yyyyMMddHH suffix changes every hour, so each hour's save writes a new key and
        // entries from earlier hours are not read here.
        return "weather_v6_" + format.format(new Date());
    }
}
