package cn.zalvelio.www.ble.callback;

/**
 * 连接回调
 */
public interface ConnectCallback {

    /**
     * @param what       what信息
     * @param result     当前设备的结果
     */
    public void onConnect(int what, BLEDeviceScanResult result);
}
