/*
 * Translates broadcasts from the BLE service into calls on BleManagerProxy. For response
 * broadcasts, the string in ACTION_BLE_RESPONSE_VALUE picks the branch. Each branch reads its
 * extras and then notifies listeners, updates the proxy's shared fields (connectState,
 * currentDevice, skippedKeys, disabledKeys, pendingCallbacks) or posts work to its handler. Write
 * callbacks stored in pendingCallbacks under a device-and-action key are completed and removed
 * here. Request-result broadcasts are passed whole to BleRequestProxy.
 */
package com.zalvelio.sportwatch.ble2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BleActionConstants;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.WriteCallback;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.ble.entity.WeightScaleData;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.zalvelio.sportwatch.ext.BluetoothEnabler;
import com.cyrorio.lib.base.log.ConnectLogManager;
import com.cyrorio.lib.base.utils.EZLog;

class BleProxyReceiver extends BroadcastReceiver {

    private final BleManagerProxy manager;

    BleProxyReceiver(BleManagerProxy manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BleActionConstants.RESPONSE_ACTION.equals(action)) {
            String value = intent.getStringExtra("ACTION_BLE_RESPONSE_VALUE");

            if ("HEARTRATE".equals(value)) {
                HeartRateData data = (HeartRateData) intent.getParcelableExtra("KEY_PARCELABLE");
                manager.notifyHeartRate(data);
                BleStateMonitor.getInstance().postState(data.getValue());
            }

            else if ("SERACH".equals(value)) {
                int key = intent.getIntExtra(
                        "ACTION_BLE_RESULT_SEARCH_KEY_ACTION", 0);
                boolean isBackgroundSearch = intent.getBooleanExtra("KEY_BACKGROUND_SEARCH", false);
                BLEDeviceScanResult device = intent.getParcelableExtra("ACTION_BLE_RESULT_SEARCH_KEY_DEVICE");
                // The same scan payload goes to a different listener set depending on whether the
                // scan was started as a background search.
                if (!isBackgroundSearch) {
                    manager.notifySearchResult(key, device);
                } else {
                    manager.notifyBackgroundSearch(key, device);
                }
            }

            else if ("SERACH_ERROR".equals(value)) {
                int key = intent.getIntExtra("ACTION_BLE_RESULT_SEARCH_KEY_ACTION", 0);
                manager.notifyError(key);
            }

            else if ("CONNECT".equals(value)) {
                // connectState is always overwritten, defaulting to -1 when the extra is absent,
                // but currentDevice is kept when no device is attached, so listeners get the
                // previously known device.
                manager.connectState = intent.getIntExtra("KEY_STATE", -1);
                BLEDeviceScanResult device = (BLEDeviceScanResult)
                        intent.getParcelableExtra("KEY_DEVICE");
                if (device != null) {
                    manager.currentDevice = device;
                }
                manager.notifyConnect(manager.connectState, manager.currentDevice);
            }

            else if ("CONNECT_ERROR".equals(value)) {
                EZLog.d(" BLEManagerProxy CONNECT_ERROR 收到连接指引提示.... ");
                // Connect errors are reported through the same notifyError path as search errors,
                // using the fixed key 999 instead of a search key.
                manager.notifyError(999);
            }

            else if ("CONNECT_LOG".equals(value)) {
                int state = intent.getIntExtra("KEY_STATE", -1);
                BLEDeviceScanResult device = (BLEDeviceScanResult)
                        intent.getParcelableExtra("KEY_DEVICE");
                if (device != null) {
                    // The log entry is recorded as a success only when the state is 0, and it is
                    // skipped entirely without a device.
                    ConnectLogManager.getInstance().addConnectLog(System.currentTimeMillis(), device.getName(), state == 0);
                }
            }

            else if ("CONNECT_SYNC_PROGRESS".equals(value)) {
                BLEDeviceScanResult device =
                        intent.getParcelableExtra("KEY_DEVICE");
                float progress = intent.getFloatExtra("KEY_PROGRESS", 0);
                manager.onSyncProgress(device, progress);
            }

            else if ("CONNECT_SYNC_STARTED".equals(value)) {
                BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                boolean isAuto = intent.getBooleanExtra("KEY_IS_SYNC_AUTO", true);
                manager.onSyncBegin(device, isAuto);
            }

            else if ("CONNECT_SYNC_END".equals(value)) {
                BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                boolean isAuto = intent.getBooleanExtra("KEY_IS_SYNC_AUTO", true);
                int resultStatus = intent.getIntExtra("KEY_SYNC_RESULT_STATUS",
                        0);
                manager.onSyncEnd(device, resultStatus, isAuto);

                // Both sets use the key token + "_" + device name, for example token "abc" and
                // device "W1" give "abc_W1", so entries are per user and per device; nothing is
                // added without a device or a non-empty token.
                if (device != null) {
                    String token = UserCacheManager.getInstance().getToken();
                    if (!TextUtils.isEmpty(token) &&
                            !manager.skippedKeys.contains(token + "_" + device.getName()) &&
                            (resultStatus == 0
                                    || resultStatus == 1)) {
                        // A result status of 0 or 1 marks the key in skippedKeys whether or not
                        // the sync was automatic.
                        manager.skippedKeys.add(token + "_" + device.getName());
                    }
                    // disabledKeys only receives the key when the sync was automatic (isAuto,
                    // which defaults to true) and ended with status 0 or 1.
                    if (!TextUtils.isEmpty(token) &&
                            isAuto &&
                            !manager.disabledKeys.contains(token + "_" + device.getName()) &&
                            (resultStatus == 0
                                    || resultStatus == 1)) {
                        manager.disabledKeys.add(token + "_" + device.getName());
                    }
                }
            }

            // ---- 服务就绪 ----
            else if ("SERVICESTART".equals(value)) {
                String state = intent.getStringExtra("KEY_STATE");
                if ("VALUE_STARTED".equals(state)) {
                    // Only the VALUE_STARTED state counts as ready; the sync state is checked
                    // before the ready listener is told.
                    manager.checkSyncState();
                    if (manager.readyListener != null) {
                        manager.readyListener.onReady();
                    }
                }
            }

            else if ("SPORT_ACTION".equals(value)) {
                SportAction sportAction = intent.getParcelableExtra("KEY_ACTION");
                manager.notifySportAction(sportAction);
            }

            else if ("OPERATE".equals(value)) {
                int state = intent.getIntExtra("KEY_STATE", 0);
                BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");
                String actionType = intent.getStringExtra("KEY_ACTION");
                String data = intent.getStringExtra("KEY_DATA");

                // The key is built from the device and action type, so it matches only a callback
                // registered for that pair.
                String key = manager.buildCallbackKey(device, actionType);
                WriteCallback cb = manager.pendingCallbacks.get(key);
                if (cb != null) {
                    cb.onWriteResult(state, device, data);
                }
                // The entry is removed even when no callback was found, so each callback fires at
                // most once.
                manager.pendingCallbacks.remove(key);
            }

            else if ("CHECK_BLE_RPOCESS".equals(value)) {
                // Forwards to handler message 1, which starts the 10-second delayed process check;
                // clearing first keeps a single 1 queued.
                manager.handler.removeMessages(1);
                manager.handler.sendEmptyMessage(1);
            }

            else if ("BATTERY_ACTION".equals(value)) {
                int battery = intent.getIntExtra("KEY_BATTERY", 0);
                BLEDeviceScanResult device = intent.getParcelableExtra("KEY_DEVICE");

                // Listeners see only positive battery readings; 0 or a missing extra is treated as
                // a failed read.
                if (battery > 0) {
                    manager.notifyDeviceData(device, battery);
                }

                String key = manager.buildCallbackKey(device, "VALUE_ACTION_READ_BATTERY_VALUE");
                WriteCallback cb = manager.pendingCallbacks.get(key);
                // The pending read-battery callback is taken out before it is called. Its status
                // is 0 for a positive reading and -1 otherwise, and the raw value is passed as a
                // string, for example 57 gives status 0 and "57".
                manager.pendingCallbacks.remove(key);
                if (cb != null) {
                    cb.onWriteResult(
                            battery > 0 ? 0 : -1,
                            device,
                            String.valueOf(battery)
                    );
                }
            }

            else if ("WEIGHT_ACTION".equals(value)) {
                WeightScaleData data = intent.getParcelableExtra("KEY_WEIGHT_BROADCAST");
                manager.notifyWeight(data);
            }

            else if ("open_bluetooth".equals(value)) {
                BluetoothEnabler.getInstance().launchAssistActivity();
            }
        }

        else if (BleServiceActions.REQUEST_RESULT_ACTION.equals(action)) {
            // Results for requests go through BleRequestProxy's static dispatcher instead of the
            // response branches above.
            BleRequestProxy.dispatchResult(intent);
        }
    }
}
