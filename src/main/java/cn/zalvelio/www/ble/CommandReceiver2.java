/*
 * Receives request broadcasts for the BLE layer and dispatches them to the manager by the
 * sub-command in the ACTION_BLE_REQUEST_VALUE extra: searching, connect, sync, disconnect, DFU,
 * state refresh and per-device operations. Device commands look up the connector in
 * manager.connectedMap by the name of the KEY_CONNECT_DEVICE device and branch on the connector's
 * concrete type. Results go back through ActionReporter: at once, later from OperateCallback or
 * ConnectCallback when the connector answers, or not at all for some commands.
 */
package cn.zalvelio.www.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zalvelio.www.ble.actions.ActionReporter;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.connect.BaseConnector;
import cn.zalvelio.www.ble.connect.DaFitConnector;
import cn.zalvelio.www.ble.connect.Fit829Connector;
import cn.zalvelio.www.ble.connect.ScaleConnector;
import cn.zalvelio.www.ble.connect.StandardConnector;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.SportAction;

import com.cyrorio.lib.base.utils.EZLog;

class CommandReceiver2
  extends BroadcastReceiver
{
  final BLEManager manager;
  
  CommandReceiver2(BLEManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Intents with any other action are ignored, as are sub-commands that match no branch.
    if (BleActions.requestAction.equals(intent.getAction())) {
      String request = intent.getStringExtra("ACTION_BLE_REQUEST_VALUE");
      if ("cn.zalvelio.www.ble.ACTION_BLE_UI_SEARCH".equals(request)) {
        this.manager.startUiSearch();
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_BACKGROUND_SEARCH".equals(request)) {
        this.manager.startBackgroundSearch();
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_STOP_AUTO_SEARCH".equals(request)) {
        this.manager.stopAutoSearch();
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_SCALE_SEARCH.ACTION_BLE_SCALE_SEARCH".equals(request)) {
        String scanId = intent.getStringExtra("VALUE_ACTION_SCALE_SCAN_ID");
        this.manager.startScaleSearch(scanId);
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_CONNECT".equals(request)) {
        BLEDeviceScanResult device = (BLEDeviceScanResult)intent.getParcelableExtra("KEY_CONNECT_DEVICE");
        this.manager.connect(device);
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_SYNC_DEVICE_DATA".equals(request)) {
        BLEDeviceScanResult device = (BLEDeviceScanResult)intent.getParcelableExtra("KEY_CONNECT_DEVICE");
        // A missing extra defaults to an automatic sync.
        boolean isAuto = intent.getBooleanExtra("KEY_IS_SYNC_AUTO", true);
        this.manager.syncDeviceData(device, isAuto);
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_DIS_CONNECT".equals(request)) {
        BLEDeviceScanResult device = (BLEDeviceScanResult)intent.getParcelableExtra("KEY_CONNECT_DEVICE");
        // A missing extra means searching restarts after the disconnect.
        boolean restartSearch = intent.getBooleanExtra("KEY_RESTART_SEARCH", true);
        this.manager.disconnect(device, restartSearch);
      } else if ("cn.zalvelio.www.ble.START_DFU".equals(request)) {
        BLEDeviceScanResult device = (BLEDeviceScanResult)intent.getParcelableExtra("KEY_CONNECT_DEVICE");
        boolean restartSearch = intent.getBooleanExtra("KEY_RESTART_SEARCH", true);
        String action = intent.getStringExtra("KEY_ACTION");
        BaseConnector connector = (BaseConnector)this.manager.connectedMap.get(device.getName());
        // Only a StandardConnector can run DFU; with any other connector, or none, the request is
        // dropped and no result is broadcast.
        if (connector instanceof StandardConnector) {
          ((StandardConnector)connector).startDfu(new ConnectCallback(this, device, restartSearch, action));
        }
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_CONNECT_SYNC_STATE".equals(request)) {
        this.manager.sendConnectSyncState(null);
      } else if ("cn.zalvelio.www.ble.ACTION_BLE_OPERATE".equals(request)) {
        BLEDeviceScanResult device = (BLEDeviceScanResult)intent.getParcelableExtra("KEY_CONNECT_DEVICE");
        String action = intent.getStringExtra("KEY_ACTION");
        BaseConnector connector = (BaseConnector)this.manager.connectedMap.get(device.getName());
        // Connectors that are none of the three named types fall through to the scale actions at
        // the end of this chain, where they are cast to ScaleConnector.
        if (connector != null) {
          if (connector instanceof StandardConnector) {
            // The OTA version is reported later by OperateCallback, while battery reads broadcast
            // no result from here.
            if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
              ((StandardConnector)connector).readOtaVersion(new OperateCallback(this, device, action));
            } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
              EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
              ((StandardConnector)connector).readBattery();
            } else {
              // Both send actions report code 0 with an empty value as soon as the data is handed
              // to the connector, not when the device confirms it.
              if ("VALUE_ACTION_SEND_SPEED_DISTANCE".equals(action)) {
                DeviceSportDataInfo sportData = (DeviceSportDataInfo)intent.getParcelableExtra("KEY_DATA");
                EZLog.d("VALUE_ACTION_SEND_SPEED_DISTANCE data:" + sportData);
                ((StandardConnector)connector).sendSportData(sportData);
              } else {
                // Any other action on a StandardConnector ends here without a result broadcast.
                if (!"VALUE_ACTION_SEND_SPORT_ACTION".equals(action)) {
                  return;
                }
                // KEY_DATA holds a SportAction for this action, but a DeviceSportDataInfo for the
                // speed and distance action above.
                SportAction sportAction = (SportAction)intent.getParcelableExtra("KEY_DATA");
                EZLog.d("VALUE_ACTION_SEND_SPORT_ACTION action:" + sportAction.getAction());
                EZLog.d("checkStop BLEManager onReceive action:" + sportAction.getAction());
                ((StandardConnector)connector).sendSportAction(sportAction);
              }
              ActionReporter.sendResult(0, device, action, "");
            }
          } else if (connector instanceof DaFitConnector) {
            // A DaFitConnector handles only battery reads; other actions are ignored and get no
            // result.
            if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
              EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
              ((DaFitConnector)connector).readBattery();
            }
          } else if (connector instanceof Fit829Connector) {
            if ("VALUE_ACTION_READ_OTA_VERSION".equals(action)) {
              EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
              // Fit829Connector returns the version directly, so the result is broadcast here:
              // code 0 for a non-empty string, -1 for null or empty.
              String version = ((Fit829Connector)connector).readOtaVersion();
              ActionReporter.sendResult(!TextUtils.isEmpty(version) ? 0 : -1, device, action, version);
            } else if ("VALUE_ACTION_READ_BATTERY_VALUE".equals(action)) {
              EZLog.d("BLEManager ....VALUE_ACTION_READ_BATTERY_VALUE");
              ((Fit829Connector)connector).readBattery();
            }
          } else if ("VALUE_ACTION_READ_SCALE_VALUE".equals(action)) {
            ((ScaleConnector)connector).readScaleValue();
          } else if ("VALUE_ACTION_READ_SINGLE_HISTORY_VALUE".equals(action)) {
            ((ScaleConnector)connector).readSingleHistory();
          } else if ("VALUE_ACTION_READ_SCALE_TIME_VALUE".equals(action)) {
            ((ScaleConnector)connector).readScaleTime();
          } else if ("VALUE_ACTION_READ_ALL_HISTORY_VALUE".equals(action)) {
            ((ScaleConnector)connector).readAllHistory();
          }
        } else {
          // No connected connector under this name, so failure is reported with an empty value.
          ActionReporter.sendResult(-1, device, action, "");
        }
      } else if ("ACTION_CHECK_BLE_PROCESS".equals(request)) {
        // A liveness probe, answered without touching the manager.
        ActionReporter.notifyProcessAlive();
      }
    }
  }
}
