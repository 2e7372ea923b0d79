/*
 * Routes BLE commands that arrive as broadcasts to the BLEManager this receiver was built with.
 * onReceive acts only on intents whose action equals BleActionConstants.REQUEST_ACTION. It reads a
 * command string from the "ACTION_BLE_REQUEST_VALUE" extra and matches it against fixed strings,
 * and each branch reads its own extras. Search, connect, sync and disconnect commands go straight
 * to the manager. DFU and per-device operations look up the live connector in manager.connectedMap
 * by device name and dispatch on the connector's concrete class. Several outcomes are reported
 * back through BroadcastSender.sendOperateResult, with 0 for success and -1 for failure.
 */
package cn.zalvelio.www.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.BaseConnector;
import cn.zalvelio.www.ble.connect.DaFitConnector;
import cn.zalvelio.www.ble.connect.Fit829Connector;
import cn.zalvelio.www.ble.connect.ScaleConnector;
import cn.zalvelio.www.ble.connect.StandardConnector;
import cn.zalvelio.www.ble.connect.VpoFitConnector;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.SportAction;

import com.cyrorio.lib.base.utils.EZLog;

class BleActionReceiver extends BroadcastReceiver {
    /**
     * Shared with the caller, and its connectedMap is read on every DFU and operate command, so a
     * device must already be registered there under its name for those commands to reach it.
     */
    final BLEManager manager ;

    BleActionReceiver(BLEManager  manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every received action is logged, including ones that are not REQUEST_ACTION, which are
        // then ignored.
        EZLog.d("BleManager onReceive  Action :" + intent.getAction());
        if (BleActionConstants.REQUEST_ACTION.equals(intent.getAction())) {
            // Each comparison calls equals on the constant, so a missing command (null) or an
            // unknown one matches no branch and the intent is dropped without any reply.
            String command = intent.getStringExtra("ACTION_BLE_REQUEST_VALUE");

            if ("cn.zalvelio.www.ble.ACTION_BLE_UI_SEARCH".equals(command)) {
                manager.startUiSearch();

            } else if ("cn.zalvelio.www.ble.ACTION_BLE_BACKGROUND_SEARCH".equals(command)) {
                manager.startSearch();

            } else if ("cn.zalvelio.www.ble.ACTION_BLE_STOP_AUTO_SEARCH".equals(command)) {
                manager.stopSearch();

            } else if ("cn.zalvelio.www.ble.ACTION_BLE_SCALE_SEARCH.ACTION_BLE_SCALE_SEARCH".equals(command)) {
                String mac = intent.getStringExtra("VALUE_ACTION_SCALE_SCAN_ID");
                // The scan id is passed on as read, so it is null when the extra is absent.
                manager.startUiScaleSearch(mac);

            } else if ("cn.zalvelio.www.ble.ACTION_BLE_CONNECT".equals(command)) {
                BLEDeviceScanResult bleDeviceInfo = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                manager.uiConnect(bleDeviceInfo);

            } else if ("cn.zalvelio.www.ble.ACTION_BLE_SYNC_DEVICE_DATA".equals(command)) {
                BLEDeviceScanResult bleDevice = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                // When the extra is absent, the sync is treated as automatic (true).
                boolean isSyncAuto = intent.getBooleanExtra("KEY_IS_SYNC_AUTO", true);
                manager.requestSync(bleDevice, isSyncAuto);

            } else if ("cn.zalvelio.www.ble.ACTION_BLE_DIS_CONNECT".equals(command)) {
                BLEDeviceScanResult bleDevice = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                // When the extra is absent, the manager is asked to restart searching after the
                // disconnect (true).
                boolean restartSearch = intent.getBooleanExtra("KEY_RESTART_SEARCH", true);
                manager.performDisconnect(bleDevice, restartSearch);

            } else if ("cn.zalvelio.www.ble.START_DFU".equals(command)) {
                BLEDeviceScanResult bleDevice = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                boolean restartSearch = intent.getBooleanExtra("KEY_RESTART_SEARCH", true);
                String action = intent.getStringExtra("KEY_ACTION");
                // Connectors are keyed by device name, not address; only a StandardConnector can
                // start DFU, and for any other result no DFU starts and no result is broadcast.
                BaseConnector connector = manager.connectedMap.get(bleDevice.getName());
                if (connector instanceof StandardConnector) {
                    ((StandardConnector) connector).startDfu((code, value) -> {
                        // The manager is told DFU has ended before the result is broadcast, and
                        // the code is derived from the callback value: an empty or null value
                        // gives -1, so a value of "" reports failure while any non-empty text
                        // reports 0.
                        manager.finishDfu(bleDevice, restartSearch);
                        BroadcastSender.sendOperateResult(TextUtils.isEmpty(value) ? -1 : 0, bleDevice,
                                action, value);
                    });
                }
            } else if ("cn.zalvelio.www.ble.ACTION_BLE_CONNECT_SYNC_STATE".equals(command)) {
                // A null argument is passed here, and no extras are read for this command.
                manager.checkRemainingConnections(null);

            } else if ("cn.zalvelio.www.ble.ACTION_BLE_OPERATE".equals(command)) {
                BLEDeviceScanResult bleInfo = intent.getParcelableExtra("KEY_CONNECT_DEVICE");
                String action = intent.getStringExtra("KEY_ACTION");
                // Same name-keyed lookup as the DFU branch; a null connector falls through to the
                // failure reply at the end.
                BaseConnector connector = manager.connectedMap.get(bleInfo.getName());
                if (connector != null) {
                    if (connector instanceof StandardConnector) {
                        if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                            ((StandardConnector) connector).readOtaVersion((code, value) -> {
                                // The OTA version arrives asynchronously, so the result is
                                // broadcast from the callback, with -1 when the returned value is
                                // empty.
                                BroadcastSender.sendOperateResult(TextUtils.isEmpty(value) ? -1 : 0, bleInfo, action, value);
                            });
                        } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                            // This branch broadcasts no operate result itself; it only triggers
                            // the battery read.
                            EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                            ((StandardConnector) connector).readBattery();
                        } else if ("VALUE_ACTION_SEND_SPEED_DISTANCE".equals(action)) {
                            DeviceSportDataInfo data = intent.getParcelableExtra("KEY_DATA");
                            EZLog.d("VALUE_ACTION_SEND_SPEED_DISTANCE data:" + data);
                            ((StandardConnector) connector).sendSportData(data);
                            // Success (0, empty value) is reported as soon as sendSportData
                            // returns, without using anything it produces.
                            BroadcastSender.sendOperateResult(0, bleInfo, action, "");

                        } else if ("VALUE_ACTION_SEND_SPORT_ACTION".equals(action)) {
                            SportAction data = intent.getParcelableExtra("KEY_DATA");
                            // Both lines log the same action value, once under the send tag and
                            // once under the checkStop tag.
                            EZLog.d("VALUE_ACTION_SEND_SPORT_ACTION action:" + data.getAction());
                            EZLog.d("checkStop BLEManager onReceive action:" + data.getAction());
                            ((StandardConnector) connector).sendSportAction(data);
                            // As with speed and distance, success is reported right after the
                            // call, with an empty value.
                            BroadcastSender.sendOperateResult(0, bleInfo, action, "");
                        }
                    } else if (connector instanceof DaFitConnector) {
                        // For this connector type only the battery read is handled, and other
                        // actions are ignored without a reply.
                        if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                            EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                            ((DaFitConnector) connector).readBatteryValue();
                        }
                    } else if (connector instanceof Fit829Connector) {
                        if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                            EZLog.d("BLEManager ....VALUE_ACTION_READ_OTA_VERSION");
                            // Unlike StandardConnector, this connector returns the OTA version
                            // directly, so the result is sent at once and is -1 when the returned
                            // string is null or empty.
                            String value = ((Fit829Connector) connector).readOtaVersion();
                            BroadcastSender.sendOperateResult(TextUtils.isEmpty(value) ? -1 : 0, bleInfo, action, value);
                        } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                            EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                            ((Fit829Connector) connector).readBatteryValue();
                        } else if ("VALUE_ACTION_READ_DIAL_VALUE".equals(action)) {
                            EZLog.d("BLEManager ....VALUE_ACTION_READ_DIAL_VALUE");
                            ((Fit829Connector) connector).reportDialInfo(action);
                        }
                    } else if (connector instanceof VpoFitConnector) {
                        if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
                            EZLog.d("BLEManager ....VALUE_ACTION_READ_OTA_VERSION");
                            // Synchronous read as in the Fit829 branch, with the same
                            // empty-means-failure rule for the result code.
                            String value = ((VpoFitConnector) connector).readOtaVersion();
                            BroadcastSender.sendOperateResult(TextUtils.isEmpty(value) ? -1 : 0, bleInfo, action, value);
                        } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
                            EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
                            ((VpoFitConnector) connector).readBatteryValue();
                        }
                    } else {
                        // Any other connector is treated as a scale
                        if ("VALUE_ACTION_READ_SCALE_VALUE".equals(action)) {
                            ((ScaleConnector) connector).readScaleValue();
                        } else if ("VALUE_ACTION_READ_SINGLE_HISTORY_VALUE".equals(action)) {
                            ((ScaleConnector) connector).readSingleHistory();
                        } else if ("VALUE_ACTION_READ_SCALE_TIME_VALUE".equals(action)) {
                            ((ScaleConnector) connector).readScaleTime();
                        } else if ("VALUE_ACTION_READ_ALL_HISTORY_VALUE".equals(action)) {
                            ((ScaleConnector) connector).readAllHistory();
                        }

                    }
                } else {
                    // No connector is registered under this name, so any action fails with -1 and
                    // an empty value, even one that a connected device would not answer.
                    BroadcastSender.sendOperateResult(-1, bleInfo, action, "");
                }
            } else if ("ACTION_CHECK_BLE_PROCESS".equals(command)) {
                // This command reads no extras and only broadcasts a reply through
                // sendCheckBleProcess.
                BroadcastSender.sendCheckBleProcess();
            }
        }
    }

}
