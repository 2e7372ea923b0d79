/*
 * Dagger module that provides the sport data ViewModels, built from either a fragment or an
 * activity. Each provider uses the given activity or, failing that, the fragment's host activity.
 * Screens in one activity therefore get the same instances. The no-argument constructor leaves
 * both fields null, and every provider then throws.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportDataAboutViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel
import dagger.Module
import dagger.Provides

/**
 * 数据相关
 */
@Module
class DataViewModelModule {

    /**
     * Only one of the two fields is set, by the matching constructor.
     */
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null

    constructor()

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) {
        this.activity = fragmentActivity
    }

    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun getActivity(): FragmentActivity? {
        return activity
    }

    @Provides
    fun provideDataViewModel(fragment: Fragment?, activity: FragmentActivity?): SportMovementViewModel {
        // The activity is tried first. If it is null, the fragment must be set and attached, or a
        // !! throws.
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(SportMovementViewModel::class.java)
    }

    @Provides
    fun provideDataOutputViewModel(fragment: Fragment?, activity: FragmentActivity?): SportDataAboutViewModel {
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(SportDataAboutViewModel::class.java)
    }

    @Provides
    fun provideSportViewModel(fragment: Fragment?, activity: FragmentActivity?): SportViewModel {
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(SportViewModel::class.java)
    }

}
