/*
 * Keeps one process-wide cache of the authorization code, token, user info, device list and device
 * type list, persisted in AppPreferences or in private protobuf files. Each setter compares with
 * the cached value and, only on a change, writes storage, replaces the cache and broadcasts a
 * change action. Once registerReceivers has run, CodeTokenActionReceiver turns that broadcast into
 * a message and CacheLoadHandler calls the matching load method on the main looper, rereading from
 * storage. Loading user info also starts logging for the user and reloads DevicesManager, and
 * loading the type list rebuilds the capability lists that the is*Supported queries read.
 */
package cn.zalvelio.www.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import cn.zalvelio.www.database.app.AppContextHolder;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.log.AllLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

/**
 * 持有当前手机的AuthorizationCode,Token,userInfo.
 * <p>
 * (1)code和token保存在AppPreferences中，protobuf实体以文件的形式保存，并缓存在内存(实体类)
 * (2)保存时会判断内容与原来的是否相同，如果相同省略写入和发广播，如果不相同，写入并发一个广播
 * (3)需要以protobuf的形式读取时，从内存(实体类)获取
 * (4)收到广播后重新加载对应的缓存
 */
public class CodeTokenSaver {

    /**
     * Each action is the application package name plus a fixed suffix, so package p gives
     * p.database.ACTION_CODE_CHANGE; all five are computed once, at class initialization, from
     * LibAppHelper's application.
     */
    static final String codeChangeAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".database.ACTION_CODE_CHANGE";
    static final String tokenChangeAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".database.ACTION_TOKEN_CHANGE";
    static final String userIdChangeAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".database.ACTION_USERID_CHANGE";
    static final String deviceListChangeAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".database.ACTION_DEVICE_LIST_CHANGE";
    static final String deviceTypeListChangeAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".database.ACTION_DEVICE_TYPE_LIST_CHANGE";
    private static CodeTokenSaver instance;
    /**
     * Message codes shared with CacheLoadHandler and CodeTokenActionReceiver, which use the
     * literals 1 to 5; here they are used only to drop pending reloads in unregisterReceivers.
     */
    private final int LOAD_CODE_WHAT = 1;
    private final int LOAD_TOKEN_WHAT = 2;
    private final int LOAD_USER_ID_WHAT = 3;
    private final int LOAD_DEVICE_LIST_WHAT = 4;
    private final int LOAD_DEVICE_TYPE_LIST_WHAT = 5;
    /**
     * Names of files in the app's private files directory that hold the serialized protobuf
     * responses.
     */
    private final String userInfoFileName = "userInfo";
    private final String deviceInfoFileName = "deviceInfo";
    private final String deviceTypeListFileName = "deviceTypeList";
    private final String ezonRunningKey = "ezonRunning";
    private final String codeKey = "code";
    private final String tokenKey = "token";
    /**
     * Null until first loaded or set; after a load that finds nothing stored it is the empty
     * string.
     */
    private String code;
    private String token;
    /**
     * Decimal form of userInfo's id, or empty when there is no user info; setUserInfo and
     * loadUserInfo keep it in step with userInfo.
     */
    private String userId;
    private User.GetUserInfoResponse userInfo;
    private Device.GetDeviceListResponse deviceList;
    private Device.GetDeviceTypeListResponse deviceTypeList;
    /**
     * Lets registerReceivers register the receiver only once at a time and lets
     * unregisterReceivers unregister only when registered.
     */
    private boolean receiversRegistered;
    /**
     * Serializes the AppPreferences reads and writes made through this instance.
     */
    private final Object lock;
    private BroadcastReceiver actionReceiver;
    /**
     * Package-private so CodeTokenActionReceiver can post reload messages to it.
     */
    Handler handler;

    private CodeTokenSaver() {
        lock = new Object();
        actionReceiver = new CodeTokenActionReceiver(this);
        // Bound to the main looper, so reloads triggered by broadcasts, and the device listener
        // callbacks they lead to, run on the main thread.
        handler = new CacheLoadHandler(this, AppContextHolder.getContext().getMainLooper());
    }

    /**
     * Writes the message's binary form to a private file, replacing earlier content; a failure is
     * only printed and not reported, and the caller still updates the cache and broadcasts.
     */
    private void saveProto(String fileName, GeneratedMessageV3 proto) {
        try {
            FileOutputStream fos = AppContextHolder.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            proto.writeTo(fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares serialized bytes, so messages with equal field values count as the same; a null on
     * either side gives false, so clearing an already empty value deletes and broadcasts again.
     */
    private boolean isSameMessage(GeneratedMessageV3 message1, GeneratedMessageV3 message2) {
        if (message1 == null || message2 == null) {
            return false;
        }
        ByteString bs1 = message1.toByteString();
        ByteString bs2 = message2.toByteString();
        return bs1.equals(bs2);
    }

    /**
     * An empty or null value on either side counts as different, so saving an empty code over an
     * empty code still writes and broadcasts.
     */
    private boolean isEqualNonEmpty(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        }
        return str1.equals(str2);
    }

    private void saveToPreferences(String key, String value) {
        synchronized (lock) {
            // A new AppPreferences is built on every call; the lock keeps this instance's reads
            // and writes from overlapping.
            AppPreferences appPreferences = new AppPreferences(AppContextHolder.getContext());
            appPreferences.put(key, value);
        }
    }

    /**
     * Synchronized on the class, the same monitor that loadDeviceTypeList takes around
     * rebuildTypeLists.
     */
    public static synchronized CodeTokenSaver getInstance() {
        if (instance == null) {
            instance = new CodeTokenSaver();
        }
        return instance;
    }

    /**
     * A plain broadcast carrying only the action; the receiver registered in registerReceivers
     * receives it in this same process too.
     */
    private void sendActionBroadcast(String action) {
        Intent intent = new Intent(action);
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    /**
     * Returns the empty string when the key has never been stored.
     */
    private String getFromPreferences(String key) {
        synchronized (lock) {
            AppPreferences appPreferences = new AppPreferences(AppContextHolder.getContext());
            return appPreferences.getString(key, "");
        }
    }

    /**
     * Reads the code from AppPreferences into the cache; it is called by loadAll and, for message
     * 1, by CacheLoadHandler.
     */
    final void loadCode() {
        code = getFromPreferences(codeKey);
        EZLog.d("CodeTokenSaver", "loadCodeOnly code empty:" + TextUtils.isEmpty(code));
    }

    /**
     * Replaces the cached device list with the parsed deviceInfo file; a missing file or any read
     * or parse failure leaves it null.
     */
    final void loadDeviceList() {
        FileInputStream fis;
        try {
            if (AppContextHolder.getContext().getFileStreamPath(deviceInfoFileName).exists()) {
                fis = AppContextHolder.getContext().openFileInput(deviceInfoFileName);
                deviceList = Device.GetDeviceListResponse.parseFrom(fis);
                fis.close();
            } else {
                deviceList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceList = null;
        }
        EZLog.d("CodeTokenSaver", "loadDeviceListOnly deviceList:" + deviceList);
    }

    /**
     * Same as loadCode, for the token and message 2.
     */
    final void loadToken() {
        token = getFromPreferences(tokenKey);
        EZLog.d("CodeTokenSaver", "loadTokenOnly token empty:" + TextUtils.isEmpty(token));
    }

    /**
     * Parses the userInfo file and derives userId from its id, so id 42 gives "42"; a missing file
     * or any failure clears both fields.
     */
    final void loadUserInfo() {
        FileInputStream fis;
        try {
            if (AppContextHolder.getContext().getFileStreamPath(userInfoFileName).exists()) {
                fis = AppContextHolder.getContext().openFileInput(userInfoFileName);
                userInfo = User.GetUserInfoResponse.parseFrom(fis);
                userId = String.valueOf(userInfo.getId());
                fis.close();
            } else {
                userInfo = null;
                userId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = null;
            userId = "";
        }

        // Logging for the user starts only when a user is known.
        if (!TextUtils.isEmpty(userId)) {
            AllLoger.getInstance().start(ConstantValue.DIR_LOG_CACHES, userId);
        }
        EZLog.d("CodeTokenSaver", "loadUserIdOnly userId:" + userId);
        // Runs even with an empty userId, in which case DevicesManager empties its list and
        // notifies its listeners with the empty list.
        DevicesManager.getInstance().loadDevices(userId);
    }

    //根据设备类型列表重建各类型列表以及type的别名映射关系
    private void rebuildTypeLists() {
        watchTypes.clear();
        heartRateTypes.clear();
        otaTypes.clear();
        syncTypes.clear();
        replacedNameMap.clear();
        nameToByNameMap.clear();
        newProtoTypes.clear();
        gSeriesTypes.clear();
        stepTypes.clear();
        agpsTypes.clear();
        weatherTypes.clear();
        // With no type list every collection stays empty, so each is*Supported call returns false
        // and getByNameOf returns names unchanged.
        if (deviceTypeList != null) {
            List<Device.EZONDeviceType> list = deviceTypeList.getListList();
            for (int i = 0; i < list.size(); i++) {
                Device.EZONDeviceType deviceType = list.get(i);
                String name = deviceType.getName();
                String byName = deviceType.getByname();
                // Every name goes into watchTypes without a duplicate check, while the capability
                // lists below hold both byName and name.
                watchTypes.add(name);
                // byName is added first and name only if not already present, so name A with
                // byName B gives [B, A], and a type whose name equals its byName appears once.
                if (deviceType.getHasHeartrate()) {
                    heartRateTypes.add(byName);
                    if (!heartRateTypes.contains(name)) {
                        heartRateTypes.add(name);
                    }
                }
                if (deviceType.getHasOta()) {
                    otaTypes.add(byName);
                    if (!otaTypes.contains(name)) {
                        otaTypes.add(name);
                    }
                }
                if (deviceType.getHasSync()) {
                    syncTypes.add(byName);
                    if (!syncTypes.contains(name)) {
                        syncTypes.add(name);
                    }
                }
                // The two flags exclude each other here: a type with both new protocol and G
                // series set is listed only as new protocol.
                if (deviceType.getHasNewproto()) {
                    newProtoTypes.add(byName);
                    if (!newProtoTypes.contains(name)) {
                        newProtoTypes.add(name);
                    }
                } else if (deviceType.getHasGseries()) {
                    gSeriesTypes.add(byName);
                    if (!gSeriesTypes.contains(name)) {
                        gSeriesTypes.add(name);
                    }
                }
                if (deviceType.getHasStep()) {
                    stepTypes.add(byName);
                    if (!stepTypes.contains(name)) {
                        stepTypes.add(name);
                    }
                }
                if (deviceType.getHasAgps()) {
                    agpsTypes.add(byName);
                    if (!agpsTypes.contains(name)) {
                        agpsTypes.add(name);
                    }
                }
                if (deviceType.getHasWeather()) {
                    weatherTypes.add(byName);
                    if (!weatherTypes.contains(name)) {
                        weatherTypes.add(name);
                    }
                }
                // For name A and byName B this gives A_ -> B_ and A -> B; a later type with the
                // same name overwrites both entries.
                replacedNameMap.put(name + "_", byName + "_");
                nameToByNameMap.put(name, byName);
            }
        }
        EZLog.d("CodeTokenSaver", "watchTypeList :" + watchTypes);
        EZLog.d("CodeTokenSaver", "supportHRList :" + heartRateTypes);
        EZLog.d("CodeTokenSaver", "supportOTAList :" + otaTypes);
        EZLog.d("CodeTokenSaver", "supportSyncList :" + syncTypes);
        EZLog.d("CodeTokenSaver", "newProtoProtocolList :" + newProtoTypes);
        EZLog.d("CodeTokenSaver", "supportStepList :" + stepTypes);
        EZLog.d("CodeTokenSaver", "gSeriresList :" + gSeriesTypes);
        EZLog.d("CodeTokenSaver", "supportAGPSList :" + agpsTypes);
        EZLog.d("CodeTokenSaver", "supportWeatherList :" + weatherTypes);
        EZLog.d("CodeTokenSaver", "nameReplaceMap :" + replacedNameMap);
    }

    /**
     * Linear search for the first type whose name matches exactly; -1 when no type list is loaded
     * or nothing matches.
     */
    public int getTypeIdByName(String name) {
        if (deviceTypeList == null) {
            return -1;
        }

        List<Device.EZONDeviceType> list = deviceTypeList.getListList();
        for (int i = 0; i < list.size(); i++) {
            Device.EZONDeviceType deviceType = list.get(i);
            if (deviceType.getName().equals(name)) {
                return deviceType.getId();
            }
        }
        return -1;
    }

    /**
     * Returns the first cached device with that id, or null when no list is cached or nothing
     * matches.
     */
    public Device.DeviceInfo getDeviceInfo(long deviceId) {
        if (deviceList == null) {
            return null;
        }
        List<Device.DeviceInfo> list = deviceList.getListList();
        for (int i = 0; i < list.size(); i++) {
            Device.DeviceInfo deviceInfo = list.get(i);
            if (deviceInfo.getId() == deviceId) {
                return deviceInfo;
            }
        }
        return null;
    }

    //判断是否与原来的设备列表相同，避免重复写入
    public boolean setDeviceList(Device.GetDeviceListResponse deviceList) {
        boolean sameDevice = isSameMessage(this.deviceList, deviceList);
        if (sameDevice) {
            return false;
        }
        // A non-null list is written to file and null deletes the file; either way the cache is
        // replaced and the change broadcast, and a registered receiver then reloads the list from
        // that file.
        if (deviceList != null) {
            saveProto(deviceInfoFileName, deviceList);
        } else {
            AppContextHolder.getContext().deleteFile(deviceInfoFileName);
            deviceList = null;
        }
        this.deviceList = deviceList;
        sendActionBroadcast(deviceListChangeAction);
        return true;
    }

    /**
     * Same flow as setDeviceList; the capability lists are not rebuilt here but in
     * loadDeviceTypeList, which the broadcast triggers once receivers are registered.
     */
    public boolean setDeviceTypeList(Device.GetDeviceTypeListResponse deviceTypeList) {
        boolean sameDeviceType = isSameMessage(this.deviceTypeList, deviceTypeList);
        if (sameDeviceType) {
            return false;
        }
        if (deviceTypeList != null) {
            saveProto(deviceTypeListFileName, deviceTypeList);
        } else {
            AppContextHolder.getContext().deleteFile(deviceTypeListFileName);
            deviceTypeList = null;
        }
        this.deviceTypeList = deviceTypeList;
        EZLog.d("CodeTokenSaver", "saveDeviceTypeList  notifyValueChanged...ACTION_DEVICE_TYPE_LIST_CHANGE....");
        sendActionBroadcast(deviceTypeListChangeAction);
        return true;
    }

    /**
     * Returns true only when the value changed and was stored; with receivers registered, the
     * broadcast leads loadUserInfo to reread the file, start the user's log and reload that user's
     * devices.
     */
    public boolean setUserInfo(User.GetUserInfoResponse userInfo) {
        boolean sameUseraInfo = isSameMessage(this.userInfo, userInfo);
        if (sameUseraInfo) {
            return false;
        }
        String userId;
        if (userInfo != null) {
            saveProto(userInfoFileName, userInfo);
            this.userInfo = userInfo;
            userId = String.valueOf(userInfo.getId());
        } else {
            AppContextHolder.getContext().deleteFile(userInfoFileName);
            this.userInfo = null;
            userId = "";
        }

        this.userId = userId;
        sendActionBroadcast(userIdChangeAction);
        return true;
    }

    /**
     * The long is narrowed to int before comparing, so only its low 32 bits count; empty string
     * when not found or not loaded.
     */
    public String getTypeNameById(long typeId) {
        if (deviceTypeList == null) {
            return "";
        }
        List<Device.EZONDeviceType> list = deviceTypeList.getListList();
        for (int i = 0; i < list.size(); i++) {
            Device.EZONDeviceType deviceType = list.get(i);
            if (deviceType.getId() == (int) typeId) {
                return deviceType.getName();
            }
        }
        return "";
    }

    /**
     * With A mapped to B, passing A gives B; a name with no mapping comes back unchanged, and an
     * empty or null name gives the empty string.
     */
    public String getByNameOf(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        for (String name : nameToByNameMap.keySet()) {
            String byName = nameToByNameMap.get(name);
            if (deviceName.equals(name)) {
                return byName;
            }
        }
        return deviceName;
    }

    /**
     * Each is*Supported check matches either a type's name or its byName, because rebuildTypeLists
     * stores both; isWatchType matches names only.
     */
    public boolean isAgpsSupported(String deviceName) {
        return agpsTypes.contains(deviceName);
    }

    public boolean isStepSupported(String typeName) {
        return stepTypes.contains(typeName);
    }

    public boolean isWeatherSupported(String typeName) {
        return weatherTypes.contains(typeName);
    }

    public String getCode() {
        return code;
    }

    public boolean isGSeriesSupported(String deviceName) {
        return gSeriesTypes.contains(deviceName);
    }

    /**
     * Returns the cached message itself; protobuf messages are immutable, so callers cannot change
     * the cache through it.
     */
    public Device.GetDeviceTypeListResponse getDeviceTypeList() {
        return deviceTypeList;
    }

    public boolean isHeartRateSupported(String deviceName) {
        return heartRateTypes.contains(deviceName);
    }

    public boolean isOtaSupported(String deviceName) {
        return otaTypes.contains(deviceName);
    }

    public String getToken() {
        return token;
    }

    public boolean isWatchType(String typeName) {
        return watchTypes.contains(typeName);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isNewProtoSupported(String typeName) {
        return newProtoTypes.contains(typeName);
    }

    public User.GetUserInfoResponse getUserInfo() {
        return userInfo;
    }

    /**
     * Returns false only for an unchanged non-empty code; otherwise it stores, caches and
     * broadcasts, so a registered receiver rereads the same value from preferences.
     */
    public boolean saveCode(String code) {
        EZLog.d("CodeTokenSaver", "saveCode  code empty:" + TextUtils.isEmpty(code));
        boolean sameCode = isEqualNonEmpty(this.code, code);
        if (sameCode) {
            return false;
        }
        saveToPreferences(codeKey, code);
        this.code = code;
        sendActionBroadcast(codeChangeAction);
        return true;
    }

    /**
     * Runs synchronously on the caller's thread in this order; loadUserInfo already reloads
     * devices from the database before the device and type lists are read.
     */
    public void loadAll() {
        EZLog.d("CodeTokenSaver .... loadAllCache");
        loadCode();
        loadToken();
        loadUserInfo();
        loadDeviceList();
        loadDeviceTypeList();
    }

    /**
     * Same rules as saveCode, applied to the token.
     */
    public boolean saveToken(String token) {
        EZLog.d("CodeTokenSaver", "saveToken  token empty:" + TextUtils.isEmpty(token));
        boolean sameToken = isEqualNonEmpty(this.token, token);
        if (sameToken) {
            return false;
        }
        saveToPreferences(tokenKey, token);
        this.token = token;
        sendActionBroadcast(tokenChangeAction);
        return true;
    }

    /**
     * Logs the count before and after loading, then rebuilds the capability lists even when the
     * result is null, which leaves them empty.
     */
    public void loadDeviceTypeList() {
        if (deviceTypeList != null) {
            EZLog.d("CodeTokenSaver", "loadDeviceTypesListOnly before deviceTypeList count:" + deviceTypeList.getListCount());
        }
        FileInputStream fis;
        try {
            if (AppContextHolder.getContext().getFileStreamPath(deviceTypeListFileName).exists()) {
                fis = AppContextHolder.getContext().openFileInput(deviceTypeListFileName);
                deviceTypeList = Device.GetDeviceTypeListResponse.parseFrom(fis);
                fis.close();
            } else {
                deviceTypeList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceTypeList = null;
        }
        if (deviceTypeList != null) {
            EZLog.d("CodeTokenSaver", "loadDeviceTypesListOnly after deviceTypeList count:" + deviceTypeList.getListCount());
        }
        // Uses the class monitor, the same one getInstance holds, so two rebuilds cannot
        // interleave.
        synchronized (CodeTokenSaver.class) {
            rebuildTypeLists();
        }
    }

    public boolean isSyncSupported(String typeName) {
        return syncTypes.contains(typeName);
    }

    //防止重复注册
    public void registerReceivers() {
        // Also registers DevicesManager's receiver, so one call wires up both caches; the flag
        // stops a second call from registering again.
        if (!receiversRegistered) {
            receiversRegistered = true;
            IntentFilter filter = new IntentFilter(codeChangeAction);
            filter.addAction(tokenChangeAction);
            filter.addAction(userIdChangeAction);
            filter.addAction(deviceListChangeAction);
            filter.addAction(deviceTypeListChangeAction);
            LibAppHelper.getApplicationNonNull().registerReceiver(actionReceiver, filter);
            DevicesManager.getInstance().registerDeviceChangeReceiver();
        }
    }

    /**
     * Pending reload messages are dropped first so none runs after this; unregistering is skipped
     * when nothing is registered, because Android throws for an unknown receiver.
     */
    public void unregisterReceivers() {
        handler.removeMessages(LOAD_CODE_WHAT);
        handler.removeMessages(LOAD_TOKEN_WHAT);
        handler.removeMessages(LOAD_USER_ID_WHAT);
        handler.removeMessages(LOAD_DEVICE_LIST_WHAT);
        handler.removeMessages(LOAD_DEVICE_TYPE_LIST_WHAT);
        if (receiversRegistered) {
            receiversRegistered = false;
            LibAppHelper.getApplicationNonNull().unregisterReceiver(actionReceiver);
            DevicesManager.getInstance().unregisterDeviceChangeReceiver();
        }
    }
    //关于设备的类型
    //所有设备类型名称列表
    private List<String> watchTypes = new ArrayList<>();
    //可以进行心率计算的设备列表
    private List<String> heartRateTypes = new ArrayList<>();
    //可以进行OTA升级的的设备列表
    private List<String> otaTypes = new ArrayList<>();
    //可以进行运动同步的设备列表
    private List<String> syncTypes = new ArrayList<>();
    //使用新协议的设备列表
    private List<String> newProtoTypes = new ArrayList<>();
    //G系列的设备列表
    private List<String> gSeriesTypes = new ArrayList<>();
    //有计步功能的设备列表
    private List<String> stepTypes = new ArrayList<>();
    //AGPS功能的设备列表
    private List<String> agpsTypes = new ArrayList<>();
    //天气功能的设备列表
    private List<String> weatherTypes = new ArrayList<>();
    //以name+"_"为key,byName+"_"为value
    private Map<String, String> replacedNameMap = new HashMap<>();
    //以name为key,byName为value
    private Map<String, String> nameToByNameMap = new HashMap<>();

}
