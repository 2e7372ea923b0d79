/*
 * Manages one BLE link to a scanned watch as a BluetoothGattCallback. connectDevice opens the GATT
 * connection, and the connection and discovery callbacks feed handleConnectState, which posts
 * handler messages. handleServicesDiscovered picks the write characteristic. After that, queued
 * descriptor writes enable notifications one at a time, then queued characteristic reads run one
 * at a time, and an empty read queue ends in callbackSuccess. Outgoing bytes from the parser are
 * split into package-sized chunks in writeQueue and sent one after another, while notifications on
 * the main characteristic go to the parser and then to subclasses. Sync events from the shared
 * DataSyncer become broadcasts, and release tears down the gatt, handlers and parser once.
 */
package cn.zalvelio.www.ble.connect;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.ConnectCallback;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ble.util.BleUuids;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;

import com.zalvelio.sportwatch.ble2.ProgressListener;
import com.zalvelio.sportwatch.ble.callback.ErrorListener;
import com.zalvelio.sportwatch.ble.command.NullResponseCommand;
import com.zalvelio.sportwatch.ble.command.TakePhotoCommand;
import com.zalvelio.sportwatch.ble.entity.OffsetEntity;
import com.zalvelio.sportwatch.ble.action.PackageSizeConfig;
import com.zalvelio.sportwatch.ble.parser.BluetoothDataParser;
import com.zalvelio.sportwatch.ble.parser.DataWriter;
import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.log.SyncLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BaseConnector：蓝牙连接/同步流程的统一基类。
 * <p>
 * 聚焦 Android 蓝牙设备通用套路：连接、GATT 回调、命令下发与数据同步。
 * 负责管理描述符、写队列、重连与日志，子类只需实现具体设备逻辑。
 * <ul>
 *   <li>提供连接管理（连接/断开/异常重试）</li>
 *   <li>收发数据：统一封装写队列、主特征、通知描述符及待读取特征</li>
 *   <li>同步流程：集成 {@link DataSyncer}，统一回调分发与日志记录</li>
 *   <li>日志与落盘：可选的 {@link SyncLoger} 文件日志</li>
 * </ul>
 * 常规调用顺序：实例化 → {@link #startConnect()} → GATT 回调触发 → {@link #syncData(DeviceEntity, boolean)}
 * → {@link #disconnect()}。
 */
public abstract class BaseConnector extends BluetoothGattCallback implements DataWriter, ProgressListener, ErrorListener {


    /**
     * Handler what-codes for the chunk queue on operationHandler: performWriteData posts 10 after
     * a rejected write and 11 after an accepted one when writeDelayEnabled is true, and code 10 is
     * removed before each new write attempt.
     */
    private static final int MSG_WRITE_START_NEXT_DATA = 10;
    private static final int MSG_WRITE_REMOVE_AND_START_NEXT_DATA = 11;

    /**
     * 固定的数据指示/通知描述符 UUID（00002902），用于打开 GATT Characteristic 的通知或指示
     */
    protected static String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * 当前的 GattHandler
     */
    protected Handler connectHandler;
    /**
     * 当前的 StateHandler
     */
    protected Handler operationHandler;
    /**
     * 当前的 主线程的mainHandler
     */
    protected Handler mainHandler;
    /**
     * 蓝牙的设备 搜索的信息
     */
    protected BLEDeviceScanResult scanResult;
    /**
     * gatt 操作的 BluetoothGatt
     */
    protected BluetoothGatt gatt;

    /**
     * 手表 写入信息
     */
    protected BluetoothGattCharacteristic mainCharacteristic;

    /**
     * 数据解析和指令分发处理
     **/
    protected BluetoothDataParser commandDispatcher;

    /**
     * Supplies the main looper for all three handlers and is passed to connectGatt.
     */
    protected Context context;
    /**
     * Receives the result code from onConnectResult; release sets it to null, so results after
     * release are not delivered.
     */
    protected ConnectCallback connectCallback;

    /**
     * 重试次数，通常在断开或异常时使用
     */
    int retryCount = 0;
    /**
     * 当前连接状态，值见 {@code handleConnectState(int)}
     */
    int connectState = -1;
    /**
     * Reset to 0 each time handleConnectState enters state 3, before message 1 is posted to
     * connectHandler.
     */
    int syncStep = 0;

    /**
     * 构造函数：初始化 Handler、命令解析器与上下文信息。
     *
     * @param context      上下文，用于蓝牙操作与 Handler 创建
     * @param scanResult   扫描到的目标设备描述，后续连接/同步均依赖该信息
     * @param logToFile    是否启用文件日志，true 时会记录连接/同步过程
     */
    public BaseConnector(Context context, BLEDeviceScanResult scanResult, boolean logToFile) {
        this.scanResult = scanResult;
        this.context = context;
        // recordLog gates both startFileLog and finishFileLog; it is only set here unless a
        // subclass changes the protected field.
        recordLog = logToFile;
        // All three handlers run on the main looper, so every message posted by this class is
        // processed on the main thread, not on the thread that delivers the GATT callbacks.
        this.mainHandler = new Handler(this.context.getMainLooper());
        connectHandler = new GattHandler(this, this.context.getMainLooper());
        operationHandler = new StateHandler(this, this.context.getMainLooper(), scanResult);

        // The parser gets two command handlers keyed by string and this connector as its writer,
        // so its outgoing packets come back through write() into the chunked queue.
        commandDispatcher = new BluetoothDataParser();
        commandDispatcher.registerCommand("FINDMYPHONE", new NullResponseCommand());
        commandDispatcher.registerCommand("TAKEPHOTOS", new TakePhotoCommand());
        commandDispatcher.setWriter(this);

    }

    /**
     * Gatt服务
     *
     * @param gatt 连接当前手表的gatt服务句柄
     */
    void handleServicesDiscovered(BluetoothGatt gatt) {
        // The service list is logged first so the full GATT table reaches the file log even when
        // the link is then dropped.
        List<BluetoothGattService> supportedGattServices = gatt.getServices();
        logServices(supportedGattServices);
        BluetoothGattCharacteristic bluetoothGattCharacteristic = findWriteCharacteristic(supportedGattServices);
        // Custom-service device types get a first pass through checkServices; if it passes, setup
        // proceeds even with no write characteristic, since onConnectSuccess accepts null.
        if (BleDeviceUtils.isCustomServiceDevice(getScanResult().getType())) {
            if (checkServices(supportedGattServices)) {
                onConnectSuccess(bluetoothGattCharacteristic);
                return;
            }
        }
        // Outside that case a found write characteristic is enough: checkServices is still called
        // but its result is ignored. Without one, the link is released after 600 ms.
        if (bluetoothGattCharacteristic != null) {
            checkServices(supportedGattServices);
            onConnectSuccess(bluetoothGattCharacteristic);
        } else {
            scheduleDisconnect(600L);
        }
    }

    /**
     * 查找可写入的特征值
     * @param supportedGattServices
     * @return 可写入的Ffb2特征值
     */
    private BluetoothGattCharacteristic findWriteCharacteristic(List<BluetoothGattService> supportedGattServices) {
        // Walks the services in order and returns the first match: an Ffb2 characteristic in a
        // service matching the service prefix, or an Fb42 characteristic in a service matching the
        // extra prefix. One service is tested against both prefixes. The match is switched to
        // write-without-response before it is returned, and null means neither was found.
        for (BluetoothGattService service : supportedGattServices) {
            if (BleUuids.matchesServicePrefix(service.getUuid().toString())) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if (BleUuids.isFfb2Uuid(characteristic.getUuid().toString())) {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        return characteristic;
                    }
                }
            }
            if (BleUuids.matchesExtraPrefix(service.getUuid().toString())) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if (BleUuids.isFb42Service(characteristic.getUuid().toString())) {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        return characteristic;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 分发数据给子类处理
     */
    private void dispatchCharacteristic(int type, int dataIndex, BluetoothGattCharacteristic characteristic) {
        // onCharacteristicChanged passes type 0 for main-characteristic data, together with
        // dataIndex, which release resets to 0.
        onDataChanged(type, dataIndex, characteristic);
    }

    /**
     * 配置协议事件的扩展逻辑，供子类分发厂商自定义行为
     *
     * @param type      事件类型
     * @param dataIndex 数据序号
     */
    protected abstract void onDataChanged(int type, int dataIndex,
                                          BluetoothGattCharacteristic characteristic);


    /**
     * 文件日志相关
     **/

    protected boolean recordLog = false;

    /**
     * 连接同步过程的 SyncLoger
     */
    private SyncLoger fileLogger = null;

    /**
     * 记录蓝牙 连接 sync开始时间
     **/
    private long connectStartTime;

    /**
     * 记录断开连接的原因
     **/
    private String disconnectReason = "";

    /**
     * Works only while a logger exists and clears it afterwards, so a later call in the same
     * session saves no second DeviceSyncEntity; the logger's finish flag is the inverse of
     * success.
     */
    private void finishFileLog(boolean success) {
        if (recordLog) {
            if (fileLogger != null) {
                fileLogger.finish(!success);
                fileLogger = null;
                // The connection record is not written to the database in the test environment.
                if (!LibAppHelper.isTestEnvironment()){
                    saveSyncStatus(success);
                }
            }
        }
    }

    /**
     * 保存同步的状态到数据库
     *
     * @param success 是否连接同步成功
     */
    private void saveSyncStatus(boolean success) {
        // Builds one connection record. Its status is the success text, or the failure text plus
        // "_" and disconnectReason when that is non-empty. Cost is the milliseconds since
        // startFileLog set connectStartTime. Any exception, including from the DAO, is printed and
        // swallowed.
        try {
            String userId = CodeTokenSaver.getInstance().getUserId();
            // After a disconnect callback, disconnectReason is "0", so a failure is stored as
            // 失败_0.
            String status = success ? "成功" : "失败" + (TextUtils.isEmpty(disconnectReason) ? "" : "_" + disconnectReason);
            long costTime = System.currentTimeMillis() - connectStartTime;
            String type = scanResult.getType();
            String remark = getSyncInfo();//备注信息
            String source = AppUtils.getVersion(LibAppHelper.getApplicationNonNull());
            DeviceSyncEntity deviceSyncEntity = new DeviceSyncEntity(null, "连接", status, costTime, type, remark, source, "Android", userId, connectStartTime);
            DaoManager.getDeviceSyncEntityDao().saveDeviceSync(deviceSyncEntity);
            EZLog.dFile("Syner 保存连接结果 saveSyncStatus :" + deviceSyncEntity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 连接的操作
     *
     * @param connectResult 0 表示连接成功
     */
    void onConnectResult(int connectResult) {
        // The file log is closed and saved first, then the subclass hook runs, then the external
        // callback; 0 counts as success for the log and any other code as failure.
        finishFileLog(connectResult == 0);
        onConnectStatus(connectResult);
        if (connectCallback != null) {
            connectCallback.onConnect(connectResult, scanResult);
        }
    }

    /**
     * 连接状态记录,并且分发
     *
     * @param newConnectState
     */
    void handleConnectState(int newConnectState) {
        // onConnectionStateChange sets state 3 and onServicesDiscovered sets state 4; states 0 and
        // -1 are handled here but are not set by this class's GATT callbacks. startConnect only
        // proceeds from -1.
        connectState = newConnectState;
        switch (connectState) {
            // Cancelling message 1 before posting a fresh one after 300 ms means repeated
            // connected callbacks leave only one pending.
            case 3:
                connectHandler.removeMessages(1);
                syncStep = 0;
                connectHandler.sendEmptyMessageDelayed(1, 300L);
                break;
            // Message 1 is cancelled here too, so a pending message from state 3 cannot fire after
            // discovery; message 4 follows 300 ms later.
            case 4:
                connectHandler.removeMessages(1);
                connectHandler.sendEmptyMessageDelayed(4, 300L);
                break;
            case 0:
                //连接成功
                retryEnabled = false;
                onConnectResult(0);
                break;
            case -1:
                // 连接断开时，移除所有消息
                cancelAllMessages();
                // onConnectResult runs before disconnect() because release nulls connectCallback;
                // it also closes the file log as a failure.
                onConnectResult(-1);
                disconnect();
                break;
            default:
                break;
        }
    }


    /**
     * 实际开始同步的数据的时候,开始连接成功了
     *
     * @param characteristic 真正连接的servicecharacteristic
     */
    private void onConnectSuccess(BluetoothGattCharacteristic characteristic) {
        EZLog.d("connectSuccess : " + characteristic);
        // A null characteristic leaves mainCharacteristic unset, so write() drops all data;
        // message 3 is posted after 200 ms either way.
        if (characteristic != null) {
            EZLog.d("connectSuccess uuid : " + characteristic.getUuid());
            mainCharacteristic = characteristic;
            // This only queues the notification; enableNextNotification performs the descriptor
            // write later.
            queueDescriptorWrite(mainCharacteristic);
        }
        operationHandler.sendEmptyMessageDelayed(3, 200L);
    }


    /**
     * Enables local delivery, then writes ENABLE_NOTIFICATION_VALUE to the client-configuration
     * descriptor so the device starts sending; completion arrives in onDescriptorWrite. Entries
     * reach here only through queueDescriptorWrite, which requires that descriptor to exist.
     */
    private void performSetNotification(BluetoothGattCharacteristic characteristic) {
        if (gatt == null) {
            return;
        }
        EZLog.dFile("performSetNotifycation charac:" + characteristic.getUuid().toString());
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }


    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * 重试开关
     */
    private boolean retryEnabled = true;

    /**
     * 判断是否需要重试连接，避免无限重连
     *
     * @param status 回调的状态码，非 0 表示异常
     * @return true 表示可以继续重试
     */
    private boolean shouldRetry(int status) {
        // Example: with MAX_RETRY_COUNT 2, a non-success status retries while retryCount is 0 or
        // 1, and retryConnect increments it, so a third failure is not retried. GATT_SUCCESS never
        // retries, and startConnect resets the count.
        return status != BluetoothGatt.GATT_SUCCESS && retryCount < MAX_RETRY_COUNT && retryEnabled;
    }

    /**
     * 读取操作完成后继续读取其他特征
     *
     * @param characteristic gatt回调中读取到的特征值，可能为空
     */
    private void handleReadResult(BluetoothGattCharacteristic characteristic) {
        // Removing the finished entry and cancelling its timeout message 9 under readLock stops
        // readNextCharacteristic from reading it again; a null characteristic just advances.
        if (characteristic == null) {
            readNextCharacteristic();
            return;
        }
        final String uuid = characteristic.getUuid().toString();
        synchronized (readLock) {
            operationHandler.removeMessages(9);
            if (pendingReads.containsKey(uuid)) {
                pendingReads.remove(uuid);
            }
        }
        readNextCharacteristic();
    }

    /**
     * 描述符写入完成后，继续处理剩余的通知列表
     * 该方法会在等待写入描述符的列表中查找下一个任务，一切结束后读取其它需要读取的特征
     */
    private void handleWriteDescriptorResult(BluetoothGattCharacteristic characteristic) {
        // Runs for every descriptor callback regardless of status, so a failed write also removes
        // its entry and moves on; timeout message 8 is cancelled first.
        if (characteristic == null) {
            enableNextNotification();
            return;
        }
        String uuid = characteristic.getUuid().toString();
        synchronized (descriptorLock) {
            operationHandler.removeMessages(8);
            if (pendingDescriptors.containsKey(uuid)) {
                pendingDescriptors.remove(uuid);
            }
            // enableNextNotification takes descriptorLock again while it is held here, which
            // Java's reentrant monitors allow.
            enableNextNotification();
        }
    }

    /**
     * 当所有操作完成后执行后续逻辑
     */
    void continueOperations() {
        // The subclass hook runs before the notification queue advances; with no descriptors left,
        // that step leads on to the read queue.
        onDataComplete();
        enableNextNotification();
    }


    /**
     * 子类可以覆写这个方法来分发命令
     *
     * @param msg handler msg
     */
    protected void handleMessage(Message msg) {
    }

    protected abstract void onDataComplete();

    /**
     * 连接结果的回调，子类可以处理其他的事情
     *
     * @param connectResult
     */
    protected void onConnectStatus(int connectResult) {
    }

    /**
     * 清除所有 Handler 消息，用于连接状态重置或释放资源前的统一清理。
     */
    private void cancelAllMessages() {
        // Unlike resetState, this leaves writeQueue intact.
        clearHandlerMessages();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 清空写队列
     */
    private void clearWriteQueue() {
        synchronized (writeLock) {
            writeQueue.clear();
        }
    }

    /**
     * 清空所有 Handler 堆积的消息
     */
    private void clearHandlerMessages() {
        // The null checks matter because release sets both handlers to null.
        EZLog.dFile("clearOtherHandlerMsg...");
        if (operationHandler != null) {
            operationHandler.removeCallbacksAndMessages(null);
        }
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message 6 is posted and the attempt counted only while operationHandler exists, so after
     * release no retry is scheduled and retryCount stays the same.
     */
    void retryConnect() {
        EZLog.dFile("connectRetry");
        if (operationHandler != null) {
            operationHandler.sendEmptyMessage(6);
            retryCount++;
        }
    }

    /**
     * 清空写队列和所有 Handler 消息
     */
    final void resetState() {
        // startConnect calls this before connectDevice so chunks and messages left from an earlier
        // session are not acted on.
        clearWriteQueue();
        cancelAllMessages();
    }


    /**
     * 开始记录连接同步的文件日志
     */
    private void startFileLog() {
        // connectStartTime is only set when logging is on. The logger is kept even when the user
        // id is empty and start is skipped, and finishFileLog still finishes it.
        if (!recordLog) {
            return;
        }
        this.connectStartTime = System.currentTimeMillis();
        fileLogger = SyncLoger.getInstance();
        String userId = CodeTokenSaver.getInstance().getUserId();
        if (fileLogger != null && !TextUtils.isEmpty(userId)) {
            fileLogger.start(ConstantValue.DIR_LOG_CACHES, userId, scanResult.getType() + "_" + scanResult.getUUid(), true);
        }
    }

    /**
     * 重新连接当前设备
     */
    final void reconnect() {
        // Reuses the scanned device without resetting retryCount, connectState, the queues or the
        // handlers, unlike startConnect.
        connectDevice(scanResult.getDevice());
    }


    /**
     * 终止当前连接并释放资源
     */
    public void disconnect() {
        // release returns early once the released flag is set, so repeated calls do nothing.
        release();
    }

    /**
     * @return 当前以扫描得到的设备信息
     */
    public BLEDeviceScanResult getScanResult() {
        return scanResult;
    }

    /**
     * Becomes the remark field of the saved connection record; subclasses can override it.
     */
    public String getSyncInfo() {
        return "";
    }

    /**
     * @return 设备和连接类型是否已保存
     */
    protected boolean isSavedDevice() {
        // Compares the scan result against each stored device by type and uuid and returns true on
        // the first match; an empty list gives false.
        List<DeviceEntity> deviceEntities = DevicesManager.getInstance().getDevices();
        DeviceEntity deviceEntity = null;
        for (int i = 0; i < deviceEntities.size(); i++) {
            deviceEntity = deviceEntities.get(i);
            if (scanResult.compare(deviceEntity.getType(), deviceEntity.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已经查找到指定特征并连接成功
     */
    public boolean isConnected() {
        // State 0 is also what makes callbackSuccess return early.
        return (connectState == 0);
    }

    /**
     * 真正连接设备的入口，只在空闲状态下发起连接
     */
    public void startConnect() {
        // A second call during an attempt is ignored because only state -1 passes, and state 1
        // marks the attempt as started. The file log starts before connecting so its start time
        // covers the whole attempt.
        if (connectState != -1) {
            return;
        }
        EZLog.dFile("BluetoothleConnector , startConnect :" + scanResult);
        startFileLog();
        retryCount = 0;
        connectState = 1;
        resetState();
        connectDevice(scanResult.getDevice());
    }

    /**
     *
     * 来到这里已经连接上了设备，可以准备去读取一些信息
     */
    protected void onPrepareRead() {
    }

    /**
     * ================================================================================================================
     * 核心部分回调内容,处理手表上传过来的消息的地方
     * 其他回调的业务，可以在子类重写
     * ================================================================================================================
     */

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        EZLog.d("BluetoothleConnector", "onCharacteristicChanged -------------------------------");
        EZLog.d("BluetoothleConnector", "onCharacteristicChanged uuid :" + characteristic.getUuid().toString());

        final byte[] data = characteristic.getValue();

        if (data != null && data.length > 0) {
            EZLog.dFile("BluetoothleConnector onCharacteristicChanged : " + ByteUtils.toHexString(data));
        }
        // Only the characteristic whose UUID equals mainCharacteristic's reaches the parser and
        // onDataChanged; notifications from any other characteristic go to
        // onOtherCharacteristicChanged.
        if (mainCharacteristic != null && characteristic.getUuid().equals(mainCharacteristic.getUuid())) {
            if (isIgnoredData(characteristic.getValue())) {
                return;
            }
            // The parser sees the bytes before the subclass is told, so command responses are
            // resolved first.
            commandDispatcher.resolveReadData(data);
            // 子类需要处理事务
            dispatchCharacteristic(0, dataIndex, characteristic);
        } else {
            onOtherCharacteristicChanged(characteristic);
        }
    }

    /**
     * Returns false for every input, so main-characteristic data is always passed on.
     */
    private boolean isIgnoredData(byte[] data) {
        return false;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        EZLog.dFile("BaseConenctor onCharacteristicRead :" + characteristic.getUuid() + ",status:" + status + ",data :" + ByteUtils.toHexString(characteristic.getValue()));
        super.onCharacteristicRead(gatt, characteristic, status);
        // Only successful reads advance the read queue. After a failed read the entry stays in
        // pendingReads with its attempt already counted.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            handleReadResult(characteristic);
        }
    }

    /**
     * Writes each service UUID, then each of its characteristics with their descriptor UUIDs, to
     * the file log.
     */
    private void logServices(List<BluetoothGattService> supportedGattServices) {
        for (BluetoothGattService service : supportedGattServices) {
            EZLog.dFile("BaseConnector ================================================");
            EZLog.dFile("BaseConnector service.uuid start----------------------------------------------");
            EZLog.dFile("BaseConnector " + service.getUuid().toString());
            EZLog.dFile("BaseConnector service.uuid end--------------------------------------------------------");
            List<BluetoothGattCharacteristic> gattCharacteristics = service
                    .getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                EZLog.dFile("BaseConnector Characteristic.uuid start----------------------------------------------");
                EZLog.dFile("BaseConnector " + gattCharacteristic.getUuid().toString());
                EZLog.dFile("BaseConnector Characteristic.uuid end--------------------------------------------------------");
                List<BluetoothGattDescriptor> descriptors = gattCharacteristic.getDescriptors();
                EZLog.dFile("BaseConnector GattDescriptor.uuid start**************************************************");
                for (BluetoothGattDescriptor descriptor : descriptors) {
                    EZLog.dFile("BaseConnector " + descriptor.getUuid().toString());
                }
                EZLog.dFile("BaseConnector GattDescriptor.uuid end**************************************************");
            }
            EZLog.dFile("BaseConnector ================================================\n");
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                      int status) {
        EZLog.d("BluetoothleConnector", "onCharacteristicWrite ************************************* status :" + status);
        EZLog.d("BluetoothleConnector", "onCharacteristicWrite uuid :" + characteristic.getUuid().toString());

        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            EZLog.dFile("BluetoothleConnector onCharacteristicWrite : " +  ByteUtils.toHexString(data));
        }
        // A failed write schedules release after 100 ms instead of advancing the queue.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (!writeDelayEnabled) {
                // With writeDelayEnabled false, this callback is what removes the sent chunk and
                // starts the next one.
                finishWriteItem();
            }
        } else {
            // 写入失败
            scheduleDisconnect(100);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        EZLog.dFile("BluetoothleConnector onConnectionStateChange status:" + status + ",newState :" + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            //connected successful
            if (operationHandler != null) {
                // Removes any message 5 queued by scheduleDisconnect, so a drop scheduled earlier
                // does not act on the new link.
                operationHandler.removeMessages(5);
            }

            // Android 5.0 (API 21) and later get high connection priority once the link is up;
            // earlier versions lack requestConnectionPriority.
            if (gatt != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }

            handleConnectState(3);

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // newState is STATE_DISCONNECTED in this branch, so the recorded reason is always "0".
            disconnectReason = String.valueOf(newState);
            // Example: a first drop with a non-success status and retryCount 0, before state 0 was
            // reached, retries. After state 0, retryEnabled is false and every drop schedules
            // release.
            if (shouldRetry(status)) {
                retryConnect();
            } else {
                EZLog.dFile("BluetoothleConnector STATE_DISCONNECTED onConnectionStateChange..");
                scheduleDisconnect(100);
            }

        }
    }

    /**
     * 查找Gatt服务
     *
     * @param gatt   连接当前手表的gatt服务句柄
     * @param status 对手表查找结果
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A discovery failure draws on the same retry budget as link drops; with no retries left,
        // release is scheduled with no delay.
        EZLog.dFile("BluetoothleConnector onServicesDiscovered status :" + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            handleConnectState(4);
        } else {
            if (shouldRetry(status)) {
                retryConnect();
            } else {
                EZLog.dFile("BluetoothleConnector STATE_DISCONNECTED onServicesDiscovered..");
                scheduleDisconnect(0L);
            }
        }
    }

    /**
     * 读取到descriptor
     *
     * @param status     返回状态
     */
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Only logged; descriptor reads play no part in the setup queues.
        super.onDescriptorRead(gatt, descriptor, status);
        EZLog.dFile("BaseConenctor onDescriptorRead descriptor.getUuid():" + descriptor.getUuid());
    }

    /**
     * 写descriptor
     *
     * @param status     返回状态
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        EZLog.dFile("BaseConenctor onDescriptorWrite  status:" + status + ",descriptor.getUuid():" + descriptor.getUuid().toString() +
                ",Characteristic:" + descriptor.getCharacteristic().getUuid().toString());

        // The owning characteristic, not the descriptor, is the key used in pendingDescriptors.
        handleWriteDescriptorResult(descriptor.getCharacteristic());
    }


    /**
     * ====================================================================================================
     * 非主特征的数据变化，子类可以重写处理
     * ====================================================================================================
     */
    protected void onOtherCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // The default only logs; subclasses override it to handle secondary characteristics.
        EZLog.dFile("BluetoothleConnector callbackAnohterCharacteristicDataChanged uuid :" + characteristic.getUuid().toString());
    }

    /**
     * ====================================================================================================
     * 同步数据相关的逻辑，回调，队列操作
     * ====================================================================================================
     */

    protected boolean syncing = false;

    /**
     * 监听的当前同步进度的回调
     *
     * @param progress
     */
    @Override
    public void onProgress(float progress) {
        // The value is a fraction: onSyncState passes progress / 100f, so 45 becomes 0.45.
        BroadcastSender.sendConnectSyncProgress(scanResult, progress);
    }

    /**
     * 同步状态回调
     *
     * @param state
     * @param progress
     * @param error
     */
    @Override
    public void onSyncState(int state, int progress, String error) {
        // State 1 goes to onFinished, which sets syncing and broadcasts sync-started; 2 and 5 are
        // progress; 0 and 10 count an attempt and end with status 0 or 1. Any other state is only
        // logged.
        EZLog.dFile("onSync state:" + state + ",progress :" + progress + ",msg :" + error);
        if (state == 1) {
            onFinished();
        } else if (state == 2 || state == 5) {
            //进度等
            onProgress(progress / 100f);
        } else if (state == 0) {
            // syncData passes syncAttempts == 0 to DataSyncer, so only syncs before the first
            // state 0 or 10 on this connector get true.
            syncAttempts++;
            onStatus(0);
        } else if (state == 10) {
            syncAttempts++;
            onStatus(1);

        }
    }

    /**
     * 同步失败的回调
     *
     * @param state
     * @param msg
     */
    @Override
    public void onSyncFailed(int state, String msg) {
        // Maps the failure states to outward codes: -5 to -6, -3 to -4, -1 to -3, and anything
        // else to -1, then broadcasts the result through onStatus.
        EZLog.dFile("onSyncFail state:" + state + ",msg :" + msg);
        // 将同步失败的状态转换为对外的状态码
        int status;
        if (state == -5) {
            status = -6;
        } else if (state == -3) {
            status = -4;
        } else if (state == -1) {
            status = -3;
        } else {
            status = -1;
        }
        onStatus(status);
    }


    /**
     * Counts syncs that ended with state 0 or 10 on this connector instance; nothing in this class
     * resets it.
     */
    private int syncAttempts = 0;
    /**
     * 同步参数 从连接中获取了同步的参数
     */
    private boolean syncNotifyEnabled = true;



    /**
     * Broadcasts end status -5 only when the caller did not ask for notification; it returns true
     * in every case, so syncData stops for unsupported types.
     */
    protected boolean handleUnsupported(boolean notify) {
        if (!notify) {
            int status = -5;
            BroadcastSender.sendConnectSyncEnd(scanResult, status, notify);
        }
        return true;
    }



    /**
     * 释放出去广播当前的沟通状态结果
     *
     * @param status
     */
    @Override
    public void onStatus(int status) {
        // Clears syncing and broadcasts the end status with the notify flag stored by the last
        // accepted syncData call.
        syncing = false;
        BroadcastSender.sendConnectSyncEnd(scanResult, status, syncNotifyEnabled);
    }

    @Override
    public void onFinished() {
        // Sets syncing to true and broadcasts a sync-started event with the stored notify flag.
        syncing = true;
        BroadcastSender.sendConnectSyncStarted(scanResult, syncNotifyEnabled);
    }

    /**
     * 连接超时
     *
     * @param delay
     */
    protected void scheduleConnectTimeout(long delay) {
        // Posts message -1 on connectHandler; scheduleDisconnect removes it, so a scheduled
        // release cancels the pending timeout.
        if (connectHandler != null) {
            connectHandler.sendEmptyMessageDelayed(-1, delay);
        }
    }

    /**
     * ====================================================================================================
     * 断开连接相关
     * ====================================================================================================
     */

    /**
     * 释放连接
     * 移除消息
     *
     * @param delay 延迟释放
     */
    protected void scheduleDisconnect(long delay) {
        // Any pending message 5 is replaced so only the latest delay applies: a 600 ms request
        // followed by a 0 ms one fires at the 0 ms time. After release both handlers are null and
        // nothing is posted.
        EZLog.dFile("BaseConnector  connectDisconnected mOtherHandler :" + operationHandler);
        if (connectHandler != null) {
            connectHandler.removeMessages(-1);
        }
        if (operationHandler != null) {
            operationHandler.removeMessages(5);
            operationHandler.sendEmptyMessageDelayed(5, delay);
            EZLog.dFile("BaseConnector mOtherHandler connectDisconnected");
        }
    }

    /**
     * 连接调用
     *
     * @param device
     */
    protected void connectDevice(BluetoothDevice device) {
        // autoConnect false asks for a direct connection, and the handle is stored for all later
        // gatt calls. A null gatt gets a 400 ms timeout instead of 20000 ms, so the failure is
        // handled almost at once.
        gatt = device.connectGatt(context, false, this);
        EZLog.dFile("BluetoothleConnector mBluetoothGatt :" + gatt);
        long connectTimeout = gatt == null ? 400L : 20000L;

        scheduleConnectTimeout(connectTimeout);
    }

    public void setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    //同步数据
    public void syncData(DeviceEntity deviceInfo, boolean notify) {
        // 不支持同步数据的设备类型
        if (!BleDeviceUtils.isSyncSupported(deviceInfo.getType())) {
            EZLog.dFile(deviceInfo.getType() + " not support syncData");
            if (handleUnsupported(notify)) {
                return;
            }
        }
        // 全局 DataSyncer 正在同步时不再发起
        if (DataSyncer.getInstance().isSyncing()) {
            // Only one sync runs app-wide: while the shared DataSyncer is busy, the request is
            // dropped without a broadcast and syncNotifyEnabled is left unchanged.
            return;
        }
        syncNotifyEnabled = notify;
        DataSyncer dataSyncer = DataSyncer.getInstance();
        // The flag is true only until this connector has seen sync state 0 or 10.
        dataSyncer.withDevice(deviceInfo, syncAttempts == 0);
        // Registers this connector as a listener; its ProgressListener methods above turn sync
        // events into broadcasts.
        dataSyncer.addCallback(this);
    }

    /**
     * ======================================================================================================
     * 写操作
     * <p>
     * ======================================================================================================
     **/

    private List<WriteHolder> writeQueue = Collections.synchronizedList(new ArrayList<>());
    /**
     * Guards compound steps on writeQueue: the synchronized list alone does not make
     * size-check-then-get or size-check-then-remove atomic.
     */
    private final Object writeLock = new Object();

    /**
     * False in all of this class's code, so the next chunk waits for onCharacteristicWrite; when
     * true, performWriteData schedules the next step itself after 2 ms.
     */
    private boolean writeDelayEnabled = false;

    // 当前是否有数据在写入
    private AtomicBoolean writeInProgress = new AtomicBoolean(false);
    /**
     * Set once by release; afterwards write() drops data and release returns at once.
     */
    private boolean released = false;

    /**
     * Hands an offset configuration to the parser; it is ignored once release has nulled the
     * parser.
     */
    public void sendCommand(OffsetEntity offsetEntity) {
        if (commandDispatcher != null) {
            commandDispatcher.setConfig(offsetEntity);
        }
    }

    /**
     * 通过队列写数据
     **/
    @Override
    public void write(byte[] data) {
        // Parser output enters here; nothing is queued before a main characteristic exists or
        // after release.
        if (this.mainCharacteristic == null || released) {
            return;
        }
        queueWriteData(data, this.mainCharacteristic);
    }

    protected void queueWriteData(byte[] data, BluetoothGattCharacteristic bluetoothGattCharacteristic) {

        EZLog.d("writeData add to dataQueue ....");
        if (bluetoothGattCharacteristic == null) {
            EZLog.d("writeData this characteristic is null return");
            return;
        }
        synchronized (writeLock) {
            // Splitting happens under writeLock, so the chunks of two concurrent callers do not
            // interleave in the queue; data no longer than packageSize is queued as one entry.
            if (data.length <= PackageSizeConfig.packageSize) {
                writeQueue.add(new WriteHolder(data, bluetoothGattCharacteristic));
            } else {
                //  可能要处理半个包的情况
                int writeDataCount = data.length % PackageSizeConfig.packageSize == 0 ? data.length / PackageSizeConfig.packageSize : data.length / PackageSizeConfig.packageSize + 1;
                // Example with packageSize 20 and 45 bytes: 45 % 20 = 5, so the count is 2 + 1 =
                // 3, giving chunks of 20, 20 and 5 bytes copied from offsets 0, 20 and 40.
                for (int i = 0; i < writeDataCount; i++) {
                    int byteSize;
                    if ((i + 1) * PackageSizeConfig.packageSize <= data.length) {
                        byteSize = PackageSizeConfig.packageSize;
                    } else {
                        byteSize = data.length - i * PackageSizeConfig.packageSize;
                    }
                    byte[] partDataByte = new byte[byteSize];
                    System.arraycopy(data, i * PackageSizeConfig.packageSize, partDataByte, 0, byteSize);
                    writeQueue.add(new WriteHolder(partDataByte, bluetoothGattCharacteristic));
                }
            }
        }
        // Called outside the lock; it sends only when no write is in flight, so adding to a busy
        // queue simply waits for the current write to finish.
        startWriteNextData();
    }

    /**
     * Clears the in-flight flag, drops the head entry (the chunk just sent) and starts the next;
     * an empty queue is left alone so an extra callback does not throw.
     */
    final void finishWriteItem() {
        synchronized (BaseConnector.class) {
            writeInProgress.set(false);
        }
        EZLog.d("removeAndWriteNextData size :" + writeQueue.size());
        operationHandler.removeMessages(MSG_WRITE_START_NEXT_DATA);
        synchronized (writeLock) {
            if (writeQueue.size() > 0) {
                writeQueue.remove(0);
            }
        }
        startWriteNextData();
    }

    public boolean isConnectionReady() {
        return isConnected();
    }

    /**
     * 发送命令
     */
    public <T> boolean sendRequest(ParserAction<T> action) {
        return commandDispatcher.writeToWatch(action);
    }

    /**
     * Under readLock, drops entries whose attempts are used up, picks the first remaining one in
     * HashMap iteration order (which is not defined), reads it and arms timeout message 9 for 1 s.
     * With two attempts per entry, each characteristic is read at most twice.
     */
    final void readNextCharacteristic() {
        synchronized (readLock) {
            if (pendingReads.size() > 0) {
                PendingHolder readHolder = null;
                Set<String> keys = pendingReads.keySet();
                Iterator<String> iterator = keys.iterator();
                List<String> cleanList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    PendingHolder holder = pendingReads.get(key);
                    if (!holder.hasAttemptsLeft()) {
                        cleanList.add(key);
                    } else if (readHolder == null) {
                        readHolder = holder;
                    }
                }
                for (int i = 0; i < cleanList.size(); i++) {
                    pendingReads.remove(cleanList.get(i));
                }
                EZLog.dFile("BaseConenctor readCharacteristic readHolder:" + readHolder);
                // If this pass dropped the last entries, setup is finished and success is reported.
                if (readHolder == null) {
                    // When this pass dropped every remaining entry, setup is reported through
                    // callbackSuccess just as for an empty map.
                    callbackSuccess(0);
                    return;
                }
                // With the gatt gone, the chosen entry is not read, its attempt is not counted and
                // no timeout is armed.
                if (gatt == null) {
                    return;
                }
                EZLog.dFile("BaseConenctor readCharacteristic " + readHolder.characteristic.getUuid());
                //在 onCharacteristicRead 中读取下一个
                gatt.readCharacteristic(readHolder.characteristic);
                readHolder.attempts++;
                operationHandler.sendEmptyMessageDelayed(9, 1000);
            } else {
                EZLog.dFile("BaseConenctor needReadCharacteristicList.isEmpty callbackSuccess...");
                callbackSuccess(0);
            }
        }
    }

    protected void callbackSuccess(int delay) {
        // Nothing is posted once connectState is 0; before that, any pending message 1 is replaced
        // by one after the given delay.
        if (isConnected()) {
            return;
        }

        EZLog.dFile("BaseConnector callbackSuccess  mOtherHandler :" + operationHandler);
        if (operationHandler != null) {
            operationHandler.removeMessages(1);
            operationHandler.sendEmptyMessageDelayed(1, delay);
            EZLog.dFile("BaseConnector mOtherHandler callbackSuccess");
        }
    }

    /**
     * Uses the same selection as readNextCharacteristic, but over pendingDescriptors: each
     * characteristic gets at most two descriptor writes, each with a 1 s timeout message 8. When
     * nothing is left, or the gatt is null, it moves to the read phase, first calling
     * onPrepareRead for device types that need it.
     */
    final void enableNextNotification() {
        PendingHolder holder = null;
        synchronized (descriptorLock) {
            if (pendingDescriptors.size() > 0) {
                Set<String> keys = pendingDescriptors.keySet();
                Iterator<String> iterator = keys.iterator();
                List<String> cleanList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    PendingHolder pendingHolder = pendingDescriptors.get(key);
                    if (!pendingHolder.hasAttemptsLeft()) {
                        cleanList.add(key);
                    } else if (holder == null) {
                        holder = pendingHolder;
                    }
                }
                for (int i = 0; i < cleanList.size(); i++) {
                    pendingDescriptors.remove(cleanList.get(i));
                }
            }
        }

        if (gatt == null || holder == null) {
            if (BleDeviceUtils.needPrepareRead(getScanResult())) {
                onPrepareRead();
            }
            // The read phase starts 200 ms later on operationHandler, on the main looper.
            operationHandler.postDelayed(() -> readNextCharacteristic(), 200);
            return;
        }
        performSetNotification(holder.characteristic);
        // Counting the attempt after the request is what lets the selection loop drop an entry
        // whose write never completes.
        ++holder.attempts;
        operationHandler.removeMessages(8);
        operationHandler.sendEmptyMessageDelayed(8, 1000L);
    }

    /**
     * Only peeks at the head and never removes it: the chunk stays queued until finishWriteItem,
     * so a rejected write is sent again by the next call.
     */
    final void startWriteNextData() {

        EZLog.d("BaseConnector >>> startWriteNextData size :" + writeQueue.size());
        operationHandler.removeMessages(MSG_WRITE_START_NEXT_DATA);
        synchronized (writeLock) {
            if (writeQueue.size() > 0) {
                final WriteHolder writeHolder = writeQueue.get(0);
                EZLog.d("BaseConnector >>> startWriteNextData writeHolder : " + writeHolder);
                performWriteData(writeHolder.data, writeHolder.characteristic);
            }
        }
    }

    /**
     * Validates the discovered services; its result decides setup only for custom-service device
     * types.
     */
    protected abstract boolean checkServices(List<BluetoothGattService> bluetoothGattServices);

    /**
     * Called from release after the parser is destroyed and before handler messages are cleared
     * and the gatt is closed.
     */
    protected abstract void onRelease();

    /**
     * =================================================================================================================
     * WriteHolder pendingDescriptors，pendingReads ，写，读，描述符缓存机制
     * <p>
     * =================================================================================================================
     **/
    private class WriteHolder {

        /**
         * One queued chunk and the characteristic it is written to.
         */
        public WriteHolder(byte[] data, BluetoothGattCharacteristic characteristic) {
            this.data = data;
            this.characteristic = characteristic;
        }

        byte[] data;
        BluetoothGattCharacteristic characteristic;
    }

    private class PendingHolder {
        /**
         * A characteristic waiting for a descriptor write or a read; the queue methods count its
         * attempts.
         */
        private PendingHolder(BluetoothGattCharacteristic characteristic, int maxAttempts) {
            this.characteristic = characteristic;
            this.maxAttempts = maxAttempts;
        }

        BluetoothGattCharacteristic characteristic;
        int attempts;
        int maxAttempts;

        /**
         * With maxAttempts 2, attempts 0 and 1 are allowed and 2 ends the entry.
         */
        boolean hasAttemptsLeft() {
            return attempts < maxAttempts;
        }

    }

    /**
     * Keyed by characteristic UUID string, so each characteristic is queued at most once; guarded
     * by descriptorLock.
     */
    private Map<String, PendingHolder> pendingDescriptors = new HashMap<>();

    private final Object descriptorLock = new Object();
    private final Object readLock = new Object();

    /**
     * Keyed by characteristic UUID string and guarded by readLock.
     */
    private Map<String, PendingHolder> pendingReads = new HashMap<>();

    /**
     * Only queues the read; reads begin when the notification phase ends. A UUID already pending
     * is not added again, so it keeps its attempt count.
     */
    protected void queueReadCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }
        final String uuid = characteristic.getUuid().toString();
        synchronized (readLock) {
            if (!pendingReads.containsKey(uuid)) {
                pendingReads.put(uuid, new PendingHolder(characteristic, 2));
            }
        }
    }

    /**
     * Characteristics without the client-configuration descriptor are skipped, so
     * performSetNotification never receives one.
     */
    protected void queueDescriptorWrite(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return;
        }
        final String uuid = characteristic.getUuid().toString();
        EZLog.d("pushNeedWriteDescriptor uuid : " + uuid);
        synchronized (descriptorLock) {
            final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
            if (!pendingDescriptors.containsKey(uuid) && descriptor != null) {
                pendingDescriptors.put(uuid, new PendingHolder(characteristic, 2));
            }
        }
    }

    /**
     * 实际向gatt的characteristic写数组
     *
     * @param data
     * @param characteristic
     */
    private void performWriteData(byte[] data, BluetoothGattCharacteristic characteristic) {
        EZLog.d("BaseConnector >>> performWriteData data : " + data + ", mBluetoothGatt :" + gatt + " ,bluetoothGattCharacteristic :" + characteristic + " ,atomicWrite.get() :" + writeInProgress.get());
        // One write is in flight at a time: the flag is set before writeCharacteristic. In the
        // default mode it is cleared by the write callback, a rejected write or an exception, and
        // the chunk stays at the head for the next attempt.
        if (gatt != null && data != null && characteristic != null && !writeInProgress.get()) {
            synchronized (BaseConnector.class) {
                writeInProgress.set(true);
            }
            EZLog.d("BaseConnector >>> performWriteData data.len : " + data.length + " ,bluetoothGattCharacteristic.uuid:" + characteristic.getUuid());
            // Only the main characteristic is forced to write-without-response; other
            // characteristics keep their own write type.
            if (characteristic == mainCharacteristic) {
                mainCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
            // 通过 bluetoothGattCharacteristic 发送消息
            characteristic.setValue(data);
            try {
                boolean b = gatt.writeCharacteristic(characteristic);
                EZLog.d("BaseConnector >>> performWriteData writeResult :" + b);
                if (writeDelayEnabled) {
                    if (!b) {
                        operationHandler.removeMessages(MSG_WRITE_START_NEXT_DATA);
                        operationHandler.sendEmptyMessageDelayed(MSG_WRITE_START_NEXT_DATA, 2);
                    } else {
                        operationHandler.removeMessages(MSG_WRITE_REMOVE_AND_START_NEXT_DATA);
                        operationHandler.sendEmptyMessageDelayed(MSG_WRITE_REMOVE_AND_START_NEXT_DATA, 2);
                    }
                } else {
                    // 写失败,释放写入标记
                    if (!b) {
                        synchronized (BaseConnector.class) {
                            writeInProgress.set(false);
                        }
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                synchronized (BaseConnector.class) {
                    writeInProgress.set(false);
                }
                EZLog.d("BaseConnector >>> performWriteData Exception :" + exception.getMessage());
            }
        }
    }

    /**
     * Reads directly, outside the pending-read queue, with no attempt count and no timeout; a
     * successful result still reaches handleReadResult and advances that queue.
     */
    protected void performReadData(BluetoothGattCharacteristic characteristic) {
        EZLog.d("BaseConnector >>> performReadData  mBluetoothGatt :" + gatt + " ,bluetoothGattCharacteristic :" + characteristic);
        boolean b = gatt.readCharacteristic(characteristic);
        EZLog.d(b ? "BaseConnector >>> 读取设备状态成功" : "BaseConnector >>> 读取设备状态失败");
    }


    /**
     * Runs once: pending descriptors are cleared, the parser destroyed, the subclass notified,
     * messages cleared and the package size reset, and only then is the gatt disconnected and
     * closed.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        synchronized (descriptorLock) {
            pendingDescriptors.clear();
        }

        if (commandDispatcher != null) {
            commandDispatcher.destroy();
            commandDispatcher = null;
        }
        onRelease();
        // 清空handler的消息
        clearHandlerMessages();
        // PackageSizeConfig is static, so this reset also sets the chunk size that later
        // connections start with.
        PackageSizeConfig.reset();
        try {
            if (gatt != null) {
                gatt.disconnect();
                // The gatt is refreshed between disconnect and close; any exception is printed so
                // the fields below are still cleared.
                AgeCalculator.refreshGatt(gatt);
                gatt.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // With the handlers set to null, later scheduleDisconnect, retryConnect and
        // scheduleConnectTimeout calls post nothing.
        connectCallback = null;
        gatt = null;
        connectHandler = null;
        operationHandler = null;
        dataIndex = 0;
    }

    /**
     * Passed as the index of every main-characteristic event; this class only ever resets it to 0.
     */
    private int dataIndex = 0;

}
