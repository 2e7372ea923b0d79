package io.dcloud.feature.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator that rebuilds a DCUniMPJSCallback through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
final class JSCallbackCreator implements Parcelable.Creator<DCUniMPJSCallback> {

    @Override
    public DCUniMPJSCallback createFromParcel(Parcel in) {
        return new DCUniMPJSCallback(in);
    }

    @Override
    public DCUniMPJSCallback[] newArray(int size) {
        return new DCUniMPJSCallback[size];
    }
}
