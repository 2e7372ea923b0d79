/*
 * Wraps a list of DisplayNodeEntity so a whole set of display entries can go through one Parcel.
 * Each element uses its own parcel format through writeTypedList and createTypedArrayList.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DisplayNodeEntityList implements Parcelable {


    private List<DisplayNodeEntity> nodeEntityList;

    /**
     * Leaves the list null. writeTypedList records a null list with its own marker, and the read
     * side turns that marker back into null.
     */
    public DisplayNodeEntityList() {
    }

    protected DisplayNodeEntityList(Parcel in) {
        // Rebuilds the elements with DisplayNodeEntity.CREATOR, in the same order writeTypedList
        // wrote them.
        nodeEntityList = in.createTypedArrayList(DisplayNodeEntity.CREATOR);
    }

    public DisplayNodeEntityList(List<DisplayNodeEntity> nodeEntityList) {
        this.nodeEntityList = nodeEntityList;
    }

    public static final Creator<DisplayNodeEntityList> CREATOR = new DisplayNodeEntityListCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(nodeEntityList);
    }

    public List<DisplayNodeEntity> getNodeEntityList() {
        return nodeEntityList;
    }

    public void setNodeEntityList(List<DisplayNodeEntity> nodeEntityList) {
        this.nodeEntityList = nodeEntityList;
    }
}
