/*
 * Posts each non-null oxygen/blood-pressure entity to MainViewModel's latest-data LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

import com.cyrorio.lib.base.app.LibAppHelper;

final class OxygenBpLatestObserver implements Observer<OxygenBPDayDataEntity> {
    final MainViewModel viewModel;

    OxygenBpLatestObserver(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(OxygenBPDayDataEntity oxygenBPDayDataEntity) {
        // A null entity posts nothing, whatever isHealthFlag returns, so the last reading stays in
        // the LiveData and no placeholder is substituted.
        if (oxygenBPDayDataEntity == null) {
            LibAppHelper.isHealthFlag();
        } else {
            MainViewModel.getOxygenBpLatestData(this.viewModel).postValue(oxygenBPDayDataEntity);
        }
    }
}
