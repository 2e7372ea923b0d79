/*
 * Holds one display entry as an int type plus a list of integer sub-types, and writes both into an
 * Android Parcel and reads them back. writeToParcel writes the type, then the list size, then the
 * sub-types as one int array, but only when the size is above zero. The Parcel constructor reads
 * them back in that same order. Sub-types equal to 0 are dropped on the way back in, so a round
 * trip can return a shorter list than was written. CREATOR is the Parcelable.Creator that callers
 * hand to Parcel to rebuild instances.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DisplayNodeEntity implements Parcelable {
    /**主页类型*/
    public static final int MainHomeDisplay             = 0;
    /**步数*/
    public static final int MainStepDisplay             = 1;
    /**运动强度*/
    public static final int MainSportStrengthDisplay    = 2;
    /**卡路里*/
    public static final int MainKcalDisplay             = 3;
    /**心率*/
    public static final int MainHrDisplay               = 4;
    /**运动*/
    public static final int MainSportDisplay            = 5;
    /**天气*/
    public static final int MainWeatherDisplay          = 6;
    /**设置*/
    public static final int MainSetDisplay              = 7;
    /**跑步*/
    public static final int SubSportRun                 = 8;
    /**骑行*/
    public static final int SubSportRide                = 9;
    /**户外走*/
    public static final int SubSportWalk                = 10;
    /**羽毛球*/
    public static final int SubSportBadminton           = 11;
    /**户外爬山*/
    public static final int SubSportClimb               = 12;
    /**游泳*/
    public static final int SubSportSwimming            = 13;
    /**室内运动*/
    public static final int SubSportIndoor              = 14;
    /**健身*/
    public static final int SubSportGym                 = 15;
    
    /**信息Push*/
    public static final int MainMsgDisplay          = 21;
    /**睡眠Push*/
    public static final int MainSleepDisplay        = 22;   //睡眠
    /**主要存放指南针高度*/
    public static final int MainCompassAltDisplay           = 23;   //指南针+海拔
    
    /** 主项类型 **/
    private int type;
    /** 子项存放 **/
    private List<Integer> subTypeList = new ArrayList<>();

    /**
     * Leaves type at 0 and sub-types as an empty list, so writeToParcel works at once and writes
     * just the type and a size of 0.
     */
    public DisplayNodeEntity() { }

    public DisplayNodeEntity(int type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes the caller
     * makes show up here and in what gets parcelled.
     */
    public DisplayNodeEntity(int type, List<Integer> subTypeList) {
        this.type = type;
        this.subTypeList = subTypeList;
    }

    /**
     * Must read in exactly the order writeToParcel writes: type, count, then the array only if the
     * count is positive; if either side changes alone, every later read from the same parcel is
     * misaligned.
     */
    protected DisplayNodeEntity(Parcel in) {
        type = in.readInt();
        int nodeCount = in.readInt();
        // A count of 0 means no array was written, so reading one anyway would consume the next
        // object's bytes.
        if (nodeCount > 0) {
            int[] nodeArray = new int[nodeCount];
            in.readIntArray(nodeArray);
            for (int subType : nodeArray) {
                // Zero entries are skipped, so a written [8, 0, 9] comes back as [8, 9], and the
                // list size no longer matches the count that was written.
                if (subType == 0) {
                    continue;
                }
                subTypeList.add(subType);
            }
        }
    }

    public List<Integer> getSubTypeList() {
        return subTypeList;
    }

    public int getType() {
        return type;
    }

    /**
     * The list must not be null, because writeToParcel calls size() on it with no check.
     */
    public void setSubTypeList(List<Integer> subTypeList) {
        this.subTypeList = subTypeList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DisplayNodeEntity{" +
                "type=" + type +
                ", subTypeList=" + subTypeList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeInt(subTypeList.size());
        // This mirrors the nodeCount > 0 check on the read side: an empty list writes only its
        // size.
        if (subTypeList.size() > 0) {
            int[] nodeArray = new int[subTypeList.size()];
            for (int i1 = 0; i1 < subTypeList.size(); i1++) {
                // Each Integer is unboxed into the primitive array, so a null element would throw
                // here.
                nodeArray[i1] = subTypeList.get(i1);
            }
            parcel.writeIntArray(nodeArray);
        }
    }

    public static final Creator<DisplayNodeEntity> CREATOR = new DisplayNodeEntityCreator();
}
