/*
 * Takes the list returned by the body-fat history request, writes each entry into the weight table
 * and reports the outcome to the owning BodyFatSyncTask. For each entry the DAO is first queried
 * by the entry's weight timestamp, and only when no row is found is a new WeightEntity built from
 * the entry plus the device held in the task's repository. A row that already exists keeps its
 * stored values and only gets the new update time before it is saved.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.WeightEntity;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Bfs;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

class BodyFatResultCallback implements ResultCallback<List<Bfs.BfsInfo>> {
    /**
     * Owning task: its state supplies the device ids, and it receives the final outcome through
     * publishResult.
     */
    final BodyFatSyncTask task;

    BodyFatResultCallback(BodyFatSyncTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int code, String message, List<Bfs.BfsInfo> bfsInfos) {
        // A null list skips all saving, but the task still gets a result, which counts as success
        // only when the code is -999, not 0.
        if (bfsInfos == null) {
            EZLog.d("bfsInfos 数据为空");
            task.publishResult(code == -999);
            return;
        }
        for (int i = 0; i < bfsInfos.size(); i++) {
            EZLog.d("获取到的体脂称数据：" + bfsInfos.get(i).toString());
            // The weight timestamp is the lookup key, so an entry whose timestamp already has a
            // row is not rebuilt.
            WeightEntity weightEntity = DaoManager.getWeightEntityDao().getWeightByTime(bfsInfos.get(i).getWeightTimestamp());
            if (weightEntity == null) {
                weightEntity = new WeightEntity();
                weightEntity.setWeightTime(bfsInfos.get(i).getWeightTimestamp());
                // Long.parseLong throws NumberFormatException if the device user id is not a
                // decimal number, which ends the loop before publishResult is reached.
                weightEntity.setUserId(Long.parseLong(task.state.device.getUserId()));
                weightEntity.setUuid(task.state.device.getUuid());
                weightEntity.setDeviceId(task.state.device.getDeviceId());
                weightEntity.setAge(bfsInfos.get(i).getAge());
                weightEntity.setWeight(bfsInfos.get(i).getWeight());
                weightEntity.setResis(bfsInfos.get(i).getImpedance());
                weightEntity.setBiaAlgVer(bfsInfos.get(i).getAlgorithmVer());
                weightEntity.setBiaErrFlag(bfsInfos.get(i).getBiaerrflag());
                weightEntity.setBceErrFlag(bfsInfos.get(i).getBceerrflag());
                weightEntity.setBmi(bfsInfos.get(i).getBmi());
                weightEntity.setBfr(bfsInfos.get(i).getBfr());
                weightEntity.setBfc(bfsInfos.get(i).getBfc());
                weightEntity.setBwr(bfsInfos.get(i).getBwr());
                weightEntity.setBwc(bfsInfos.get(i).getBwc());
                weightEntity.setBmc(bfsInfos.get(i).getBmc());
                weightEntity.setSlm(bfsInfos.get(i).getSlm());
                weightEntity.setSmc(bfsInfos.get(i).getSmc());
                weightEntity.setBpr(bfsInfos.get(i).getBpr());
                weightEntity.setBpc(bfsInfos.get(i).getBpc());
                weightEntity.setVfr(bfsInfos.get(i).getVfr());
                weightEntity.setSbw(bfsInfos.get(i).getSbw());
                weightEntity.setBmr(bfsInfos.get(i).getBmr());
                weightEntity.setPhyAge(bfsInfos.get(i).getPhyage());
                weightEntity.setScore(bfsInfos.get(i).getScore());
                weightEntity.setWeightLevel(bfsInfos.get(i).getBfL());
                weightEntity.setBfrLevel(bfsInfos.get(i).getBfrL());
                weightEntity.setSlmLevel(bfsInfos.get(i).getSlmL());
                weightEntity.setBmcLevel(bfsInfos.get(i).getBmcL());
                weightEntity.setBwrLevel(bfsInfos.get(i).getBwrL());
                weightEntity.setBprLevel(bfsInfos.get(i).getBprL());
                weightEntity.setVfrLevel(bfsInfos.get(i).getVfrL());
                weightEntity.setSmcLevel(bfsInfos.get(i).getSmcL());
                weightEntity.setBmiLevel(bfsInfos.get(i).getBmiL());
                weightEntity.setBmrLevel(bfsInfos.get(i).getBmrL());
                // The body type is stored as its String.valueOf text, so a value of 3 is saved as
                // "3".
                weightEntity.setBodyLevel(String.valueOf(bfsInfos.get(i).getBodytype()));
                weightEntity.setDeleteInt(bfsInfos.get(i).getIsDelete());
            }
            // This runs for new and existing rows alike, so re-syncing an entry refreshes only
            // this field on a stored row.
            weightEntity.setUpdateTime(bfsInfos.get(i).getUpdateTime());
            DaoManager.getWeightEntityDao().saveWeight(weightEntity);
        }
        // After the loop, success requires code 0, unlike the null branch above.
        task.publishResult(code == 0);
    }
}
