/*
 * Parcelable.Creator behind ENCSNotification.CREATOR: createFromParcel calls the package-visible
 * Parcel constructor, and newArray allocates an array of the requested size.
 */
package cn.zalvelio.www.ble.encs.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ENCSNotificationCreator implements Parcelable.Creator<ENCSNotification> {
    @Override
    public ENCSNotification createFromParcel(Parcel source) {
        return new ENCSNotification(source);
    }

    @Override
    public ENCSNotification[] newArray(int size) {
        return new ENCSNotification[size];
    }
}
