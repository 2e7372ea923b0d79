/*
 * Decodes device function-support packets into one t instance that is reported to a
 * FunctionListener and saved in DataStore under address. Byte 19 picks the layout: 2 selects the
 * second layout and every other value the first, while 1 also starts a new object. A packet with
 * byte 19 = 1 followed by one with 2 therefore fills one shared object, which is reported after
 * each packet. Packets shorter than 20 bytes change nothing, but the current object is still
 * reported and stored.
 */
package app.device.response;

import app.userinfo.BytesUtil;
import app.userinfo.LogUtil;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import watch.sdk.core.event.callback.Listener;
import watch.sdk.core.BaseParser;
import watch.sdk.core.listener.data.FunctionListener;
import watch.sdk.core.store.DataStore;

import java.util.Locale;

/**
 * 功能状态解析
 */
public class FunctionStatusParser extends BaseParser {
    /**
     * Kept across calls so the second packet adds to the object created for the first. It is
     * replaced only by a packet whose byte 19 is 1, or created when still null.
     */
    com.veepoo.protocol.model.datas.t functionInfo;
    FunctionListener listener;

    private void parseStatus(byte[] value) {
        if (value.length < 20)
            return;
        // Numeric fields below come from this int array, while flags are tested on the signed
        // bytes of value.
        int[] result = BytesUtil.toIntArray(value);


        if (value[19]== (byte) 0x02){
            byte ECG_SYNC_STATUS = value[1];
            byte Timing_heart_rate = value[2];
            int heartRateSettingSup = result[3];
            byte SOS = value[4];

            byte HEARTCHECK_SWITCH = value[5];
            byte BREATHCHECK_SWITCH = value[6];
            byte Quick_measurement_heart_rate = value[7];
            byte TEMP_MEASURE = value[8];

            byte Women_Health = value[9];
            int DateFormatHasFourBytes = result[10];
            byte PowerSavingMode = value[12];
            byte DrinkWaterTime = value[13];

            byte HreathCheckDay = value[15];
            byte healthSettingSup = value[16];
            byte newStepOpenIos = value[17];

            LogUtil.debug("originProtcolVersion:"+DateFormatHasFourBytes);

            functionInfo.c(DateFormatHasFourBytes);
            functionInfo.b(heartRateSettingSup);

            if (ECG_SYNC_STATUS == 1){
                functionInfo.f(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.f(EFunctionStatus.UNSUPPORT);
            }

            // A non-zero byte 2 is also passed on as a number through f(int), besides the
            // f(EFunctionStatus) flag set just above.
            if (Timing_heart_rate!=0){
                int nDetectionInterval = result[2];
                functionInfo.f(nDetectionInterval);
            }
            //SOS
            if (SOS == 0){
                functionInfo.l(EFunctionStatus.UNSUPPORT);

            } else {
                functionInfo.l(EFunctionStatus.SUPPORT);
            }

            // Byte 6 is read as a number here: 0 or 1 gives UNSUPPORT for v, and 2 or more gives
            // SUPPORT.
            int HEARTCHECK_SWITCH_LANGNUAGE = result[6];
            functionInfo.d(HEARTCHECK_SWITCH_LANGNUAGE);

            if (HEARTCHECK_SWITCH_LANGNUAGE <2){
                functionInfo.v(EFunctionStatus.UNSUPPORT);
            } else{
                functionInfo.v(EFunctionStatus.SUPPORT);
            }

            if (Quick_measurement_heart_rate == 0){
                functionInfo.c(EFunctionStatus.UNSUPPORT);
            } else {
                functionInfo.c(EFunctionStatus.SUPPORT);
            }
            int launageSupportLength = result[9];

            functionInfo.g(launageSupportLength);

            if (Women_Health == 0){
                functionInfo.B(EFunctionStatus.UNSUPPORT);
            }else {
                // With byte 9 non-zero, B becomes SUPPORT only if byte 9 is 1 or byte 8 is 2 or 3;
                // otherwise B is left unchanged.
                if (Women_Health == 1||TEMP_MEASURE ==3 || TEMP_MEASURE==2){
                    functionInfo.B(EFunctionStatus.SUPPORT);
                }
            }

            if (TEMP_MEASURE == 0){
                functionInfo.m(EFunctionStatus.UNSUPPORT);
            }else {
                // Byte 8 values other than 0 and 1 leave m unchanged.
                if (TEMP_MEASURE == 1){
                    functionInfo.m(EFunctionStatus.SUPPORT);
                }
            }

            if (HEARTCHECK_SWITCH == 0){
                functionInfo.z(EFunctionStatus.UNSUPPORT);
            }else {
                functionInfo.z(EFunctionStatus.SUPPORT);
                // The interval from byte 5 is only stored when that byte is non-zero, so a zero
                // never overwrites an earlier interval.
                int  SupportIntervalMins = result[5];
                functionInfo.e(SupportIntervalMins);
            }

            if (PowerSavingMode == 0){
                functionInfo.u(EFunctionStatus.UNSUPPORT);
            }else {
                functionInfo.u(EFunctionStatus.SUPPORT);
            }

            if (HreathCheckDay == 0){
                functionInfo.h(EFunctionStatus.UNSUPPORT);
            }else {
                functionInfo.h(EFunctionStatus.SUPPORT);
            }

            if (DrinkWaterTime==0){
                functionInfo.s(EFunctionStatus.UNSUPPORT);
            }else {
                functionInfo.s(EFunctionStatus.SUPPORT);
            }

            if (healthSettingSup == 0){
                functionInfo.p(EFunctionStatus.UNSUPPORT);
            }else {
                functionInfo.p(EFunctionStatus.SUPPORT);
            }
            if (newStepOpenIos == 0){
                functionInfo.o(EFunctionStatus.UNSUPPORT);
            }else {
                functionInfo.o(EFunctionStatus.SUPPORT);
            }

        }
        else {
            byte ECG_SYNC_STATUS = value[1];
            byte Order_Data_Switch = value[2];
            byte DefaultWarnPara = value[3];

            byte DateFormatHasFourBytes = value[5];
            byte HeartCheckSetting = value[6];
            byte ForeignLanguageSwitch = value[7];
            byte TEST_Function = value[8];

            int OrderLanguageNumber = result[9];

            byte DirectSynchronizationData  = value [10];
            byte Change_MAC = value[11];
            byte SupPortSleep = value[12];
            byte ProductStructure = value[13];
            byte NewSleepAlgorithm = value [15];
            byte ClearData = value[16];
            byte Measure_Result = value[17];

            // This check runs opposite to the others: byte 18 equal to 0 gives SUPPORT for j.
            if (value[18] == 0){
                functionInfo.j(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.j(EFunctionStatus.UNSUPPORT);
            }

            // a(int) is only called for a non-zero byte 9, so a zero count leaves the earlier
            // value in place.
            if (value[9]!= 0){
                functionInfo.a(OrderLanguageNumber);
            }
            if (ECG_SYNC_STATUS == 1){
                functionInfo.d(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.d(EFunctionStatus.UNSUPPORT);
            }

            if (Order_Data_Switch == 1){
                functionInfo.g(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.g(EFunctionStatus.UNSUPPORT);
            }

            if (DefaultWarnPara == 1){
                functionInfo.n(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.n(EFunctionStatus.UNSUPPORT);
            }

            if (DirectSynchronizationData == 1){
                functionInfo.k(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.k(EFunctionStatus.UNSUPPORT);
            }

            if (DateFormatHasFourBytes == 1){
                functionInfo.A(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.A(EFunctionStatus.UNSUPPORT);
            }

            if (HeartCheckSetting == 1){
                functionInfo.e(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.e(EFunctionStatus.UNSUPPORT);
            }

            if (ForeignLanguageSwitch == 1){
                functionInfo.i(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.i(EFunctionStatus.UNSUPPORT);
            }

            // The signed values -2 and -3 are raw 0xFE and 0xFD. Values 1–4, 0xFE and 0xFD set w
            // to SUPPORT. Of these, 2, 0xFE and 0xFD also set x, 4 sets y instead, and 1 or 3
            // leave x and y unchanged. Any other value sets w and x to UNSUPPORT.
            if (TEST_Function == 2 || TEST_Function == 1 || TEST_Function == 3 || TEST_Function == -2 || TEST_Function == -3 || TEST_Function == 4){
                functionInfo.w(EFunctionStatus.SUPPORT);
                if (TEST_Function == 2 || TEST_Function == -2 || TEST_Function == -3){
                    functionInfo.x(EFunctionStatus.SUPPORT);
                }else  if (TEST_Function == 4){
                    functionInfo.y(EFunctionStatus.SUPPORT);
                }
            }else {
                functionInfo.w(EFunctionStatus.UNSUPPORT);
                functionInfo.x(EFunctionStatus.UNSUPPORT);
            }

            if (Change_MAC == 1){
                functionInfo.r(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.r(EFunctionStatus.UNSUPPORT);
            }

            // Sleep support also depends on the default locale: byte 12 = 2 counts as SUPPORT only
            // when the language code is zh or en, so the same byte under a de locale gives
            // UNSUPPORT.
            String language = Locale.getDefault().getLanguage();
            if (SupPortSleep == 0){
                functionInfo.C(EFunctionStatus.UNSUPPORT);
            }else if (SupPortSleep == 1 || SupPortSleep == 3 || (SupPortSleep == 2 && ((language.equals("zh") || language.equals("en"))) )){
                functionInfo.C(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.C(EFunctionStatus.UNSUPPORT);
            }

            if (ClearData == 1){
                functionInfo.b(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.b(EFunctionStatus.UNSUPPORT);
            }

            // Any non-zero byte 17, not just 1, gives SUPPORT.
            if (Measure_Result != 0){
                functionInfo.a(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.a(EFunctionStatus.UNSUPPORT);
            }

            if (ProductStructure == 1){
                functionInfo.t(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.t(EFunctionStatus.UNSUPPORT);
            }

            if (NewSleepAlgorithm == 1){
                functionInfo.q(EFunctionStatus.SUPPORT);
            }else {
                functionInfo.q(EFunctionStatus.UNSUPPORT);
            }
        }
    }


    @Override
    public void parse(byte[] value) {
        // packet 1 starts a fresh status object
        if (value.length >= 20 && value[19] == 1) {
            functionInfo = null;
        }
        if (functionInfo == null) {
            functionInfo = new com.veepoo.protocol.model.datas.t();
        }
        parseStatus(value);
        // Reported after every packet, so the listener sees the first-layout fields before the
        // second packet has arrived.
        listener.onFunctionSupport(functionInfo);
        DataStore.get(address).setFunctionInfo(functionInfo);
    }

    @Override
    public void parse(byte[] result, Listener listener) {
        this.listener = (FunctionListener) listener;
        parse(result);
    }
}
