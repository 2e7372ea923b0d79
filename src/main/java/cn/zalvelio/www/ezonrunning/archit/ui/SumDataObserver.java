/*
 * Observer that copies each non-null summary entity into the fragment's summary data and then
 * calls the presenter's onDeviceTypeChanged.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.SumDataEntity;

final class SumDataObserver implements Observer<SumDataEntity> {

    final AllSportFragment owner;

    SumDataObserver(AllSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(SumDataEntity it) {
        // A null value is dropped, so neither the copy nor the presenter call happens for it.
        if (it != null) {
            owner.getSummaryData().copy(it);
            	owner.getPresenter().onDeviceTypeChanged();
        }
    }
}
