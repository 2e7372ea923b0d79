/*
 * Process-wide singleton that coordinates a user's movement records. It reads detail data from the
 * memory cache, then the file, then the network; pages movement lists from the server; removes
 * records; and loads weekly volume and comparison results. It also starts background sync when a
 * new user arrives. Network and database work is handed to callback and task classes that receive
 * this manager and call back through its package-level methods and static call* bridges. Listener
 * lists are notified in registration order, with comparison listeners held weakly. init must run
 * before user events arrive; release detaches everything and drops the singleton, so the next
 * getInstance builds a fresh one.
 */
package cn.zalvelio.www.http;

import android.os.Handler;
import android.text.TextUtils;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.files.MovementConverter;
import cn.zalvelio.www.http.task.DataSyncManager;
import cn.zalvelio.www.http.task.LowLevelDataSyncManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.FileUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 记录数据的管理类
 */

public class MovementManager implements UserCacheManager.UserInfoListener, UserCacheManager.ResetListener {
    /**
     * Created lazily in getInstance and nulled by release, so a call after release gets a new
     * manager with empty caches and listeners.
     */
    private static MovementManager instance;
    /**
     * Created by init only when absent, then cancelled and nulled by release.
     */
    private Timer syncTimer;

    /**
     * Current user id taken from the UserCacheManager token. It is package-visible so helper
     * callbacks can read it, and it is reset on removal, list pulls, user changes and background
     * start.
     */
    String userId;
    /**
     * Passed to the entity converter when movement info is saved.
     */
    private SimpleDateFormat dateFormat = DateUtils.getFormater("yyyyMMddHHmmss");
    /**
     * Compared with the incoming user id in onUserInfo, so repeated updates for the same account
     * are skipped.
     */
    private String cachedUserId;
    MovementPairCallback pairCallback;

    // 是否正在同步信息
    private boolean syncing = false;
    // 是否暂停
    private boolean paused = false;
    /**
     * Guards writes to syncing; resetSyncing also clears pendingIds under it.
     */
    private final Object flagLock = new Object();
    private final int pageSize = 20;

    /**
     * Ids queued by helpers through addPendingId. pendingLock makes the contains-then-add check
     * atomic, so an id added that way appears once.
     */
    List<String> pendingIds = Collections.synchronizedList(new ArrayList<String>());
    private final Object pendingLock = new Object();

    /**
     * Keeps at most three decoded movement details, keyed by movementKey(token, id). Evicted
     * entries can still be read back from file in getMovementData.
     */
    androidx.collection.LruCache<String, Movement.MovementData> movementCache = new androidx.collection.LruCache<>(3);

    /**
     * Three-entry LRU for compound movement data.
     */
    private androidx.collection.LruCache<String, Movement.CompoundMovementData> compoundCache = new androidx.collection.LruCache<>(3);

    /**
     * -1 means the server version is not known yet; in that state, cached detail data is returned
     * as is and a one-time version request is sent. Any other value is compared with each cached
     * item's version.
     */
    int currentVersion = -1;
    /**
     * Set before the first version request, so requestVolumeOnce sends at most one. This class
     * never resets it.
     */
    boolean volumeRequested = false;

    private List<VolumeListener> volumeListeners = new ArrayList<>();
    /**
     * Synchronized list, because sync status listeners may be added or removed from threads other
     * than the notifier's.
     */
    private  List<SyncStatusListener> dataListeners = Collections.synchronizedList(new ArrayList<SyncStatusListener>());

    /**
     * Comparison responses keyed by user token. A hit lets loadMovementCompare answer listeners
     * without a request.
     */
    Map<String, Movement.MovementCompareResponse> compareResults = new HashMap<>();
    /**
     * True while a comparison request is outstanding, so repeated loadMovementCompare calls send
     * nothing. This class only sets it.
     */
    boolean compareRequesting = false;
    /**
     * Weak references let registered listeners be collected without unregistering. Dead entries
     * are skipped on notify and pruned in removeCompareListener.
     */
    private List<WeakReference<MovementCompareListener>> compareListeners = Collections.synchronizedList(new ArrayList<WeakReference<MovementCompareListener>>());

    /**
     * Receives volume loading in phases: notifyVolumeStart, each notifyVolumeListeners result,
     * then notifyVolumeEnd. With no logged-in user it receives an empty response.
     */
    public interface VolumeListener {
        void onLoadStart();
        void onVolumeLoaded(Movement.MovementVolumeResponse response);
        void onLoadEnd();
    }

    public interface SyncStatusListener {
        /**
         * 信息同步开始
         */
        void onSyncStart();

        /**
         * 数据同步错误
         * @param cause 错误原因
         */
        void onSyncError(String cause);
    }

    public interface MovementCompareListener {
        void onCompareResult(int code, Movement.MovementCompareResponse response);
    }

    /**
     * Passed along to the heart-rate and step day-list save tasks.
     */
    interface SaveFinishCallback {
        void onFinish(boolean success);
    }

    /**
     * Builds the main-looper Handler that postTask and postTaskDelayed use, so posted work runs on
     * the UI thread.
     */
    private MovementManager() {
        mainHandler = new Handler(LibAppHelper.getApplicationNonNull().getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static MovementManager getInstance() {
        if (instance == null) {
            instance = new MovementManager();
        }

        return instance;
    }

    /**
     * Repeated calls keep a single timer. Registering with UserCacheManager lets user changes and
     * resets drive volume reloads and sync.
     */
    public void init() {
        if (syncTimer == null) {
            syncTimer = new Timer();
        }
        UserCacheManager.getInstance().addUserInfoListener(true, this);
        UserCacheManager.getInstance().addResetListener(this);
    }

    /**
     * Detaches from UserCacheManager, clears the comparison and sync listeners, the syncing state
     * and both ids, then stops the timer before dropping the singleton.
     */
    public void release() {
        UserCacheManager.getInstance().removeUserInfoListener(this);
        UserCacheManager.getInstance().removeResetListener(this);
        compareListeners.clear();
        dataListeners.clear();
        resetSyncing();
        userId = null;
        cachedUserId = null;

        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }

        instance = null;
    }

    /**
     * Reloading volume on reset gives listeners either the current user's totals or an empty
     * response when no token remains.
     */
    @Override
    public void onReset() {
        refreshVolume();
    }

    /**
     * Static bridges let helper callbacks reach private and package members; each one only
     * forwards its arguments.
     */
    static SportMovementEntity callSaveMovementInfo(MovementManager manager, Movement.MovementInfo info) {
        return manager.saveMovementInfo(info);
    }

    /**
     * Converts using this manager's formatter and current userId, saves the entity, and returns it
     * to the caller.
     */
    private SportMovementEntity saveMovementInfo(Movement.MovementInfo info) {
        SportMovementEntity entity = MovementConverter.toSportMovementEntity(dateFormat, userId, info);
        DaoManager.getSportMovementEntityDao().saveMovement(entity);
        return entity;
    }

    static void callNotifyCompareListeners(MovementManager manager, int code, Movement.MovementCompareResponse response) {
        manager.notifyCompareListeners(code, response);
    }

    static void callDeleteMovementFile(MovementManager manager, long movementId) {
        manager.deleteMovementFile(movementId);
    }

    static void callNotifyVolumeListeners(MovementManager manager, Movement.MovementVolumeResponse response) {
        manager.notifyVolumeListeners(response);
    }

    static void callPostTask(MovementManager manager, Runnable task) {
        manager.postTask(task);
    }

    static void callPostTaskDelayed(MovementManager manager, Runnable task, long delay) {
        manager.postTaskDelayed(task, delay);
    }

    static void callAddPendingId(MovementManager manager, String id) {
        manager.addPendingId(id);
    }

    static void callSaveHeartRateDayList(MovementManager manager, String userId, StepHr.HRDayListResponse response, SaveFinishCallback callback) {
        manager.saveHeartRateDayList(userId, response, callback);
    }

    static void callSaveStepDayList(MovementManager manager, String userId, StepHr.StepDayListResponse response, SaveFinishCallback callback) {
        manager.saveStepDayList(userId, response, callback);
    }

    /**
     * Deletes the detail file stored under the current token's key. The movementCache entry for
     * that key stays in memory.
     */
    private void deleteMovementFile(long movementId) {
        String key = MovementConverter.movementKey(UserCacheManager.getInstance().getToken(), movementId);
        FileUtil.deleteMovementData(LibAppHelper.getApplicationNonNull(), key);
    }

    /**
     * Hands the save to ExecutorManager so it runs off the caller's thread.
     */
    void saveHeartRateDayList(String userId, StepHr.HRDayListResponse response, SaveFinishCallback callback) {
        ExecutorManager.getInstance().submitTask(new SaveHrDayDataTask(this, userId, callback, response));
    }

    void saveStepDayList(String userId, StepHr.StepDayListResponse response, SaveFinishCallback callback) {
        ExecutorManager.getInstance().submitTask(new StepDaySaveRunnable(this, userId, response, callback));
    }

    /**
     * The contains check and add happen under pendingLock, so two threads cannot both add the same
     * id.
     */
    void addPendingId(String id) {
        synchronized (pendingLock) {
            if (!pendingIds.contains(id)) {
                pendingIds.add(id);
            }
        }
    }

    /**
     * remove(Object) drops the first match, which is the only one when ids arrive through
     * addPendingId.
     */
    final void removePendingId(String id) {
        synchronized (pendingLock) {
            if (pendingIds.contains(id)) {
                pendingIds.remove(id);
            }
        }
    }

    /**
     * Deletes the user's movement rows, then the rows in their detail tables.
     */
    final void clearUserMovements(String userId, long time) {
        DaoManager.getSportMovementEntityDao().clearUserData(userId);
        clearUserDetails(userId);
    }

    /**
     * Each DAO delete is keyed by the same user id across the sample, lap, pause, location and
     * heart-rate tables.
     */
    private void clearUserDetails(String userId) {
        DaoManager.getSportDataEntityDao().deleteByFlowId(userId);
        DaoManager.getGpsLapInfoDao().deleteGpsLapInfos(userId);
        DaoManager.getSportPauseTimeEntityDao().deletePauseTimes(userId);
        DaoManager.getSportPauseTimeEntityDao().deletePauseTimes(userId);
        DaoManager.getLocationEntityDao().deleteLocations(userId);
        DaoManager.getGpsLapInfoDao().deleteGpsLapInfos(userId);
        DaoManager.getHeartRateEntityDao().deleteHeartRates(userId);
    }

    public void clearUserData(String userId) {
        DaoManager.getSportMovementEntityDao().clearUserData(userId);
        clearUserDetails(userId);
    }

    /**
     * Deletes only the local row with this server id; no server request is sent.
     */
    public void deleteMovement(String userId, long serverId) {
        DaoManager.getSportMovementEntityDao().deleteById(serverId);
    }

    public void setPairCallback(MovementPairCallback pairCallback) {
        this.pairCallback = pairCallback;
    }

    /**
     * False for a null or empty id, so a missing token never matches a stored result.
     */
    private boolean hasCompareResult(String userId) {
        boolean hasCompareResult = !TextUtils.isEmpty(userId) && compareResults.containsKey(userId);
        return hasCompareResult;
    }

    /**
     * Runs listeners on the calling thread in registration order. Collected referents are skipped
     * here, not removed.
     */
    void notifyCompareListeners(int code, Movement.MovementCompareResponse response) {
        for (int i=0; i<compareListeners.size(); i++) {
            WeakReference<MovementCompareListener> ref = compareListeners.get(i);
            if (ref == null || ref.get() == null) {
                continue;
            }
            ref.get().onCompareResult(code, response);
        }
    }

    public interface EntityResultCallback {
        void onResult(int code, String message, SportMovementEntity entity);
    }

    public interface MovementListCallback {
        void onListLoaded(List<SportMovementEntity> movements, boolean hasMore);

        void onRemoved(String serverId);
    }

    /**
     * Rejects requests in this order: no token, empty id, sync already running. Each rejection
     * reports code -1 with a message and metaId 0. Otherwise syncing is set, and later removals
     * are rejected until resetSyncing runs.
     */
    public void removeMovement(String serverId, final SaveResultListener listener) {
        userId = UserCacheManager.getInstance().getToken();
        if (TextUtils.isEmpty(userId)) {
            if (listener != null) {
                listener.onSaveResult(-1, LibAppHelper.getString(R.string.hp_invalid_user_id), serverId, 0L);
            }
            return;
        }

        if (TextUtils.isEmpty(serverId)) {
            if (listener != null) {
                listener.onSaveResult(-1, LibAppHelper.getString(R.string.hp_invalid_data_id), serverId, 0L);
            }
            return;
        }

        if (syncing) {
            if (listener != null) {
                listener.onSaveResult(-1, LibAppHelper.getString(R.string.hp_data_syncing), serverId, 0L);
            }
            return;
        }

        markSyncing();
        DaoManager.getSportMovementEntityDao().queryMovementsByFlowId(userId, serverId, new UnuploadedMovementQueryCallback(this, serverId, listener));
    }

    /**
     * Per-user cache keys; for example, user abc gives abc_movementCompare and abc_volume.
     */
    final String compareKey(String userId) {
        return userId + "_movementCompare";
    }

    final String volumeKey(String userId) {
        return userId + "_volume";
    }


    public interface SaveResultListener {
        /**
         *
         * @param code 错误码 0-成功, -1-失败
         * @param message 提示信息 错误信息或者成功提示
         * @param dataId 数据
         */
        void onSaveResult(int code, String message, String dataId, long metaId);
    }

    public interface MovementDataCallback {
        void onResult(int code, String message, Movement.MovementData data);
    }



    public interface MovementPairCallback {
        void onMovementPair(SportMovementEntity sportDataEntity, Movement.MovementData data);
    }

    private boolean isVersionChanged(int version) {
        return version != currentVersion;
    }

    /**
     * Checks the memory cache, then the detail file, then the server. While currentVersion is -1,
     * any cached copy is returned and one version request goes out. With a known version, a copy
     * whose version differs is refetched using its own version, and a missing copy is fetched with
     * version 0. Example: with currentVersion 5, a memory copy at version 4 goes to the network,
     * while a file copy at version 5 is returned and put in memory.
     */
    public void getMovementData(long id, MovementDataCallback l) {
        String key = MovementConverter.movementKey(UserCacheManager.getInstance().getToken(), id);
        Movement.MovementData data = movementCache.get(key);
        if (data != null) {
            int version = data.getVer().getVersion();

            // 版本号未知时先请求版本号，并直接返回内存缓存的数据
            if (currentVersion == -1) {
                requestVolumeOnce();
                if (l != null) {
                    l.onResult(0, "", data);
                }
                return;
            }

            if (isVersionChanged(version)) {
                fetchMovementData(id, version, key, l);
                return;
            }

            if (l != null) {
                l.onResult(0, "", data);
            }
            return;
        }

        data = FileUtil.readMovementData(LibAppHelper.getApplicationNonNull(), key);
        // Stays 0 when no file copy exists, so the request asks with version 0.
        int version = 0;
        if (data != null) {
            version = data.getVer().getVersion();

            // 版本号未知时先请求版本号，并直接返回文件中的数据
            if (currentVersion == -1) {
                requestVolumeOnce();
                // Promotes the file copy to memory so the next lookup skips disk.
                movementCache.put(key, data);
                if (l != null) {
                    l.onResult(0, "", data);
                }
                return;
            }

            if (!isVersionChanged(version)) {
                movementCache.put(key, data);
                if (l != null) {
                    l.onResult(0, "", data);
                }
                return;
            }
        }
        fetchMovementData(id, version, key, l);
    }

    /**
     * Requests a single id at the given version. MovementDataResponseCallback gets the result
     * together with the cache key and the caller's callback.
     */
    private void fetchMovementData(long movementId, int version, final String key, final MovementDataCallback l) {
        Movement.MovementDataRequest request = Movement.MovementDataRequest.newBuilder()
                .addVer(Movement.version.newBuilder().setVersion(version))
                .addIdList(movementId)
                .build();
        EzonHttpApi.getMovementData(LibAppHelper.getApplicationNonNull(), request, new MovementDataResponseCallback(this, l, key));
    }

    /**
     * Asks for up to 10 entries with isPull true, starting from the value getTotalDuration returns
     * for the user. MetaIdSearchCallback receives the page along with id and l.
     */
    public void pullMovementList(final long id, final EntityResultCallback l) {
        userId = UserCacheManager.getInstance().getToken();
        long updateTime = DaoManager.getSportMovementEntityDao().getTotalDuration(userId);
        Movement.MovementListRequest request = Movement.MovementListRequest.newBuilder()
                .setCount(10)
                .setIsPull(true)
                .setUpdateTime(updateTime)
                .build();
        EzonHttpApi.getMovementList(LibAppHelper.getApplicationNonNull(), request, new MetaIdSearchCallback(this, id, l));
    }

    /**
     * Fetches detail data for the entity's server id through the cache lookup.
     * MovementDataForwarder receives the result together with the entity.
     */
    public void loadMovementDetail(final SportMovementEntity entity) {
        getMovementData(entity.getServerIdd(), new MovementDataForwarder(this, entity));
    }

    /**
     * Pages older records: up to pageSize (20) entries with isPull false, starting at the latest
     * record time stored for the current token.
     */
    public void pullOlderMovements(final MovementListCallback l) {
        long updateTime = DaoManager.getSportMovementEntityDao().getLatestRecordTime(UserCacheManager.getInstance().getToken());
        Movement.MovementListRequest request = Movement.MovementListRequest.newBuilder()
                .setCount(pageSize)
                .setIsPull(false)
                .setUpdateTime(updateTime)
                .build();
        EzonHttpApi.getMovementList(LibAppHelper. getApplicationNonNull(), request, new MovementListResponseCallback(this, l));
    }

    /**
     * Runs each volume listener on the calling thread, in registration order.
     */
    void notifyVolumeListeners(Movement.MovementVolumeResponse response) {
        for (int i=0; i<volumeListeners.size(); i++) {
            volumeListeners.get(i).onVolumeLoaded(response);
        }
    }

    /**
     * A null user clears both ids and sends an empty volume response. A user whose id string
     * equals cachedUserId is ignored, so sync does not restart. Otherwise both ids take the
     * current token, volume reloads and background sync starts.
     */
    @Override
    public void onUserInfo(User.GetUserInfoResponse userInfo) {
        if (userInfo == null) {
            userId = null;
            cachedUserId = null;
            notifyVolumeListeners(Movement.MovementVolumeResponse.newBuilder().build());
            return;
        }

        if (!TextUtils.isEmpty(cachedUserId) && cachedUserId.equals(String.valueOf(userInfo.getId()))) {
            return;
        }

        userId = UserCacheManager.getInstance().getToken();
        cachedUserId = UserCacheManager.getInstance().getToken();
        refreshVolume();
        startBackgroundTask();
    }

    /**
     * Only sets the flag; callers read it through isPaused, and nothing in this class stops work
     * because of it.
     */
    public void pause() {
        paused = true;
    }

    private void resetPaused() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Requests the lifetime running distance for the current token, and sends nothing when there
     * is no token.
     */
    final void refreshLocalData() {
        // 历史里程
        String userToken = UserCacheManager.getInstance().getToken();
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        EzonHttpApi.getRunningDistance(AppContextHolder.getContext(), new FitDistanceCallback(this, userToken));
    }

    /**
     * Requests the heart-rate day list, using the count of locally stored heart-rate days for this
     * token as the starting id.
     */
    final void fetchMovementUpdates() {
        // 获取心率的天表
        String userToken = UserCacheManager.getInstance().getToken();
        long id = DaoManager.getHrDayDataEntityDao().countDayData(userToken);
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        EzonHttpApi.getHrDayList(LibAppHelper.getApplicationNonNull(), id,
                new HeartRateDayListCallback(this, userToken));
    }

    /**
     * Requests the step day list, using the count of locally stored step days for this token as
     * the starting id.
     */
    final void fetchRemoteMovements() {
        // 获取步数的天表
        String userToken = UserCacheManager.getInstance().getToken();
        long stepDayId = DaoManager.getStepDayDataEntityDao().countStepDays(userToken);
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        EzonHttpApi.getStepList(LibAppHelper.getApplicationNonNull(), stepDayId,
                new StepDayListCallback(this, userToken));
    }

    /**
     * Only queues PhoneStepUploadTask on the executor.
     */
    public void refresh() {
        postCompareRefresh();
    }

    /**
     * Sends at most one algorithm-version request per manager; VersionCallback receives the
     * answer.
     */
    public void requestVolumeOnce() {
        if (volumeRequested) {
            return;
        }
        volumeRequested = true;
        EzonHttpApi.getAlgorithmVersion(LibAppHelper.getApplicationNonNull(), new VersionCallback(this));
    }


    /**
     * A listener that is already registered is not added again, so each one is notified once per
     * event.
     */
    public void addVolumeListener(VolumeListener l) {
        if (!volumeListeners.contains(l)) {
            volumeListeners.add(l);
        }
    }

    public void removeVolumeListener(VolumeListener l) {
        if (volumeListeners.contains(l)) {
            volumeListeners.remove(l);
        }
    }

    /**
     * 获取总量
     */
    public void refreshVolume() {
        // With no token, listeners get an empty response and no query runs.
        String userId = UserCacheManager.getInstance().getToken();
        if (TextUtils.isEmpty(userId)) {
            notifyVolumeListeners(Movement.MovementVolumeResponse.newBuilder().build());
            return;
        }

        queryAndCache(userId, volumeKey(userId));
    }

    /**
     * Loads the weekly summary from the DAO; VolumeQueryCallback receives it with the per-user
     * key.
     */
    private void queryAndCache(String userId, final String key) {
        DaoManager.getSportMovementEntityDao().loadWeekSummary(userId, new VolumeQueryCallback(this, key));
    }

    /**
     * Compares identity against live referents only, so a duplicate is not added twice. Dead
     * entries are left for removeCompareListener to prune.
     */
    public void addCompareListener(MovementCompareListener l) {
        int targetIndex = -1;
        for (int i=0; i<compareListeners.size(); i++) {
            WeakReference<MovementCompareListener> listener = compareListeners.get(i);
            if (listener.get() != null && listener.get() == l) {
                targetIndex = i;
                break;
            }
        }

        if (targetIndex < 0) {
            compareListeners.add(new WeakReference<MovementCompareListener>(l));
        }
    }

    /**
     * Removes l and every collected entry in one pass. The i-- keeps the index on the element that
     * shifted into the removed slot.
     */
    public void removeCompareListener(MovementCompareListener l) {
        for (int i=0; i<compareListeners.size(); i++) {
            WeakReference<MovementCompareListener> listener = compareListeners.get(i);
            if (listener.get() == null || listener.get() == l) {
                compareListeners.remove(listener);
                i--;
            }
        }
    }

    /**
     * A cached result for this token is delivered at once with code 0 if anyone is listening.
     * Otherwise one request is sent, and further calls return early while compareRequesting stays
     * true.
     */
    public void loadMovementCompare() {
        String userToken = UserCacheManager.getInstance().getToken();
        if (hasCompareResult(userToken)) {
            if (compareListeners.size() > 0) {
                notifyCompareListeners(0, compareResults.get(userToken));
            }
            return;
        }

        if (compareRequesting) {
            return;
        }
        compareRequesting = true;
        EzonHttpApi.getMovementCompare(LibAppHelper.getApplicationNonNull(), new MovementCompareCallback(this, userToken));
    }

    /**
     * Sends an empty volume request; MovementVolumeCallback handles the reply.
     */
    final void requestVolumeCompare() {
        Movement.MovementVolumeRequest request = Movement.MovementVolumeRequest.newBuilder()
                .build();
        EzonHttpApi.getMovementVolume(LibAppHelper.getApplicationNonNull(), request, new MovementVolumeCallback(this));
    }

    /**
     * Requests the recovery time; BeforeRunPowerCallback handles the reply.
     */
    final void requestUserData() {
        EzonHttpApi.getRecoveryTime(LibAppHelper.getApplicationNonNull(), new BeforeRunPowerCallback(this));
    }

    public void addDataListener(SyncStatusListener l) {
        if (!dataListeners.contains(l)) {
            dataListeners.add(l);
        }
    }

    public void removeDataListener(SyncStatusListener l) {
        if (dataListeners.contains(l)) {
            dataListeners.remove(l);
        }
    }

    /**
     * Refreshes userId from the token before DataSyncManager begins syncing.
     */
    public void startBackgroundTask() {
        userId = UserCacheManager.getInstance().getToken();
        DataSyncManager.Companion.getInstance().startSync();
    }

    /**
     * Clears the flag and the pending ids together under flagLock, which lets removeMovement run
     * again.
     */
    final void resetSyncing() {
        synchronized (flagLock) {
            syncing = false;
            pendingIds.clear();
        }
    }

    private void markSyncing() {
        synchronized (flagLock) {
            syncing = true;
        }
    }

    /**
     * Clears the pause flag, posts a training refresh on the main view-model channel, reports a
     * sync start to listeners, and resets the low-level task list.
     */
    public void onLogout() {
        resetPaused();
        LiveDataEventBus.getInstance().getChannel("MainViewModelEventChannel").post(new LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH", ""));
        notifySyncResult(true, "");
        LowLevelDataSyncManager.Companion.getInstance().initTaskList();
    }

    /**
     * When sync is true, each listener gets onSyncStart and cause is ignored; when false, cause
     * goes to onSyncError.
     */
    public void notifySyncResult(boolean sync, String cause) {
        for (int i=0; i<dataListeners.size(); i++) {
            if (sync) {
                dataListeners.get(i).onSyncStart();
            } else {
                dataListeners.get(i).onSyncError(cause);
            }
        }
    }

    /**
     * Main-looper handler set in the constructor and used for all posted tasks.
     */
    private Handler mainHandler;

    /**
     * Queues PhoneStepDownloadTask on the executor.
     */
    void postRefresh() {
        ExecutorManager.getInstance().submitTask(new PhoneStepDownloadTask(this));
    }

    final void notifyVolumeStart() {
        for (int i=0; i<volumeListeners.size(); i++) {
            volumeListeners.get(i).onLoadStart();
        }
    }

    final void notifyVolumeEnd() {
        for (int i=0; i<volumeListeners.size(); i++) {
            volumeListeners.get(i).onLoadEnd();
        }
    }

    final void postCompareRefresh() {
        ExecutorManager.getInstance().submitTask(new PhoneStepUploadTask(this));
    }

    void postTask(Runnable task) {
        postTaskDelayed(task, 0);
    }

    /**
     * A delay of zero or less posts immediately; both paths run on the main looper.
     */
    void postTaskDelayed(Runnable task, long delay) {
        if (delay > 0) {
            mainHandler.postDelayed(task, delay);
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Dispatches the upload task, the device-list sync and the step day-list request, in that
     * order.
     */
    public void reload() {
        refresh();

        UserCacheManager.getInstance().syncDeviceList();
        fetchRemoteMovements();
    }

}
