/*
 * Supplies UserDefinedPlanViewModel from whichever host activity the module was built around. The
 * fragment or activity given to a constructor is stored and exposed to Dagger through getFragment
 * and getActivity. Dagger then feeds both into providePlanRunningViewModel, which prefers the
 * activity and otherwise reads the fragment's activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel
import dagger.Module
import dagger.Provides

/**
 * Provides view models scoped to the given activity, or to the fragment's host activity
 * when only a fragment is given.
 */
@Module
class SecondaryViewModelModule() {

    private var fragment: Fragment? = null

    private var activity: FragmentActivity? = null

    constructor(
        fragment: Fragment
    ) : this() {
        this.fragment = fragment
    }

    constructor(
        fragmentActivity: FragmentActivity
    ) : this() {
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

    /**
     * An unattached fragment, or a module built with no arguments, makes the !! chain throw.
     * Repeated calls for the same activity return one shared instance from its store.
     */
    @Provides
    fun providePlanRunningViewModel(fragment: Fragment?, activity: FragmentActivity?): UserDefinedPlanViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[UserDefinedPlanViewModel::class.java]
    }

}
