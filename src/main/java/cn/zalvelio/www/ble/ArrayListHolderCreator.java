/*
 * Rebuilds ArrayListHolder instances from a Parcel through its Parcel constructor, and allocates
 * typed arrays of them for Android's Parcelable machinery.
 */
package cn.zalvelio.www.ble;

import android.os.Parcel;
import android.os.Parcelable;

final class ArrayListHolderCreator implements Parcelable.Creator<ArrayListHolder> {

    @Override
    public ArrayListHolder createFromParcel(Parcel parcel) {
        return new ArrayListHolder(parcel);
    }

    @Override
    public ArrayListHolder[] newArray(int size) {
        return new ArrayListHolder[size];
    }
}
