/*
 * A singleton that owns one broadcast receiver for the sport action, plus the listener that
 * receiver calls. register stores the context and registers the receiver as not exported, so other
 * apps cannot deliver to it. unregister uses that stored context, so it does nothing before
 * register has been called.
 */
package cn.zalvelio.www.gpslib.sport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;


public class SportActionRegistry {
    
    private static SportActionRegistry instance;
    private BroadcastReceiver receiver = new SportActionReceiver(this);
    private Context context;
    SportActionListener listener;

    private SportActionRegistry(){}

    public synchronized static SportActionRegistry getInstance(){
        if(instance == null){
            instance = new SportActionRegistry();
        }
        return instance;
    }


    public void unregister(){
        if(context!=null){
            context.unregisterReceiver(receiver);
        }
    }

    public void register(Context context){
        this.context = context;
        context.registerReceiver(receiver, new IntentFilter("cn.zalvelio.www.gpslib.ACTION_SPORT"),
                Context.RECEIVER_NOT_EXPORTED);
    }


    public void setListener(SportActionListener l) {
        this.listener = l;
    }
    

    public interface SportActionListener{
        void pauseSport();
        void resumeSport();
        void stopSport();
        void initSport();
    }
}
