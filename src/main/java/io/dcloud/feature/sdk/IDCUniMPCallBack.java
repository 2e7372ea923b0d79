/*
 * Defines a one-method binder interface that delivers a named event with an optional Bundle across
 * processes. Stub is the receiving side: it registers under the interface descriptor, and
 * onTransact unpacks transaction 1 and calls onCallback. Proxy is the sending side: it writes the
 * descriptor, the name, a presence flag and the Bundle, then transacts and rethrows any exception
 * the remote side reported. asInterface returns the local object when the binder lives in this
 * process and a Proxy otherwise.
 */
package io.dcloud.feature.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDCUniMPCallBack extends IInterface {
    abstract class Stub extends Binder implements IDCUniMPCallBack {
        /**
         * Transaction code shared by Proxy and onTransact; both sides must agree on it.
         */
        static final int TRANSACTION_onCallback = 1;

        private static class Proxy implements IDCUniMPCallBack {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onCallback(String eventName, Bundle eventData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("io.dcloud.feature.sdk.IDCUniMPCallBack");
                    _data.writeString(eventName);
                    if (eventData != null) {
                        // The 1 or 0 flag tells the reader whether a Bundle follows, so a null
                        // Bundle survives the trip; this write order must match the read order in
                        // onTransact.
                        _data.writeInt(1);
                        eventData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 make this a blocking two-way call; readException rethrows an
                    // exception the remote onCallback reported.
                    remote.transact(TRANSACTION_onCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object for
            // same-process callers.
            this.attachInterface(this, "io.dcloud.feature.sdk.IDCUniMPCallBack");
        }

        /**
         * Cast an IBinder object into an IDCUniMPCallBack interface, generating
         * a proxy if needed.
         */
        public static IDCUniMPCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("io.dcloud.feature.sdk.IDCUniMPCallBack");
            if (iin != null && iin instanceof IDCUniMPCallBack) {
                return (IDCUniMPCallBack) iin;
            }
            return new IDCUniMPCallBack.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("io.dcloud.feature.sdk.IDCUniMPCallBack");
                    return true;
                }
                case TRANSACTION_onCallback: {
                    data.enforceInterface("io.dcloud.feature.sdk.IDCUniMPCallBack");
                    String eventName = data.readString();
                    Bundle eventData;
                    if (0 != data.readInt()) {
                        eventData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        eventData = null;
                    }
                    this.onCallback(eventName, eventData);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    void onCallback(String eventName, Bundle eventData) throws RemoteException;
}
