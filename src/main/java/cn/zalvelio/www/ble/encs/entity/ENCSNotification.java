/*
 * Parcelable record of a phone notification: source package, title, text, phone number, post time,
 * category id and event id. writeToParcel and the Parcel constructor must use the same field
 * order, or values shift into the wrong fields. ENCSNotificationCreator rebuilds instances through
 * the protected constructor.
 */
package cn.zalvelio.www.ble.encs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ENCSNotification implements Parcelable {
    private String packageName;
    private String title;
    private String text;

    /**
     * Starts as an empty string rather than null until a number is set.
     */
    private String phoneNo = "";
    private long postTime;// 发生通知的时间
    /**
     * Stored as a byte, so values above 127 read back negative: 200 becomes -56.
     */
    private byte categoryId;
    private int eventId;

    public ENCSNotification() {
    }

    public byte getCategoryId() {
        return categoryId;
    }

    public int getEventId() {
        return eventId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }



    public void setCategoryId(byte categoryId) {
        this.categoryId = categoryId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ENCSNotification{" +
                "packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", postTime=" + postTime +
                ", categoryId=" + categoryId +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.phoneNo);
        dest.writeLong(this.postTime);
        dest.writeByte(this.categoryId);
        dest.writeInt(this.eventId);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; phoneNo comes back null
     * if a null was written.
     */
    protected ENCSNotification(Parcel in) {
        this.packageName = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.phoneNo = in.readString();
        this.postTime = in.readLong();
        this.categoryId = in.readByte();
        this.eventId = in.readInt();
    }

    /**
     * Android looks up this public static field by name to unparcel instances.
     */
    public static final Creator<ENCSNotification> CREATOR = new ENCSNotificationCreator();
}
