package cn.zalvelio.www.ezonrunning.archit.ui;

import android.view.View;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity;

/**
 * Click handler that opens the summary screen from the activity hosting the adapter's fragment,
 * passing along that fragment's current sport type.
 */
final class SummaryClickListener implements View.OnClickListener {

    final AllSportFragment.SportAdapter owner;


    SummaryClickListener(AllSportFragment.SportAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View view) {
        SummaryActivity.show(owner.getFragment().getActivity(), owner.getFragment().getSportType());
    }
}
