package cn.zalvelio.www.ble.connect.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A workout control action passed between the phone and the watch (0, 1, 2: the action codes of the 0x43 frame).
 */
public class SportAction implements Parcelable {

    public static final Parcelable.Creator<SportAction> CREATOR = new Parcelable.Creator<SportAction>() {
        @Override
        public SportAction createFromParcel(Parcel in) {
            return new SportAction(in);
        }

        @Override
        public SportAction[] newArray(int size) {
            return new SportAction[size];
        }
    };

    private int action;

    public SportAction(int action) {
        this.action = action;
    }

    /** Fields in declaration order; must match writeToParcel. */
    protected SportAction(Parcel in) {
        action = in.readInt();
    }

    public int getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
    }

    @Override
    public String toString() {
        return "SportAction{" + "action=" + action + "}";
    }
}
