package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel
import dagger.Module
import dagger.Provides

/**
 * Provides view models scoped to the given activity, or to the fragment's host activity
 * when only a fragment is given.
 */
@Module
class TertiaryViewModelModule() {

    /**
     * No constructor sets this, so only activity is used.
     */
    private var fragment: Fragment? = null

    private var activity: FragmentActivity? = null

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

    @Provides
    fun provideHistoryViewModel(fragment: Fragment?, activity: FragmentActivity?): PayViewModel {
        // register() runs on every provision, even when the activity's store hands back an
        // existing instance, and its return value is what gets injected.
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[PayViewModel::class.java].register()
    }

}
