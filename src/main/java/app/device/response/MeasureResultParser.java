/*
 * Decodes one 20-byte measurement record into an n instance, passes it to a MeasureListener with
 * the order number from byte 1, and signals when reading is complete. Bytes 4–7 and 10–13 hold the
 * start and end fields, byte 14 a value passed to a(int), and byte 15 a multi-day flag.
 */
package app.device.response;

import app.userinfo.BytesUtil;
import app.userinfo.DateUtil;
import watch.sdk.core.event.callback.Listener;
import watch.sdk.core.BaseParser;
import watch.sdk.core.event.listener.MeasureListener;

/**
 * 监测结果解析
 */
public class MeasureResultParser extends BaseParser {
    MeasureListener listener;

    @Override
    public void parse(byte[] value) {
        super.parse(value);
        // Shorter packets are ignored after the BaseParser handling, and neither callback runs.
        if (value.length<20)
            return;
        byte OrderSn = value[1];
        byte DataIndex = value[2];
        byte DayIndex = value[3];
        com.veepoo.protocol.model.datas.n detectResult = parseMeasure(value);

        if (detectResult.a() != null){
            listener.onMeasureResult(OrderSn, detectResult );
        }
        // && binds tighter than ||, so reading ends when bytes 2 and 3 are both 0xFF, both 0x00,
        // or when byte 1 is 0. This can follow onMeasureResult for the same packet.
        if (DataIndex == DayIndex && DayIndex == (byte) 0xff || DataIndex == DayIndex && DayIndex == 0x00 || OrderSn == 0x00){
            listener.onReadComplete();
        }

    }

    private com.veepoo.protocol.model.datas.n parseMeasure(byte[] respRaw) {
        com.veepoo.protocol.model.datas.n detectResult = new com.veepoo.protocol.model.datas.n();
        com.veepoo.protocol.model.datas.Y startBloodO = new com.veepoo.protocol.model.datas.Y();
        com.veepoo.protocol.model.datas.Y endBloodO = new com.veepoo.protocol.model.datas.Y();
        int[] req = BytesUtil.toIntArray(respRaw);
        int start_year = req[4];
        int start_month = req[5];
        int start_day = req[6];
        int start_house = req[7];
        startBloodO.g(com.veepoo.protocol.model.datas.Y.p());
        startBloodO.e(start_year);
        startBloodO.b(start_month);
        startBloodO.c(start_day);
        startBloodO.d(start_house);
        int end_year = req[10];
        int end_month = req[11];
        int end_day = req[12];
        int end_house = req[13];
        endBloodO.g(com.veepoo.protocol.model.datas.Y.p());
        endBloodO.e(end_year);
        endBloodO.b(end_month);
        endBloodO.c(end_day);
        endBloodO.d(end_house);

        // If either year fails DateUtil.isValidYear, the instance is returned with none of the
        // fields below set.
        if(!DateUtil.isValidYear(startBloodO.e())){
            return detectResult;
        }
        if(!DateUtil.isValidYear(endBloodO.e())){
            return detectResult;
        }
        boolean isMultiDay = req[15] == 0?false:true;
        detectResult.a(startBloodO);
        detectResult.b(endBloodO);
        detectResult.a(req[14]);
        detectResult.a(isMultiDay);

        return detectResult;
    }

    @Override
    public void parse(byte[] result, Listener listener) {
        this.listener = (MeasureListener) listener;
        parse(result);
    }
}
