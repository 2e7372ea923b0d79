/*
 * Serialises request-reply exchanges with the watch on one background looper thread. writeToWatch
 * posts an action to ControlHandler, which adds it to the static, shared messageQueue.
 * checkAndWriteMsg then starts one message at a time, writing its body through the DataWriter and
 * arming a retry timer. Incoming packets reach resolveReadData, which drops error notices, routes
 * registered unsolicited commands, and otherwise feeds the current action and re-arms or cancels
 * timers. A message ends through sendWriteFail or onReadTimeout; both clear currentWritingMsg and
 * let the next queued message start.
 */
package com.zalvelio.sportwatch.ble.parser;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zalvelio.sportwatch.ble.command.ResponseCommand;
import com.zalvelio.sportwatch.ble.entity.OffsetEntity;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.command.history.ScaleHistoryCommand;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Config;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothDataParser implements ParserControl {
    /**
     * Static, so every parser instance shares one queue; checkAndWriteMsg removes entries while
     * holding the list's own lock.
     */
    static List<WritingMessage> messageQueue = Collections.synchronizedList(new ArrayList());
    /**
     * Null until ControlThread's looper is ready; writeToWatch refuses actions until then.
     */
    private Handler controlHandler;
    /**
     * The message in flight, or null when idle. The control thread and resolveReadData both read
     * and change it.
     */
    WritingMessage currentWritingMsg;
    private DataWriter writer;
    /**
     * Handler message codes. ControlHandler's switch and several methods here use the literal
     * numbers, so changing a value means changing those places too.
     */
    private final int msgWriteFail = -1;
    private final int msgAdd = 0;
    private final int msgWriteSuccess = 2;
    private final int msgCheckWrite = 3;
    private final int msgWrite = 4;
    private final int msgChildWrite = 5;
    private final int msgRealWrite = 6;
    private final int msgSecondTimeout = 7;
    /**
     * Set when a message is dequeued and cleared by the success or fail path; while it is set,
     * checkAndWriteMsg starts nothing new.
     */
    private boolean isWritingMsg = false;
    /**
     * Delay before a body or child write is resent, and also the second timeout when
     * Config.enabled is set; setConfig clamps it.
     */
    private int timeoutMs = 3000;
    /**
     * Number of attempts allowed per message body and per child data before the message fails;
     * setConfig clamps it to 1..5.
     */
    private int maxRetry = 3;
    private final String errorInfoPrefix = "CQEBLEINFOERROR";
    /**
     * Unsolicited incoming commands keyed by text prefix. They are tried in the map's iteration
     * order, and the first prefix that matches handles the packet.
     */
    private Map<String, ResponseCommand> commandsByPrefix = new HashMap();
    private Map<byte[], ResponseCommand> commandsByBytes = new HashMap();
    /**
     * Its looper callback creates controlHandler, so the handler exists only some time after the
     * constructor starts this thread.
     */
    private HandlerThread controlThread = new ControlThread(this, "BluetoothDataParser_ControlHandler");

    /**
     * Per-request state: the action, the child data to resend, both retry counters, and state.
     * state is -1 when new, 0 after the body is written, and 1 once onWriteResult has stored child
     * data.
     */
    class WritingMessage {
        ParserAction action;
        int childRetryCount;
        byte[] data;
        int retryCount;
        int state = -1;

        private WritingMessage() {
        }
    }

    public BluetoothDataParser() {
        this.controlThread.start();
    }

    /**
     * Called on the control thread from ControlThread.onLooperPrepared.
     */
    void createControlHandler(Looper looper) {
        this.controlHandler = new ControlHandler(this, looper);
    }

    /**
     * Actions of this kind get raw reply packets directly, bypassing the result-code check and
     * timer handling in resolveReadData.
     */
    private boolean isDataTransferAction(ParserAction parserAction) {
        return parserAction instanceof ScaleHistoryCommand;
    }

    /**
     * Copies the first 15 bytes, so it needs at least that many; resolveReadData pads every packet
     * to 20 first. It compares the text ByteUtils builds from those bytes with the error prefix.
     */
    private boolean interceptErrorInfo(byte[] data) {
        byte[] header = new byte[15];
        System.arraycopy(data, 0, header, 0, 15);
        if ("CQEBLEINFOERROR".equals(ByteUtils.leadingBytesToString(header, 15))) {
            Logger.innerInfo("intercept error info");
            return true;
        }
        return false;
    }

    /**
     * The padded packet is decoded with the platform default charset, so zero padding only adds
     * trailing NUL characters, which startsWith ignores. A matching command consumes the packet
     * even when it returns no reply, and each non-null reply packet is posted as a raw write.
     */
    private boolean dispatchCommand(byte[] data) {
        String text = new String(data);
        for (String prefix : this.commandsByPrefix.keySet()) {
            if (text.startsWith(prefix)) {
                byte[][] buildResponse = this.commandsByPrefix.get(prefix).buildResponse(data);
                if (buildResponse != null && buildResponse.length > 0) {
                    for (byte[] aBuildResponse : buildResponse) {
                        if (aBuildResponse != null) {
                            sendToWatch(aBuildResponse);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Resends the child data stored by onWriteResult. The child-write handler bumps
     * childRetryCount after this returns, so with maxRetry 3 it writes at counts 0, 1 and 2 and
     * fails on the fourth run. Each write re-arms the child retry timer, so silence from the watch
     * triggers the next attempt.
     */
    final void writeChildData(byte[] data) {
        if (!isConnected()) {
            sendWriteFail();
        } else if (data == null || this.currentWritingMsg == null) {
            this.controlHandler.removeMessages(-1);
            this.controlHandler.sendEmptyMessage(-1);
        } else {
            try {
                if (this.currentWritingMsg.childRetryCount >= this.maxRetry) {
                    sendWriteFail();
                    return;
                }
                Logger.innerInfo("childDataRetry :" + this.currentWritingMsg.childRetryCount);
                sendToWatch(data);
                scheduleChildRetry();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("realWriteChildData Exception" + e.getLocalizedMessage());
                this.controlHandler.removeMessages(-1);
                this.controlHandler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * Writes go through the handler, so the DataWriter is called only on the control thread and in
     * posting order.
     */
    private void sendToWatch(byte[] data) {
        if (data != null) {
            Logger.innerInfo("realWriteToWatch data.len :" + data.length);
            controlHandler.obtainMessage(msgRealWrite, data).sendToTarget();
        }
    }

    final void writeData(byte[] data) {
        this.writer.write(data);
    }

    /**
     * Runs for the fail message and from clearAll. It clears the busy flag and every timer, tells
     * the action it failed, and drops it; after the fail message, ControlHandler then posts a
     * queue check.
     */
    final void callbackWriteFail() {
        this.isWritingMsg = false;
        Logger.innerInfo("BluetoothDataParser callbackWriteFailImpl isWritingMsg = false");
        cancelSecondTimeout();
        removeTimeoutMessages();
        if (this.currentWritingMsg != null) {
            this.currentWritingMsg.action.callbackActionResultFail();
            this.currentWritingMsg = null;
        }
    }

    /**
     * Same teardown as the fail path, but without notifying the action.
     */
    final void callbackWriteSuccess() {
        this.isWritingMsg = false;
        Logger.innerInfo("BluetoothDataParser callbackWriteSuccessImpl isWritingMsg = false");
        cancelSecondTimeout();
        removeTimeoutMessages();
        this.currentWritingMsg = null;
    }

    /**
     * Cancels both retry timers; the second timeout is cancelled separately.
     */
    private void removeTimeoutMessages() {
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(msgWrite);
            this.controlHandler.removeMessages(msgChildWrite);
        }
    }

    /**
     * Starts the next queued message only when none is in flight. It resets retryCount, calls
     * executedAction, clears stale timers and posts the write message, whose handler makes the
     * first attempt at once.
     */
    final synchronized void checkAndWriteMsg() {
        Logger.innerInfo("BluetoothDataParser checkAndWriteMsgIfCanWrite isWorking() :" + isWorking2());
        WritingMessage next = null;
        synchronized (messageQueue) {
            if (!isWorking2() && messageQueue.size() > 0) {
                next = messageQueue.remove(0);
            }
        }
        if (next != null) {
            this.currentWritingMsg = null;
            this.isWritingMsg = true;
            Logger.innerInfo("BluetoothDataParser checkAndWriteMsgIfCanWrite isWritingMsg = true");
            this.currentWritingMsg = next;
            this.currentWritingMsg.retryCount = 0;
            this.currentWritingMsg.action.executedAction();
            Logger.innerInfo("BluetoothDataParser checkAndWriteMsgIfCanWrite mCurrentWritingMsg.action.executedAction()");
            removeTimeoutMessages();
            this.controlHandler.sendEmptyMessage(msgWrite);
        }
    }

    /**
     * Actions derived from BleActionBase get retry timers re-armed on valid replies; other actions
     * rely on the second timeout.
     */
    private boolean isCurrentBaseAction() {
        return (this.currentWritingMsg == null || !(this.currentWritingMsg.action instanceof BleActionBase)) ? false : true;
    }

    private void scheduleChildRetry() {
        removeTimeoutMessages();
        this.controlHandler.sendEmptyMessageDelayed(msgChildWrite, (long) this.timeoutMs);
    }

    private void scheduleRetry() {
        removeTimeoutMessages();
        this.controlHandler.sendEmptyMessageDelayed(msgWrite, (long) this.timeoutMs);
    }

    /**
     * Safety timer for non-base actions after a valid reply: 2000 ms by default, or timeoutMs when
     * Config.enabled is set. When it fires, the action's callbackToSecondTimeout runs.
     */
    private void scheduleSecondTimeout() {
        long delayMs = 2000;
        if (Config.enabled) {
            delayMs = (long) this.timeoutMs;
        }
        this.controlHandler.sendEmptyMessageDelayed(msgSecondTimeout, delayMs);
    }

    private void cancelSecondTimeout() {
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(msgSecondTimeout);
        }
    }

    /**
     * One attempt at the body write; ControlHandler increments retryCount after this returns. With
     * maxRetry 3 the body goes out at counts 0, 1 and 2, each followed by a timeoutMs retry timer,
     * and the fourth run fails the message. readyWrite runs and onBodyData is fetched again on
     * every attempt.
     */
    final void writeMsg() {
        if (!isConnected()) {
            sendWriteFail();
        } else if (this.currentWritingMsg.retryCount >= this.maxRetry) {
            sendWriteFail();
        } else {
            Logger.innerInfo("writeMsgImpl retry :" + this.currentWritingMsg.retryCount);
            this.currentWritingMsg.action.readyWrite();
            try {
                byte[] onBodyData = this.currentWritingMsg.action.onBodyData();
                // State 0 marks the body as sent, so an invalid reply resends the body rather than
                // child data.
                this.currentWritingMsg.state = 0;
                sendToWatch(onBodyData);
                scheduleRetry();
            } catch (Exception e) {
                e.printStackTrace();
                sendWriteFail();
            }
        }
    }

    public void setWriter(DataWriter dataWriter) {
        this.writer = dataWriter;
    }

    /**
     * Example: a min offset of 100 with Config.enabled off gives max(100, 500) = 500 ms, and 40000
     * gives 30000 ms. A max offset of 0 gives 1 retry and 8 gives 5. A null entity keeps 3000 ms
     * and 3 retries.
     */
    public void setConfig(OffsetEntity offsetEntity) {
        if (offsetEntity != null) {
            this.timeoutMs = Math.min(Math.max(offsetEntity.getMinOffset(), Config.enabled ? 90 : 500), 30000);
            this.maxRetry = Math.min(Math.max(offsetEntity.getMaxOffset(), 1), 5);
        }
    }

    /**
     * Registering the same prefix again replaces the earlier command.
     */
    public void registerCommand(String prefix, ResponseCommand command) {
        this.commandsByPrefix.put(prefix, command);
    }

    /**
     * Runs on the caller's thread, not the control thread; null or empty input is ignored.
     */
    public void resolveReadData(byte[] data) {
        if (data != null) {
            if (data.length != 0) {
                // Copies into a zero-filled buffer of at least 20 bytes so the 15-byte header copy
                // can't run past the end. For example, a 6-byte packet becomes 6 data bytes plus
                // 14 zeros.
                byte[] resultData = new byte[Math.max(20, data.length)];
                System.arraycopy(data, 0, resultData, 0, data.length);
                if (!interceptErrorInfo(resultData)) {
                    if (!dispatchCommand(resultData)) {
                        if (this.currentWritingMsg != null && this.currentWritingMsg.action != null) {
                            if (isDataTransferAction(this.currentWritingMsg.action)) {
                                // Data-transfer actions get the original, unpadded bytes, and no
                                // timer is touched here.
                                this.currentWritingMsg.action.addResultData(data);
                                return;
                            } else {
                                try {
                                    Logger.innerInfo("BluetoothDataParser resolveReadData mCurrentWritingMsg :" + this.currentWritingMsg);
                                    if (this.currentWritingMsg == null) {
                                        Logger.innerInfo("mCurrentWritingMsg == null ");
                                        sendWriteFail();
                                        return;
                                    }
                                    Logger.innerInfo("BluetoothDataParser resolveReadData isValidResultCode");
                                    // A valid reply cancels the retry timers before any re-arming.
                                    // Multi-result base actions wait for more packets under a
                                    // fresh retry timer, and non-base actions restart the second
                                    // timeout. A single-result base action is left with no timer.
                                    if (this.currentWritingMsg.action.isValidResultCode(resultData)) {
                                        removeTimeoutMessages();
                                        boolean isMultileResult = this.currentWritingMsg.action.isMultileResult();
                                        Logger.innerInfo("BluetoothDataParser resolveReadData isMultileResult :" + isMultileResult);
                                        if (isMultileResult) {
                                            if (isCurrentBaseAction()) {
                                                // Any state other than 1 (body sent, or still -1)
                                                // re-arms the body write; state 1 re-arms the
                                                // child-data write.
                                                if (this.currentWritingMsg.state == 0 || this.currentWritingMsg.state != 1) {
                                                    scheduleRetry();
                                                } else {
                                                    scheduleChildRetry();
                                                }
                                            } else {
                                                cancelSecondTimeout();
                                                scheduleSecondTimeout();
                                            }
                                        } else if (!isCurrentBaseAction()) {
                                            cancelSecondTimeout();
                                            scheduleSecondTimeout();
                                        }
                                        // This path passes the padded buffer, unlike the
                                        // data-transfer path.
                                        this.currentWritingMsg.action.addResultData(resultData);
                                        return;
                                    }
                                    Logger.innerInfo("mCurrentWritingMsg action isInValidResultCode ");
                                    // An invalid reply doesn't end the wait: it re-arms the same
                                    // kind of retry timer, so the next attempt follows after
                                    // timeoutMs.
                                    removeTimeoutMessages();
                                    if (this.currentWritingMsg.state == 0 || this.currentWritingMsg.state != 1) {
                                        scheduleRetry();
                                    } else {
                                        scheduleChildRetry();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.innerError("resolveReadData exception :" + e.getLocalizedMessage());
                                    sendWriteFail();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onWriteResult(byte[] data, boolean childOnly) {
        int childRetryCount = 0;
        if (this.currentWritingMsg == null) {
            this.controlHandler.removeMessages(-1);
            this.controlHandler.sendEmptyMessage(-1);
            return;
        }
        this.currentWritingMsg.state = 1;
        this.currentWritingMsg.data = data;
        WritingMessage writingMessage = this.currentWritingMsg;
        if (childOnly) {
            childRetryCount = Math.max(this.currentWritingMsg.retryCount, this.currentWritingMsg.childRetryCount);
        }
        writingMessage.childRetryCount = childRetryCount;
        removeTimeoutMessages();
        this.controlHandler.sendEmptyMessage(msgChildWrite);
    }

    @Override
    public boolean isConnected() {
        return this.writer.isConnected();
    }

    /**
     * May be called from any thread. The action is queued on the control thread, so true means the
     * action was accepted, not that it was sent.
     */
    public <T> boolean writeToWatch(ParserAction<T> action) {
        Logger.info("BluetoothDataParser writeToWatch mControlHandler != null :" + (this.controlHandler != null));
        if (this.controlHandler == null || action == null) {
            return false;
        }
        WritingMessage message = new WritingMessage();
        message.action = action;
        action.setBluetoothDataParser(this);
        this.controlHandler.obtainMessage(0, message).sendToTarget();
        Logger.innerInfo("BluetoothDataParser writeToWatch sendToTarget");
        return true;
    }

    /**
     * Removes any pending fail message before posting one, so repeated calls collapse into a
     * single failure.
     */
    @Override
    public void sendWriteFail() {
        this.controlHandler.removeMessages(-1);
        this.controlHandler.sendEmptyMessage(-1);
    }

    @Override
    public void onReadTimeout() {
        this.controlHandler.removeMessages(2);
        this.controlHandler.sendEmptyMessage(2);
    }

    /**
     * Runs on the caller's thread. It fails the message in flight, then every queued action, then
     * empties the shared queue.
     */
    public void clearAll() {
        callbackWriteFail();
        for (int i = 0; i < messageQueue.size(); i++) {
            messageQueue.get(i).action.callbackActionResultFail();
        }
        messageQueue.clear();
    }

    /**
     * Besides clearAll, drops the listed pending handler messages and quits the looper; no method
     * here restarts the control thread.
     */
    public void destroy() {
        clearAll();
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(-1);
            this.controlHandler.removeMessages(0);
            this.controlHandler.removeMessages(3);
            this.controlHandler.removeMessages(2);
            this.controlHandler.removeMessages(msgWrite);
            this.controlHandler.removeMessages(msgChildWrite);
        }
        if (this.controlThread != null) {
            this.controlThread.quit();
        }
    }

    public boolean isWorking2() {
        return this.isWritingMsg;
    }


}
