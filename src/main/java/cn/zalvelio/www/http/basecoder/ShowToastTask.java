/*
 * Runnable that shows message as a short toast through ToastHelper, using the context held by the
 * given coder.
 */
package cn.zalvelio.www.http.basecoder;

import android.content.Context;
import android.widget.Toast;

import com.cyrorio.lib.base.widget.ToastHelper;

final class ShowToastTask implements Runnable {

    final BaseProtocolCoder coder;
    final String message;

    ShowToastTask(BaseProtocolCoder coder, String message) {
        this.coder = coder;
        this.message = message;
    }

    @Override
    public final void run() {
        // Nothing is shown when the coder's context reference returns null.
        if (this.coder.getContextRef().get() != null)
            ToastHelper.makeText((Context) this.coder.getContextRef().get(), message, Toast.LENGTH_SHORT).show();
    }
}
