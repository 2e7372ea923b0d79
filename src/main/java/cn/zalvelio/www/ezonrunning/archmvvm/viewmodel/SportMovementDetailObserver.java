/*
 * Posts every SportMovementEntity, null included, to MainViewModel's detail LiveData; postValue
 * may be called from any thread, and only the latest pending value is delivered.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.SportMovementEntity;

final class SportMovementDetailObserver implements Observer<SportMovementEntity> {
    final MainViewModel viewModel;

    SportMovementDetailObserver(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(SportMovementEntity sportMovementEntity) {
        MainViewModel.getSportMovementDetailData(this.viewModel).postValue(sportMovementEntity);
    }
}
