package cn.zalvelio.www.ble.connect.data;

/**
 * A frame queued on a connector for writing: sent again until acknowledged, at most three more
 * times, then marked finished.
 */
public class ConnectAction {

    public final byte[] data;
    public int retryCount;
    public boolean finished;

    public ConnectAction(byte[] data) {
        this.data = data;
    }
}
