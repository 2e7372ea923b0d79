package cn.zalvelio.www.ble.callback;

/**
 * 扫描回调类
 */
public interface ScanResultCallback {

    /**
     * 扫描结果回调
     * @param result 当前扫描到的数据
     */
    public void onScanResult(int what, BLEDeviceScanResult result);

    /**
     * 扫描出错时的回调
     */
    public void onError(int errorCode);

}
