/*
 * Runs SportService's lock-screen and wake-lock work on the given Looper, choosing the action by
 * message code.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ezonrunning.ui.LockScreenActivity;

class SportHandler extends Handler
{
    SportHandler(SportService service, Looper looper)
    {
        super(looper);
        this.service =service;
    }
    final SportService service;

    @Override
    public void handleMessage(Message msg)
    {
        // Code 1 opens LockScreenActivity, 2 closes any open one and 3 asks the service for its
        // wake lock; other codes are ignored.
        int id = msg.what;
        if (id == 1)
        {
            // sportData is read when the message runs, not when it was posted, so the screen
            // starts with the latest update.
            LockScreenActivity.start(this.service.getApplication(), service.sportData);
        }
        else if (id == 2)
        {
            LockScreenActivity.finishExisting();
        }
        else if (id == 3)
        {
            service.acquireWakeLock();
        }
    }

}
