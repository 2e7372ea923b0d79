/*
 * Result callback that, each time it fires, posts a success resource holding true to the given
 * LiveData, ignoring both the result code and the returned Boolean value.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository;

import androidx.lifecycle.MutableLiveData;

import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class BooleanLiveDataReportCallback implements ResultCallback<Boolean> {
    final MutableLiveData liveData;

    BooleanLiveDataReportCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public final void onCallback(int code, Boolean it) {
        // postValue may be called from any thread; observers receive the value later on the main
        // thread.
        liveData.postValue(Resource.ResultFactory.success(true));
    }

}
