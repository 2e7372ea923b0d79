// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Screen brightness setting: the time window, the brightness inside and outside it, and the mode.
package watch.sdk.core.model.setting;

public class ScreenLightCallback {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int level;
    private int otherLevel;
    private int mode;

    public ScreenLightCallback(int startHour, int startMinute, int endHour, int endMinute, int level, int otherLevel, int mode) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLevel = otherLevel;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "ScreenLightCallback{" + startHour + ", " + startMinute + ", " + endHour + ", " + endMinute + ", " + level + ", " + otherLevel + ", " + mode + "}";
    }
}
