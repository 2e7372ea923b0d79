/*
 * Uploads every stored phone day-step record in one request and lets PhoneStepUploadCallback mark
 * them afterward. Each entity becomes a day/step entry in TrackUploadStepRequest. The same list
 * object is passed to the callback so that the uploaded rows can be flagged.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.PhoneDayStepEntity;

import com.zalvelio.protocbuf.entity.TrackStepHr;
import com.cyrorio.lib.base.app.LibAppHelper;

import java.util.List;

class PhoneStepUploadTask implements Runnable {

    final MovementManager owner;

    PhoneStepUploadTask(MovementManager outerClass) {
        owner = outerClass;
    }

    @Override
    public void run() {
        List<PhoneDayStepEntity> list = DaoManager.getPhoneDayStepDao().getAllPhoneDaySteps();
        if (list.size() > 0) {
            TrackStepHr.TrackUploadStepRequest.Builder builder = TrackStepHr.TrackUploadStepRequest.newBuilder();
            for (int i = 0; i < list.size(); i++) {
                PhoneDayStepEntity item = list.get(i);
                builder.addList(TrackStepHr.TrackUploadStepData.newBuilder()
                        .setDay(item.getDay())
                        .setStep(item.getStep())
                        .build());
            }
            EzonHttpApi.uploadPhoneStepList(LibAppHelper.getApplicationNonNull(), builder.build(), new PhoneStepUploadCallback(this, list));
        } else {
            // When there is nothing to send, the refresh still runs, just as the callback runs it
            // after an upload.
            owner.postRefresh();
        }
    }
}
