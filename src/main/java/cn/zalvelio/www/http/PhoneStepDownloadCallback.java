/*
 * Stores downloaded daily phone steps for the current user and then moves on to the volume
 * comparison. If the manager's user id is empty it is filled from the cached token. Each day
 * becomes a history entity tagged with that id, and the batch is saved in one call.
 */
package cn.zalvelio.www.http;

import android.text.TextUtils;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;

import com.zalvelio.protocbuf.entity.StepHr;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

class PhoneStepDownloadCallback implements ResultCallback<StepHr.PhoneStepDayListResponse> {

    final PhoneStepDownloadTask owner;

    PhoneStepDownloadCallback(PhoneStepDownloadTask outerClass) {
        owner = outerClass;
    }

    @Override
    public void onResult(int status, String message, StepHr.PhoneStepDayListResponse data) {
        if (status == 0) {
            if (TextUtils.isEmpty(owner.owner.userId)) {
                owner.owner.userId = UserCacheManager.getInstance().getToken();
            }
            // If no user id can be found, the steps are dropped rather than saved without an
            // owner.
            if (!TextUtils.isEmpty(owner.owner.userId)) {
                List<HistoryPhoneDayStepEntity> list = new ArrayList<>();
                List<StepHr.PhoneStepDayInfoData> infos = data.getListList();
                for (int i = 0; i < infos.size(); i++) {
                    list.add(new HistoryPhoneDayStepEntity(infos.get(i).getDay(), infos.get(i).getSteps(), owner.owner.userId));
                }
                if (list.size() > 0) {
                    EZLog.d("downloadPhoneStep : " + list);
                    DaoManager.getHistoryPhoneDayStepDao().savePhoneDaySteps(list);
                }
            }
        }
        // This runs whatever the status, so a failed download still lets the compare step run.
        owner.owner.requestVolumeCompare();
    }
}
