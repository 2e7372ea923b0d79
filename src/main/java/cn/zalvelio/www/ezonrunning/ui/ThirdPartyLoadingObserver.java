/*
 * Mirrors the view model's loading status on the third-party screen. A status whose isLoading is
 * true shows the indicator, and any other status hides it with hideLoadingForce.
 */
package cn.zalvelio.www.ezonrunning.ui;

import androidx.lifecycle.Observer;

import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;

final class ThirdPartyLoadingObserver implements Observer<LoadingStatus> {
    final cn.zalvelio.www.ezonrunning.ui.ThirdPartyApplicationActivity activity;

    ThirdPartyLoadingObserver(final cn.zalvelio.www.ezonrunning.ui.ThirdPartyApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(LoadingStatus status) {
        if (status.isLoading()) {
            activity.showLoading();
        } else {
            activity.hideLoadingForce();
        }
    }
}
