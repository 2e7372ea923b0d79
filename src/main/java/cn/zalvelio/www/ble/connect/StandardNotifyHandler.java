/*
 * Reassembles incoming notification packets into one frame for StandardConnector and answers it.
 * what 0 fits each packet to 20 bytes, appends it to commandQueue under connector.lock and
 * schedules processing. what 1 joins the queued packets, passes them to
 * ENCSManager.buildNotifyAttrData, and writes any result back through writeAttrMsgData, padded to
 * a multiple of 20 bytes. Both steps change the queue only while holding the connector's lock.
 */
package cn.zalvelio.www.ble.connect;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.util.AgeCalculator;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import cn.zalvelio.www.ble.encs.ENCSManager;

import com.cyrorio.lib.base.utils.EZLog;

class StandardNotifyHandler extends Handler{

    final private StandardConnector connector;
    StandardNotifyHandler(StandardConnector connector,Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==0){
            synchronized (connector.lock){
                byte[] data = new byte[20];
                byte[] m = (byte[]) msg.obj;
                // Short packets are zero-padded and longer ones are cut to 20 bytes, so every
                // queued entry is exactly 20 bytes; what 1 relies on this when it sizes the joined
                // buffer.
                System.arraycopy(m, 0, data, 0, Math.min(m.length, data.length));

                EZLog.dFile("handleMessage........ m :" + ByteUtils.toHexString(m));
                EZLog.dFile("handleMessage........ data :" + ByteUtils.toHexString(data));

                connector.commandQueue.add(data);
                // The frame length is read little-endian starting at offset 4 of the first 20
                // bytes.
                int len = ByteArrayCodec.readIntLittleEndian(data, 4);
                // a longer frame continues in further packets, so wait before reading
                if(len<=20||(data[19]==0&&data[18]==0)) {
                    // Processing runs at once when the frame fits in one packet or the packet's
                    // last two bytes are zero; otherwise a 200 ms delay lets more packets arrive
                    // first. Every packet posts its own what 1, and the first one to run takes
                    // everything queued so far.
                    sendEmptyMessage(1);
                }else {
                    sendEmptyMessageDelayed(1,200);
                }
            }
        }else if(msg.what==1){
            // An earlier what 1 may already have drained the queue, so later ones stop here.
            if(connector.commandQueue.size()==0){
                return;
            }
            synchronized (connector.lock){
                int size = connector.commandQueue.size()*20;
                byte[] mCommandData = new byte[size];
                byte[] data;
                for(int i=0;i<connector.commandQueue.size();i++){
                    data = connector.commandQueue.get(i);
                    System.arraycopy(data, 0, mCommandData, i*20, data.length);
                }
                connector.commandQueue.clear();
                if(mCommandData.length>0){
                    byte[] result = ENCSManager.getInstance().buildNotifyAttrData(mCommandData);
                    EZLog.d("buildNotifyAttrData  result:"+ ByteUtils.toHexString(result));
                    if(result!=null){
                        // Rounds up to whole 20-byte packets: a 45-byte result gives 3 packets, a
                        // 60-byte buffer whose last 15 bytes are zero.
                        int dataLen = result.length/20+(result.length%20 ==0?0:1);
                        data = new byte[dataLen*20];
                        System.arraycopy(result, 0, data, 0, result.length);
                        connector.writeAttrMsgData(data);
                    }
                }
            }
        }
    }

}
