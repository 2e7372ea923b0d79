/*
 * Forwards each emitted string to the best-score fragment's showToast.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

final class ToastObserver implements Observer<String> {
    final BestScoreFragment fragment;

    ToastObserver(BestScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String value) {
        // Every emission is passed on, including null or empty values, with no filtering.
        this.fragment.showToast(value);
    }
}
