/*
 * Posts every SportMovementEntity, null included, to MainViewModel's stats LiveData; postValue may
 * be called from any thread, and only the latest pending value is delivered.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.SportMovementEntity;

final class SportMovementStatsObserver implements Observer<SportMovementEntity> {
    final MainViewModel viewModel;

    SportMovementStatsObserver(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(SportMovementEntity sportMovementEntity) {
        MainViewModel.getSportMovementStatsData(this.viewModel).postValue(sportMovementEntity);
    }
}
