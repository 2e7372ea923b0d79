/*
 * Provides DialViewModel, SettingCellViewModel and DeviceSettingsViewModel from one activity's
 * ViewModelStore, so a fragment and its activity, or sibling fragments, receive the same instance
 * of each class. The module is built from either a fragment or an activity. getFragment and
 * getActivity pass the stored one, and null for the other, to every provider.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingsViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialViewModel
import dagger.Module
import dagger.Provides

/**
 * - 视图模型取自 activity，或 fragment 所在的 activity
 */
@Module
class SettingsViewModelModule {
    /**
     * After a one-argument constructor, exactly one of these two fields is non-null. The
     * no-argument constructor leaves both null, which makes every provider throw.
     */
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
    fun provideDialViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): DialViewModel {
        // Example: when built with a fragment, activity is null, so the store comes from
        // fragment.activity. Calling this before the fragment is attached throws on !!.
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(DialViewModel::class.java)
    }

    @Provides
    fun getActivity(): FragmentActivity? {
        return activity
    }

    @Provides
    fun provideSettingCellViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): SettingCellViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(
            SettingCellViewModel::class.java
        )
    }

    @Provides
    fun provideDeviceSettingsViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): DeviceSettingsViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(
            DeviceSettingsViewModel::class.java
        )
    }



}
