/*
 * Holds the user profile values sent to the watch as plain fields with getters and setters, and
 * carries them between processes as a Parcelable. writeToParcel writes the eight fields in a fixed
 * order, with ints as ints and the two booleans as one byte each. The Parcel constructor reads
 * them back in that same order, so adding, removing or reordering a field means changing both
 * together. CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息 sent to the watch: age in years, height in cm, weight in grams, step size in cm, heart rates in bpm.
 */
public class UserInfoEntity implements Parcelable {

    /**
     * Android finds this static field by its name when unparcelling; newArray only sizes arrays
     * for typed array reads.
     */
    public static final Parcelable.Creator<UserInfoEntity> CREATOR = new Parcelable.Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    private int age;
    private int height;
    private int weight;
    private boolean is_male;
    private int max_hr;
    private int rest_hr;
    private int step_size;
    private boolean metric;

    public UserInfoEntity() { }

    /** Fields in declaration order; must match writeToParcel. */
    protected UserInfoEntity(Parcel in) {
        age = in.readInt();
        height = in.readInt();
        weight = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        is_male = in.readByte() != 0;
        max_hr = in.readInt();
        rest_hr = in.readInt();
        step_size = in.readInt();
        metric = in.readByte() != 0;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean is_male() {
        return is_male;
    }

    public void setIs_male(boolean is_male) {
        this.is_male = is_male;
    }

    public int getMax_hr() {
        return max_hr;
    }

    public void setMax_hr(int max_hr) {
        this.max_hr = max_hr;
    }

    public int getRest_hr() {
        return rest_hr;
    }

    public void setRest_hr(int rest_hr) {
        this.rest_hr = rest_hr;
    }

    public int getStep_size() {
        return step_size;
    }

    public void setStep_size(int step_size) {
        this.step_size = step_size;
    }

    public boolean isMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeInt(height);
        dest.writeInt(weight);
        // true is written as 1 and false as 0; the order of writes here must match the reads in
        // the Parcel constructor.
        dest.writeByte((byte) (is_male ? 1 : 0));
        dest.writeInt(max_hr);
        dest.writeInt(rest_hr);
        dest.writeInt(step_size);
        dest.writeByte((byte) (metric ? 1 : 0));
    }

    @Override
    public String toString() {
        return "UserInfoEntity{" + "age=" + age + ", " + "height=" + height + ", " + "weight=" + weight + ", " + "is_male=" + is_male + ", " + "max_hr=" + max_hr + ", " + "rest_hr=" + rest_hr + ", " + "step_size=" + step_size + ", " + "metric=" + metric + "}";
    }
}
