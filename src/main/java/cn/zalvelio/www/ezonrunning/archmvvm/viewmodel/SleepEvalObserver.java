package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.SleepEvalEntity;

import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * Copies each sleep evaluation entity into MainViewModel's sleep LiveData.
 */
final class SleepEvalObserver implements Observer<SleepEvalEntity> {
    final MainViewModel viewModel;

    SleepEvalObserver(MainViewModel mainViewModel) {
        this.viewModel = mainViewModel;
    }

    @Override
    public final void onChanged(SleepEvalEntity sleepEvalEntity) {
        if (sleepEvalEntity == null) {
            // A missing evaluation becomes an empty sleep placeholder only while isHealthFlag is
            // true; otherwise nothing is posted and the LiveData keeps its last value.
            if (LibAppHelper.isHealthFlag()) {
                MainViewModel.getSleepEvalData(this.viewModel).postValue(SleepEvalEntity.Companion.emptySleepEntity());
                return;
            }
            return;
        }
        MainViewModel.getSleepEvalData(this.viewModel).postValue(sleepEvalEntity);
    }
}
