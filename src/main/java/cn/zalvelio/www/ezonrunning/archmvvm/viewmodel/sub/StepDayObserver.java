/*
 * Observes one day's step entry and forwards its value to the host view model's step count through
 * a static accessor on SportDataViewModel, so the host's observers always receive a number. A null
 * entry is posted as 0.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.StepDayDataEntity;

import org.jetbrains.annotations.Nullable;

final class StepDayObserver implements Observer<StepDayDataEntity> {
    final SportDataViewModel host;

    StepDayObserver(SportDataViewModel sportDataViewModel) {
        this.host = sportDataViewModel;
    }

    @Override
    public final void onChanged(@Nullable StepDayDataEntity stepDayDataEntity) {
        // No entry for the day counts as zero steps
        if (stepDayDataEntity == null) {
            SportDataViewModel.getStepCountMutable(this.host).postValue(Integer.valueOf(0));
            return;
        }
        SportDataViewModel.getStepCountMutable(this.host).postValue(stepDayDataEntity.getValue());
    }
}
