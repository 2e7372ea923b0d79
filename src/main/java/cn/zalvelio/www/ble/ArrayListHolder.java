/*
 * A Parcelable pair of a string list and an int array, so both can travel together in an Intent or
 * Bundle and be rebuilt by ArrayListHolderCreator.
 */
package cn.zalvelio.www.ble;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayListHolder implements Parcelable {

    public static final Parcelable.Creator<ArrayListHolder> CREATOR = new ArrayListHolderCreator();

    private ArrayList<String> arrayList;
    private int[] typeArrayList;

    public ArrayListHolder(ArrayList<String> arrayList, int[] typeArrayList) {
        this.arrayList = arrayList;
        this.typeArrayList = typeArrayList;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, list then array. Changing
     * either order alone corrupts the unparceled object.
     */
    protected ArrayListHolder(Parcel in) {
        arrayList = in.createStringArrayList();
        typeArrayList = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.arrayList);
        dest.writeIntArray(this.typeArrayList);
    }

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public int[] getTypeArrayList() {
        return typeArrayList;
    }

    /**
     * Arrays.toString is used so the int array prints its contents rather than an identity string.
     */
    @Override
    public String toString() {
        return "ArrayListHolder{" +
                "arrayList=" + arrayList +
                ", typeArrayList=" + Arrays.toString(typeArrayList) +
                '}';
    }
}
