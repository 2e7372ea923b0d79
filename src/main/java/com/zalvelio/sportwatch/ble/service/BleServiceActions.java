package com.zalvelio.sportwatch.ble.service;

import cn.zalvelio.www.ble.BleConfig;

/**
 * Action names of the broadcasts between the UI process and the BLE service process. All are
 * prefixed with the package name, so BleConfig must be initialised before this class loads.
 * BLEService's receiver filter lists ACTION_SERVICE_START, ACTION_DEVICE_CONNECT,
 * ACTION_DEVICE_DISCONNECT and ACTION_DEVICE_STATE: these are the request, data, find-phone and
 * notification-info actions that ServiceReceiver handles. The request reply has one name under
 * three: ACTION_REQUEST_CALLBACK (sent), ACTION_CALLBACK (registered), REQUEST_RESULT_ACTION (tested).
 */
public class BleServiceActions {

    private static final String PREFIX = BleConfig.getApplication().getPackageName();

    public static final String ACTION_REQUEST = PREFIX + ".ACTION_REQUEST";
    public static final String ACTION_REQUEST_CALLBACK = PREFIX + ".ACTION_REQUEST_CALLBACK";
    public static final String ACTION_CALLBACK = ACTION_REQUEST_CALLBACK;
    public static final String REQUEST_RESULT_ACTION = ACTION_REQUEST_CALLBACK;

    public static final String ACTION_NOTIFICATION_INFO = PREFIX + ".ACTION_NOTIFICATION_INFO";
    public static final String ACTION_DATA = PREFIX + ".ACTION_DATA";
    public static final String ACTION_FIND_PHONE = PREFIX + ".ACTION_FIND_PHONE";
    public static final String KEY_FIND_PHONE_SERVICE = ACTION_FIND_PHONE;

    public static final String ACTION_SERVICE_START = ACTION_REQUEST;
    public static final String ACTION_DEVICE_CONNECT = ACTION_DATA;
    public static final String ACTION_DEVICE_DISCONNECT = ACTION_FIND_PHONE;
    public static final String ACTION_DEVICE_STATE = ACTION_NOTIFICATION_INFO;

    public static final String ACTION_SYNC_REQUEST = PREFIX + ".ACTION_SYNC_REQUEST";
    public static final String ACTION_DEFAULT = PREFIX + ".ACTION_DEFAULT";
    public static final String ACTION_ALTERNATE = ACTION_FIND_PHONE; // the watch's FINDMYPHONE request
    public static final String ACTION_WATCH_TYPE = PREFIX + ".ACTION_WATCH_TYPE";

    /** Broadcast by FindPhoneService (its own action name) to have the UI show the stop dialog. */
    public static final String FIND_PHONE_STOP = PREFIX + ".FindPhoneBroadcast";
}
