/*
 * Builds the view models that a screen's Dagger component injects, all tied to one host activity.
 * A module instance is created with either a fragment or an activity. getFragment and getActivity
 * hand those stored references to Dagger, which passes them back into each provide method as its
 * two parameters. Every provide method resolves the activity the same way and looks up its own
 * view model class in that activity's store, so the module serves screens built from fragments and
 * from activities alike.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BPChartViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ChartViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialListViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MiniAppCommonViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightHistoryViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightScaleViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel
import dagger.Module
import dagger.Provides

/**
 * Provides view models scoped to the given activity, or to the fragment's host activity
 * when only a fragment is given.
 */
@Module
class FragmentViewModelModule() {
    /**
     * Only the fragment constructor sets this. The activity constructor leaves it null, and the
     * no-argument primary constructor leaves both fields null.
     */
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null

    /**
     * The host activity is not read here but when a view model is provided. The fragment must be
     * attached to its activity by then, or fragment!!.activity!! throws.
     */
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

    /**
     * Exposes the stored fragment as a Dagger binding that the provide methods below receive as
     * their fragment parameter. It is null when the module was built from an activity.
     */
    @Provides
    fun getFragment(): Fragment? {
        return this.fragment
    }

    @Provides
    fun getActivity(): FragmentActivity? {
        return this.activity
    }

    /**
     * A non-null activity parameter wins; otherwise the fragment's host activity is used. Because
     * the lookup goes through that activity's ViewModelStore, two fragments of one activity, or a
     * fragment and its activity, get the same BindMobileViewModel instance. It is created on the
     * first request and survives configuration changes of that activity.
     */
    @Provides
    fun provideMainViewModel(fragment: Fragment?, activity: FragmentActivity?): BindMobileViewModel {
        return ViewModelProviders.of(
            activity?:fragment!!.activity!!)[BindMobileViewModel::class.java]
    }

    @Provides
    fun provideSportViewModel(fragment: Fragment?, activity: FragmentActivity?): BestPerformanceViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[BestPerformanceViewModel::class.java]
    }

    @Provides
    fun provideDetailViewModel(fragment: Fragment?, activity: FragmentActivity?): ChartViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[ChartViewModel::class.java]
    }

    @Provides
    fun provideSettingsViewModel(fragment: Fragment?, activity: FragmentActivity?): DialListViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[DialListViewModel::class.java]
    }

    @Provides
    fun provideWorkoutViewModel(fragment: Fragment?, activity: FragmentActivity?): GrowthViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[GrowthViewModel::class.java]
    }

    @Provides
    fun provideSessionViewModel(fragment: Fragment?, activity: FragmentActivity?): MensesViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[MensesViewModel::class.java]
    }

    @Provides
    fun provideStatisticsViewModel(fragment: Fragment?, activity: FragmentActivity?): MiniAppCommonViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[MiniAppCommonViewModel::class.java]
    }

    /**
     * Each provider uses its own view model class as the lookup key. The view models here
     * therefore sit side by side in one activity store without replacing each other.
     */
    @Provides
    fun provideBlePairViewModel(fragment: Fragment?, activity: FragmentActivity?): BPChartViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[BPChartViewModel::class.java]
    }

    @Provides
    fun provideTrainingSetViewModel(fragment: Fragment?, activity: FragmentActivity?): DeviceSettingViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[DeviceSettingViewModel::class.java]
    }

    @Provides
    fun provideGoalSetViewModel(fragment: Fragment?, activity: FragmentActivity?): SettingCellViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[SettingCellViewModel::class.java]
    }

    @Provides
    fun provideSleepViewModel(fragment: Fragment?, activity: FragmentActivity?): SleepViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[SleepViewModel::class.java]
    }

    @Provides
    fun provideWarmUpViewModel(fragment: Fragment?, activity: FragmentActivity?): AgreeRunChatViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[AgreeRunChatViewModel::class.java]
    }

    @Provides
    fun provideRunningViewModel(fragment: Fragment?, activity: FragmentActivity?): WeightScaleViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[WeightScaleViewModel::class.java]
    }

    /**
     * As with every provider here, a module built with the no-argument constructor has both fields
     * null, so this call throws NullPointerException at fragment!!.
     */
    @Provides
    fun provideRecordViewModel(fragment: Fragment?, activity: FragmentActivity?): WeightHistoryViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[WeightHistoryViewModel::class.java]
    }

}
