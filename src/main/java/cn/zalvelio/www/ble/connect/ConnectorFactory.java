/*
 * Chooses the BaseConnector subclass for a scan result by testing device families in a fixed
 * order: scale (judged from the BluetoothDevice), then DaFit, Fit829 and VpoFit. Anything else
 * falls back to StandardConnector. Each connector gets the application context from BleConfig.
 */
package cn.zalvelio.www.ble.connect;

import android.util.Log;

import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

/**
 * 连接器工厂
 */
public class ConnectorFactory {

    /**
     * 创建连接器对象
     */
    public static BaseConnector buildConnector(BLEDeviceScanResult result) {
        BaseConnector connector;
        // The first matching check wins, so a device that satisfies several checks gets the
        // earlier connector. result must be non-null.
        if (BleDeviceUtils.isScaleDevice(result.getDevice())) {
            Log.d("BLEManager", "buildConnector :ScaleConnector **********************");
            connector = new ScaleConnector(BleConfig.getApplication(), result);
        } else  if (BleDeviceUtils.isDaFitDevice(result)) {
            Log.d("BLEManager", "buildConnector :DaFitConnector **********************");
            connector = new DaFitConnector(BleConfig.getApplication(), result);
        } else if (BleDeviceUtils.isFit829Device(result)) {
            Log.d("BLEManager", "buildConnector :Fit829Connector **********************");
            connector = new Fit829Connector(BleConfig.getApplication(), result);
        } else if (BleDeviceUtils.isVpoFitDevice(result)) {
            Log.d("BLEManager", "buildConnector :VPOFitConnector **********************");
            connector = new VpoFitConnector(BleConfig.getApplication(), result);
        } else {
            Log.d("BLEManager", "buildConnector :StandardConnector **********************");
            connector = new StandardConnector(BleConfig.getApplication(), result);
        }
        return connector;
    }

}
