/*
 * Decodes an alarm response into a b_2 instance carrying a status and three alarm times, delivered
 * to the AlarmListener passed to parse(byte[], Listener). Byte 1 is the outcome, byte 11 tells a
 * set reply from a read reply, and bytes 2–10 hold three hour, minute and on/off triples.
 */
package app.device.response;

import androidx.annotation.Nullable;

import app.userinfo.BytesUtil;
import com.veepoo.protocol.model.enums.EAalarmStatus;
import watch.sdk.core.event.callback.Listener;
import watch.sdk.core.BaseParser;
import watch.sdk.core.event.listener.AlarmListener;
import watch.sdk.core.data.model.AlarmTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟解析
 */
public class AlarmParser extends BaseParser {
    AlarmListener listener;

    /**
     * Returns null only after calling the listener itself with UNKONW and an empty list, for input
     * under 12 bytes or byte 1 other than 0 or 1, so that parse does not report the same response
     * twice.
     */
    @Nullable
    private com.veepoo.protocol.model.datas.b_2 parseAlarms(byte[] respRaw) {
        com.veepoo.protocol.model.datas.b_2 floatAlmInfo = new com.veepoo.protocol.model.datas.b_2();
        List<AlarmTime> list_alarm = new ArrayList<>();
        floatAlmInfo.a(list_alarm);
        if (respRaw.length < 12){
            floatAlmInfo.a(EAalarmStatus.UNKONW);
            listener.onAlarmResult(floatAlmInfo);
            return null;
        }
        byte status = respRaw[11];
        //respRaw[1]操作类型 1为成功 0为失败

        if (respRaw[1] != 1 && respRaw[1] != 0){
            floatAlmInfo.a(EAalarmStatus.UNKONW);
            listener.onAlarmResult(floatAlmInfo);
            return null;
        }


        // Byte 11 = 1 marks a set reply and 6 a read reply; any other value keeps UNKONW but still
        // decodes the three alarms below.
        if (status == 1) {
            //成功与否
            EAalarmStatus eAalarmStatus = respRaw[1] == 1 ? EAalarmStatus.SETTING_SUCCESS : EAalarmStatus.SETTING_FAIL;
            floatAlmInfo.a(eAalarmStatus);
        } else if (status == 6) {
            EAalarmStatus eAalarmStatus = respRaw[1] == 1 ? EAalarmStatus.READ_SUCCESS : EAalarmStatus.READ_FAIL;
            floatAlmInfo.a(eAalarmStatus);
        } else {
            floatAlmInfo.a(EAalarmStatus.UNKONW);
        }

        int[] req = BytesUtil.toIntArray(respRaw);
        boolean isOpen1 = req[4] == 1 ? true : false;
        boolean isOpen2 = req[7] == 1 ? true : false;
        boolean isOpen3 = req[10] == 1 ? true : false;
        int hour1 = req[2];
        int min1 = req[3];
        int hour2 = req[5];
        int min2 = req[6];
        int hour3 = req[8];
        int min3 = req[9];
        // Each alarm is stored as minutes since midnight: hour 7 and minute 30 give 7*60+30 = 450.
        AlarmTime ath1 = new AlarmTime(hour1 * 60 + min1, isOpen1);
        AlarmTime ath2 = new AlarmTime(hour2 * 60 + min2, isOpen2);
        AlarmTime ath3 = new AlarmTime(hour3 * 60 + min3, isOpen3);
        list_alarm.add(ath1);
        list_alarm.add(ath2);
        list_alarm.add(ath3);
        floatAlmInfo.a(list_alarm);

        return floatAlmInfo;
    }

    @Override
    public void parse(byte[] value) {
        com.veepoo.protocol.model.datas.b_2 alarms = parseAlarms(value);
        if (alarms == null)
            return;
        listener.onAlarmResult(alarms);
    }

    @Override
    public void parse(byte[] result, Listener listener) {
        // The listener is replaced on every call, and parse(byte[]) on its own needs one set by an
        // earlier call.
        this.listener = (AlarmListener) listener;
        parse(result);
    }
}
