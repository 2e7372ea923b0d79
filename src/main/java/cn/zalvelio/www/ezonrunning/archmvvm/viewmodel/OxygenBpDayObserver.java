/*
 * Copies each oxygen/blood-pressure day entity from its source into MainViewModel's day LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

import com.cyrorio.lib.base.app.LibAppHelper;

final class OxygenBpDayObserver implements Observer<OxygenBPDayDataEntity> {
    final MainViewModel viewModel;

    OxygenBpDayObserver(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(OxygenBPDayDataEntity oxygenBPDayDataEntity) {
        if (oxygenBPDayDataEntity == null) {
            // A null entity is replaced by an empty placeholder only when isHealthFlag is true;
            // with the flag off nothing is posted and the old value remains.
            if (LibAppHelper.isHealthFlag()) {
                MainViewModel.getOxygenBpDayData(this.viewModel).postValue(OxygenBPDayDataEntity.Companion.emptyDataEntity());
                return;
            }
            return;
        }
        MainViewModel.getOxygenBpDayData(this.viewModel).postValue(oxygenBPDayDataEntity);
    }
}
