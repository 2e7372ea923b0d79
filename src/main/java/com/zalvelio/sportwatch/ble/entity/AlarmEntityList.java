/*
 * Wraps a list of AlarmEntity objects so the whole list crosses a process boundary as one Parcel.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a list of alarms across the process boundary in one parcel.
 */
public class AlarmEntityList implements Parcelable {

    public static final Parcelable.Creator<AlarmEntityList> CREATOR = new AlarmEntityListCreator();

    private List<AlarmEntity> alarmEntityList;

    public AlarmEntityList(List<AlarmEntity> alarmEntityList) {
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.alarmEntityList = alarmEntityList;
    }

    protected AlarmEntityList(Parcel in) {
        alarmEntityList = in.createTypedArrayList(AlarmEntity.CREATOR);
    }

    public List<AlarmEntity> getAlarmEntityList() {
        return alarmEntityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as empty, so the receiving side gets an empty list, never null.
        dest.writeTypedList(alarmEntityList == null ? new ArrayList<AlarmEntity>() : alarmEntityList);
    }
}
