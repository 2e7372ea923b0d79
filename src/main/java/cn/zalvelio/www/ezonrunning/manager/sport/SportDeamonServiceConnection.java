/*
 * Watches the binding from SportService to its daemon service and, when the link drops while the
 * sport has not stopped, restarts the daemon and binds to it again.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyrorio.lib.base.utils.EZLog;

class SportDeamonServiceConnection implements ServiceConnection {
    final SportService service;

    SportDeamonServiceConnection(SportService sportService) {
        this.service = sportService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        EZLog.d("SportDeamon SportService onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        EZLog.d("SportDeamon SportService onServiceDisconnected isStop :"+service.stopped);
        // Cleared first so the service holds no reference to the dropped connection; when stopped
        // is true the daemon is neither restarted nor rebound.
        this.service.deamonServiceConnection  =null;
        if(!this.service.stopped) {
            // startDeamon runs before bindToDeamon, so the daemon is started again before the new
            // bind.
            this.service.startDeamon();
            this.service.bindToDeamon();
        }
    }
}
