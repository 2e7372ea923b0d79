/*
 * Process-wide singleton that caches the signed-in user's info and device list and drives the
 * network chains that refresh them. Persistent values live in CodeTokenSaver; this class keeps an
 * in-memory copy of the device entities, listener lists and two busy flags that stop duplicate
 * requests, and the package's callback classes clear those flags. A full refresh runs
 * requestUserInfo, fetchUserInfo (wrapped so the reply is saved), RefreshUserInfoCallback,
 * loadDeviceTypes, DeviceTypeCallback, loadDeviceList, then DeviceListCallback. That last step
 * rebuilds the entities and fires the one-shot request-done listener. Changes are signalled as
 * empty messages to a handler on the main looper.
 */
package cn.zalvelio.www.http;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.DevicesManager;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserCacheManager
{
    /**
     * The package name plus ".ACTION_REGET_DEVICE"; this broadcast makes ReGetDeviceReceiver call
     * syncDeviceList. The application must be reachable when the class first loads.
     */
    private static final String reGetDeviceAction;
    private static UserCacheManager instance;
    private final int STATE_ACTIVE;
    private final int STATE_IDLE;
    /**
     * Package-private so DeviceListCallback can refill it; it is always cleared and refilled in
     * place, never reassigned.
     */
    List<DeviceEntity> deviceEntities;
    /**
     * Created lazily on the first addDeviceChangeListener, so null means no listener was ever
     * added; the notify and remove methods check for it.
     */
    private List<cn.zalvelio.www.database.DeviceListListener> deviceChangeListeners;
    /**
     * Set by loadUserCache and cleared by loadCachedDevices or RefreshUserInfoCallback; while
     * true, loadUserCache returns at once.
     */
    private boolean deviceSyncing;
    /**
     * Message 0 is sent after device-list changes and cache clearing, message 1 after saveUserInfo
     * stores new info.
     */
    Handler handler;
    private boolean receiverRegistered;
    private BroadcastReceiver refreshReceiver;
    private List<ResetListener> resetListeners;
    /**
     * One-shot: notifyRequestDone nulls it after the call, so each setRequestDoneListener is
     * reported at most once.
     */
    private RequestDoneListener requestDoneListener;
    /**
     * Shared by requestUserInfo and refreshUserInfo, so only one of them has a request outstanding
     * at a time.
     */
    private boolean userInfoSyncing;
    private List<UserInfoListener> userInfoListeners;
    
    static {
        reGetDeviceAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_REGET_DEVICE";
    }
    
    private UserCacheManager() {
        this.receiverRegistered = false;
        this.deviceSyncing = false;
        this.STATE_IDLE = 0;
        this.STATE_ACTIVE = 1;
        this.userInfoSyncing = false;
        this.deviceEntities = Collections.synchronizedList(new ArrayList<DeviceEntity>());
        this.resetListeners = Collections.synchronizedList(new ArrayList<ResetListener>());
        this.userInfoListeners = Collections.synchronizedList(new ArrayList<UserInfoListener>());
        // Built on the main looper, so handler messages and posted UserInfoRunnables run on the
        // main thread.
        this.handler = new SyncMessageHandler(this, LibAppHelper.getApplicationNonNull().getMainLooper());
        // Only created here; registerRefreshReceiver performs the registration.
        this.refreshReceiver = new ReGetDeviceReceiver(this);
    }
    
    final void clearDeviceSyncFlag() {
        this.deviceSyncing = false;
    }
    
    final void clearUserInfoSyncFlag() {
        this.userInfoSyncing = false;
    }
    
    void notifyRequestDone(final boolean success) {
        if (this.requestDoneListener != null) {
            this.requestDoneListener.onResuestDone(success);
        }
        this.requestDoneListener = null;
    }
    
    public static UserCacheManager getInstance() {
        // Double-checked creation under the class lock; the inner check stops two threads that
        // both saw null from each building an instance.
        if (null == UserCacheManager.instance) {
            synchronized (UserCacheManager.class) {
                if (null == UserCacheManager.instance) {
                    UserCacheManager.instance = new UserCacheManager();
                }
            }
        }
        return UserCacheManager.instance;
    }
    
    final void notifyDeviceListeners() {
        if (this.deviceChangeListeners == null) {
            return;
        }
        for (int i = 0; i < this.deviceChangeListeners.size(); ++i) {
            // Listeners get the live shared list, not a copy, so later refills show through it.
            this.deviceChangeListeners.get(i).onDevicesChanged(this.deviceEntities);
        }
    }
    
    final void notifyUserInfoListeners() {
        for (int i = 0; i < this.userInfoListeners.size(); ++i) {
            this.userInfoListeners.get(i).onUserInfo(CodeTokenSaver.getInstance().getUserInfo());
        }
    }
    
    final void notifyResetListeners() {
        for (int i = 0; i < this.resetListeners.size(); ++i) {
            this.resetListeners.get(i).onReset();
        }
    }
    
    private void loadDeviceTypes() {
        this.loadDeviceTypes(null);
    }
    
    /**
     * With no device type list in memory, it first loads the stored one and checks again. If a
     * list is now present, only the device list is synced; if it is still absent, types are
     * fetched from the server, and that request then loads the devices.
     */
    private void resolveAccountState() {
        if (this.isUserInfoMissing()) {
            CodeTokenSaver.getInstance().loadDeviceTypeList();
        }
        if (this.isUserInfoMissing()) {
            this.loadDeviceTypes();
        }
        else {
            this.syncDeviceList();
        }
    }
    
    private void requestUserInfo() {
        // A second call while a request is pending returns without sending anything.
        if (this.userInfoSyncing) {
            return;
        }
        this.markUserInfoSyncing();
        this.fetchUserInfo(new RefreshUserInfoCallback(this));
    }
    
    private void loadCachedDevices() {
        // With no stored user id it asks the server instead; the device flag is then cleared by
        // RefreshUserInfoCallback.
        if (TextUtils.isEmpty(CodeTokenSaver.getInstance().getUserId())) {
            this.requestUserInfo();
        }
        else {
            this.deviceEntities.clear();
            this.deviceEntities.addAll(DevicesManager.getInstance().getDevices());
            this.clearDeviceSyncFlag();
        }
    }
    
    private void markDeviceSyncing() {
        this.deviceSyncing = true;
    }
    
    private void markUserInfoSyncing() {
        this.userInfoSyncing = true;
    }
    
    public int getDeviceTypeId(final String typeName) {
        return CodeTokenSaver.getInstance().getTypeIdByName(typeName);
    }
    
    /**
     * Returns the first cached entity whose uuid and type both match, or null. An entity matching
     * only the uuid is passed over, so each entity needs a non-null uuid, and a non-null type when
     * its uuid matches.
     */
    public DeviceEntity findDeviceByUuidAndType(final String uuid, final String type) {
        DeviceEntity deviceEntity = null;
        for (int i = 0; i < this.deviceEntities.size(); ++i) {
            final DeviceEntity value = this.deviceEntities.get(i);
            if (value.getUuid().equals(uuid)) {
                deviceEntity = value;
                if (value.getType().equals(type)) {
                    return deviceEntity;
                }
            }
        }
        return null;
    }
    
    public Device.DeviceInfo getDeviceInfo(final long deviceId) {
        return CodeTokenSaver.getInstance().getDeviceInfo(deviceId);
    }
    
    public void clearUserInfoListeners() {
        this.userInfoListeners.clear();
    }
    
    public void removeDeviceChangeListener(final cn.zalvelio.www.database.DeviceListListener deviceChangeListener) {
        if (deviceChangeListener == null) {
            return;
        }
        if (this.deviceChangeListeners == null) {
            return;
        }
        this.deviceChangeListeners.remove(deviceChangeListener);
    }
    
    public void loadDeviceTypes(final ResultCallback<Device.GetDeviceTypeListResponse> resultCallback) {
        this.loadDeviceTypes(resultCallback, null);
    }
    
    /**
     * Starts the refresh chain at the type list; DeviceTypeCallback passes the device-list
     * listener on to loadDeviceList.
     */
    public void loadDeviceTypes(final ResultCallback<Device.GetDeviceTypeListResponse> resultCallback, final DeviceListListener deviceListListener) {
        EzonHttpApi.getDeviceTypeList(LibAppHelper.getApplicationNonNull(), new DeviceTypeCallback(this, deviceListListener, resultCallback));
    }
    
    /**
     * With a stored code and cached user info it reports onInit(true) at once with no request.
     * Otherwise the listener gets onReadyInit, then onInitDone and onInit from InitResultCallback.
     */
    public void initAccount(final InitListener initListener) {
        if (!TextUtils.isEmpty(getInstance().getCode()) && getInstance().getUserInfo() != null) {
            if (initListener != null) {
                initListener.onInit(true);
            }
        }
        else {
            if (initListener != null) {
                initListener.onReadyInit();
            }
            getInstance().fetchUserInfo(new InitResultCallback(this, initListener));
        }
    }
    
    /**
     * A null listener is allowed; DeviceListCallback checks it before use.
     */
    public void loadDeviceList(final DeviceListListener deviceListListener) {
        EzonHttpApi.getDeviceList(LibAppHelper.getApplicationNonNull(), new DeviceListCallback(this, deviceListListener));
    }
    
    public void setRequestDoneListener(final RequestDoneListener requestDoneListener) {
        this.requestDoneListener = requestDoneListener;
    }
    
    public void removeUserInfoListener(final UserInfoListener userInfoListener) {
        this.userInfoListeners.remove(userInfoListener);
    }
    
    public void addResetListener(final ResetListener resetListener) {
        if (!this.resetListeners.contains(resetListener)) {
            this.resetListeners.add(resetListener);
        }
    }
    
    /**
     * true reuses the stored device type list when it has one; false always fetches the types from
     * the server.
     */
    public void reloadAccount(final boolean resolve) {
        if (resolve) {
            this.resolveAccountState();
        }
        else {
            this.loadDeviceTypes();
        }
    }
    
    /**
     * Duplicate adds are ignored, and the listener is called at once with the current list, which
     * may be empty. Unless cacheOnly is set, it also starts requestUserInfo, which is skipped when
     * a request is already pending.
     */
    public void addDeviceChangeListener(final boolean cacheOnly, final cn.zalvelio.www.database.DeviceListListener deviceChangeListener) {
        if (deviceChangeListener == null) {
            return;
        }
        if (this.deviceChangeListeners == null) {
            this.deviceChangeListeners = Collections.synchronizedList(new ArrayList<cn.zalvelio.www.database.DeviceListListener>());
        }
        if (!this.deviceChangeListeners.contains(deviceChangeListener)) {
            this.deviceChangeListeners.add(deviceChangeListener);
        }
        deviceChangeListener.onDevicesChanged(this.deviceEntities);
        if (cacheOnly) {
            return;
        }
        this.requestUserInfo();
    }
    
    /**
     * Cached info is delivered straight away on the main thread, or posted to the main-looper
     * handler from other threads. A server refresh follows unless cacheOnly is true and info was
     * cached, so cacheOnly with nothing cached still refreshes.
     */
    public void addUserInfoListener(final boolean cacheOnly, final UserInfoListener userInfoListener) {
        if (!this.userInfoListeners.contains(userInfoListener)) {
            this.userInfoListeners.add(userInfoListener);
        }
        final User.GetUserInfoResponse userInfo = CodeTokenSaver.getInstance().getUserInfo();
        if (userInfoListener != null && userInfo != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                userInfoListener.onUserInfo(userInfo);
            }
            else {
                this.handler.post(new UserInfoRunnable(this, userInfoListener, userInfo));
            }
        }
        if (cacheOnly) {
            if (userInfo != null) {
                return;
            }
        }
        this.refreshUserInfo();
    }
    
    public boolean hasBoundAccount(final User.GetUserInfoResponse getUserInfoResponse) {
        if (getUserInfoResponse == null) {
            return false;
        }
        final String mobile = getUserInfoResponse.getMobile().getMobile();
        final String wechatId = getUserInfoResponse.getPlatforms().getWechatId();
        final String weiboId = getUserInfoResponse.getPlatforms().getWeiboId();
        final String qqId = getUserInfoResponse.getPlatforms().getQqId();
        final String facebookId = getUserInfoResponse.getPlatforms().getFacebookId();
        final String gmailId = getUserInfoResponse.getPlatforms().getGmailId();
        // True when the mobile number or any one of the five platform ids is non-empty.
        return !TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(wechatId) || !TextUtils.isEmpty(weiboId) || !TextUtils.isEmpty(qqId) || !TextUtils.isEmpty(facebookId) || !TextUtils.isEmpty(gmailId);
    }
    
    public String getDeviceTypeName(final long typeId) {
        return CodeTokenSaver.getInstance().getTypeNameById(typeId);
    }
    
    public void clearUserCache() {
        this.deviceEntities.clear();
        // The user id is read before the token and code are cleared, so the emptied device list is
        // saved under the user who was signed in.
        final String token = this.getToken();
        this.saveCode("");
        EZLog.d("UserCacheManager clearUserCache saveToken  token null ");
        this.saveToken("");
        this.saveUserInfo(null);
        CodeTokenSaver.getInstance().setDeviceList(null);
        CodeTokenSaver.getInstance().setDeviceTypeList(null);
        DevicesManager.getInstance().saveDevicesAndNotify(LibAppHelper.getApplicationNonNull(), token, this.deviceEntities);
        this.handler.sendEmptyMessage(0);
    }
    
    public void fetchUserInfo(final ResultCallback<User.GetUserInfoResponse> resultCallback) {
        EzonHttpApi.getUserInfo(LibAppHelper.getApplicationNonNull(), new ForwardingResultCallback(this, resultCallback));
    }
    
    public void removeResetListener(final ResetListener resetListener) {
        this.resetListeners.remove(resetListener);
    }
    
    public void saveUserInfo(final User.GetUserInfoResponse getUserInfoResponse) {
        EZLog.d("saveUserInfo >>>>>>>>>>>>>>>>>>>>> " + getUserInfoResponse);
        final boolean setUserInfo = CodeTokenSaver.getInstance().setUserInfo(getUserInfoResponse);
        // Message 1 is sent only when setUserInfo returns true.
        if (setUserInfo) {
            this.handler.sendEmptyMessage(1);
        }
    }
    
    public boolean saveLoginFlag(final String name) {
        return CodeTokenSaver.getInstance().isOtaSupported(name);
    }
    
    public String getCode() {
        return CodeTokenSaver.getInstance().getCode();
    }
    
    public void saveCode(final String code) {
        EZLog.d("UserCacheManager saveCode  hasChanged :" + CodeTokenSaver.getInstance().saveCode(code));
    }
    
    public void saveToken(final String token) {
        EZLog.d("UserCacheManager saveToken  hasChanged :" + CodeTokenSaver.getInstance().saveToken(token));
    }
    
    public String getUserIdentifier() {
        return CodeTokenSaver.getInstance().getToken();
    }
    
    /**
     * Returns the stored user id, the same value as getUserId; callbacks use it as the owner of
     * saved rows.
     */
    public String getToken() {
        return CodeTokenSaver.getInstance().getUserId();
    }
    
    public String getUserId() {
        return CodeTokenSaver.getInstance().getUserId();
    }
    
    public User.GetUserInfoResponse getUserInfo() {
        return CodeTokenSaver.getInstance().getUserInfo();
    }
    
    public String getNickName() {
        if (this.getUserInfo() != null) {
            return this.getUserInfo().getNickName();
        }
        return "";
    }
    
    public boolean isUserInfoMissing() {
        // True when the device type list is not loaded; no user-info field is checked.
        return CodeTokenSaver.getInstance().getDeviceTypeList() == null;
    }
    
    public boolean isAccountBound() {
        return this.hasBoundAccount(this.getUserInfo());
    }
    
    public boolean hasMobile() {
        final User.GetUserInfoResponse userInfo = this.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        final String mobile = userInfo.getMobile().getMobile();
        return !TextUtils.isEmpty(mobile);
    }
    
    public boolean hasUserInfo() {
        return this.getUserInfo() != null;
    }
    
    public void loadUserCache() {
        if (this.deviceSyncing) {
            return;
        }
        this.markDeviceSyncing();
        // All stored values are loaded before the devices are filled in, since loadCachedDevices
        // reads the user id.
        CodeTokenSaver.getInstance().loadAll();
        this.loadCachedDevices();
    }
    
    public void registerRefreshReceiver() {
        // Repeated calls do nothing until unregisterRefreshReceiver clears the flag;
        // CodeTokenSaver's receivers are registered alongside.
        if (this.receiverRegistered) {
            return;
        }
        this.receiverRegistered = true;
        final IntentFilter intentFilter = new IntentFilter(UserCacheManager.reGetDeviceAction);
        LibAppHelper.getApplicationNonNull().registerReceiver(this.refreshReceiver, intentFilter);
        CodeTokenSaver.getInstance().registerReceivers();
    }
    
    public void syncDeviceList() {
        this.loadDeviceList(null);
    }
    
    /**
     * Shares userInfoSyncing with requestUserInfo, but on success it only saves the info and does
     * not reload devices.
     */
    public void refreshUserInfo() {
        if (this.userInfoSyncing) {
            return;
        }
        this.markUserInfoSyncing();
        this.fetchUserInfo(new ErrorRefreshCallback(this));
    }
    
    public void unregisterRefreshReceiver() {
        // The flag check means a receiver that is not registered is never passed to
        // unregisterReceiver, which would throw.
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            LibAppHelper.getApplicationNonNull().unregisterReceiver(this.refreshReceiver);
            CodeTokenSaver.getInstance().unregisterReceivers();
        }
    }
    
    /**
     * Called by DeviceListCallback on success with the shared entity list.
     */
    public interface DeviceListListener
    {
        void onDeviceListLoaded(final List<DeviceEntity> devices);
    }
    
    /**
     * Call order is onReadyInit before the request, then onInitDone, then onInit; a cached account
     * gets only onInit(true).
     */
    public interface InitListener
    {
        void onInit(final boolean success);
        
        void onInitDone();
        
        void onReadyInit();
    }
    
    public interface RequestDoneListener
    {
        void onResuestDone(final boolean success);
    }
    
    public interface ResetListener
    {
        void onReset();
    }
    
    public interface UserInfoListener
    {
        void onUserInfo(final User.GetUserInfoResponse userInfo);
    }
}
