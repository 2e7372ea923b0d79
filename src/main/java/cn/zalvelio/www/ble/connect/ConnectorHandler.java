/*
 * Runs GetTypeConnector's work on the given looper's thread: what 0 sends the read-watch command,
 * what 1 sends the read-id command, and what 2 reports arg1 and obj to the connector's callback.
 */
package cn.zalvelio.www.ble.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConnectorHandler extends Handler{

    final private GetTypeConnector connector;
    ConnectorHandler(GetTypeConnector connector,Looper looper) {
        super(looper);
        this.connector = connector;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==0){
            connector.sendReadWatchCommand();
        }else if(msg.what==1){
            connector.sendReadIdCommand();
        }else if(msg.what==2){
            if(connector.callback!=null){
                // A null obj is reported as an empty string, and the result is dropped when no
                // callback is set.
                connector.callback.onTypeResult(msg.arg1,msg.obj==null?"":msg.obj.toString());
            }
        }
    }

}
