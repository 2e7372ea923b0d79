/*
 * Forwards each non-null Resource from a LiveData source to a two-argument action, together with
 * the MediatorLiveData that source feeds. As soon as a resource arrives whose status is not 1, the
 * source is unhooked from the mediator, but the action still receives that final resource. Null
 * emissions are dropped and do not detach the source.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

final class ResourceObserver implements Observer<Resource<?>> {
    final Function2 action;
    final MediatorLiveData mediatorLiveData;
    final LiveData liveData;

    ResourceObserver(MediatorLiveData mediatorLiveData, LiveData liveData, Function2 function2) {
        this.mediatorLiveData = mediatorLiveData;
        this.liveData = liveData;
        this.action = function2;
    }

    @Override
    public final void onChanged(Resource<?> resource) {
        if (resource != null) {
            // Detach the source once it has left status 1, then pass the resource on
            if (resource.getStatus() != 1) {
                this.mediatorLiveData.removeSource(this.liveData);
            }
            this.action.invoke(this.mediatorLiveData, resource);
        }
    }
}
