package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.SportMovementEntity;

final class SportMovementDetailObserver implements Observer<SportMovementEntity> {
    final MainViewModel this$0;

    SportMovementDetailObserver(MainViewModel mainViewModel) {
        this.this$0 = mainViewModel;
    }

    @Override
    public final void onChanged(SportMovementEntity sportMovementEntity) {
        // Forwards each value, null included, to the detail data with no check.
        MainViewModel.getSportMovementDetailData(this.this$0).postValue(sportMovementEntity);
    }
}
