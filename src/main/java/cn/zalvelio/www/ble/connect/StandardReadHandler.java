/*
 * Delivers values to StandardConnector's callbacks on the given looper: what 0 reports DFU with an
 * empty string, what 1 reports the battery value and what 2 the OTA value, each looked up in
 * serviceValueMaps by the characteristic's UUID string.
 */
package cn.zalvelio.www.ble.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

class StandardReadHandler extends Handler{

    final private StandardConnector connector;
    StandardReadHandler(StandardConnector connector,Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        String value = "";
        if(msg.what==0){
            connector.callbackDfu(value);
        }else if(msg.what==1){
            if(connector.batteryCharacteristic!=null){
                value = connector.serviceValueMaps.get(connector.batteryCharacteristic.getUuid().toString());
                if(!TextUtils.isEmpty(value)){
                    connector.callbackBattery(value);
                    return;
                }
            }
            // Reached when there is no battery characteristic or no non-empty value for it, so the
            // battery callback fires in every case, with an empty string as the fallback.
            connector.callbackBattery("");
        }else if(msg.what==2){
            if(connector.otaCharacteristic!=null){
                value = connector.serviceValueMaps.get(connector.otaCharacteristic.getUuid().toString());
            }
            // Unlike the battery case, the map's value is passed on unchecked; the empty default
            // remains only when there is no OTA characteristic.
            connector.callbackOta(value);
        }
    }

}
