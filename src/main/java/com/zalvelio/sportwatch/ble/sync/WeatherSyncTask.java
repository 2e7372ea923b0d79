/*
 * Sends one cached weather entity to the watch as a retryable task. AbsBleSyncer.syncWeather
 * creates it only for weather-capable devices with a cached entity, and WeatherSyncCallback
 * reports the outcome.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class WeatherSyncTask extends RetryTask {
    final AbsBleSyncer syncer;
    final WeatherEntity weather;

    WeatherSyncTask(AbsBleSyncer absBleSyncer, int retries, BleTaskContext context, boolean dryRun, WeatherEntity weatherEntity) {
        super(retries, context, dryRun);
        this.syncer = absBleSyncer;
        this.weather = weatherEntity;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendWeather(weather, new WeatherSyncCallback(this));
    }
}
