/*
 * Serialises StandardConnector's outgoing actions on one looper, sending only the head of
 * pendingWrites at a time. what 0 appends an action and starts the send loop when the list was
 * empty. what 1 drops finished actions and resends the head every 500 ms until it is acknowledged
 * or has been sent three times. what 2 marks the head finished and moves on.
 */
package cn.zalvelio.www.ble.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.connect.data.ConnectAction;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

class StandardActionHandler extends Handler{

    final private StandardConnector connector;
    StandardActionHandler(StandardConnector connector,Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==0){
            EZLog.d("checkStop StandardConnector MSG_ADD_ACTION");
            ConnectAction mssage = (ConnectAction) msg.obj;
            connector.pendingWrites.add(mssage);
            // Only the first action starts the loop; later ones wait, since a running loop already
            // has a what 1 pending.
            if(connector.pendingWrites.size()==1){
                sendEmptyMessage(1);
            }
        }else if(msg.what==1) {
            // Cancels any pending retry so that only one what 1 timer is live.
            removeMessages(1);
            List<ConnectAction> tempList = new ArrayList<>();
            ConnectAction msg1;
            for(int i=0;i<connector.pendingWrites.size();i++){
                msg1 = connector.pendingWrites.get(i);
                if(msg1.finished){
                    tempList.add(msg1);
                }
            }
            connector.pendingWrites.removeAll(tempList);
            if(connector.pendingWrites.size()>0){
                msg1 = connector.pendingWrites.get(0);
                // retry the head action up to three times before dropping it
                if(msg1.retryCount<3){
                    msg1.retryCount+=1;
                    connector.performSendSportData(msg1.data);
                    sendEmptyMessageDelayed(1, 500);
                }else {
                    // Example: an action that is never acknowledged is sent at 0, 500 and 1000 ms;
                    // the tick at 1500 ms finds retryCount 3 and marks it finished, and the next
                    // tick removes it and sends the following action.
                    msg1.finished = true;
                    sendEmptyMessage(1);
                }
            }
        }else if(msg.what==2){
            // what 2 acknowledges the head; cancelling the retry before advancing keeps it from
            // being sent again.
            removeMessages(1);
            if(connector.pendingWrites.size()>0){
                ConnectAction msg1 = connector.pendingWrites.get(0);
                msg1.finished = true;
                sendEmptyMessage(1);
            }
        }
    }

}
