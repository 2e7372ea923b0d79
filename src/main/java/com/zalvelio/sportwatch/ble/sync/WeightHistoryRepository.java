/*
 * Turns body-fat scale records into WeightEntity rows and stores them. doSync runs
 * reportFileCount, then runDataPipeline, then marks success. runDataPipeline executes an
 * UploadListSyncTask and then reads histories. Each record yields up to two measurements, which
 * toWeightEntities runs through BiaAlgJCLinker with the cached user's age, height and sex;
 * buildWeightEntity turns each result into an entity. The batch is saved through the weight DAO,
 * and then UploadDataSyncTask and BodyFatSyncTask run. Progress is scaled against a fixed count of
 * 50.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.WeightEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.app.sicbiaalg.BiaAlgInInfJClass;
import com.app.sicbiaalg.BiaAlgJCLinker;
import com.app.sicbiaalg.BiaAlgOutInfJClass;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.DataSyncer;
import com.zalvelio.sportwatch.ble.entity.ScaleHistoryEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class WeightHistoryRepository extends AbsBleSyncer{
    /**
     * Read by runDataPipeline after UploadListSyncTask has executed, and it must be non-null by
     * then; each entry carries two measurement slots.
     */
    List<ScaleHistoryEntity> histories;

    public WeightHistoryRepository(DataSyncer syncer, DeviceEntity curEntity) {
        super(syncer, curEntity);
    }

    /**
     * Identity, age, weight, resistance, algorithm version and both error flags are always set,
     * but the body-composition metrics and levels only when both flags are 0. Age is divided by 10
     * to undo the tenfold input: 340 is stored as "34". weight1 is divided by 10, so 725 becomes
     * "72.5". Long.parseLong throws NumberFormatException when the device's user id is not
     * numeric.
     */
    private WeightEntity buildWeightEntity(BiaAlgOutInfJClass outInf, BiaAlgInInfJClass ing, int serial, int weight1, int resis1, long time, DeviceEntity deviceEntity) {
        WeightEntity weightEntity = new WeightEntity();
        if (outInf.getBiaErrFlag() == 0 && outInf.getBceErrFlag() == 0){
            EZLog.d("无报错");
            weightEntity.setUserId(Long.parseLong(deviceEntity.getUserId()));
            weightEntity.setUuid(deviceEntity.getUuid());
            weightEntity.setDeviceId(deviceEntity.getDeviceId());
            weightEntity.setAge(String.valueOf(ing.getAge()/10));
            weightEntity.setWeight(toScaledString(weight1, 10, 1));
            weightEntity.setResis(String.valueOf(resis1));
            weightEntity.setBiaAlgVer(String.valueOf(outInf.getBIA_ALG_VERSION_ID()));
            weightEntity.setBiaErrFlag(String.valueOf(outInf.getBiaErrFlag()));
            weightEntity.setBceErrFlag(String.valueOf(outInf.getBceErrFlag()));
            weightEntity.setBmi(toScaledString(outInf.getBMI(), 10, 1));
            weightEntity.setBfr(toScaledString(outInf.getBFR(), 10, 1));
            weightEntity.setBfc(toScaledString(outInf.getBFC(), 10, 1));
            weightEntity.setBwr(toScaledString(outInf.getBWR(), 10, 1));
            weightEntity.setBwc(toScaledString(outInf.getBWC(), 10, 1));
            weightEntity.setBmc(toScaledString(outInf.getBMC(), 10, 1));
            weightEntity.setSlm(toScaledString(outInf.getSLM(), 10, 1));
            weightEntity.setSmc(toScaledString(outInf.getSMC(), 10, 1));
            weightEntity.setBpr(toScaledString(outInf.getBPR(), 10, 1));
            weightEntity.setBpc(toScaledString(outInf.getBPC(), 10, 1));
            weightEntity.setVfr(toScaledString(outInf.getVFR(), 10, 1));
            weightEntity.setSbw(toScaledString(outInf.getSBW(), 10, 1));
            weightEntity.setBmr(String.valueOf(outInf.getBMR()));
            weightEntity.setPhyAge(String.valueOf(outInf.getPhyAge()));
            weightEntity.setScore(String.valueOf(outInf.getSCORE()));
            weightEntity.setWeightLevel(String.valueOf(outInf.getBf_l()));
            weightEntity.setBfrLevel(String.valueOf(outInf.getBfr_l()));
            weightEntity.setSlmLevel(String.valueOf(outInf.getSlm_l()));
            weightEntity.setBmcLevel(String.valueOf(outInf.getBmc_l()));
            weightEntity.setBwrLevel(String.valueOf(outInf.getBwr_l()));
            weightEntity.setBprLevel(String.valueOf(outInf.getBpr_l()));
            weightEntity.setVfrLevel(String.valueOf(outInf.getVfr_l()));
            weightEntity.setSmcLevel(String.valueOf(outInf.getSmc_l()));
            weightEntity.setBmiLevel(String.valueOf(outInf.getBmi_l()));
            weightEntity.setBmrLevel(String.valueOf(outInf.getBmr_l()));
            weightEntity.setBodyLevel(String.valueOf(outInf.getBodyType()));
        }else {
            EZLog.d("数据错误");
            weightEntity.setUserId(Long.parseLong(deviceEntity.getUserId()));
            weightEntity.setUuid(deviceEntity.getUuid());
            weightEntity.setDeviceId(deviceEntity.getDeviceId());
            weightEntity.setAge(String.valueOf(ing.getAge()/10));
            weightEntity.setWeight(toScaledString(weight1, 10, 1));
            weightEntity.setResis(String.valueOf(resis1));
            weightEntity.setBiaAlgVer(String.valueOf(outInf.getBIA_ALG_VERSION_ID()));
            weightEntity.setBiaErrFlag(String.valueOf(outInf.getBiaErrFlag()));
            weightEntity.setBceErrFlag(String.valueOf(outInf.getBceErrFlag()));
        }

        // These four fields are set on both paths.
        weightEntity.setWeightTime(time);
        weightEntity.setDeleteInt(0);
        weightEntity.setUpdateTime(0L);
        weightEntity.setSerial(serial);
        return weightEntity;
    }

    /**
     * Divides as a double, rounds to scale decimals with HALF_UP, then narrows to float before
     * printing: (218, 10, 1) gives "21.8". The BigDecimal is built from the double's exact binary
     * value.
     */
    private String toScaledString(int value, int divisor, int scale) {
        float result = new BigDecimal(value * 1.0 / divisor).setScale(scale, RoundingMode.HALF_UP).floatValue();
        return String.valueOf(result);
    }

    /**
     * Returns zero, one or two entities. A slot is skipped only when its year, month and day are
     * all 255; if any one of them differs, the slot is computed.
     */
    private List<WeightEntity> toWeightEntities(ScaleHistoryEntity historyEntity, User.GetUserInfoResponse userInfo) {
        List<WeightEntity> list = new ArrayList<>();
        if (historyEntity.getYear1() != 255 || historyEntity.getMonth1() != 255 || historyEntity.getDay1() != 255){
            BiaAlgInInfJClass algInInfJClass = new BiaAlgInInfJClass();
            // Age is the record's year plus 2000, minus the birth year; month and day are not
            // used. Year 24 with birthday 19900615 gives 2024 - 1990 = 34, which is passed as 340.
            int age = calcAge(historyEntity.getYear1() + 2000, userInfo.getBirthday());
            algInInfJClass.setAge((short) (age * 10));
            algInInfJClass.setHeight((short) userInfo.getHeight());
            // Gender number 1 maps to sex byte 0, and every other value maps to 1.
            if (userInfo.getGender().getNumber() == 1){
                algInInfJClass.setSex((byte) 0);
            }else{
                algInInfJClass.setSex((byte) 1);
            }
            algInInfJClass.setWeight((short) (historyEntity.getWeight1() * 10));
            algInInfJClass.setImpedance(historyEntity.getResis1());
            // Runs the body-composition algorithm; its two error flags decide how much
            // buildWeightEntity fills in.
            BiaAlgOutInfJClass outInfJClass = BiaAlgJCLinker.BiaAlgJCLink(algInInfJClass);
            WeightEntity weightEntity = buildWeightEntity(outInfJClass, algInInfJClass, historyEntity.getSerial(), historyEntity.getWeight1(), historyEntity.getResis1(), historyEntity.getTime1(), device);
            list.add(weightEntity);
        }
        // Same steps for the second slot, using its own date, weight, resistance and time.
        if (historyEntity.getYear2() != 255 || historyEntity.getMonth2() != 255 || historyEntity.getDay2() != 255){
            BiaAlgInInfJClass algInInfJClass2 = new BiaAlgInInfJClass();
            int age2 = calcAge(historyEntity.getYear2() + 2000, userInfo.getBirthday());
            algInInfJClass2.setAge((short) (age2 * 10));
            algInInfJClass2.setHeight((short) userInfo.getHeight());
            if (userInfo.getGender().getNumber() == 1){
                algInInfJClass2.setSex((byte) 0);
            }else{
                algInInfJClass2.setSex((byte) 1);
            }
            algInInfJClass2.setWeight((short) (historyEntity.getWeight2() * 10));
            algInInfJClass2.setImpedance(historyEntity.getResis2());
            BiaAlgOutInfJClass outInfJClass2 = BiaAlgJCLinker.BiaAlgJCLink(algInInfJClass2);
            // the second record carries the previous serial, wrapping from 0 to 99
            int serial = historyEntity.getSerial() == 0 ? 99 : historyEntity.getSerial() - 1;
            WeightEntity weightEntity = buildWeightEntity(outInfJClass2, algInInfJClass2, serial, historyEntity.getWeight2(), historyEntity.getResis2(), historyEntity.getTime2(), device);
            list.add(weightEntity);
        }
        return list;
    }

    /**
     * Raises progress by one point from its current value.
     */
    @Override
    void syncSpecific() {
        EZLog.dFile("ScaleBleSyncer doAfterSyncData");
        float progress = getSyncProgress();
        updateProgress(progress + 1);
    }

    @Override
    void syncUserInfo(UserInfoEntity info) {

    }

    /**
     * Reports status 1 with 3000 to the base class, then raises progress by five points.
     */
    @Override
    void syncAfter() {
        EZLog.dFile("NewProtoBufBleSyncer doBeforeSyncData");
        reportStatus(1, 3000);
        float progress = getSyncProgress();
        updateProgress(progress + 5);
    }

    @Override
    protected void syncPreparation() {
    }

    @Override
    protected void syncPhase() {
        syncSpecific();
    }

    /**
     * shouldSkipSync is checked before each stage, so a skip stops even stage 0. retryCount
     * selects the stage: 0 reports the file count, 1 runs the pipeline, and any higher value marks
     * success and returns.
     */
    @Override
    void doSync() {
        while (true){
            if(shouldSkipSync()){
                break;
            }
            switch (retryCount) {
                case 0: {
                    reportFileCount();
                    break;
                }
                case 1: {
                    runDataPipeline();
                    break;
                }
                default: {
                    markSuccess();
                    return;
                }
            }
            retryCount++;
        }
    }

    /**
     * The count is a fixed 50 that is only logged; progress rises by three points.
     */
    private void reportFileCount() {
        int count = 50;
        EZLog.dFile("Syncer 获取文件个数: " + count);
        float progress = getSyncProgress();
        updateProgress(progress + 3);
    }

    /**
     * Subtracts the birth year, read as yyyy from the yyyyMMdd birthday through
     * DateUtils.formatTime, from the given year; parseInt throws if that part is not a number.
     */
    private int calcAge(int year, String birthday) {
        return year - Integer.parseInt(DateUtils.formatTime("yyyyMMdd", "yyyy", birthday));
    }

    /**
     * Steps run in a fixed order: fetch the list, compute, save locally, upload, then the body-fat
     * task. The progress values set here are absolute, not added to the current value.
     */
    private void runDataPipeline(){
        new UploadListSyncTask(this, 0,this, false).execute();
        // 50 matches the fixed count in reportFileCount. With 25 records, 25 / 50 × 60 = 30 here,
        // and the later steps give 35, 40 and 45.
        double tmpProgress = 1.0 * 50;
        EZLog.d("获取蓝牙体脂秤历史数据完成");
        tmpProgress = histories.size() / tmpProgress * 60;
        updateProgress((float) tmpProgress);

        // 通过计算拿到体重数据
        EZLog.d("进行数据计算");
        // The cached profile supplies birthday, height and gender for every record.
        User.GetUserInfoResponse response = UserCacheManager.getInstance().getUserInfo();
        List<WeightEntity> weightEntityList = new ArrayList<>();
        for(int i = 0; i < histories.size(); i++){
            List<WeightEntity> weights = toWeightEntities(histories.get(i), response);
            // Every entity returned is appended, whether one or two; an empty result adds nothing.
            if (weights.size() == 2){
                weightEntityList.add(weights.get(0));
                weightEntityList.add(weights.get(1));
            }else {
                if (weights.size() == 1){
                    weightEntityList.add(weights.get(0));
                }
            }
        }
        tmpProgress = (histories.size() / (1.0 * 50)) * 70;
        updateProgress((float) tmpProgress);
        EZLog.d("数据插入到数据库");
        // The whole batch is saved in one call after all records are converted.
        DaoManager.getWeightEntityDao().saveWeights(weightEntityList);
        tmpProgress = (histories.size() / (1.0 * 50)) * 80;
        updateProgress((float) tmpProgress);

        EZLog.d("服务器请求同步数据");
        // The upload starts only after the local save has been called.
        new UploadDataSyncTask(this, 3,this, false).execute();
        tmpProgress = histories.size() / (1.0 * 50) * 90;
        updateProgress((float) tmpProgress);

        new BodyFatSyncTask(this, 3,this, false).execute();

        // 上报最终状态
        int tryStatus = 0;
        notifyProgressResult(tryStatus, null);
    }
}
