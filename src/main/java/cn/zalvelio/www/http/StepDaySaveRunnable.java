/*
 * Turns one page of server step-day records into StepDayDataEntity rows, saves them in a single
 * saveStepDays call, and then reports the page's isEnd flag to the finish callback. Before any
 * work it checks that the signed-in user id still equals the uid captured when the page was
 * requested. A page fetched for a different or logged-out user is dropped with no save and no
 * callback.
 */
package cn.zalvelio.www.http;

import android.text.TextUtils;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import com.zalvelio.protocbuf.entity.StepHr;

import java.util.ArrayList;
import java.util.List;

class StepDaySaveRunnable implements Runnable {
    final MovementManager manager;
    final StepHr.StepDayListResponse response;
    final MovementManager.SaveFinishCallback syncCallback;
    final String uid;

    StepDaySaveRunnable(final MovementManager movementManager, final String uid, final StepHr.StepDayListResponse response, final MovementManager.SaveFinishCallback syncCallback) {
        this.manager = movementManager;
        this.uid = uid;
        this.response = response;
        this.syncCallback = syncCallback;
    }

    @Override
    public void run() {
        final String token = UserCacheManager.getInstance().getToken();
        if (TextUtils.isEmpty(token) || (!TextUtils.isEmpty(token) && !token.equals(this.uid))) {
            return;
        }
        final List<StepHr.StepDayInfoData> listList = this.response.getListList();
        final ArrayList<StepDayDataEntity> list = new ArrayList<StepDayDataEntity>();
        for (int n = 0; n < listList.size(); ++n) {
            final StepHr.StepDayInfoData stepDayInfoData = listList.get(n);
            final StepDayDataEntity stepDayDataEntity = new StepDayDataEntity();
            final StringBuilder sb = new StringBuilder();
            final List<Integer> hourStepListList = stepDayInfoData.getHourStepListList();
            // Always emits exactly 24 hourly values: missing hours are padded with 0 and extra
            // ones are ignored. For example [5, 12] becomes "5,12,0,…,0" with 24 entries.
            for (int i = 0; i < 24; ++i) {
                String string;
                if (i < hourStepListList.size()) {
                    string = hourStepListList.get(i) + "";
                }
                else {
                    string = "0";
                }
                sb.append(string).append(",");
            }
            stepDayDataEntity.setHiddenDetail(stepDayInfoData.getIsHideDetail());
            stepDayDataEntity.setIsDeleted(stepDayInfoData.getIsDelete() ? 1 : 0);
            // The day value from the server gets "20" placed in front of it to form the stored
            // date string.
            stepDayDataEntity.setDate("20" + stepDayInfoData.getDay());
            stepDayDataEntity.setValue(stepDayInfoData.getSteps());
            stepDayDataEntity.setServerId(String.valueOf(stepDayInfoData.getId()));
            stepDayDataEntity.setUpdate_time(stepDayInfoData.getUpdateTime());
            // The builder always holds 24 values each followed by a comma, so it is never empty
            // and this only strips the final comma.
            stepDayDataEntity.setHour_step_list(sb.substring(0, sb.length() - 1));
            stepDayDataEntity.setUid(token);
            stepDayDataEntity.setKcal(stepDayInfoData.getDayKcal());
            list.add(stepDayDataEntity);
        }
        DaoManager.getStepDayDataEntityDao().saveStepDays(list);
        if (this.syncCallback != null) {
            // Runs only after the save returns, so the next fetch starts once this page is stored.
            this.syncCallback.onFinish(this.response.getIsEnd());
        }
    }
}
