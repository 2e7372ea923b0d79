/*
 * Finishes a phone step upload. On success each sent entity is marked uploaded and written back
 * through the DAO, and in every case the manager is asked to post a refresh.
 */
package cn.zalvelio.www.http;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.PhoneDayStepEntity;

import java.util.List;

class PhoneStepUploadCallback implements ResultCallback<Boolean> {

    final PhoneStepUploadTask owner;

    final List<PhoneDayStepEntity> entities;

    PhoneStepUploadCallback(PhoneStepUploadTask outerClass, List<PhoneDayStepEntity> entities) {
        owner = outerClass;
        this.entities = entities;
    }

    @Override
    public void onResult(int status, String message, Boolean data) {
        if (status == 0) {
            // Only the entities captured when the request was built are marked, so steps stored
            // during the upload stay unmarked.
            for (int i = 0; i < entities.size(); i++) {
                PhoneDayStepEntity item = entities.get(i);
                item.setIsUploaded(true);
                DaoManager.getPhoneDayStepDao().insertPhoneDayStep(item);
            }
        }
        owner.owner.postRefresh();
    }
}
