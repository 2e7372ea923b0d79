/*
 * Supplies IntValueViewModel from the host activity of whatever the module was built with. Each
 * constructor stores its argument, getFragment and getActivity hand the stored values to Dagger,
 * and providePlanViewModel gets both back, using the activity when it is set and otherwise the
 * fragment's activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IntValueViewModel
import dagger.Module
import dagger.Provides

/**
 * Provides view models scoped to the given activity, or to the fragment's host activity
 * when only a fragment is given.
 */
@Module
class DeviceViewModelModule() {

    private var fragment: Fragment? = null

    private var activity: FragmentActivity? = null

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) : this() {
        this.activity = fragmentActivity
    }

    @Provides
    fun getFragment(): Fragment? {
        return this.fragment
    }

    @Provides
    fun getActivity(): FragmentActivity? {
        return this.activity
    }

    @Provides
    fun providePlanViewModel(fragment: Fragment?, activity: FragmentActivity?): IntValueViewModel {
        // Lookups go through that activity's ViewModelStore, so every injection for the same
        // activity returns one instance. A detached fragment, or a module built with no arguments,
        // makes the !! chain throw NullPointerException.
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[IntValueViewModel::class.java]
    }

}
