/*
 * Forwards each non-null Resource from a LiveData source to a two-argument action, with the
 * MediatorLiveData that source feeds. The first resource whose status is not 1 unhooks the source
 * from the mediator; null emissions neither reach the action nor detach anything.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;

import kotlin.jvm.functions.Function2;

final class ResourceLiveDataObserver implements Observer<Resource<?>> {
    final Function2 action;
    final MediatorLiveData mediatorLiveData;
    final LiveData liveData;

    ResourceLiveDataObserver(MediatorLiveData mediatorLiveData, LiveData liveData, Function2 function2) {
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
            // Runs for status-1 emissions as well, so the action must handle the loading state as
            // well as final ones; only the removal depends on status.
            this.action.invoke(this.mediatorLiveData, resource);
        }
    }
}
