package cn.zalvelio.www.ezonrunning.manager.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvelio.sportwatch.ble.service.BleServiceActions;

/**
 * The watch's shutter button: the BLE layer answers a take-photo command with the default
 * broadcast (TakePhotoCommand); while registered, this passes it on to the camera screen showing.
 */
public class TakePhotoManager {

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    private static final TakePhotoManager INSTANCE = new TakePhotoManager();

    public static TakePhotoManager getInstance() {
        return INSTANCE;
    }

    private OnTakePhotoListener takePhotoListener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnTakePhotoListener listener = takePhotoListener;
            if (listener != null) {
                listener.onTakePhoto();
            }
        }
    };

    public void setTakePhotoListener(OnTakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public void register(Context context) {
        context.registerReceiver(receiver, new IntentFilter(BleServiceActions.ACTION_DEFAULT));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
