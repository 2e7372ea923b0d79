/*
 * Passes each day-indicator entity, null included, to loadDayIndicators with the indicator type
 * fixed at construction, so one observer instance serves exactly one indicator type.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.database.entity.IndicatorDayEntity;

final class IndicatorDayObserver implements Observer<IndicatorDayEntity> {
    final IndicatorViewModel viewModel;
    final int indicatorType;

    IndicatorDayObserver(IndicatorViewModel indicatorViewModel, int indicatorType) {
        this.viewModel = indicatorViewModel;
        this.indicatorType = indicatorType;
    }

    @Override
    public final void onChanged(IndicatorDayEntity indicatorDayEntity) {
        this.viewModel.loadDayIndicators(indicatorDayEntity, this.indicatorType);
    }
}
