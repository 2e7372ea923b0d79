/*
 * Serializable record of one paired watch, holding identity fields, the last reported battery and
 * step count, sync and update times, and a delete flag. Three derived names build identifiers from
 * these fields: getUniqName picks the first non-empty of uuid, detail and name, while
 * getUUIDNameAndId and getRealName join fields with underscores.
 */
package com.zalvelio.sportwatch.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class WatchEntity implements Serializable {

	/**
	 * Kept fixed so that previously serialized instances stay readable; changing it makes them
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 3472313758818825822L;
	
	private Integer id;
	
	private String type; // 型号
	
	private String name; // 名称
	
	private String uuid; // 唯一标识
	
	private String detail; // 附加的辅助标识信息，可以为null
	
	private int lastBattery = 0;
	
	private long realStep = 0;
	
	/**
	 * Starts as an empty string rather than null, so a caller that reads it before any sync gets
	 * "".
	 */
	private String lastSyncTime = "";
	
	private String updateTime; //数据修改时间
	
	private boolean isDelete; // 是否删除标识
	
	public String getDetail() {
		return detail;
	}

	public Integer getId() {
		return id;
	}

	public int getLastBattery() {
		return lastBattery;
	}

	public String getLastSyncTime() {
		return lastSyncTime;
	}

	public String getName() {
		return name;
	}
	
	public String getRealName() {
		// Plain concatenation turns null parts into the text "null"; with type "G4" and a null
		// uuid the result is "G4_null".
		return getType() + "_" + getUuid();
	}
	
	public long getRealStep() {
		return realStep;
	}
	
	public String getType() {
		return type;
	}
	
	public String getUUIDNameAndId() {
		// Example: with uuid empty, detail "d1" and id 7 the result is "d1_7"; a null id gives
		// "d1_null".
		return getUniqName() + "_" + getId();
	}
	/**
	 * @return 优先返回uuid，其次detail，否则返回name
	 */
	public String getUniqName() {
		// TextUtils.isEmpty treats null and "" alike, so a blank uuid falls through; the last
		// branch returns name unchecked, and it may be null.
		if (!TextUtils.isEmpty(uuid)) {
			return uuid;
		} else if (!TextUtils.isEmpty(detail)) {
			return detail;
		} else {
			return name;
		}
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setLastBattery(int lastBattery) {
		this.lastBattery = lastBattery;
	}
	
	public void setLastSyncTime(String lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setRealStep(long realStep) {
		this.realStep = realStep;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public String toString() {
		return "WatchEntity [id=" + id + ", type=" + type + ", name=" + name
				+ ", uuid=" + uuid + ", detail=" + detail + ", realStep="
				+ realStep + ", lastSyncTime=" + lastSyncTime + ", updateTime=" + updateTime + ",lastBattery = " + lastBattery + "]";
	}

}
