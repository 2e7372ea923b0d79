/*
 * Runs each parser step on the control looper: queueing, starting the next message, body and child
 * writes with their retry counters, raw writes, and the success, failure and second-timeout paths.
 * The fail (-1), enqueue (0) and success (2) cases fall through to post a queue check; every other
 * case returns.
 */
package com.zalvelio.sportwatch.ble.parser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalvelio.sportwatch.ble.util.Logger;

class ControlHandler extends Handler {
    final BluetoothDataParser parser;

    ControlHandler(BluetoothDataParser parser, Looper looper) {
        super(looper);
        this.parser = parser;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                this.parser.callbackWriteFail();
                break;
            case 0:
                this.parser.messageQueue.add((BluetoothDataParser.WritingMessage) msg.obj);
                break;
            case 2:
                this.parser.callbackWriteSuccess();
                break;
            case 3:
                this.parser.checkAndWriteMsg();
                return;
            // The counter goes up after writeMsg, so the first attempt runs with retryCount 0.
            case 4:
                this.parser.writeMsg();
                this.parser.currentWritingMsg.retryCount++;
                return;
            case 5:
                // A child retry timer can outlive its message; with no message in flight it does
                // nothing.
                if (this.parser.currentWritingMsg != null) {
                    this.parser.writeChildData(this.parser.currentWritingMsg.data);
                    this.parser.currentWritingMsg.childRetryCount++;
                    return;
                }
                return;
            case 6:
                this.parser.writeData((byte[]) msg.obj);
                return;
            case 7:
                if (this.parser.currentWritingMsg != null) {
                    Logger.innerError("mCurrentWritingMsg.callbackToSecondTimeout" + this.parser.currentWritingMsg.action.action());
                    this.parser.currentWritingMsg.action.callbackToSecondTimeout();
                    return;
                }
                return;
            default:
                return;
        }
        // After queue changes or a finished write, look for the next message to send
        removeMessages(3);
        sendEmptyMessage(3);
    }
}
