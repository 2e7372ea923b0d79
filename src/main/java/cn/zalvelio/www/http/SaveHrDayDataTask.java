/*
 * Converts a page of server heart-rate day records into HR day entities and saves them for the
 * logged-in user. It writes only when the cached token is non-empty and equals the uid the request
 * was made for; otherwise the callback gets false. After saving, the callback is told whether the
 * server marked this page as the last one.
 */
package cn.zalvelio.www.http;

import android.text.TextUtils;
import android.util.SparseIntArray;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.HRDayDataEntity;

import com.zalvelio.protocbuf.entity.StepHr;

import java.util.ArrayList;
import java.util.List;

class SaveHrDayDataTask implements Runnable {

    final MovementManager owner;

    final String uid;

    final MovementManager.SaveFinishCallback callback;

    final StepHr.HRDayListResponse response;

    SaveHrDayDataTask(MovementManager outerClass, String uid, MovementManager.SaveFinishCallback callback, StepHr.HRDayListResponse data) {
        owner = outerClass;
        this.uid = uid;
        this.callback = callback;
        response = data;
    }

    @Override
    public void run() {
        String userId = UserCacheManager.getInstance().getToken();
        // Once the first test passes, this condition holds only when the token equals uid.
        if ((!TextUtils.isEmpty(userId)) && (TextUtils.isEmpty(userId) || userId.equals(uid))) {
            List<StepHr.HRDayInfoData> listList = response.getListList();
            List<HRDayDataEntity> list = new ArrayList<>();
            for (int i = 0; i < listList.size(); i++) {
                StepHr.HRDayInfoData item = listList.get(i);
                HRDayDataEntity entity = new HRDayDataEntity();
                StringBuilder minDataBuilder = new StringBuilder();
                List<StepHr.HRMinuteInfo> values = item.getMinuteHrListList();
                // Minute values are keyed by index, so missing minutes read back as 0 and a
                // repeated index keeps its last value.
                SparseIntArray valueArray = new SparseIntArray();
                for (int j = 0; j < values.size(); j++) {
                    StepHr.HRMinuteInfo info = values.get(j);
                    valueArray.put(info.getIndex(), info.getValue());
                }
                // one comma-separated value per minute of the day, 0 where missing
                for (int j = 0; j < 24 * 60; j++) {
                    minDataBuilder.append(valueArray.get(j, 0)).append(",");
                }
                entity.setIsDeleted(item.getIsDelete() ? 1 : 0);
                // The stored date is the string "20" followed by the day value's digits.
                entity.setDate("20" + String.valueOf(item.getDay()));
                entity.setValue(item.getHr());
                entity.setServerId(String.valueOf(item.getId()));
                entity.setUpdate_time(item.getUpdateTime());
                // Cutting the trailing comma leaves 1440 values; for example, a value of 72 at
                // index 0 alone gives "72,0,0,...,0".
                entity.setMinDatas(minDataBuilder.substring(0, minDataBuilder.length() - 1));
                entity.setUid(userId);
                list.add(entity);
            }
            DaoManager.getHrDayDataEntityDao().saveDayDataList(list);
            if (callback != null) {
                callback.onFinish(response.getIsEnd());
            }
        } else if (callback != null) {
            callback.onFinish(false);
        }
    }
}
