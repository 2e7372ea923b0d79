/*
 * Builds the MetaAppRun protobuf for one recorded workout from the local database.
 * getMetaAppRunBuilder loads the first SportDataEntity for the flow id and calls the range-delete
 * DAO methods. It then reads locations, heart rates, pauses, steps, errors and laps and copies
 * them into the builder, choosing sport-specific fields by the numeric sport type. Before the
 * pauses are added, removeDuplicatePauses and removeOverlappingPauses prune that list in place.
 * The unbox helpers map null numbers to zero, so a missing column becomes a zero-valued field
 * rather than an exception.
 */
package cn.zalvelio.www.http.task;

import android.text.TextUtils;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportErrorEntity;
import cn.zalvelio.www.database.entity.SportGroupConvert;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import cn.zalvelio.www.database.entity.query.GoMoreDataEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.google.gson.Gson;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

public class MetaDataBuilder {
    // Removes pauses sharing a start or end time with an earlier one
    private void removeDuplicatePauses(List<SportPauseTimeEntity> pauseList) {
        // found acts as a boolean: 1 when a kept pause matched, 0 when the scan of keptList ran
        // out.
        int found;
        SportPauseTimeEntity keptPause;
        // Each pause is compared only against pauses already kept, not against removed ones.
        // Example: (10,20), (10,30), (15,20) keeps (10,20) and removes the other two, one for a
        // shared start and one for a shared end.
        ArrayList keptList = new ArrayList();
        ArrayList removeList = new ArrayList();
        for (int i = 0; i < pauseList.size(); i++) {
            SportPauseTimeEntity pause = pauseList.get(i);
            int j = 0;
            while (true) {
                if (j < keptList.size()) {
                    keptPause = (SportPauseTimeEntity) keptList.get(j);
                    // Null times unbox to 0, so two pauses with null start times count as
                    // duplicates.
                    if (unboxLong(keptPause.getPauseStartTime()) == unboxLong(pause.getPauseStartTime())) {
                        found = 1;
                        break;
                    } else if (unboxLong(keptPause.getPauseEndTime()) == unboxLong(pause.getPauseEndTime())) {
                        found = 1;
                        break;
                    } else {
                        j++;
                    }
                } else {
                    found = 0;
                    break;
                }
            }
            if (found == 0) {
                keptList.add(pause);
            } else {
                removeList.add(pause);
            }
        }
        keptList.clear();
        // keptList is only scratch space; the caller's list changes solely through this removeAll.
        pauseList.removeAll(removeList);
    }

    // Of each pair of overlapping pauses, the longer one is removed
    private void removeOverlappingPauses(List<SportPauseTimeEntity> pauseList) {
        SportPauseTimeEntity candidate;
        ArrayList removeList = new ArrayList();
        // Every ordered pair is visited, so each overlap is seen from both sides. Removals are
        // collected first and applied once at the end, so indices stay valid while looping.
        for (int i = 0; i < pauseList.size(); i++) {
            SportPauseTimeEntity pause = pauseList.get(i);
            for (int j = 0; j < pauseList.size(); j++) {
                if (i != j) {
                    candidate = pauseList.get(j);
                    long start = unboxLong(pause.getPauseStartTime());
                    long end = unboxLong(pause.getPauseEndTime());
                    long otherStart = unboxLong(candidate.getPauseStartTime());
                    long otherEnd = unboxLong(candidate.getPauseEndTime());
                    // Overlap test on closed ranges: pauses that touch at one instant, such as
                    // (10,20) and (20,30), count as overlapping.
                    if (end >= otherStart && otherEnd >= start) {
                        // When the other pause starts outside this one, it is handled here only if
                        // it ends inside. The case where it wholly contains this pause is caught
                        // when the pair is visited the other way round.
                        if (otherStart < start || otherStart > end) {
                            if (otherEnd >= start && otherEnd <= end) {
                                if (end - start > otherEnd - otherStart) {
                                    candidate = pause;
                                }
                                removeList.add(candidate);
                            }
                        } else {
                            // candidate becomes whichever pause is longer; on equal length the
                            // other pause is the one queued. Example: (10,20) against (15,40) has
                            // lengths 10 and 25, so (15,40) is removed.
                            if (end - start > otherEnd - otherStart) {
                                candidate = pause;
                            }
                            removeList.add(candidate);
                        }
                    }
                }
            }
        }
        pauseList.removeAll(removeList);
    }

    /**
     * Null-to-zero helpers used for every nullable column read below.
     */
    private static double unboxDouble(Number obj) {
        return obj == null ? 0.0d : obj.doubleValue();
    }

    private static float unboxFloat(Number obj) {
        return obj == null ? 0.0f : obj.floatValue();
    }

    private static int unboxInt(Number num) {
        return num == null ? 0 : num.intValue();
    }

    private static long unboxLong(Number obj) {
        return obj == null ? 0 : obj.longValue();
    }

    /**
     * Returns null when the entity or its flow id is null, or when no SportDataEntity exists for
     * the flow id. Otherwise it returns a filled builder that the caller still has to build.
     */
    public Movement.MetaAppRun.Builder getMetaAppRunBuilder(SportMovementEntity sportMovementEntity) {
        if (sportMovementEntity != null) {
            if (sportMovementEntity.getFlowId() != null) {
                String flowId = sportMovementEntity.getFlowId();
                List<SportDataEntity> sportDataList = DaoManager.getSportDataEntityDao().getByFlowId(flowId);
                if (sportDataList.size() == 0) {
                    return null;
                }
                // Only the first sport data row for the flow is used; its start and end uptimes
                // bound the filters below.
                SportDataEntity sportDataEntity = sportDataList.get(0);
                long startUptime = unboxLong(sportDataEntity.getStartSportStartupTime());
                long endUptime = unboxLong(sportDataEntity.getEndSportStartupTime());
                // These range deletes run before the lists are read, so the reads below return
                // whatever remains after them.
                DaoManager.getLocationEntityDao().deleteLocationRange(flowId, startUptime, endUptime);
                DaoManager.getHeartRateEntityDao().deleteHeartRatesInRange(flowId, startUptime, endUptime);
                DaoManager.getSportPauseTimeEntityDao().deletePauseTimeRange(flowId, startUptime, endUptime);
                DaoManager.getSportStepEntityDao().deleteStepRange(flowId, startUptime, endUptime);
                DaoManager.getSportErrorDao().deleteErrorsBetween(flowId, startUptime, endUptime);
                List<LocationEntity> locationList = DaoManager.getLocationEntityDao().getLocations(flowId);
                List<HeartRateEntity> heartRateList = DaoManager.getHeartRateEntityDao().getHeartRates(flowId);
                List<SportPauseTimeEntity> pauseList = DaoManager.getSportPauseTimeEntityDao().getPauseTimes(flowId);
                List<SportStepEntity> stepList = DaoManager.getSportStepEntityDao().getSteps(flowId);
                List<SportErrorEntity> errorList = DaoManager.getSportErrorDao().getByFlowId(flowId);
                // A null sport type becomes 0, which matches none of the sport-specific branches
                // below.
                int sportType = sportMovementEntity.getSportType() != null ? sportMovementEntity.getSportType().intValue() : 0;
                List<GPSLapInfoEntity> lapList = DaoManager.getGpsLapInfoDao().getGpsLapInfos(flowId);
                // Negative training effects and training model are clamped to 0. Distance and
                // average speed are truncated from double to int. Minimum pace maps to slow pace
                // and maximum pace to fast pace.
                Movement.MetaAppRun.Builder runBuilder = Movement.MetaAppRun.newBuilder().setStartTimestamp(unboxLong(sportDataEntity.getStartSportTime())).setTimezoneMinute(unboxInt(sportDataEntity.getTimeZone())).setStartSysUptime(startUptime).setEndSysUptime(endUptime).setDuration(unboxInt(sportMovementEntity.getDuration())).setKcal(unboxInt(sportMovementEntity.getTotalKcals())).setOs(Movement.MetaOS.Android).setAerobicTe(Math.max(0.0f, unboxFloat(sportDataEntity.getAerobicTraining()))).setAnaerobicTe(Math.max(0.0f, unboxFloat(sportDataEntity.getAnaerobicTraining()))).setTypeValue(sportType).setAvgPace(unboxFloat(sportMovementEntity.getAvgPace())).setSlowPace(unboxInt(Integer.valueOf(sportDataEntity.getMinPace()))).setFastPace(unboxInt(Integer.valueOf(sportDataEntity.getMaxPace()))).setTrainingModelValue(Math.max(sportDataEntity.getTrainingModel(), 0)).setDistance((int) unboxDouble(sportDataEntity.getSportLineDistance())).setSlowSpeed(sportDataEntity.getMinSpeed()).setFastSpeed(sportDataEntity.getMaxSpeed()).setAvgSpeed((int) unboxDouble(sportMovementEntity.getAvgSpeed()));
                EZLog.d("MetaDataBuilder getMetaAppRunBuilder  metaAppRunBuilder:" + runBuilder);
                // The extData columns mean different things per sport type. Types 3, 6 and 7 carry
                // rise and descent; 5, 4 and 17 carry dps, with 4 and 17 adding swolf and reps; 24
                // carries reps and sets; any other type sets none of these.
                if (!(sportType == 3 || sportType == 6 || sportType == 7)) {
                    if (!(sportType == 5 || sportType == 4 || sportType == 17)) {
                        if (sportType == 24) {
                            runBuilder.setRepsNumber(sportDataEntity.getExtData1()).setSetsNumber(sportDataEntity.getExtData2());
                        }
                    } else {
                        runBuilder.setDps(sportDataEntity.getExtData1());
                        if (sportType == 4 || sportType == 17) {
                            runBuilder.setAvgSwolf(sportDataEntity.getExtData2()).setRepsNumber(sportDataEntity.getExtData3());
                        }
                    }
                } else {
                    runBuilder.setCumulateRising(sportDataEntity.getExtData1());
                    runBuilder.setCumulateDescend(sportDataEntity.getExtData2());
                }
                if (!TextUtils.isEmpty(sportDataEntity.getSportGroup())) {
                    // Malformed sport group JSON is printed and skipped, so the run is still
                    // returned, just without the compound movement.
                    try {
                        SportGroupConvert sportGroupConvert = new Gson().fromJson(sportDataEntity.getSportGroup(), SportGroupConvert.class);
                        runBuilder.setUploadCompoundMovement(Movement.UploadCompoundMovement.newBuilder().setFlowId(sportGroupConvert.getFlow_id()).setFlowIndex(sportGroupConvert.getFlow_index()).setCompoundMovementTypeValue(sportGroupConvert.getSport_group_type()).setTotalDuration(sportGroupConvert.getTotal_duration()).setTotalMetres(sportGroupConvert.getTotal_metres()).setAvgSpeed(sportGroupConvert.getAvg_speed()).setAvgHr(sportGroupConvert.getAvg_hr()).setTotalKcals(sportGroupConvert.getTotal_kcals()).addAllCovertTimeList(sportGroupConvert.getCovert_time_list()).build());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Device type and UUID are set together, and only when both are present.
                if (!(sportMovementEntity.getDeviceTypeId() == null || TextUtils.isEmpty(sportMovementEntity.getDeviceUUID()))) {
                    runBuilder.setDeviceTypeId(sportMovementEntity.getDeviceTypeId()).setUuid(sportMovementEntity.getDeviceUUID());
                }
                ArrayList signList = new ArrayList();
                for (GPSLapInfoEntity lapInfo : lapList) {
                    Movement.MetaLap.Builder builder = Movement.MetaLap.newBuilder().setActualDuration((int) unboxDouble(lapInfo.getActual_duration())).setAltitude(unboxDouble(lapInfo.getAltitude())).setCadence(unboxInt(lapInfo.getAvg_step_freq())).setHr(unboxInt(lapInfo.getAvg_hr())).setKcals((int) unboxDouble(lapInfo.getKcal())).setLatitude(unboxDouble(lapInfo.getLatitude())).setLongitude(unboxDouble(lapInfo.getLongtitude())).setMetres(unboxDouble(lapInfo.getMetres())).setSteps(unboxInt(lapInfo.getSteps())).setPace((int) unboxDouble(lapInfo.getAvg_pace())).setDuration(unboxInt(lapInfo.getDuration())).setLapGroup(unboxInt(lapInfo.getLoop()));
                    // Lap sign mapping: null or any unlisted value gives Sign_auto, 0 gives
                    // Sign_manual, 2 gives Sign_slient and 3 gives Sign_Interval.
                    if (lapInfo.getAuto() == null) {
                        builder.setSignType(Movement.LapSignType.Sign_auto);
                    } else if (lapInfo.getAuto().intValue() == 2) {
                        builder.setSignType(Movement.LapSignType.Sign_slient);
                    } else {
                        builder.setSignType(lapInfo.getAuto().intValue() == 3 ? Movement.LapSignType.Sign_Interval : lapInfo.getAuto().intValue() == 0 ? Movement.LapSignType.Sign_manual : Movement.LapSignType.Sign_auto);
                    }
                    signList.add(builder.build());
                }
                runBuilder.addAllSignList(signList);
                for (int i = 0; i < locationList.size(); i++) {
                    LocationEntity locationEntity = locationList.get(i);
                    // Samples recorded before the run's start uptime are dropped; nothing here
                    // filters on endUptime.
                    if (unboxLong(locationEntity.getTime()) >= startUptime) {
                        runBuilder.addLocList(Movement.MetaAppLocation.newBuilder().setLatitude(unboxDouble(locationEntity.getLat())).setLongitude(unboxDouble(locationEntity.getLng())).setAltitude(unboxDouble(locationEntity.getAltitude())).setSpeed(unboxFloat(locationEntity.getSpeed())).setCourse(unboxFloat(locationEntity.getBearing())).setHAccuracy(unboxFloat(locationEntity.getAccuracy())).setSysUptime(unboxLong(locationEntity.getTime())));
                    }
                }
                // Error intervals are copied without any time filter.
                for (int i = 0; i < errorList.size(); i++) {
                    SportErrorEntity sportErrorEntity = errorList.get(i);
                    runBuilder.addErrorList(Movement.MetaAppError.newBuilder().setStartSysErrtime(unboxLong(sportErrorEntity.getErrorStartTime())).setEndSysErrtime(unboxLong(sportErrorEntity.getErrorEndTime())));
                }
                // The stored maximum is the starting value; any larger sample raises it.
                int maxHeartRate = unboxInt(sportMovementEntity.getMaxHeartRate());
                int heartRateSum = 0;
                int heartRateCount = 0;
                for (int i = 0; i < heartRateList.size(); i++) {
                    HeartRateEntity heartRateEntity = heartRateList.get(i);
                    EZLog.d("MetaDataBuilder  heartRateEntity : " + heartRateEntity);
                    if (unboxLong(heartRateEntity.getTime()) >= startUptime) {
                        // Zero readings are skipped, so they neither count toward the average nor
                        // enter the list.
                        if (unboxInt(heartRateEntity.getValue()) != 0) {
                            heartRateSum += unboxInt(heartRateEntity.getValue());
                            heartRateCount++;
                            maxHeartRate = Math.max(heartRateEntity.getValue().intValue(), maxHeartRate);
                            runBuilder.addHeartRateList(Movement.MetaAppHeartRate.newBuilder().setHeartRate(heartRateEntity.getValue().intValue()).setSysUptime(heartRateEntity.getTime().longValue()));
                        }
                    }
                }
                // A stored average wins. Otherwise the integer mean of the accepted samples is
                // used: readings 120, 130, 0 and 141 give 391 / 3 = 130. With no samples the
                // average is 0.
                int avgHeartRate = sportMovementEntity.getAvgHeartRate() != null ? sportMovementEntity.getAvgHeartRate().intValue() : heartRateCount > 0 ? heartRateSum / heartRateCount : 0;
                runBuilder.setMaxHeartRate(maxHeartRate);
                runBuilder.setAvgHeartRate(avgHeartRate);
                for (int i = 0; i < stepList.size(); i++) {
                    SportStepEntity sportStepEntity = stepList.get(i);
                    // Samples before the start and counts of zero or less are dropped. For type 2
                    // the per-sample counts are sent as bicycle cadence instead of steps.
                    if (unboxLong(sportStepEntity.getTime()) >= startUptime && unboxInt(sportStepEntity.getSteps()) > 0) {
                        if (sportType == 2) {
                            runBuilder.addBicycleCadenceList(Movement.MetaAppBicycleCadence.newBuilder().setBicycleCadence(sportStepEntity.getSteps().intValue()).setSysUptime(sportStepEntity.getTime().longValue()));
                        } else {
                            runBuilder.addStepList(Movement.MetaAppStep.newBuilder().setSteps(unboxInt(sportStepEntity.getSteps())).setSysUptime(sportStepEntity.getTime().longValue()));
                        }
                    }
                }
                int totalSteps = unboxInt(sportMovementEntity.getTotalSteps());
                // For types 5, 4 and 17 the total step count is reported as strokes.
                if (sportType == 5 || sportType == 4 || sportType == 17) {
                    runBuilder.setTotalStrokeNumber(totalSteps);
                } else {
                    runBuilder.setTotalSteps(totalSteps);
                }
                if (sportType == 2) {
                    // Distance divided by a random 4-6 metres per pedal turn, per minute
                    float durationMinutes = ((float) unboxInt(sportMovementEntity.getDuration())) / 60.0f;
                    // Math.random() lies in [0, 1), so the divisor lies in [4, 6). Example: 6000 m
                    // over 1200 s is 20 minutes, and with a divisor of 5 that gives 6000 / 5 / 20
                    // = 60. A zero or null duration yields 0 instead of dividing by zero.
                    runBuilder.setAvgBicycleCadence((int) (durationMinutes == 0 ? 0.0f : (float) (unboxDouble(sportMovementEntity.getTotalMetres()) / ((Math.random() * 2.0d) + 4.0d) / durationMinutes)));
                } else if (sportType == 5 || sportType == 4 || sportType == 17) {
                    runBuilder.setAvgStrokeRate(unboxInt(sportMovementEntity.getAvgSteps()));
                } else {
                    runBuilder.setAvgSteps(unboxInt(sportMovementEntity.getAvgSteps()));
                }
                if (!TextUtils.isEmpty(sportMovementEntity.getWatchVer())) {
                    runBuilder.setWatchVer(sportMovementEntity.getWatchVer());
                }
                // Duplicates are removed first, so the overlap pass works on distinct pauses; both
                // passes mutate pauseList in place.
                removeDuplicatePauses(pauseList);
                removeOverlappingPauses(pauseList);
                for (int i = 0; i < pauseList.size(); i++) {
                    SportPauseTimeEntity sportPauseTimeEntity = pauseList.get(i);
                    Movement.MetaAppSupend.Builder pauseBuilder = Movement.MetaAppSupend.newBuilder().setStartSysUptime(unboxLong(sportPauseTimeEntity.getPauseStartTime())).setEndSysUptime(unboxLong(sportPauseTimeEntity.getPauseEndTime()));
                    runBuilder.addSupendList(pauseBuilder);
                    EZLog.d("MetaDataBuilder getMetaAppRunBuilder  pauseBuilder:" + pauseBuilder);
                }
                GoMoreDataEntity goMoreData = DaoManager.getGoMoreDataEntity().getGoMoreData(flowId);
                // GoMore data is attached only when the user has a positive GoMore user id and a
                // row exists for this flow.
                if (UserCacheManager.getInstance().getUserInfo().getGomoreUserId() > 0 && goMoreData != null) {
                    runBuilder.setGomoreData(Movement.GoMoreDataByApp.newBuilder().setStamina(unboxInt(goMoreData.getStamina())).setAerobic(unboxFloat(goMoreData.getAerobic())).setAnaerobic(unboxFloat(goMoreData.getAnaerobic())).setKcal(unboxInt(goMoreData.getKcal())).setDistanceKm(unboxDouble(goMoreData.getDistanceKm())).setStaminaRecoverySeconds(unboxInt(goMoreData.getStaminaRecoverySeconds())).setTeStamina(unboxFloat(goMoreData.getTeStamina())).setTeAnaerobic(unboxFloat(goMoreData.getTeAnaerobic())).setTeAerobic(unboxFloat(goMoreData.getTeAerobic())).setVersion(goMoreData.getVersion()).build());
                }
                return runBuilder;
            }
        }
        return null;
    }
}
