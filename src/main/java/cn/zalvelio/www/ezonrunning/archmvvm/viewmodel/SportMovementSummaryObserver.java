package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.SportMovementEntity;

final class SportMovementSummaryObserver implements Observer<SportMovementEntity> {
    final MainViewModel this$0;

    SportMovementSummaryObserver(MainViewModel mainViewModel) {
        this.this$0 = mainViewModel;
    }

    @Override
    public final void onChanged(SportMovementEntity sportMovementEntity) {
        // Every value, null included, goes to the summary data; nothing is filtered.
        MainViewModel.getSportMovementSummaryData(this.this$0).postValue(sportMovementEntity);
    }
}
