package cn.zalvelio.www.ezonrunning.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of a session as the sport engine reports it when a client binds: its flow id, start time
 * (phone clock and time since boot), whether the session was reset, and whether it is running.
 */
public class SportInitInfo implements Parcelable {
    private String flowId;
    private long startSportTime;
    private long startSportStartupTime;
    private boolean startSport;
    private boolean sporting;

    public SportInitInfo(String flowId, long startSportTime, long startSportStartupTime, boolean startSport, boolean sporting) {
        this.flowId = flowId;
        this.startSportTime = startSportTime;
        this.startSportStartupTime = startSportStartupTime;
        this.startSport = startSport;
        this.sporting = sporting;
    }

    protected SportInitInfo(Parcel in) {
        flowId = in.readString();
        startSportTime = in.readLong();
        startSportStartupTime = in.readLong();
        startSport = in.readByte() != 0;
        sporting = in.readByte() != 0;
    }

    public static final Creator<SportInitInfo> CREATOR = new Creator<SportInitInfo>() {
        @Override
        public SportInitInfo createFromParcel(Parcel source) {
            return new SportInitInfo(source);
        }

        @Override
        public SportInitInfo[] newArray(int size) {
            return new SportInitInfo[size];
        }
    };

    public String getFlowId() {
        return flowId;
    }

    public long getStartSportTime() {
        return startSportTime;
    }

    public long getStartSportStartupTime() {
        return startSportStartupTime;
    }

    /** True when the session was started afresh (the engine's reset state). */
    public boolean isStartSport() {
        return startSport;
    }

    public boolean isSporting() {
        return sporting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flowId);
        dest.writeLong(startSportTime);
        dest.writeLong(startSportStartupTime);
        dest.writeByte((byte) (startSport ? 1 : 0));
        dest.writeByte((byte) (sporting ? 1 : 0));
    }
}
