/*
 * Builds a WeatherEntity from a location response. Top-level fields fill the current conditions,
 * the hourly list is stretched or cut to exactly 24 entries, and the daily list to 5. The result
 * is handed to launchInGlobal to be saved in WeatherCache and then returned. A response with an
 * empty hourly or daily list gives null and nothing is saved.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import cn.zalvelio.www.ezonrunning.app.launchInGlobal

import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble.entity.WeatherEntity
import com.zalvelio.sportwatch.ble.entity.WeatherHourData
import com.zalvelio.sportwatch.util.WeatherCache

import java.util.ArrayList

object WeatherConverter {

    /**
     * 把服务器返回的用户位置信息和天气数据转换成WeatherEntity
     */
    fun convert(locResponse: User.UpdateUserLocResponse): WeatherEntity? {
        val weatherEntity = WeatherEntity().apply {
            cityName = locResponse.city
            dayTemp = locResponse.temperature
            dayMaxTemp = locResponse.tempMax
            dayMinTemp = locResponse.tempMin
            airQuality = locResponse.aqi
            weatherState = locResponse.condition
            icon = locResponse.icon
            ezonSunRise = locResponse.sunRise.ezonSunRise
            ezonSunSet = locResponse.sunRise.ezonSunSet
        }

        //24小时数据
        val hourList = ArrayList<WeatherHourData>()
        val hourlyListList = locResponse.hourlyListList
        // Checked before indexing, since size - 1 would be -1 and the lookup would throw.
        if(hourlyListList.size == 0)return null
        for (i in 0..23) {
            // Clamping the index repeats the last entry when fewer than 24 arrive; with 20 hours,
            // slots 19 to 23 all copy index 19.
            val h = Math.min(i, hourlyListList.size - 1)
            val sub = hourlyListList[h]
            val hourData = WeatherHourData().apply {
                weatherState = sub.weather
                temp = sub.temp
                icon = sub.icon
                pressure = sub.pres
                pop = sub.pop
            }
            hourList += hourData
        }
        weatherEntity.hoursWeatherList = hourList

        //5天预报数据
        val futureWeatherList = ArrayList<String>()
        val futureMax = ArrayList<Int>()
        val futureMin = ArrayList<Int>()
        val futureIcon = ArrayList<Int>()
        val dailyListList = locResponse.dailyListList
        if(dailyListList.size == 0)return null
        for (i in 0..4){
            // The same clamping applies to the 5 days: 3 daily entries give indices 0, 1, 2, 2, 2.
            val h = Math.min(i, dailyListList.size - 1)
            val sub = dailyListList[h]
            futureWeatherList += sub.weather
            futureMax += sub.tempMax
            futureMin += sub.tempMin
            futureIcon += sub.icon

        }
        weatherEntity.future5DayMaxTemp = futureMax
        weatherEntity.future5DayMinTemp = futureMin
        weatherEntity.future5DayWeatherState = futureWeatherList
        weatherEntity.future5DayWeatherStateIcon = futureIcon

        //缓存数据
        launchInGlobal {
            WeatherCache.saveWeather(weatherEntity)
        }
        return weatherEntity
    }
}
