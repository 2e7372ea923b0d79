/*
 * Dagger module that holds either a fragment or an activity, set by whichever constructor was
 * used, and offers both as nullable bindings. Every provider gets its ViewModel from the given
 * activity or, failing that, from the fragment's host activity. Fragments under one activity
 * therefore share the same instances. With the no-argument constructor both fields stay null, and
 * each provider throws at fragment!!.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserInfoViewModel
import dagger.Module
import dagger.Provides

/**
 * 公共，创建
 */
@Module
class CommonViewModelModule {

    constructor()

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) {
        this.activity = fragmentActivity
    }

    /**
     * Each constructor sets at most one of these two fields, and the other stays null.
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

    /**
     * 用户信息
     */
    @Provides
    fun provideInfoViewModel(fragment: Fragment?, activity: FragmentActivity?): UserInfoViewModel {
        // The activity takes priority. If only the fragment is set, it must already be attached,
        // or its activity!! throws.
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(UserInfoViewModel::class.java)
    }

    @Provides
    fun provideMainViewModel(fragment: Fragment?, activity: FragmentActivity?): MainViewModel {
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(MainViewModel::class.java)
    }

    @Provides
    fun provideSessionViewModel(fragment: Fragment?, activity: FragmentActivity?): MensesViewModel {
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(MensesViewModel::class.java)
    }

    /**
     * 训练计划
     */
    @Provides
    fun providePlanViewModel(fragment: Fragment?, activity: FragmentActivity?): UserDefinedPlanViewModel {
        // Same lookup as the other providers, so every fragment in the activity gets the same
        // UserDefinedPlanViewModel.
        return ViewModelProviders.of(activity ?: fragment!!.activity!!).get(UserDefinedPlanViewModel::class.java)
    }

}
