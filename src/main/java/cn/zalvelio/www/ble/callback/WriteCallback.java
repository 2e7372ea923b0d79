package cn.zalvelio.www.ble.callback;

/**
 * 将数据发送到设备后的回调接口
 * @param <T> 回调返回的数据类型
 */
public interface WriteCallback<T> {

    /**
     * 写入结果。
     * @param what   what信息
     * @param result 当前设备
     * @param data 子类特有的数据
     */
    public void onWriteResult(int what, BLEDeviceScanResult result, T data);

}
