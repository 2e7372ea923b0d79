/*
 * Keeps a fragment's best-score list in step with a LiveData-style source of BestScroeDataInfo
 * items. On each emission it replaces the fragment's list contents and tells the fragment's
 * adapter to redraw.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.archmvvm.entity.BestScroeDataInfo;

import java.util.List;

final class BestScoreObserver implements Observer<List<BestScroeDataInfo>> {
    final BestScoreFragment fragment;

    BestScoreObserver(BestScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<BestScroeDataInfo> value) {
        // A null emission is ignored, so the list and screen keep their previous scores.
        if (value != null) {
            // Clearing before addAll makes this a full replacement, so repeated emissions never
            // add duplicate rows.
            this.fragment.getScores().clear();
            this.fragment.getScores().addAll(value);
            // The whole list is refreshed rather than single rows, because any item may have
            // changed.
            this.fragment.getAdapter().notifyDataSetChanged();
        }
    }
}
