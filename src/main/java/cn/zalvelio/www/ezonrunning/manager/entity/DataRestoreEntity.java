/*
 * Keeps a session's state as a plain bean written by default Java serialization. Every field has a
 * getter and a setter that store the value as given, with no checks or required order, and fields
 * that are never set stay 0 or null. The training-mode params are Serializable and are written
 * into the same stream.
 */
package cn.zalvelio.www.ezonrunning.manager.entity;

import java.io.Serializable;

import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams;

/**
 * A running session saved to a temp file as it goes, so that it can be resumed after the process
 * dies: its ids and times (phone clock and time since boot), state, distance, steps, energy and
 * training figures.
 */
public class DataRestoreEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes that id, and a temp file written before the change then fails to
     * read with InvalidClassException.
     */
    private String flowId;
    private int sport_state;
    private int sportTimeSec;
    /**
     * Start and end each have a phone-clock value and a since-boot value; the two values of a pair
     * are set independently, and nothing here keeps them consistent.
     */
    private long startSportTime;
    private long startSportStartupTime;
    private long endSportTime;
    private long endSportStartupTime;
    private long lastPause;
    private float sportLineDistance;
    private int sportType;
    /**
     * Holds a reference, so calling setCurrValue on the same params object later changes what the
     * next serialization writes.
     */
    private SportTrainningModeParams sportTrainningModeParams;
    /**
     * Written with the entity: when it is non-null, its class must also be serializable, or
     * writing fails with NotSerializableException.
     */
    private StepTimeData stepTimeData;
    /**
     * These six figures have the same names and types as the matching fields of AppSportDataInfo.
     */
    private float kcal;
    private int stamina;
    private float aerobicTraining;
    private float anaerobicTraining;
    private int aerobicStaminaSurplus;
    private int anaerobicStaminaSurplus;

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public int getSport_state() {
        return sport_state;
    }

    /**
     * Any int is accepted; nothing limits it to known states.
     */
    public void setSport_state(int sport_state) {
        this.sport_state = sport_state;
    }

    public int getSportTimeSec() {
        return sportTimeSec;
    }

    public void setSportTimeSec(int sportTimeSec) {
        this.sportTimeSec = sportTimeSec;
    }

    public long getStartSportTime() {
        return startSportTime;
    }

    public void setStartSportTime(long startSportTime) {
        this.startSportTime = startSportTime;
    }

    public long getStartSportStartupTime() {
        return startSportStartupTime;
    }

    public void setStartSportStartupTime(long startSportStartupTime) {
        this.startSportStartupTime = startSportStartupTime;
    }

    public long getEndSportTime() {
        return endSportTime;
    }

    public void setEndSportTime(long endSportTime) {
        this.endSportTime = endSportTime;
    }

    public long getEndSportStartupTime() {
        return endSportStartupTime;
    }

    public void setEndSportStartupTime(long endSportStartupTime) {
        this.endSportStartupTime = endSportStartupTime;
    }

    public long getLastPause() {
        return lastPause;
    }

    public void setLastPause(long lastPause) {
        this.lastPause = lastPause;
    }

    public float getSportLineDistance() {
        return sportLineDistance;
    }

    public void setSportLineDistance(float sportLineDistance) {
        this.sportLineDistance = sportLineDistance;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public SportTrainningModeParams getSportTrainningModeParams() {
        return sportTrainningModeParams;
    }

    /**
     * Stores the caller's object itself, not a copy.
     */
    public void setSportTrainningModeParams(SportTrainningModeParams sportTrainningModeParams) {
        this.sportTrainningModeParams = sportTrainningModeParams;
    }

    public StepTimeData getStepTimeData() {
        return stepTimeData;
    }

    /**
     * Stores the caller's object itself, not a copy.
     */
    public void setStepTimeData(StepTimeData stepTimeData) {
        this.stepTimeData = stepTimeData;
    }

    public float getKcal() {
        return kcal;
    }

    public void setKcal(float kcal) {
        this.kcal = kcal;
    }

    public int getStamina() {
        return stamina;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public float getAerobicTraining() {
        return aerobicTraining;
    }

    public void setAerobicTraining(float aerobicTraining) {
        this.aerobicTraining = aerobicTraining;
    }

    public float getAnaerobicTraining() {
        return anaerobicTraining;
    }

    public void setAnaerobicTraining(float anaerobicTraining) {
        this.anaerobicTraining = anaerobicTraining;
    }

    public int getAerobicStaminaSurplus() {
        return aerobicStaminaSurplus;
    }

    public void setAerobicStaminaSurplus(int aerobicStaminaSurplus) {
        this.aerobicStaminaSurplus = aerobicStaminaSurplus;
    }

    public int getAnaerobicStaminaSurplus() {
        return anaerobicStaminaSurplus;
    }

    public void setAnaerobicStaminaSurplus(int anaerobicStaminaSurplus) {
        this.anaerobicStaminaSurplus = anaerobicStaminaSurplus;
    }
}
