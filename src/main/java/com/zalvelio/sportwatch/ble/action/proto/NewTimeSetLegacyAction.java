/*
 * Builds a CommonSettingsPush from the phone's clock, locale and time zone at the moment
 * onProtoBufMsgData runs, not when the action is created. It reads a CommonBoolPull reply, and
 * getResult returns that reply's success flag.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sends the phone's time, language flag and time-zone offset to the watch.
 */
public class NewTimeSetLegacyAction extends BleActionBase<Boolean> {
    private DeviceCommon.CommonBoolPull result;

    private boolean open = false;

    private NewTimeSetLegacyAction() {
    }

    public static NewTimeSetLegacyAction create(boolean open) {
        NewTimeSetLegacyAction newTimeSetAction = new NewTimeSetLegacyAction();
        newTimeSetAction.open = open;
        return newTimeSetAction;
    }

    @Override
    protected Boolean getResult() {
        // A missing or unparsed reply counts as false.
        return this.result != null && this.result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] resultData) throws Exception {
        this.result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        long timestamp = new Date().getTime();
        // Twelve digits in the default locale, two each for year, month, day, hour, minute and
        // second; the text is also written to the log.
        String timeFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
        Logger.innerInfo("NewTimeSetAction time :" + timeFormat);
        // The first and second values both carry the language flag: 0 when the default locale's
        // language is Chinese, 1 otherwise. The third value is the offset from
        // getTimeZoneOffsetMinutes, plus 60 when isTimeZoneMismatch reports true, so 480 becomes
        // 540.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open)
                .setFirstValue(Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? 0 : 1)
                .setFirstText(timeFormat)
                .setThirdValue(ByteUtils.getTimeZoneOffsetMinutes()+(ByteUtils.isTimeZoneMismatch() ? 60 : 0))
                .setFiveValue((int) timestamp)
                .setSecondValue(Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? 0 : 1).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // Message type 16 identifies this push to the watch.
        return 16;
    }
}
