/*
 * Carries one reading made of hr, skin and ecg index/quality/value groups, an ecgMValue, an
 * ecgBpValue and a list of timed entries, as an Android Parcelable. writeToParcel writes the ten
 * ints in declaration order and then the entity list. The protected Parcel constructor, reached
 * through ECGDataCreator, reads them back in that same order. Between trips it is plain mutable
 * state filled through the setters.
 */
package com.zalvelio.sportwatch.ble.protocol.action.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ECGData  implements Parcelable{
	private int hrIndex;
	private int hrQuality;
	private int hrValue;
	private int skinIndex;
	private int skinQuality;
	private int skinValue;
	private int ecgIndex;		// 心电数据索引
	private int ecgQuality;	
	private int ecgMValue;
	private int ecgBpValue;
	/**
	 * May be null. A null list comes back as null after a parcel round trip, because
	 * writeTypedList writes a -1 length that createTypedArrayList turns back into null. Each
	 * element is written and rebuilt by ECGValueEntity's own parcel methods.
	 */
	private List<ECGValueEntity> ecgValueEntityList;

	public ECGData() {
	}

	/**
	 * The reads must mirror writeToParcel field for field. All ten are plain ints, so swapping two
	 * reads silently shifts values into the wrong fields and raises no error.
	 */
	protected ECGData(Parcel in) {
		hrIndex = in.readInt();
		hrQuality = in.readInt();
		hrValue = in.readInt();
		skinIndex = in.readInt();
		skinQuality = in.readInt();
		skinValue = in.readInt();
		ecgIndex = in.readInt();
		ecgQuality = in.readInt();
		ecgMValue = in.readInt();
		ecgBpValue = in.readInt();
		ecgValueEntityList = in.createTypedArrayList(ECGValueEntity.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(hrIndex);
		dest.writeInt(hrQuality);
		dest.writeInt(hrValue);
		dest.writeInt(skinIndex);
		dest.writeInt(skinQuality);
		dest.writeInt(skinValue);
		dest.writeInt(ecgIndex);
		dest.writeInt(ecgQuality);
		dest.writeInt(ecgMValue);
		dest.writeInt(ecgBpValue);
		// The list stays last on both sides because its length and element layouts follow the
		// fixed ints.
		dest.writeTypedList(ecgValueEntityList);
	}

	/**
	 * Must be a public static field named CREATOR, since the Parcelable machinery looks it up by
	 * that name when unparcelling.
	 */
	public static final Creator<ECGData> CREATOR = new ECGDataCreator();

	public int getEcgBpValue() {
		return ecgBpValue;
	}

	public int getEcgIndex() {
		return ecgIndex;
	}

	public int getEcgMValue() {
		return ecgMValue;
	}

	public int getEcgQuality() {
		return ecgQuality;
	}

	public List<ECGValueEntity> getEcgValueEntityList() {
		return ecgValueEntityList;
	}

	public int getHrIndex() {
		return hrIndex;
	}

	public int getHrQuality() {
		return hrQuality;
	}

	public int getHrValue() {
		return hrValue;
	}

	public int getSkinIndex() {
		return skinIndex;
	}

	public int getSkinQuality() {
		return skinQuality;
	}

	public int getSkinValue() {
		return skinValue;
	}

	public void setEcgBpValue(int ecgBpValue) {
		this.ecgBpValue = ecgBpValue;
	}

	public void setEcgIndex(int ecgIndex) {
		this.ecgIndex = ecgIndex;
	}

	public void setEcgMValue(int ecgMValue) {
		this.ecgMValue = ecgMValue;
	}

	public void setEcgQuality(int ecgQuality) {
		this.ecgQuality = ecgQuality;
	}

	public void setEcgValueEntityList(List<ECGValueEntity> ecgValueEntityList) {
		this.ecgValueEntityList = ecgValueEntityList;
	}

	public void setHrIndex(int hrIndex) {
		this.hrIndex = hrIndex;
	}

	public void setHrQuality(int hrQuality) {
		this.hrQuality = hrQuality;
	}

	public void setHrValue(int hrValue) {
		this.hrValue = hrValue;
	}

	public void setSkinIndex(int skinIndex) {
		this.skinIndex = skinIndex;
	}

	public void setSkinQuality(int skinQuality) {
		this.skinQuality = skinQuality;
	}

	public void setSkinValue(int skinValue) {
		this.skinValue = skinValue;
	}

}
