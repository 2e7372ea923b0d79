/*
 * Runnable that carries one result of a BaseProtocolCoder (code, text and data) and hands it to
 * the coder's ResultCallback when run.
 */
package cn.zalvelio.www.http.basecoder;

import cn.zalvelio.www.http.ResultCallback;

final class CallbackResultTask implements Runnable {

    final BaseProtocolCoder coder;
    final int code;
    final String text;
    final Object data;

    CallbackResultTask(BaseProtocolCoder coder, int code, String text, Object data) {
        this.coder = coder;
        this.code = code;
        this.text = text;
        this.data = data;
    }

    @Override
    public final void run() {
        // Delivery is skipped once the context reference returns null or no callback is set. The
        // callback is read again and rechecked before use.
        if (BaseProtocolCoder.getCallback(coder) != null && coder.getContextRef().get() != null) {
            ResultCallback callback = BaseProtocolCoder.getCallback(coder);
            if (callback != null) {
                callback.onResult(code, text, data);
            }
        }
    }
}
