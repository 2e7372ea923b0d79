/*
 * Observer that writes each non-null step count into the fragment's summary data and then redraws
 * only adapter position 0.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

import androidx.lifecycle.Observer;

final class StepObserver implements Observer<Integer> {
    final AllSportFragment owner;

    StepObserver(AllSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Integer it) {
        // A null update is ignored, so the previously shown count stays.
        if (it != null) {
            	owner.getSummaryData().setThisDayStep(it);
            	owner.getMAdapter().notifyItemChanged(0);
        }
    }

}
