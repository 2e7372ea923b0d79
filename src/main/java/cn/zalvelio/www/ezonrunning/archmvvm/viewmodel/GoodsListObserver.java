/*
 * Feeds the view model's goods-list mediator from a Resource-wrapped LiveData source that has been
 * added to it. A loading status shows a spinner and keeps listening; success clears the pay tip,
 * hides loading and publishes the list; failure hides loading and puts an error text in the pay
 * tip. Both end states detach the source from the mediator, so later emissions from it are not
 * seen. getGoodsList must really be a MediatorLiveData and getPayTip a MutableLiveData, or the
 * casts throw.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;
import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.protocbuf.entity.Pay;
import com.cyrorio.lib.base.app.LibAppHelper;

import java.util.List;

final class GoodsListObserver implements Observer<Resource<? extends List<Pay.Goods>>> {
    final LiveData liveData;
    final PayViewModel viewModel;

    GoodsListObserver(PayViewModel payViewModel, LiveData liveData) {
        this.viewModel = payViewModel;
        this.liveData = liveData;
    }

    @Override
    public final void onChanged(Resource<? extends List<Pay.Goods>> resource) {
        String message;
        if (resource != null) {
            // status: -1 failed, 0 succeeded, 1 loading
            int status = resource.getStatus();
            if (status != -1) {
                if (status != 0) {
                    if (status == 1) {
                        this.viewModel.showLoading("");
                        return;
                    }
                    // Any other status value is ignored and the source stays attached.
                    return;
                }
                ((MediatorLiveData<List<Pay.Goods>>) this.viewModel.getGoodsList()).removeSource(this.liveData);
                ((MutableLiveData<String>) this.viewModel.getPayTip()).setValue("");
                this.viewModel.hideLoading();
                ((MediatorLiveData<List<Pay.Goods>>) this.viewModel.getGoodsList()).setValue(resource.getData());
                return;
            }
            ((MediatorLiveData<List<Pay.Goods>>) this.viewModel.getGoodsList()).removeSource(this.liveData);
            this.viewModel.hideLoading();
            MutableLiveData<String> payTip = ((MutableLiveData<String>) this.viewModel.getPayTip());
            // The resource's own message wins when present; otherwise the localized get_data_fail
            // text is used, so the tip is never null after a failure.
            if (resource.getMessage() != null) {
                message = resource.getMessage();
            } else {
                message = LibAppHelper.INSTANCE.getString(R.string.get_data_fail);
            }
            payTip.setValue(message);
        }
    }
}
