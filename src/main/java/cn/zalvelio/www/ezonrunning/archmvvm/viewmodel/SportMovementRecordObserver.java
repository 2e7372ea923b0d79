package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.SportMovementEntity;

final class SportMovementRecordObserver implements Observer<SportMovementEntity> {
    final MainViewModel this$0;

    SportMovementRecordObserver(MainViewModel mainViewModel) {
        this.this$0 = mainViewModel;
    }

    @Override
    public final void onChanged(SportMovementEntity sportMovementEntity) {
        // Forwards every value, null included, to the record data without filtering.
        MainViewModel.getSportMovementRecordData(this.this$0).postValue(sportMovementEntity);
    }
}
