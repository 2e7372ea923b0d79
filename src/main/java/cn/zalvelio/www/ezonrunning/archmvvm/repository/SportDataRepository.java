/*
 * Implements SportDisplay by turning display callbacks into LiveData updates and event-bus posts
 * that screens can observe. Sport data is fanned out to a bus channel, a LiveData and a custom
 * event LiveData, and a qualifying sample also appends its average heart rate to a running list.
 * Location additions and marker angles go only to named bus channels, while reset and onStop2 post
 * false and true to the state LiveData. Every LiveData write here uses postValue, so the callbacks
 * may arrive on any thread.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository;

import androidx.lifecycle.CustomEventMutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;


import cn.zalvelio.www.ezonrunning.manager.display.SportDisplay;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.cyrorio.lib.base.eventbus.LiveDataEventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SportDataRepository implements SportDisplay {

    /**
     * A copy of hrList is passed on each time; hrList is never cleared here, so it keeps every
     * recorded sample.
     */
    private final List<Integer> hrList = new ArrayList<>();

    /**
     * Receives the same info object as sportDataLiveData on each non-null showSportData call.
     */
    private final CustomEventMutableLiveData<AppSportDataInfo> sportDataEvent = new CustomEventMutableLiveData<>();

    private final MutableLiveData<AppSportDataInfo> sportDataLiveData = new MutableLiveData<>();

    private final MutableLiveData<LocationHolder> locationLiveData = new MutableLiveData<>();

    private final CustomEventMutableLiveData<LocationHolder> locationEvent = new CustomEventMutableLiveData<>();

    private final MutableLiveData<LocationHolder> currentLocationLiveData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>();

    private final CustomEventMutableLiveData<Integer> stepEvent = new CustomEventMutableLiveData<>();

    private final MutableLiveData<Integer> stepCountLiveData = new MutableLiveData<>();

    private final MutableLiveData<Float> bearingLiveData = new MutableLiveData<>();

    private final MutableLiveData<List<Integer>> hrLiveData = new MutableLiveData<>();

    @Override
    public void reset() {
        // reset posts false and onStop2 posts true, so observers of getStateLiveData see whichever
        // of the two ran last.
        this.stateLiveData.postValue(false);
    }

    @Override
    public void showCurrentLocation(@Nullable LocationHolder holder) {

    }

    @Override
    public void addLocation(@Nullable LocationHolder holder) {
        // The holder, possibly null, goes straight to the bus channel without a null check.
        LiveDataEventBus.getInstance().getChannel("EVENT_STORT_CURR_LOCATION").post(holder);
    }

    @Override
    public void showLastLocation(@Nullable LocationHolder holder) {

    }

    @Override
    public void setMarkerAngle(float angle) {
        // The float angle is boxed and posted on its own bus channel.
        LiveDataEventBus.getInstance().getChannel("EVENT_STORT_BEARING").post(angle);
    }

    @Override
    public void onStop2() {
        this.stateLiveData.postValue(true);
    }

    @Override
    public void showHeartRate(int value) {
        this.stepEvent.postValue(value);
    }

    @Override
    public void showSportData(@Nullable AppSportDataInfo info) {
        // A null info is ignored entirely: nothing is appended or posted.
        if (info != null) {
            // Only samples where both isSporting and is10Seconds hold add an entry; after 30 such
            // samples hrList has 30 values and the latest post carries all 30.
            if (info.isSporting() && info.is10Seconds()) {
                hrList.add(info.getAvgHr());
                hrLiveData.postValue(new ArrayList<>(hrList));
            }
            // The same info object goes to the bus channel and both LiveData fields in this order;
            // with postValue, several posts landing before the main thread runs deliver only the
            // last one.
            LiveDataEventBus.getInstance().getChannel("EVENT_STORT_DATA_INFO").post(info);
            this.sportDataLiveData.postValue(info);
            this.sportDataEvent.postValue(info);
        }
    }

    /**
     * Not part of SportDisplay; it posts the count with postValue, so it may be called off the
     * main thread.
     */
    public void postStepCount(int count) {
        this.stepCountLiveData.postValue(count);
    }
    /**
     * Typed as plain LiveData, so callers of this getter see no setter.
     */
    @NotNull
    public final LiveData<AppSportDataInfo> getSportDataLiveData() {
        return sportDataLiveData;
    }

    /**
     * Returned as the mutable custom type, unlike the getters typed as plain LiveData.
     */
    @NotNull
    public final CustomEventMutableLiveData<AppSportDataInfo> getSportDataEvent() {
        return sportDataEvent;
    }

    @NotNull
    public final LiveData<List<Integer>> getHrLiveData() {
        return hrLiveData;
    }

    @NotNull
    public final LiveData<Float> getBearingLiveData() {
        return bearingLiveData;
    }

    @NotNull
    public final LiveData<LocationHolder> getLocationLiveData() {
        return locationLiveData;
    }

    @NotNull
    public final LiveData<Boolean> getStateLiveData() {
        return stateLiveData;
    }

    @NotNull
    public final CustomEventMutableLiveData<Integer> getStepEvent() {
        return stepEvent;
    }

    @NotNull
    public final LiveData<LocationHolder> getCurrentLocationLiveData() {
        return currentLocationLiveData;
    }

    @NotNull
    public final CustomEventMutableLiveData<LocationHolder> getLocationEvent() {
        return locationEvent;
    }

}
