/*
 * Dagger module that provides a SendEmailViewModel owned by the fragment's host activity. No
 * constructor assigns activity, so getActivity always provides null.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SendEmailViewModel
import dagger.Module
import dagger.Provides

/**
 * 创建
 */
@Module
class CreateViewModelModule {

    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null

    constructor()

    constructor(fragment: Fragment) {
        this.fragment = fragment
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
    fun provideCreateViewModel(fragment: Fragment?, activity: FragmentActivity?): SendEmailViewModel {
        // Because activity is always null here, this always goes through fragment!!.activity!!,
        // which needs the attached fragment from the second constructor.
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(SendEmailViewModel::class.java)
    }
}
