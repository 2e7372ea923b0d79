package cn.zalvelio.www.ezonrunning.archit.ui;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportDataChangedEntity;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;

final class SportDataObserver implements Observer<SportDataChangedEntity> {
    final AllSportFragment owner;

    SportDataObserver(AllSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(SportDataChangedEntity it) {
        // Refresh when the change targets this page's sport type, or when this page shows all sport types
        if ((it != null) && (it.getPageSportType() == SportConstants.SPORT_TYPE_ALL && (it.getSportType() == owner.getSportType()) || (owner.getSportType() == SportConstants.SPORT_TYPE_ALL))) {
            	// && binds before ||: an all-types page refreshes on every change, even null;
            	// other pages need pageSportType ALL and a matching sport type.
            	owner.getPresenter().onDeviceTypeChanged();
            }
    }

}
