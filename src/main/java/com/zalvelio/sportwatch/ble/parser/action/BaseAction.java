package com.zalvelio.sportwatch.ble.parser.action;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.zalvelio.sportwatch.ble.parser.ParserControl;
import com.zalvelio.sportwatch.ble.progress.ProgressListener;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.zalvelio.sportwatch.ble.util.ThreadHelper;

/**
 * Base of the legacy (pre-protobuf) commands: the request is one 20-byte packet that the
 * subclass fills, and each reply packet that passes isValidResultCode goes to parseResponse.
 * A single-reply command ends with its first packet; a multi-reply command ends after
 * timeoutCount silent periods of the parser (callbackToSecondTimeout). At the end deliver is
 * called, which reports through setResult or callbackFailed. The result and the failure reach
 * the callback once, on the main thread, and end the parser's current message.
 */
public abstract class BaseAction<T> implements ParserAction<T> {

    private static final int PACKET_SIZE = 20;

    protected ParserControl mParser;
    protected ResultCallback<T> callback;
    private ProgressListener progressListener;
    private int action;
    private int timeoutCount = 1;
    private int silentPeriods = 0;
    private boolean delivered = false;
    private boolean reported = false;
    private boolean completed = false;

    /** Writes the request into the 20-byte packet. */
    public abstract void fillRequest(byte[] outBuff);

    /** One reply packet that passed isValidResultCode. */
    public abstract void parseResponse(byte[] data);

    @Override
    public abstract boolean isValidResultCode(byte[] data);

    /** The reply is complete: report it with setResult or callbackFailed. */
    protected abstract void deliver();

    @Override
    public boolean isMultileResult() {
        return false;
    }

    @Override
    public void readyWrite() {
    }

    @Override
    public int action() {
        return action;
    }

    /** The command id that action() reports. */
    protected void setActionMode(int action) {
        this.action = action;
    }

    /** How many silent periods end a multi-packet reply. */
    protected void setTimeoutCount(int timeoutCount) {
        this.timeoutCount = Math.max(1, timeoutCount);
    }

    @Override
    public byte[] onBodyData() {
        byte[] outBuff = new byte[PACKET_SIZE];
        fillRequest(outBuff);
        return outBuff;
    }

    @Override
    public void addResultData(byte[] resultData) {
        if (reported || completed) {
            return;
        }
        silentPeriods = 0;
        try {
            parseResponse(resultData);
        } catch (Exception e) {
            Logger.innerError("BaseAction parseResponse :" + e);
            callbackFailed();
            return;
        }
        if (!isMultileResult()) {
            finishReply();
        }
    }

    @Override
    public void callbackToSecondTimeout() {
        silentPeriods++;
        if (silentPeriods >= timeoutCount) {
            finishReply();
        }
    }

    private void finishReply() {
        if (delivered) {
            return;
        }
        delivered = true;
        deliver();
    }

    /** Further packets are ignored. */
    protected void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Sends a follow-up packet (such as a request for missed packets) within this command. */
    protected void sendPayload(byte[] data) {
        if (mParser != null) {
            mParser.onWriteResult(data, true);
        }
    }

    protected synchronized void setResult(final T result) {
        if (reported) {
            return;
        }
        reported = true;
        notifyFinished(true);
        if (mParser != null) {
            mParser.onReadTimeout();
        }
        ThreadHelper.getMainHandler().post(() -> {
            if (callback != null) {
                callback.onCallback(0, result);
            }
        });
    }

    protected synchronized void callbackFailed() {
        if (reported) {
            return;
        }
        if (mParser != null) {
            // The parser ends the message and calls callbackActionResultFail.
            mParser.sendWriteFail();
        } else {
            callbackActionResultFail();
        }
    }

    @Override
    public synchronized void callbackActionResultFail() {
        if (reported) {
            return;
        }
        reported = true;
        notifyFinished(false);
        ThreadHelper.getMainHandler().post(() -> {
            if (callback != null) {
                callback.onCallback(-1, null);
            }
        });
    }

    protected void callbackProgress(final int progress) {
        final ProgressListener listener = progressListener;
        if (listener != null) {
            ThreadHelper.getMainHandler().post(() -> listener.onProgress(progress));
        }
    }

    private void notifyFinished(final boolean success) {
        final ProgressListener listener = progressListener;
        if (listener != null) {
            ThreadHelper.getMainHandler().post(() -> listener.onFinished(success));
        }
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void setBluetoothDataParser(ParserControl parserControl) {
        this.mParser = parserControl;
    }

    @Override
    public void setOnBleRequestCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void executedAction() {
        final ProgressListener listener = progressListener;
        if (listener != null) {
            ThreadHelper.getMainHandler().post(listener::onStart);
        }
    }

    @Override
    public void run() {
    }
}
