package cn.zalvelio.www.ezonrunning.archmvvm.repository;

import androidx.lifecycle.M;

import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class BooleanLiveDataReportCallback<T> implements ResultCallback<Boolean> {
    final M liveData;

    BooleanLiveDataReportCallback(M liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onCallback(int code, Boolean it) {
        // success(true) is produced regardless of code and it; neither argument is read.
        liveData.a(Resource.ResultFactory.success(true));
    }

}
