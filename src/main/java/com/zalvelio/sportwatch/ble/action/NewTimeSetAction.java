/*
 * Pushes the phone's current local time, 12/24-hour choice, language flags and time zone to the
 * device as message type 16, then reads back a boolean acknowledgement. onProtoBufMsgData reads
 * the clock each time it runs, so the payload reflects the moment of encoding rather than the
 * moment the action was created.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTime;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewTimeSetAction extends BleActionBase<Boolean> {
    private boolean is24Hour = false;
    private DeviceCommon.CommonBoolPull result;

    private NewTimeSetAction() {
    }

    public static NewTimeSetAction of(boolean is24Hour) {
        NewTimeSetAction action = new NewTimeSetAction();
        action.is24Hour = is24Hour;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        final long timeMillisecond = new Date().getTime();
        // Produces twelve digits with no separators: two each for year, month, day, 24-hour hour,
        // minute and second.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
        String time001 = dataFormat.format(new Date());
        Logger.innerInfo("NewTimeSetAction time :" + time001);
        // isEnglish and lanEncodeValue both follow the default locale: any language other than
        // Chinese gives true and 1, and Chinese gives false and 0. The time zone is ByteUtils'
        // offset plus 60 when isTimeZoneMismatch is true, so 480 becomes 540. The int cast keeps
        // only the low 32 bits of the epoch milliseconds.
        DeviceTime.SetDeviceTimePush push = DeviceTime.SetDeviceTimePush.newBuilder()
                .setIs24Hour(is24Hour)
                .setIsEnglish(!Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()))
                .setTime(time001)
                .setTimeZone(ByteUtils.getTimeZoneOffsetMinutes() + (ByteUtils.isTimeZoneMismatch() ? 60 : 0))
                .setTimeMillisecond((int) timeMillisecond)
                .setLanEncodeValue(!Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? 1 : 0)
                .build();
        Logger.innerInfo("NewTimeSetAction time push:" + push);
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 16;
    }
}
