/*
 * Relays phone calls and SMS to a connected watch over BLE. handleCallState and handleSms turn
 * system broadcasts into ENCSNotification objects and rebroadcast them inside the app under
 * ACTION_NAME; dispatchNotification then forwards them as BLE action requests. writeNotification
 * gives each new notification a numeric uid, stores it in the notifications map and sends an
 * 8-byte announcement. buildNotifyAttrData later answers the watch's request for that uid by
 * encoding the fields the watch asked for. initService must run before any broadcast is received,
 * and release undoes its registrations and drops the singleton.
 */
package cn.zalvelio.www.ble.encs;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BleConfig;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import cn.zalvelio.www.ble.encs.entity.CallLogEntry;
import cn.zalvelio.www.ble.encs.data.AttributeConfig;
import cn.zalvelio.www.ble.encs.data.ContactManager;
import cn.zalvelio.www.ble.request.ActionRequest;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import cn.zalvelio.www.ble.util.CallUtils;
import cn.zalvelio.www.mqtt.R;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ENCSManager {
    private static ENCSManager instance;
    /**
     * Created in initService as a HeartbeatHandler on the main looper, with its first empty
     * message due ten seconds later; cleanup removes its pending messages.
     */
    private Handler delayHandler;
    long lastTime = 0;
    /**
     * Registered twice in initService, once for the in-app action and once for the phone-state and
     * SMS actions; the single unregisterReceiver call in cleanup removes both registrations.
     */
    private BroadcastReceiver phoneReceiver = new EncsReceiver(this);
    /**
     * Maps the decimal string of a notification uid to the notification, so that
     * buildNotifyAttrData can find what writeNotification announced; a Hashtable, so each call is
     * synchronized.
     */
    private Map<String, ENCSNotification> notifications = new Hashtable<>();
    private final Object lock = new Object();
    private final byte typeOne = 1;
    private final byte typeTwo = 2;
    private final byte typeThree = 3;
    Handler mainHandler;
    private ContactReceiver contactReceiver;

    private ENCSManager() {
    }

    /**
     * Reloads contacts when the app broadcasts ACTION_BLE_CONTACT_LOADER_VALUE, so later name
     * lookups for callers and SMS senders use fresh data.
     */
    class ContactReceiver extends BroadcastReceiver {
        ContactReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_BLE_CONTACT_LOADER_VALUE")) {
                ContactManager.getInstance().loadContactsAsync();
            }
        }
    }

    /**
     * One attribute of a reply: its type byte, the maximum byte length the watch requested, and
     * the encoded bytes; a null value marks an attribute type that buildAttr does not handle.
     */
    private class AttrData {
        byte attrType;
        short maxLen;
        byte[] value;

        AttrData() {
        }

        boolean isValid() {
            return this.value != null;
        }
    }

    /**
     * Static and mutable: setActionPrefix rewrites it, and both the sender and the receiver read
     * it each time they run, so both sides must see the same value.
     */
    public static String ACTION_NAME = "com.zalvelio.www.ACTION_ENCS_NOTIFY";

    /**
     * Encodes a single requested attribute of item: 0 is the title, 1 the phone number, 2 the
     * text, 3 the text length as decimal digits, and 4 the current local time. Returns null for
     * any other type, which the caller turns into error code 2.
     */
    private AttrData buildAttr(ENCSNotification item, byte attr, short maxLen) {
        String lengthText;
        AttrData data = new AttrData();
        data.attrType = attr;
        data.maxLen = maxLen;
        EZLog.d("ENCSNotification :" + item);
        EZLog.d("parseAttr >>> attr :" + ((int) attr) + ",maxLen :" + ((int) maxLen));
        switch (attr) {
            case 0:
                String title = item.getTitle();
                byte[] value = title.getBytes();
                data.value = value;
                // When the bytes exceed maxLen, the string is cut to maxLen/3 characters. On
                // Android's default UTF-8 a BMP character takes at most three bytes, so the result
                // fits. For example, maxLen 32 keeps 10 characters and at most 30 bytes.
                if (value.length > maxLen) {
                    data.value = title.subSequence(0, maxLen / 3).toString().getBytes();
                    break;
                }
                break;
            case 1:
                data.value = item.getPhoneNo().getBytes();
                break;
            case 2:
                String msg = item.getText();
                data.value = msg.getBytes();
                if (((byte[]) data.value).length > maxLen) {
                    data.value = msg.subSequence(0, maxLen / 3).toString().getBytes();
                    break;
                }
                break;
            case 3:
                String msg2 = item.getText();
                // The reported length counts characters, not bytes. When the text would be
                // truncated under this attribute's own maxLen, it reports the truncated count
                // instead, which is maxLen/3. For example, maxLen 30 with a long message gives
                // "10".
                String length = Integer.toString(msg2.length());
                if (msg2.getBytes().length > maxLen) {
                    lengthText = "" + msg2.subSequence(0, maxLen / 3).toString().length();
                } else {
                    lengthText = length;
                }
                data.value = lengthText.getBytes();
                break;
            case 4:
                // Fifteen ASCII bytes: eight date digits, a literal T, then six time digits. The
                // US locale keeps the digits ASCII whatever the device language.
                data.value = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date()).getBytes();
                break;
        }
        if (data.isValid()) {
            return data;
        }
        return null;
    }

    /**
     * Must be called once before events can flow. It starts async loading of attribute config and
     * contacts, creates both handlers and registers the receivers on the application context.
     */
    public void initService() {
        EZLog.d("ENCSManager initService");
        AttributeConfig.getInstance().loadAttributesAsync(BleConfig.getApplication());
        this.delayHandler = new HeartbeatHandler(this, Looper.getMainLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.delayHandler.sendEmptyMessageDelayed(0, 10000L);
        IntentFilter intentFilter = new IntentFilter(ACTION_NAME);
        IntentFilter systemFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        systemFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        EZLog.d("ENCS registerReceiver");
        // From API 33 a receiver must declare whether it is exported; the in-app action is
        // registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BleConfig.getApplication().registerReceiver(this.phoneReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            BleConfig.getApplication().registerReceiver(this.phoneReceiver, intentFilter);
        }
        // The system actions are registered without a flag, so this registration can receive
        // phone-state and SMS broadcasts from outside the app.
        BleConfig.getApplication().registerReceiver(this.phoneReceiver, systemFilter);
        this.contactReceiver = new ContactReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("ACTION_BLE_CONTACT_LOADER_VALUE");
        BleConfig.getApplication().registerReceiver(this.contactReceiver, intentFilter2);
        ContactManager.getInstance().loadContactsAsync();
    }

    /**
     * Clears handlers and receivers, then drops the singleton. The next getInstance returns a
     * fresh object that needs initService again.
     */
    public static void release() {
        ENCSManager current = instance;
        if (current != null) {
            current.cleanup();
            instance = null;
        }
    }

    private void cleanup() {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler2 = this.delayHandler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        // Assumes initService registered phoneReceiver; Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        BleConfig.getApplication().unregisterReceiver(this.phoneReceiver);
        if (this.contactReceiver != null) {
            BleConfig.getApplication().unregisterReceiver(this.contactReceiver);
            this.contactReceiver = null;
        }
    }

    /**
     * Call before initService: the in-app filter is built from ACTION_NAME at registration, so a
     * later change would make new broadcasts use an action the registered filter does not match.
     */
    public ENCSManager setActionPrefix(String prefix) {
        ACTION_NAME = prefix + ".ACTION_ENCS_NOTIFY";
        return this;
    }

    /**
     * Reads the call state from TelephonyManager rather than from the intent extras. Ringing
     * produces an in-app notification with category 1. Off-hook or idle sends a call-done command,
     * but only when the connected device supports it.
     */
    void handleCallState(Context context, Intent it) {
        String title;
        int callState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
        EZLog.d("ENCSManager callState  :" + callState);
        String phoneNum = it.getStringExtra("incoming_number");
        EZLog.d("ENCSManager incoming_number  :" + phoneNum);
        // On MIUI the incoming number extra may be empty, so the number of the first call-log
        // entry is used instead, if any entry exists.
        if (CallUtils.isMiui()) {
            List<CallLogEntry> list = ContactManager.getInstance().getCallLogs(context);
            if (TextUtils.isEmpty(phoneNum) && list.size() > 0) {
                phoneNum = list.get(0).getNumber();
            }
        }
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = LibAppHelper.getString(R.string.text_unknown_call);
        }
        String name = ContactManager.getInstance().findContactName(phoneNum);
        // The title is the contact name only for the three known call states and only when a
        // contact matched; otherwise it stays empty and the watch gets just the number.
        if (callState != TelephonyManager.CALL_STATE_IDLE && callState != TelephonyManager.CALL_STATE_RINGING && callState != TelephonyManager.CALL_STATE_OFFHOOK) {
            title = "";
        } else if (TextUtils.isEmpty(name)) {
            title = "";
        } else {
            title = name;
        }
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                broadcastNotification(context, title, LibAppHelper.getString(R.string.text_call), phoneNum, "com.google.android.dialer", System.currentTimeMillis(), 1);
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_IDLE:
                BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
                // Off-hook and idle both end the ringing phase from the watch's point of view;
                // devices that support neither call-done nor hangup get nothing.
                if (BleDeviceUtils.supportsCallDone(result) || BleDeviceUtils.supportsCallHangup(result)) {
                    notifyCallDone(title, LibAppHelper.getString(R.string.text_call), phoneNum, 1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Packages the event as an ENCSNotification and rebroadcasts it inside this app under
     * ACTION_NAME, so phone and SMS events reach the same receiving path as other notifications.
     */
    private void broadcastNotification(Context context, String title, String content, String phoneNum, String appName, long time, int type) {
        ENCSNotification item = new ENCSNotification();
        item.setTitle(title);
        // Strips plus signs, dashes and spaces before sending. For example, "+12 34-56" becomes
        // "123456".
        item.setPhoneNo(phoneNum.replace("+", "").replace("-", "").replace(" ", "").trim());
        item.setText(content);
        item.setCategoryId(ByteUtils.toByte(type));
        item.setPackageName(appName);
        item.setPostTime(time);
        Intent intent = new Intent(ACTION_NAME);
        // Restricting the intent to this package keeps the broadcast from reaching other apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra("ENCSNotification", item);
        context.sendBroadcast(intent);
    }

    /**
     * Forwards only notifications whose event id is 0; any other event id is dropped here.
     */
    void dispatchNotification(ENCSNotification notification) {
        if (notification.getEventId() == 0) {
            BLEManager.getInstance().sendCommand(new ActionRequest("send_notification", notification));
        }
    }

    /**
     * Builds the same fields as broadcastNotification but sends a send_notification_done command
     * straight to BLE, without an in-app broadcast.
     */
    private void notifyCallDone(String title, String content, String phoneNum, int type) {
        ENCSNotification item = new ENCSNotification();
        item.setTitle(title);
        item.setPhoneNo(phoneNum.replace("+", "").replace("-", "").replace(" ", "").trim());
        item.setText(content);
        item.setCategoryId(ByteUtils.toByte(type));
        item.setPackageName("com.google.android.dialer");
        item.setPostTime(System.currentTimeMillis());
        BLEManager.getInstance().sendCommand(new ActionRequest("send_notification_done", item));
    }

    /**
     * Routes the in-app action to dispatchNotification and the phone-state and SMS actions to
     * their handlers. The ACTION_NAME check comes first because that value can change at runtime.
     */
    class NotificationReceiver extends BroadcastReceiver {
        NotificationReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent it) {
            if (it.getAction().equals(ENCSManager.ACTION_NAME)) {
                // Returns early when the extra is absent, so the parcelable cast below only runs
                // when a value was put under that key.
                if (it.getExtras().get("ENCSNotification") == null) {
                    return;
                }
                ENCSNotification item = (ENCSNotification) it.getParcelableExtra("ENCSNotification");
                if (item == null) {
                    EZLog.d("ENCSNotification is null");
                    return;
                } else {
                    ENCSManager.this.dispatchNotification(item);
                    return;
                }
            }
            if (it.getAction().equals("android.intent.action.PHONE_STATE")) {
                ENCSManager.this.handleCallState(context, it);
            } else if (it.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                ENCSManager.this.handleSms(context, it);
            }
        }
    }

    /**
     * Joins the bodies of all PDUs in one broadcast into one text, since a long SMS arrives split
     * into parts, and sends it as category 4. With no extras, both the sender and the text stay
     * empty.
     */
    final void handleSms(Context context, Intent it) {
        StringBuilder building = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        Bundle bundle = it.getExtras();
        String title = "";
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            int length = messages.length;
            int index = 0;
            while (index < length) {
                SmsMessage currentMessage = messages[index];
                String address = currentMessage.getDisplayOriginatingAddress();
                // Only the first part's sender is kept; later parts of the same message carry the
                // same sender.
                if (building.length() == 0) {
                    building.append(address);
                }
                sb.append(currentMessage.getDisplayMessageBody());
                index++;
            }
        }
        String originAddress = building.toString();
        String name = ContactManager.getInstance().findContactName(originAddress);
        if (!TextUtils.isEmpty(name)) {
            title = name;
        }
        broadcastNotification(context, title, sb.toString(), originAddress, "com.android.mms", System.currentTimeMillis(), 4);
    }

    /**
     * Eight-byte announcement: event id, flag byte 2, category, count byte 1, then the uid as a
     * little-endian int at offset 4. For example, uid 5 with category 1 gives 00 02 01 01 05 00 00
     * 00.
     */
    private byte[] buildNotifyPacket(int uid, ENCSNotification event) {
        byte[] data = new byte[8];
        data[0] = ByteUtils.toByte(event.getEventId());
        data[1] = 2;
        data[2] = event.getCategoryId();
        data[3] = 1;
        ByteArrayCodec.writeIntLittleEndian(data, uid, 4);
        return data;
    }

    public static synchronized ENCSManager getInstance() {
        if (instance == null) {
            instance = new ENCSManager();
        }
        return instance;
    }

    /**
     * Four 0xFF bytes, then 6, then the code. In this class, code 3 means the uid is unknown, 2 an
     * unsupported attribute, and 1 a bad length or any exception.
     */
    private byte[] buildErrorResponse(byte errorCode) {
        return new byte[]{-1, -1, -1, -1, 6, errorCode};
    }

    /**
     * Parses a request laid out as uid (int, little endian), total length (short), then 3-byte
     * entries of attribute id and max length. Replies with uid, total length and, per attribute,
     * id, 2-byte length and value.
     */
    public byte[] buildNotifyAttrData(byte[] raw) {
        EZLog.d("buildNotifyAttrData  data:" + ByteUtils.toHexString(raw));
        int uid = ByteArrayCodec.readIntLittleEndian(raw, 0);
        EZLog.d("uid :" + uid);
        ENCSNotification encsNotification = this.notifications.get(String.valueOf(uid));
        if (encsNotification == null) {
            return buildErrorResponse((byte) 3);
        }
        try {
            short checkedLen = ByteArrayCodec.readShortLittleEndian(raw, 4);
            // The declared length counts the 6-byte header as well, so it is checked against the
            // whole array.
            if (checkedLen > raw.length) {
                return buildErrorResponse((byte) 1);
            }
            List<AttrData> attrList = new ArrayList<>();
            // each requested attribute: 1 byte id followed by a 2 byte max length
            for (int offset = 6; offset < checkedLen; offset++) {
                byte attrType = raw[offset];
                offset++;
                // An entry without both length bytes is skipped. Trace with length 12 and entries
                // at 6 and 9: type at 6, max length at 7–8, and the loop's increment moves to 9;
                // after 9, 10–11, offset reaches 12 and the loop ends.
                if (offset < checkedLen - 1) {
                    short maxLen = ByteArrayCodec.readShortLittleEndian(raw, offset);
                    offset++;
                    // Type 0 with max length 0 ends the request early; any entries after it are
                    // ignored.
                    if (attrType == 0 && maxLen == 0) {
                        break;
                    }
                    AttrData attr = buildAttr(encsNotification, attrType, maxLen);
                    if (attr == null) {
                        return buildErrorResponse((byte) 2);
                    }
                    attrList.add(attr);
                }
            }
            byte[] bodyBuf = new byte[4];
            byte[] len = new byte[2];
            ByteArrayCodec.writeIntLittleEndian(bodyBuf, uid, 0);
            // The total starts at 6 for uid and length, plus 3 header bytes and the value bytes
            // for each attribute. A 3-byte title and a 2-byte text give 6 + 6 + 5 = 17.
            int totalLen = len.length + bodyBuf.length;
            for (int i = 0; i < attrList.size(); i++) {
                AttrData attr2 = attrList.get(i);
                totalLen = totalLen + 1 + 2 + attr2.value.length;
            }
            // Holds only the attribute entries; the 6 header bytes are copied in front of it
            // below.
            byte[] maxLens2 = new byte[totalLen - 6];
            ByteArrayCodec.writeShortLittleEndian(len, (short) totalLen, 0);
            int offset3 = 0;
            for (int i2 = 0; i2 < attrList.size(); i2++) {
                AttrData attr3 = attrList.get(i2);
                int y = attr3.value.length;
                int offset4 = offset3 + 1;
                maxLens2[offset3] = attr3.attrType;
                ByteArrayCodec.writeShortLittleEndian(maxLens2, (short) y, offset4);
                // Skips the two length bytes just written, so offset3 now points at where the
                // value starts.
                offset3 = offset4 + 1 + 1;
                if (y > 0) {
                    System.arraycopy(attr3.value, 0, maxLens2, offset3, y);
                    offset3 += y;
                }
            }
            byte[] byteBuf = new byte[totalLen];
            System.arraycopy(bodyBuf, 0, byteBuf, 0, bodyBuf.length);
            System.arraycopy(len, 0, byteBuf, bodyBuf.length, len.length);
            System.arraycopy(maxLens2, 0, byteBuf, bodyBuf.length + len.length, maxLens2.length);
            return byteBuf;
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception while parsing or encoding, such as an index past the end of raw, turns
            // into error code 1 instead of propagating.
            return buildErrorResponse((byte) 1);
        }
    }

    /**
     * Sets the NotificationService component to disabled (2) and then enabled (1), both with
     * DONT_KILL_APP (1), so the app process is not killed while the state changes.
     */
    final void toggleNotificationListenerService() {
        try {
            EZLog.d("ENCSManager toggleNotificationListenerService");
            PackageManager pm = BleConfig.getApplication().getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(BleConfig.getApplication(), NotificationService.class), 2, 1);
            pm.setComponentEnabledSetting(new ComponentName(BleConfig.getApplication(), NotificationService.class), 1, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless the BLE device is ready. S6 and E1 type devices are handled apart: only
     * call notifications reach them, as a factory request.
     */
    final void writeNotification(ENCSNotification notification) {
        if (!BLEManager.getInstance().isDeviceReady()) {
            return;
        }
        if (BleDeviceUtils.isS6OrE1Type(BLEManager.getInstance().getConnectedDeviceResult().getType())) {
            EZLog.d("ENCS writeNotification >>>>>>>>>>>S6 E1..........");
            if (notification.getCategoryId() == ByteUtils.toByte(1)) {
                BluetoothLERequest.sendFactoryRequest(new BooleanCallback(this));
                return;
            }
            return;
        }
        EZLog.d("ENCS writeNotification >>>>>>>>>>>");
        // The uid comes from a shared counter, so each announcement carries a new value. Only
        // notifications with event id 0 are stored, because only those can later be asked for by
        // buildNotifyAttrData.
        int uid = SequenceCounter.getInstance().nextId();
        if (notification.getEventId() == 0) {
            this.notifications.put(String.valueOf(uid), notification);
            for (String key : this.notifications.keySet()) {
                EZLog.d("key :" + key + ",noti :" + this.notifications.get(key));
            }
        }
        BLEManager.getInstance().sendData(buildNotifyPacket(uid, notification));
    }
}
