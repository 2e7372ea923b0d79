/*
 * Hands each finished Resource, meaning non-null with a status other than 1, to a two-argument
 * action along with the MediatorLiveData. Status-1 and null emissions are skipped. No source is
 * ever removed here, so later emissions keep arriving.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;

import kotlin.jvm.functions.Function2;

final class ResourceDispatchObserver implements Observer<Resource<?>> {
    final Function2 action;
    final MediatorLiveData mediatorLiveData;

    ResourceDispatchObserver(Function2 function2, MediatorLiveData mediatorLiveData) {
        this.action = function2;
        this.mediatorLiveData = mediatorLiveData;
    }

    @Override
    public final void onChanged(Resource<?> resource) {
        if (resource != null && resource.getStatus() != 1) {
            this.action.invoke(this.mediatorLiveData, resource);
        }
    }
}
