/*
 * Posts every SportMovementEntity, null included, to MainViewModel's summary LiveData; postValue
 * may be called from any thread, and only the latest pending value is delivered.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.SportMovementEntity;

final class SportMovementSummaryObserver implements Observer<SportMovementEntity> {
    final MainViewModel viewModel;

    SportMovementSummaryObserver(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(SportMovementEntity sportMovementEntity) {
        MainViewModel.getSportMovementSummaryData(this.viewModel).postValue(sportMovementEntity);
    }
}
