/*
 * Dagger module that exposes four ViewModels from the mara package, each owned by an activity. A
 * module built with an activity uses it directly. One built with a fragment uses the fragment's
 * host activity, so sibling fragments share the same instances. The no-argument constructor leaves
 * both fields null, and every provider then fails at fragment!!.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.ThoughtPraiseViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerMienViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.MaraMusicViewModel
import dagger.Module
import dagger.Provides

@Module
class MaraViewModelModule {

    constructor()

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) {
        this.activity = fragmentActivity
    }

    /**
     * These are set only by the matching constructor and never change afterwards.
     */
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null

    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun getActivity(): FragmentActivity? {
        return activity
    }

    @Provides
    fun provideOptionViewModel(fragment: Fragment?, activity: FragmentActivity?): MaraMusicViewModel {
        // The lookup uses the activity when one was given and otherwise the fragment's attached
        // activity. Requesting the same class again returns the same instance.
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(MaraMusicViewModel::class.java)
    }

    @Provides
    fun provideDetailViewModel(fragment: Fragment?, activity: FragmentActivity?): RunnerThoughtViewModel {
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(RunnerThoughtViewModel::class.java)
    }

    @Provides
    fun provideHistoryListViewModel(fragment: Fragment?, activity: FragmentActivity?): ThoughtPraiseViewModel {
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(ThoughtPraiseViewModel::class.java)
    }

    @Provides
    fun provideListViewModel(fragment: Fragment?, activity: FragmentActivity?): RunnerMienViewModel {
        // Same lookup as the three providers above.
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(RunnerMienViewModel::class.java)
    }

}
