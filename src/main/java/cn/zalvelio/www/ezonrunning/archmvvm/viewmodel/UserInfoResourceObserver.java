/*
 * Tracks a user-info Resource source for MainViewModel's userInfoState mediator. Each non-null
 * emission posts whether loading has finished: false while status is 1, true otherwise. The first
 * finished emission detaches the source, and a null emission posts nothing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;

import com.zalvelio.protocbuf.entity.User;

final class UserInfoResourceObserver implements Observer<Resource<? extends User.GetUserInfoResponse>> {
    final LiveData liveData;
    final MainViewModel viewModel;

    UserInfoResourceObserver(MainViewModel mainViewModel, LiveData liveData) {
        this.viewModel = mainViewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Resource<? extends User.GetUserInfoResponse> resource) {
        if (resource != null) {
            MainViewModel.getUserInfoState(this.viewModel).postValue(Boolean.valueOf(resource.getStatus() != 1));
            // Removal follows the post of true, so the mediator's last value from this source
            // reports completion.
            if (resource.getStatus() != 1) {
                MainViewModel.getUserInfoState(this.viewModel).removeSource(this.liveData);
            }
        }
    }
}
