/*
 * Identifies one GPS file by package index, raw file-name bytes, a Date with its formatted text,
 * and a time zone. updateDate is the only way to set the date, which keeps date and fileDate in
 * step. equals and hashCode use only fileDate and timezone, so holders with different indexes or
 * name bytes can still compare equal. copy duplicates both the byte array and the Date.
 */
package com.zalvelio.sportwatch.ble.gps.file;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 概要数据
 */
public class GpsSummaryHolder {

	private int packageIndex;
	private byte[] fileNameCode;

	private String fileDate;
	private Date date;
	private int timezone;
	
	private void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}
	
	/**
	 * fileNameCode must be set before calling copy, since its length is read.
	 */
	public GpsSummaryHolder copy(){
		GpsSummaryHolder holder = new GpsSummaryHolder();
		holder.packageIndex = this.packageIndex;
		holder.fileNameCode = new byte[this.fileNameCode.length];
		System.arraycopy(this.fileNameCode, 0, holder.fileNameCode, 0, this.fileNameCode.length);
		holder.fileDate =this.fileDate;
		if(this.date!=null) {
			holder.date = new Date(this.date.getTime());
		}
		holder.timezone =this.timezone;
		return holder;
	}
	
	public void setPackageIndex(int packageIndex) {
		this.packageIndex = packageIndex;
	}

	/**
	 * The formatter's pattern sets how fine fileDate is, so two different Date values that format
	 * to the same text make equal holders.
	 */
	public void updateDate(SimpleDateFormat sdf,Date date){
		this.date=date;
		setFileDate(sdf.format(date));
	}
	
	public void setFileNameCode(byte[] fileNameCode) {
		this.fileNameCode = fileNameCode;
	}

	public String describe(){
		String info ="fileIndex :"+packageIndex+","
				+"fileDate :"+fileDate+","
				+"timezone :"+timezone+","
				+"fileNameCode:"+ByteUtils.toHexString(fileNameCode);
		// describe logs the text and also returns it.
		Logger.info(info);
		return info;
	}
	
	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}
	
	public Date getDate() {
		return date;
	}
	
	public String getFileDate() {
		return fileDate;
	}

	public byte[] getFileNameCode() {
		return fileNameCode;
	}
	
	@Override
	public boolean equals(Object obj){
		if(null==obj||!(obj instanceof GpsSummaryHolder)){
			return false;
		}
		GpsSummaryHolder other=(GpsSummaryHolder)obj;
		if(other.fileDate.equals(this.fileDate)&&other.timezone==this.timezone){
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode(){
		// A null fileDate hashes as 0. For example, fileDate hash h with timezone 8 gives h*31+8,
		// which matches equals because both use the same two fields.
		return (fileDate==null?0:fileDate.hashCode())*31+timezone;
	}

	public int getTimezone() {
		return timezone;
	}

	@Override
	public String toString() {
		return "FileGpsSummaryHolder{" +
				"filePackageIndex=" + packageIndex +
				", fileDate='" + fileDate + '\'' +
				", date=" + date +
				", timezone=" + timezone +
				'}';
	}
}
