// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Custom settings of the band.
package watch.sdk.core.model.setting;

import com.veepoo.protocol.model.enums.EFunctionStatus;

public class CustomSettingCallback {
    private boolean customDisplay;
    private boolean metric;
    private boolean is24Hour;
    private boolean autoHeartDetect;
    private boolean autoBpDetect;
    private EFunctionStatus stopWatch;
    private EFunctionStatus disconnectReminder;
    private EFunctionStatus phoneLostReminder;

    public CustomSettingCallback(boolean customDisplay, boolean metric, boolean is24Hour, boolean autoHeartDetect, boolean autoBpDetect) {
        this.customDisplay = customDisplay;
        this.metric = metric;
        this.is24Hour = is24Hour;
        this.autoHeartDetect = autoHeartDetect;
        this.autoBpDetect = autoBpDetect;
    }

    public void setStopWatch(EFunctionStatus stopWatch) {
        this.stopWatch = stopWatch;
    }

    public void setDisconnectReminder(EFunctionStatus disconnectReminder) {
        this.disconnectReminder = disconnectReminder;
    }

    public void setPhoneLostReminder(EFunctionStatus phoneLostReminder) {
        this.phoneLostReminder = phoneLostReminder;
    }

    @Override
    public String toString() {
        return "CustomSettingCallback{" + customDisplay + ", " + metric + ", " + is24Hour + ", " + autoHeartDetect + ", " + autoBpDetect + ", " + stopWatch + ", " + disconnectReminder + ", " + phoneLostReminder + "}";
    }
}
