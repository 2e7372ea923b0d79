/*
 * Runnable that, when run, looks up sport-movement rows through the app database using the stored
 * deviceId and dataType with the fixed flag 62. It then passes the result and the stored callback
 * to the owner's dispatch method.
 */
package cn.zalvelio.www.database.dao;

import cn.zalvelio.www.database.QueryCallback;
import cn.zalvelio.www.database.app.AppContextHolder;

final class QueryRunnable implements Runnable {
   final SportMovementRepository owner;
   final String deviceId;
   final String dataType;
   final QueryCallback callback;
   QueryRunnable(SportMovementRepository owner, String deviceId, String dataType, QueryCallback callback) {
      this.owner = owner;
      this.deviceId = deviceId;
      this.dataType = dataType;
      this.callback = callback;
   }
   @Override
   public final void run() {
      owner.dispatch(AppContextHolder.getInstance().database().getSportMovementDao().findByFlowIdAndDataFlag(deviceId, dataType, 62), callback);
   }
}
