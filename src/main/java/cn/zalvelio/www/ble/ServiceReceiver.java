/*
 * Dispatches broadcasts for the BLE service by intent action, writing state straight into the
 * owning BLEService's package-visible fields and calling its methods. Notification-related actions
 * update stateText, stepCount, batteryLevel or paused, then repost the service notification. Data
 * actions put location and third-party notice payloads into BLEDataCache. Any other action is
 * looked up in BleConfig to start a mapped service class.
 */
package cn.zalvelio.www.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.ble.entity.LocationData;

import com.zalvelio.sport.PhoneStepService;
import com.zalvelio.sportwatch.ble.RequestService;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.cyrorio.lib.base.utils.EZLog;

class ServiceReceiver extends BroadcastReceiver {

    final BLEService service;

    ServiceReceiver(BLEService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BleServiceActions.ACTION_REQUEST.equals(action)) {
            Intent i = new Intent(context, RequestService.class);
            // Copies all extras so RequestService receives the same request payload.
            i.putExtras(intent);
            context.startService(i);
        } else if (BleServiceActions.ACTION_NOTIFICATION_INFO.equals(action)) {//通知栏展示
            if (intent.hasExtra("notification_info") && BLEManager.getInstance().isBluetoothEnabled()) {//蓝牙关闭的时候不使用传进来的笔摘
                service.stateText = intent.getStringExtra("notification_info");
            }
            if (intent.hasExtra("notification_value_changed")) {
                // A key of 0 refreshes today's step count from the daily step table; any other
                // value refreshes batteryLevel instead, for example 1 reads
                // PhoneStepService.getRecoveryPercent().
                int changedKey = intent.getIntExtra("notification_value_changed", 0);
                if (changedKey == 0) {
                    service.stepCount = DaoManager.getPhoneDayStepDao().getTodayStep().getStep();
                } else {
                    service.batteryLevel = PhoneStepService.getRecoveryPercent();
                }
            }
            EZLog.d("BLEService .... RequestConstant.ACTION_NOTIFICATION_INFO .... lastNotifyInfo  :" + service.stateText);
            // Reposting with the same id 1009 replaces the existing notification, so it shows the
            // fields changed above.
            NotificationManagerCompat.from(context).notify(1009, service.buildNotification());
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {  //监听到蓝牙开启状态的改变
            EZLog.d("BLEService .... BluetoothAdapter.ACTION_STATE_CHANGED ....");
            service.startOrResearch();
        } else if (BLEService.startServiceAction.equals(action)) {
            EZLog.d("BLEService .... ACTION_START_SERVICE ....");
            // While paused is set, the app is opened instead of starting the sport service.
            if (service.paused) {
                service.openApp();
                return;
            }
            service.startSportService();
        } else if (BLEService.sportStateAction.equals(action)) {
            // A missing extra counts as false, which clears paused.
            this.service.paused = intent.getBooleanExtra("EXTRA_SPORT_STATE", false);
            EZLog.d("BLEService .... ACTION_SERVICE_SPORT_STATE .... isAppSporting  :" + service.paused);
            NotificationManagerCompat.from(context).notify(1009, service.buildNotification());
        } else if (BleServiceActions.ACTION_DATA.equals(action)) {//缓存定位数据和第三方通知数据
            // Each payload is cached only when its extra is present, so an intent carrying one of
            // them leaves the other cached value as it was.
            if (intent.hasExtra("locationData")) {
                LocationData locationData = intent.getParcelableExtra("locationData");
                BLEDataCache.getInstance().setLocationData(locationData);
            }
            if (intent.hasExtra("thirdNoticeData")) {
                ANCSEntity ancsEntity = intent.getParcelableExtra("thirdNoticeData");
                BLEDataCache.getInstance().setAncsEntity(ancsEntity);
            }
        } else {
            // Actions with no mapped class (null) are ignored.
            Class serviceCls = BleConfig.getServiceClass(action);
            if (serviceCls != null) {
                Intent i = new Intent(context, serviceCls);
                service.startService(i);
            }
        }
    }
}
