/*
 * Holds the in-memory device list for the current user, backed by the DeviceEntity DAO, together
 * with the listeners told about it. saveDevicesAndNotify writes a changed list to the database and
 * the cache and sends a change broadcast. Once registerDeviceChangeReceiver has run,
 * DeviceChangeReceiver posts a message and DeviceLoadHandler calls loadDevices on the main looper,
 * which rereads the list and notifies listeners. CodeTokenSaver also calls loadDevices directly
 * when it loads user info.
 */
package cn.zalvelio.www.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//对设备的操作
public class DevicesManager {

    /**
     * Package name plus a fixed suffix, computed at class initialization.
     */
    static final String deviceChangeAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".database.ACTION_DEVICE_CHANGE";
    /**
     * Volatile so the double-checked getInstance hands out a fully built instance.
     */
    private static volatile DevicesManager instance;
    private boolean receiverRegistered;
    static final int LOAD_DEVICES_WHAT = 0;
    /**
     * Synchronized lists; code that iterates over several calls locks the list itself, which is
     * the monitor that Collections.synchronizedList uses.
     */
    private List<DeviceEntity> devices;
    private List<DeviceListListener> listeners;
    private BroadcastReceiver receiver;
    Handler handler;

    private DevicesManager() {
        devices = Collections.synchronizedList(new ArrayList<DeviceEntity>());
        listeners = Collections.synchronizedList(new ArrayList<DeviceListListener>());
        receiver = new DeviceChangeReceiver(this);
        handler = new DeviceLoadHandler(this, AppContextHolder.getContext().getMainLooper());
    }
    private void sendDeviceChangeBroadcast(Context context) {
        Intent intent = new Intent(deviceChangeAction);
        context.sendBroadcast(intent);
    }


    public static DevicesManager getInstance() {
        if (instance == null) {
            synchronized (DevicesManager.class) {
                if (instance == null) {
                    instance = new DevicesManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the cached list object itself, not a copy, to each listener in the order they were
     * added.
     */
    private void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            DeviceListListener listener = listeners.get(i);
            listener.onDevicesChanged(devices);
        }
    }

    //只有devices发生了改变我们才会存储到本地
    public void saveDevicesAndNotify(Context context,String cloudFlag, List<DeviceEntity> devices) {
        // The lists count as the same only when the sizes match and the ids and names, concatenated
        // in order, match. A reorder or a new name counts as a change; changes to other fields do
        // not and are not saved.
        boolean isSame = devices.size() == this.devices.size();
        if (isSame) {
            /*
            * 如果 还是一个数量的设备需要转成string看内容有没有变化       -[a,b,c,d,e][a,w,c,d,e]  ==>   isSame==false;*/
            StringBuilder sb1 = new StringBuilder();
            for (int i = 0; i < devices.size(); i++) {
                sb1.append(devices.get(i).getDeviceId()).append(devices.get(i).getName());
            }
            String ids1 = sb1.toString();
            sb1.setLength(0);

            // Locked because reading the cached list element by element takes several calls, and a
            // concurrent loadDevices could clear it partway through.
            synchronized (this.devices) {
                for (int i = 0; i < this.devices.size(); i++) {
                    sb1.append(this.devices.get(i).getDeviceId()).append(this.devices.get(i).getName());
                }
            }
            String ids2 = sb1.toString();

            isSame = ids1.equals(ids2);
        }

        EZLog.d("DevicesManager saveDeviceAndNotifyChanged isSameDevice :" + isSame);
        if (!isSame) {
            //持久化到数据库,并同步到缓存
            DaoManager.getDeviceEntityDao().saveDevices(cloudFlag, devices);
            synchronized (this.devices) {
                this.devices.clear();
                this.devices.addAll(devices);
            }
            // Listeners are not called here; they learn of the change when the broadcast returns
            // through the registered receiver and loadDevices rereads the database for
            // CodeTokenSaver's current userId.
            sendDeviceChangeBroadcast(context);
        }
    }

    //添加监听后立即回调当前的设备列表
    public void addListener(DeviceListListener listener) {
        // A listener that is already present is not added twice, but it is still called back.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onDevicesChanged(devices);
    }

    //从数据库加载设备并通知监听者
    public void loadDevices(String cloudFlag) {
        // Clearing and refilling happen under one lock, so other locked readers never see a
        // half-filled list; an empty cloudFlag leaves the list empty.
        synchronized (devices) {
            devices.clear();
            if (!TextUtils.isEmpty(cloudFlag)) {
                devices.addAll(DaoManager.getDeviceEntityDao().getDevices(cloudFlag));
            }
        }
        EZLog.d("DevicesManager", "loadDevices deviceList :" + devices);
        // Listeners are called on every load, whether or not the list changed.
        notifyListeners();
    }

    //判断设备是否已存在
    public boolean hasDevice(String uuid, String name) {
        // The name parameter is matched against each device's type, not its name, together with
        // the uuid.
        for (int i = 0; i < devices.size(); i++) {
            DeviceEntity deviceEntity = devices.get(i);
            if (deviceEntity.getType().equals(name) && deviceEntity.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live synchronized list, so callers see later reloads; iterating it needs a lock
     * on the list.
     */
    public List<DeviceEntity> getDevices() {
        return devices;
    }

    public void removeListener(DeviceListListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
    //监听靠广播
    public void registerDeviceChangeReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter(deviceChangeAction);
            LibAppHelper.getApplicationNonNull().registerReceiver(receiver, filter);
        }
    }
    public void unregisterDeviceChangeReceiver() {
        // Drops a pending reload first so none runs after this; unregistering only when registered
        // avoids Android's exception for an unknown receiver.
        handler.removeMessages(LOAD_DEVICES_WHAT);
        if (receiverRegistered) {
            receiverRegistered = false;
            LibAppHelper.getApplicationNonNull().unregisterReceiver(receiver);
        }
    }

}
