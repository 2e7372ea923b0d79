/*
 * Parcelable.Creator behind BaiduLocationHolder.CREATOR that Android calls to rebuild a holder
 * through its protected Parcel constructor and to allocate typed arrays of the given size.
 */
package cn.zalvelio.www.gpslib.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BaiduLocationHolderCreator implements Parcelable.Creator<BaiduLocationHolder> {
    BaiduLocationHolderCreator() {
    }

    public BaiduLocationHolder createFromParcel(Parcel source) {
        return new BaiduLocationHolder(source);
    }

    public BaiduLocationHolder[] newArray(int size) {
        return new BaiduLocationHolder[size];
    }
}
