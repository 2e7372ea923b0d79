/*
 * Loads every stored weight row and uploads all of them for the repository's device, then
 * publishes a result based on both the server code and the returned list.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

class UploadDataSyncTask extends RetryTask {
    final WeightHistoryRepository state;

    UploadDataSyncTask(WeightHistoryRepository state, int maxRetry, BleTaskContext context, boolean isNext) {
        super(maxRetry, context, isNext);
        this.state = state;
    }

    @Override
    protected void doWork() {
        List weightList = DaoManager.getWeightEntityDao().getAllWeights();
        EzonHttpApi.uploadWeightData(LibAppHelper.getApplicationNonNull(), state.device, weightList, (code, message, o) -> {
            boolean isSuccess;
            // A non-empty returned list counts as success only for code -999, while a null or
            // empty list needs code 0. For example, code 0 with two entries returned publishes
            // failure.
            if (o != null && !o.isEmpty()) {
                EZLog.d("上传数据失败");
                isSuccess = code == -999;
            } else {
                EZLog.d("全部上传成功");
                isSuccess = code == 0;
            }
            publishResult(isSuccess);
        });
    }
}
