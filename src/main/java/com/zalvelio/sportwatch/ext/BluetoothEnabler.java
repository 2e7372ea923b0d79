/*
 * Process-wide singleton that asks the user to turn Bluetooth on through AsistActivity and
 * remembers the outcome. launchAssistActivity registers this object as the pending handler and
 * starts the helper activity, which then calls launch. The result arrives in onActivityResult. The
 * requesting flag blocks overlapping prompts, and enableFailed blocks further prompts after a
 * failure until clearFailure is called.
 */
package com.zalvelio.sportwatch.ext;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BluetoothEnabler implements ActivityResultHandler {
    private static BluetoothEnabler instance = null;
    public static synchronized BluetoothEnabler getInstance() {
        if (instance == null) {
            instance = new BluetoothEnabler();
        }
        return instance;
    }
    
	private BluetoothEnabler() {
		requesting = false;
		enableFailed = false;
		observers = Collections.synchronizedList(new ArrayList<Object>());
	}
	
    public int getRequestCode() {
        // Must equal the request code used in launch, because AsistActivity drops any result whose
        // code differs.
        return 0x3E7;
    }

    public void launch(Activity context) {
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        context.startActivityForResult(intent, 0x3E7);
    }
    
    public void launchAssistActivity() {
        if (!requesting && !enableFailed) {
            requesting = true;
            AsistActivity.setPendingHandler(this);
            Intent intent = new Intent(LibAppHelper.getApplicationNonNull(), AsistActivity.class);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when an activity is
            // started from the application context rather than from an activity.
            intent.addFlags(0x10000000);
            LibAppHelper.getApplicationNonNull().startActivity(intent);
               
        }
    }
    
    public void clearFailure() {
        enableFailed = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x3E7) {
            requesting = false;

            // Success is judged by the adapter's actual state afterwards, not by resultCode.
            if (!BleManagerProxy.getInstance().isBluetoothEnabled()) {
                enableFailed = true;
                ToastHelper.makeText(LibAppHelper.getApplicationNonNull(), "打开蓝牙失败", Toast.LENGTH_SHORT).show();
    		}
        }
    }
	
	private boolean requesting;
	private boolean enableFailed;
	private List<Object> observers;
	
}
