/*
 * Wraps a single AMap location client as a LocationProvider: getInstance builds one manager, and
 * its constructor creates a main-looper handler and a configured client. Each successful fix is
 * logged with its magnetic declination. It is copied into a LocationHolder for the base listener,
 * then passed raw to each AMapLocationListener in listeners. A failed fix schedules a restart ten
 * seconds later through LocationMessageHandler. currentInterval doubles as the mode flag, with
 * 2000 meaning sensor mode and 4000 high accuracy, and restartLocation reapplies whichever was
 * chosen.
 */
package cn.zalvelio.www.gpslib.location.provider.amap;

import android.hardware.GeomagneticField;
import android.os.Handler;
import android.os.Looper;

import cn.zalvelio.www.gpslib.application.AppHolder;
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter;
import cn.zalvelio.www.gpslib.entity.LocationHolder;
import cn.zalvelio.www.gpslib.location.provider.LocationProviderBase;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapLocationManager extends LocationProviderBase implements AMapLocationListener {
    private static final String TAG = "AMapLocationManager";
    public AMapLocationClientOption locationOption = null;
    private static AMapLocationManager instance;
    private AMapLocationClient locationClient;
    private AMapLocation lastLocation;
    private final int sensorInterval = 2000;
    private final int highAccuracyInterval = 4000;
    /**
     * Starts at the high-accuracy value, so the first initClient configures Hight_Accuracy mode
     * with addresses.
     */
    private int currentInterval = 4000;
    private List<AMapLocationListener> listeners = Collections.synchronizedList(new ArrayList<>());
    private Handler handler;

    private AMapLocationManager() {
        // Bound to the main looper, so delayed restarts run on the main thread whichever thread
        // called getInstance.
        this.handler = new LocationMessageHandler(this, Looper.getMainLooper());
        initClient();
    }

    private void notifyListeners(AMapLocation aMapLocation) {
        // Entries are called in list order with the raw AMapLocation, after the base listener has
        // received its LocationHolder.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLocationChanged(aMapLocation);
        }
    }


    private void logMagneticDeclination(AMapLocation aMapLocation) {
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        double altitude = aMapLocation.getAltitude();
        LatLng localLatLon = new LatLng(latitude, longitude);
        // The fix is passed through toWgs84 before GeomagneticField sees it; the declination is
        // only logged, never stored or dispatched.
        LatLng wgsLatLon = AMapCoordinateConverter.toWgs84(localLatLon);
        GeomagneticField geomagneticField = new GeomagneticField((float) wgsLatLon.latitude, (float) wgsLatLon.longitude, (float) altitude, System.currentTimeMillis());
        float declination = geomagneticField.getDeclination();
        EZLog.d(TAG, "declination :" + declination);
        EZLog.d(TAG, String.format("磁偏角：%7.3f", declination));
    }

    public static synchronized AMapLocationManager getInstance() {

        // Callers share this one instance until destory sets it to null; the next call then builds
        // a new manager and client.
        if (instance == null) {
            synchronized (AMapLocationManager.class) {
                if (instance == null) {
                    instance = new AMapLocationManager();
                }
            }
        }

        return instance;
    }

    private void initClient() {
        // The body runs only while no client exists, so later calls leave the existing client and
        // options as they are.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(AppHolder.getApplication());
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            //开启传感器
            locationOption.setSensorEnable(true);
            //开启GPS定位优先
            locationOption.setGpsFirst(true);
            //关闭 wifi定位
            locationOption.setWifiScan(false);
            //设置定位模式
            if (currentInterval == sensorInterval) {
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                //如果开启的是Device_Sensors（仅设备），不需要地址信息
                locationOption.setNeedAddress(false);

            } else {
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //获取地址
                locationOption.setNeedAddress(true);
            }
            EZLog.d(TAG + " initClient LocationMode :" + (currentInterval == sensorInterval ? "Device_Sensors" : "Hight_Accuracy"));


            //开启定位缓存
            locationOption.setLocationCacheEnable(true);
            //设置是否只定位一次
            locationOption.setOnceLocation(false);
            //设置是否允许模拟位置
            locationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(currentInterval);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
        }
    }

    //重新定位
    final void restartLocation() {
        // Stopping first clears the running flag; otherwise the isRunning guard in startLocation
        // would return early and the client would not restart.
        stopLocation();

        // Reapplies the options for the current mode to the client before starting again.
        if (currentInterval == sensorInterval) {
            useSensorMode();
        } else {
            useHighAccuracy();
        }

        startLocation();
    }

    @Override
    public void useSensorMode() {
        // The mode is recorded before the options are touched, so restartLocation and initClient
        // pick sensor mode even if the options do not exist yet.
        currentInterval = sensorInterval;
        if (locationOption != null) {
            locationOption.setNeedAddress(false);
            locationOption.setInterval(currentInterval);
            locationOption.setWifiScan(false);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            EZLog.d(TAG + " updateLocationOptions  setLocationMode Device_Sensors");

        }
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
        }

    }

    @Override
    public void useHighAccuracy() {
        // As in useSensorMode, the interval is recorded first; this mode asks for addresses and
        // uses 4000 ms.
        currentInterval = highAccuracyInterval;
        if (locationOption != null) {
            locationOption.setInterval(currentInterval);
            //获取地址
            locationOption.setNeedAddress(true);
            locationOption.setWifiScan(false);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
        }
    }

    @Override
    public void destory() {
        super.destory();
        EZLog.d(TAG + " destory ................");

        if (handler != null) {
            // Dropping pending messages and then nulling the handler keeps any queued or later
            // failure restart from reaching a destroyed client.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

        // Clearing the singleton makes the next getInstance construct a fresh manager.
        instance = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        EZLog.d(TAG + " onLocationChanged .......... aMapLocation :" + aMapLocation + " ,acc :" + aMapLocation.getAccuracy());
        int errorCode = aMapLocation.getErrorCode();
        // AMap reports success as error code 0; any other code takes the retry branch and never
        // reaches the listeners.
        if (errorCode == 0) {
            //定位成功回调信息，设置相关消息

            logMagneticDeclination(aMapLocation);
            lastLocation = aMapLocation;
            LocationHolder location = new LocationHolder();
            location.setTime(TimeUtils.getStartupTime());
            location.setAccuracy(aMapLocation.getAccuracy());
            location.setBearing(aMapLocation.getBearing());
            location.setSpeed(aMapLocation.getSpeed());
            location.setHasSpeed(aMapLocation.hasSpeed());
            location.setLocation_type(2);
            location.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            if (aMapLocation.hasAltitude()) {
                //有高度信息时才添加
                location.setAltitude(aMapLocation.getAltitude());
            }
            // The base listener receives the converted holder before the raw listeners are
            // notified.
            dispatchLocation(location);
            notifyListeners(aMapLocation);
        } else {
            // 定位失败时延迟重新定位
            if (handler != null) {
                // Removing any pending message first turns a burst of failures into one restart:
                // errors at 0 s and 3 s lead to a single restart at 13 s.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 10000L);
            }
        }
    }


    @Override
    public void startLocation() {
        EZLog.d(TAG + " startLocation 启动定位................");
        // A second start while running is ignored, so repeated calls do not start the client
        // twice.
        if (isRunning()) {
            return;
        }
        super.startLocation();
        initClient();
        EZLog.d(TAG + " startLocation 正式启动定位................");

        locationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        // The running flag is cleared even when the client is absent, so a later startLocation
        // proceeds.
        super.stopLocation();
        EZLog.d(TAG + " stopLocation 停止定位................");
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }


}
