/*
 * Holds thirteen on/off flags for the phone notification kinds a watch shows, and turns them into
 * the two digit strings that legacy commands carry. The flags travel between processes as a
 * Parcel: writeToParcel writes one byte per flag and the Parcel constructor reads them back in the
 * same order, so the two lists must change together. getOlderCommand and
 * getThirdPartAncsOlderCommand read the same fields the setters change, so a setter call shows up
 * in the next string built.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息提醒（ANCS）设置: which kinds of phone notification the watch is to show. New instances
 * have every kind off.
 */
public class ANCSEntity implements Parcelable {

    /**
     * Android rebuilds parcelled instances through this static field; Parcelable requires the name
     * CREATOR.
     */
    public static final Parcelable.Creator<ANCSEntity> CREATOR = new AncsEntityCreator();

    private boolean callIsOpen;
    private boolean msgIsOpen;
    private boolean wechatIsOpen;
    private boolean qqIsOpen;
    private boolean linkedInIsOpen;
    private boolean lineIsOpen;
    private boolean whatAppIsOpen;
    private boolean skypeIsOpen;
    /**
     * Sent in the five-flag legacy string, not the third-party one, even though it sits between
     * Skype and Facebook here.
     */
    private boolean othersIsOpen;
    private boolean facebookIsOpen;
    private boolean twitterIsOpen;
    private boolean instagramIsOpen;
    private boolean kakaotalkIsOpen;

    /**
     * Leaves every flag false, so getOlderCommand returns "00000" until a setter runs.
     */
    public ANCSEntity() { }

    /** One byte per flag, in field order; must match writeToParcel. */
    protected ANCSEntity(Parcel in) {
        // Any nonzero byte reads as on, so only 0 means off.
        callIsOpen = in.readByte() != 0;
        msgIsOpen = in.readByte() != 0;
        wechatIsOpen = in.readByte() != 0;
        qqIsOpen = in.readByte() != 0;
        linkedInIsOpen = in.readByte() != 0;
        lineIsOpen = in.readByte() != 0;
        whatAppIsOpen = in.readByte() != 0;
        skypeIsOpen = in.readByte() != 0;
        othersIsOpen = in.readByte() != 0;
        facebookIsOpen = in.readByte() != 0;
        twitterIsOpen = in.readByte() != 0;
        instagramIsOpen = in.readByte() != 0;
        kakaotalkIsOpen = in.readByte() != 0;
    }

    public boolean isCallIsOpen() {
        return callIsOpen;
    }

    public void setCallIsOpen(boolean callIsOpen) {
        this.callIsOpen = callIsOpen;
    }

    public boolean isMsgIsOpen() {
        return msgIsOpen;
    }

    public void setMsgIsOpen(boolean msgIsOpen) {
        this.msgIsOpen = msgIsOpen;
    }

    public boolean isWechatIsOpen() {
        return wechatIsOpen;
    }

    public void setWechatIsOpen(boolean wechatIsOpen) {
        this.wechatIsOpen = wechatIsOpen;
    }

    public boolean isQQIsOpen() {
        return qqIsOpen;
    }

    public void setQQIsOpen(boolean qqIsOpen) {
        this.qqIsOpen = qqIsOpen;
    }

    public boolean isLinkedInIsOpen() {
        return linkedInIsOpen;
    }

    public void setLinkedInIsOpen(boolean linkedInIsOpen) {
        this.linkedInIsOpen = linkedInIsOpen;
    }

    public boolean isLineIsOpen() {
        return lineIsOpen;
    }

    public void setLineIsOpen(boolean lineIsOpen) {
        this.lineIsOpen = lineIsOpen;
    }

    public boolean isWhatAppIsOpen() {
        return whatAppIsOpen;
    }

    public void setWhatAppIsOpen(boolean whatAppIsOpen) {
        this.whatAppIsOpen = whatAppIsOpen;
    }

    public boolean isSkypeIsOpen() {
        return skypeIsOpen;
    }

    public void setSkypeIsOpen(boolean skypeIsOpen) {
        this.skypeIsOpen = skypeIsOpen;
    }

    public boolean isOthersIsOpen() {
        return othersIsOpen;
    }

    public void setOthersIsOpen(boolean othersIsOpen) {
        this.othersIsOpen = othersIsOpen;
    }

    public boolean isFacebookIsOpen() {
        return facebookIsOpen;
    }

    public void setFacebookIsOpen(boolean facebookIsOpen) {
        this.facebookIsOpen = facebookIsOpen;
    }

    public boolean isTwitterIsOpen() {
        return twitterIsOpen;
    }

    public void setTwitterIsOpen(boolean twitterIsOpen) {
        this.twitterIsOpen = twitterIsOpen;
    }

    public boolean isInstagramIsOpen() {
        return instagramIsOpen;
    }

    public void setInstagramIsOpen(boolean instagramIsOpen) {
        this.instagramIsOpen = instagramIsOpen;
    }

    public boolean isKakaotalkIsOpen() {
        return kakaotalkIsOpen;
    }

    public void setKakaotalkIsOpen(boolean kakaotalkIsOpen) {
        this.kakaotalkIsOpen = kakaotalkIsOpen;
    }

    /**
     * Maps one flag to its digit; each flag gives exactly one character, so the string length
     * equals the number of flags used.
     */
    private static char flag(boolean open) {
        return open ? '1' : '0';
    }

    /** Text after "AANCS" for legacy watches: call, message, WeChat, QQ and others, '1' for on. */
    public String getOlderCommand() {
        // Example: call on, message off, WeChat on, QQ off, others on gives "10101".
        return "" + flag(callIsOpen) + flag(msgIsOpen) + flag(wechatIsOpen) + flag(qqIsOpen) + flag(othersIsOpen);
    }

    /** Text after "AANCS1": the third-party apps, in field order, '1' for on. */
    public String getThirdPartAncsOlderCommand() {
        // Always eight characters; example: only LinkedIn and KakaoTalk on gives "10000001".
        return "" + flag(linkedInIsOpen) + flag(lineIsOpen) + flag(whatAppIsOpen) + flag(skypeIsOpen)
                + flag(facebookIsOpen) + flag(twitterIsOpen) + flag(instagramIsOpen) + flag(kakaotalkIsOpen);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor byte for byte; a flag added in one place but not
        // the other shifts every later flag.
        dest.writeByte((byte) (callIsOpen ? 1 : 0));
        dest.writeByte((byte) (msgIsOpen ? 1 : 0));
        dest.writeByte((byte) (wechatIsOpen ? 1 : 0));
        dest.writeByte((byte) (qqIsOpen ? 1 : 0));
        dest.writeByte((byte) (linkedInIsOpen ? 1 : 0));
        dest.writeByte((byte) (lineIsOpen ? 1 : 0));
        dest.writeByte((byte) (whatAppIsOpen ? 1 : 0));
        dest.writeByte((byte) (skypeIsOpen ? 1 : 0));
        dest.writeByte((byte) (othersIsOpen ? 1 : 0));
        dest.writeByte((byte) (facebookIsOpen ? 1 : 0));
        dest.writeByte((byte) (twitterIsOpen ? 1 : 0));
        dest.writeByte((byte) (instagramIsOpen ? 1 : 0));
        dest.writeByte((byte) (kakaotalkIsOpen ? 1 : 0));
    }

    @Override
    public String toString() {
        // Shows call, message and the third-party digits only; the WeChat, QQ and others flags are
        // left out.
        return "ANCSEntity{call=" + callIsOpen + ", msg=" + msgIsOpen + ", third=" + getThirdPartAncsOlderCommand() + "}";
    }
}
