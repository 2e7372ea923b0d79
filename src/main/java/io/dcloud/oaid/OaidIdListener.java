/*
 * Reads device identifiers through the MdidSdkHelper SDK and hands them to a Callback. isSupported
 * starts the SDK with this object as its listener and turns the returned status into a boolean.
 * The SDK reports back through OnSupport, which joins OAID, VAID and AAID into one pipe-separated
 * string and forwards it with the support flag. A null callback makes OnSupport discard the
 * result.
 */
package io.dcloud.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IdSupplier;

public class OaidIdListener implements com.bun.supplier.IIdentifierListener {
    private OaidIdListener.Callback callback;

    public OaidIdListener(Callback callback) {
        this.callback = callback;
    }

    private int initSdk(Context applicationContext) {
        // Passing this as the listener is what routes the SDK's identifier result into OnSupport.
        return MdidSdkHelper.InitSdk(applicationContext, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        StringBuilder sb = new StringBuilder();
        // Null identifiers become empty, so the string always has exactly two pipes. For example,
        // a null VAID gives "a||c", and with no supplier the string is "||".
        if (null == _supplier) {
            sb.append("||");
        } else {
            sb.append(_supplier.getOAID() == null ? "" : _supplier.getOAID())
                    .append("|")
                    .append(_supplier.getVAID() == null ? "" : _supplier.getVAID())
                    .append("|")
                    .append(_supplier.getAAID() == null ? "" : _supplier.getAAID());
        }
        if (callback != null) {
            callback.onIdsResult(sb.toString(), isSupport);
        }
    }


    /**
     * Each call initialises the SDK again with this listener.
     */
    public boolean isSupported(Context activity) {
        // Status codes returned by MdidSdkHelper.InitSdk; only 1008614 counts as supported
        final int status = initSdk(activity);
        if (status == 1008612) {
            return false;
        } else if (status == 1008613) {
            return false;
        } else if (status == 1008611) {
            return false;
        } else if (status == 1008614) {
            return true;
        }
        return false;
    }

    /**
     * ids arrive in OAID|VAID|AAID order, together with the isSupport flag passed to OnSupport.
     */
    public interface Callback {
        void onIdsResult(String ids, boolean isSupported);
    }

}
