/*
 * Gives Dagger a DayDataViewModel held in an activity's ViewModelStore, taking the activity either
 * directly or from a fragment's host. Each constructor fills at most one field. getFragment and
 * getActivity feed those fields back into the provider as its parameters.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel
import dagger.Module
import dagger.Provides

/**
 * - 视图模型取自 activity，或 fragment 所在的 activity
 */
@Module
class FragmentHostModule {
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null

    constructor() {}
    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) : this() {
        activity = fragmentActivity
    }
    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun provideDayDataViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): DayDataViewModel {
        // The activity wins when it is set. Otherwise the fragment must be attached, because null
        // values hit !! and throw.
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(DayDataViewModel::class.java)
    }

    @Provides
    fun getActivity(): FragmentActivity? {
        return activity
    }

}
