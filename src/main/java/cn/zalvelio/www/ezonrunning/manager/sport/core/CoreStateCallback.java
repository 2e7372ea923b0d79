/*
 * Adapts SportManager's stop callbacks onto a SportSessionManager. A confirmed stop ends the
 * session with stopSession(true), a sport that never started is completed, and a finish forwards
 * its two flags to the attached view if one exists.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core;

import cn.zalvelio.www.ezonrunning.manager.sport.SportManager;
import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportCoreListener;

public final class CoreStateCallback implements SportManager.SportStopCallback {
   final SportSessionManager core;

   CoreStateCallback(SportSessionManager core) {
      this.core = core;
   }

   @Override
   public void onStopped() {
      this.core.stopSession(true);
   }

   @Override
   public void onNotStarted() {
      this.core.completeSport();
   }

   @Override
   public void onFinished(boolean managed, boolean gps) {
      SportCoreListener sportView = this.core.getSportView();
      if (sportView != null) {
         sportView.onStateChanged(managed, gps);
      }
   }
}
