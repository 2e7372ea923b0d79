/*
 * Uploads a running session's samples in chunks, on a timer, as one protobuf share-run request per
 * chunk. startUpload posts message 1 to UploadHandler, which posts message 0; message 0 submits
 * UploadRunnable to an executor, which calls uploadSportData. uploadSportData builds the request
 * from samples recorded since the stored chunk start and sends it with an UploadCallback. The
 * callback calls scheduleNextUpload, which re-posts message 0 after retryDelayMs; on success it
 * also advances the stored chunk start, kept in SPUtils under "flowId_" plus the flow id. The
 * handler, executor and callback share loadingVisible, uploadInProgress and listener; release
 * stops the cycle.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.entity.SportInitInfo;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.FromRunning;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

import java.util.List;

/**
 * 数据分块上传
 */
public class SportDataUploader {
    private AppSportDataInfo sportDataInfo;
    private SportInitInfo initInfo;
    Handler handler;
    UploadListener listener;
    /**
     * Delay between upload rounds; it is used both after a success and after a failure.
     */
    private int retryDelayMs = 30000;
    /**
     * True only for a round started by startUpload; the listener hears results and loading changes
     * only while it is set.
     */
    boolean loadingVisible = false;
    /**
     * Blocks a second UploadRunnable run until scheduleNextUpload clears it.
     */
    boolean uploadInProgress = false;

    Object lock = new Object();
    /**
     * One shared runnable, so every round submitted by UploadHandler uses the same instance.
     */
    Runnable uploadTask = new UploadRunnable(this);

    public SportDataUploader(SportInitInfo initInfo) {
        this.initInfo = initInfo;
        // Overwrites any stored chunk start for this flow: it becomes the session's startup time
        // when initInfo reports a started sport, otherwise the current startup time.
        saveFlowStartTime(initInfo.getFlowId(), initInfo.isStartSport() ? initInfo.getStartSportStartupTime() : TimeUtils.getStartupTime());
        this.handler = new UploadHandler(this);
    }

    private long readFlowStartTime(String flowId, long defaultValue) {
        return SPUtils.readSP("flowId_" + flowId, defaultValue);
    }

    final void saveFlowStartTime(String flowId, long startSportStartupTime) {
        SPUtils.saveSP("flowId_" + flowId, startSportStartupTime);
    }

    final void uploadSportData() {
        // With no sport data yet nothing is sent, but the timer keeps running and uploadInProgress
        // is cleared.
        if (sportDataInfo == null) {
            scheduleNextUpload();
            return;
        }
        String flowId = this.initInfo.getFlowId();
        // With nothing stored for the flow, the chunk starts at the session's startup time.
        long itemTime = readFlowStartTime(flowId, this.initInfo.getStartSportStartupTime());
        long uploadTime = TimeUtils.getStartupTime() - itemTime;
        // The chunk end is cut down to whole 10 s steps past the start. Example: start 1000, now
        // 36500, elapsed 35500 becomes 30000, so the end is 31000.
        uploadTime = itemTime + uploadTime / 10000L * 10000L; //按10秒对齐
        List<LocationEntity> locs = DaoManager.getLocationEntityDao().getLocationRange(flowId, itemTime, uploadTime);
        FromRunning.MetaShareRun.Builder metaShareRunBuilder = FromRunning.MetaShareRun.newBuilder()
                .setStartTimestamp(this.initInfo.getStartSportTime())
                .setDistance((int) this.sportDataInfo.getDistance())
                .setDuration(this.sportDataInfo.getTime());

        List<HeartRateEntity> heartRateEntities = DaoManager.getHeartRateEntityDao().getHeartRatesInRange(flowId, itemTime, uploadTime);
        // Adds one entry per 10 s step. With start 1000 and end 31000 the steps are 1000, 11000
        // and 21000, which gives three entries in each list.
        while (itemTime < uploadTime) {
            double lat = 0.0D;
            double lng = 0.0D;
            int spm = 0;
            int distance = 0;
            LocationEntity locationEntity = null;
            // Takes the first location, in list order, whose time is at or after the step. If none
            // is found, the reset leaves null and the step is sent as zeros.
            for (int i = 0, l = locs.size(); i < l; ++i) {
                locationEntity = locs.get(i);
                if (locationEntity.getTime() >= itemTime) {
                    break;
                }
                locationEntity = null;
            }
            if (locationEntity != null) {
                lat = locationEntity.getLat();
                lng = locationEntity.getLng();
                spm = locationEntity.getCurrentPace().intValue();
                distance = locationEntity.getDistance().intValue();
            }

            FromRunning.MetaShareLocation shareLocation = FromRunning.MetaShareLocation.newBuilder().setLatitude(lat).setLongitude(lng).build();

            HeartRateEntity heartRate = null;
            // Chooses the heart rate the same way as the location; with no match it sends 0.
            for (int i = 0, l = heartRateEntities.size(); i < l; ++i) {
                heartRate = heartRateEntities.get(i);
                if (heartRate.getTime() >= itemTime) {
                    break;
                }
                heartRate = null;
            }
            int heartRateValue = heartRate != null ? heartRate.getValue().intValue() : 0;
            FromRunning.MetaShareHeartRate shareHeartRate = FromRunning.MetaShareHeartRate.newBuilder().setHeartRate(heartRateValue).build();

            metaShareRunBuilder.addLocList(shareLocation).addPaceList(spm).addDistanceList(distance).addHeartRateList(shareHeartRate);

            itemTime += 10000L;
        }
        // Pads the location and pace lists to at least three entries with zeros. An empty chunk
        // therefore still sends three entries.
        while (metaShareRunBuilder.getLocListCount() < 3) {
            FromRunning.MetaShareLocation shareLocation = FromRunning.MetaShareLocation.newBuilder().setLatitude(0.0D).setLongitude(0.0D).build();

            metaShareRunBuilder.addPaceList(0).addLocList(shareLocation);
        }
        while (metaShareRunBuilder.getHeartRateListCount() < 3) {
            metaShareRunBuilder.addHeartRateList(FromRunning.MetaShareHeartRate.newBuilder().setHeartRate(0).build());
        }

        // Pads the distance list separately, because the location padding above does not add
        // distances.
        while (metaShareRunBuilder.getDistanceListCount() < 3) {
            metaShareRunBuilder.addDistanceList(0);
        }

        // The callback carries uploadTime so that, on success, the next chunk begins where this
        // one ended.
        EzonHttpApi.uploadShareRun(AbsRunningApplication.getApplication(), FromRunning.FromRunningRequest.newBuilder().setData(metaShareRunBuilder.build()).build(), new UploadCallback(this, flowId, uploadTime));
    }

    final void scheduleNextUpload() {
        // uploadInProgress is cleared under the lock shared with UploadRunnable, so the next round
        // may run.
        synchronized (this.lock) {
            this.uploadInProgress = false;
        }
        // After release the handler is null, so no further round is scheduled.
        if (this.handler != null) {
            this.handler.sendEmptyMessageDelayed(0, this.retryDelayMs);
        }
    }

    public void release() {
        if (this.handler != null) {
            // Removes pending rounds and messages. An upload already in flight can still reach
            // UploadCallback, but that can no longer reschedule.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        setListener((UploadListener) null);
    }


    public void setSportDataInfo(AppSportDataInfo sportDataInfo) {
        this.sportDataInfo = sportDataInfo;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before release, because release sets the handler to null.
     */
    public void startUpload() {
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Callbacks for a user-started upload. hideLoading is called on every result; the other three
     * are called only while loadingVisible is set.
     */
    public static abstract interface UploadListener {
        public abstract void onUploadSucceeded(String shortUrl);

        public abstract void onUploadFailed(String message);

        public abstract void hideLoading();

        public abstract void showLoading();
    }
}
