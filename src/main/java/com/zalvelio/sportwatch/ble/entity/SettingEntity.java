/*
 * Holds one generic setting, identified by an int typeValue, with an on/off flag, two strings, two
 * ints and two booleans that each type uses as it needs. It moves all eight fields through a
 * Parcel in declaration order. The ints go as ints, the booleans as a byte of 1 or 0, and the
 * strings through writeString/readString.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 设置项实体
 * */
public class SettingEntity implements Parcelable {

    /**
     * Set through the constructor. This class does not interpret the value; callers decide what
     * each number means.
     */
    private int typeValue;
    private boolean isOpen;
    private String textValue;
    private String textSecValue;
    private int firstValue;
    private int secondValue;
    private boolean firstBool;
    private boolean secondBool;

    /**
     * The only public constructor, so every instance is made with a type; all other fields start
     * at false, 0 or null.
     */
    public SettingEntity(int typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * The order must match writeToParcel exactly: int, byte, two strings, two ints, two bytes.
     */
    protected SettingEntity(Parcel in) {
        typeValue = in.readInt();
        isOpen = in.readByte() != 0;
        // readString gives back null when null was written, so both text fields can stay unset
        // across a round trip.
        textValue = in.readString();
        textSecValue = in.readString();
        firstValue = in.readInt();
        secondValue = in.readInt();
        firstBool = in.readByte() != 0;
        secondBool = in.readByte() != 0;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getTextSecValue() {
        return textSecValue;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public boolean isFirstBool() {
        return firstBool;
    }

    public boolean isSecondBool() {
        return secondBool;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setTextSecValue(String textSecValue) {
        this.textSecValue = textSecValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    public void setFirstBool(boolean firstBool) {
        this.firstBool = firstBool;
    }

    public void setSecondBool(boolean secondBool) {
        this.secondBool = secondBool;
    }

    public static final Creator<SettingEntity> CREATOR = new SettingEntityCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each string slot is written even when it is null, which keeps the later ints and bytes
        // in line with the reader.
        parcel.writeInt(typeValue);
        parcel.writeByte((byte) (isOpen ? 1 : 0));
        parcel.writeString(textValue);
        parcel.writeString(textSecValue);
        parcel.writeInt(firstValue);
        parcel.writeInt(secondValue);
        parcel.writeByte((byte) (firstBool ? 1 : 0));
        parcel.writeByte((byte) (secondBool ? 1 : 0));
    }

    @Override
    public String toString() {
        // Prints the type, the flag, both texts and both ints, but not firstBool or secondBool, so
        // log lines do not show those two flags.
        return "SettingEntity{" +
                "typeValue=" + typeValue +
                ", isOpen=" + isOpen +
                ", textValue='" + textValue + '\'' +
                ", textSecValue='" + textSecValue + '\'' +
                ", firstValue=" + firstValue +
                ", secondValue=" + secondValue +
                '}';
    }
}
