/*
 * Copies each heart-rate day entity from its source into MainViewModel's heart-rate day LiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.HRDayDataEntity;

import com.cyrorio.lib.base.app.LibAppHelper;

final class HeartRateDayObserver implements Observer<HRDayDataEntity> {
    final MainViewModel viewModel;

    HeartRateDayObserver(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(HRDayDataEntity hRDayDataEntity) {
        if (hRDayDataEntity == null) {
            // A missing day becomes an empty placeholder entity only when isHealthFlag is true;
            // otherwise nothing is posted and the LiveData keeps its previous value.
            if (LibAppHelper.isHealthFlag()) {
                MainViewModel.getHeartRateDayData(this.viewModel).postValue(HRDayDataEntity.Companion.emptyHRDayDataEntity());
                return;
            }
            return;
        }
        MainViewModel.getHeartRateDayData(this.viewModel).postValue(hRDayDataEntity);
    }
}
