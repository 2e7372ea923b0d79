/*
 * Supplies nine team, race and training-camp view models, all taken from one FragmentActivity's
 * ViewModelStore. Dagger calls getFragment and getActivity to fill the nullable parameters of each
 * provider. Each provider uses the activity if one was given, otherwise the fragment's host
 * activity. Because the store keys instances by class, repeated injections in the same activity
 * share one instance per class until the activity's store is cleared.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamManageViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamRecommendViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.MovementListViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceEditViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import dagger.Module
import dagger.Provides

/**
 * - 视图模型取自 activity，或 fragment 所在的 activity
 */
@Module
class TeamViewModelModule {
    /**
     * Holds the fragment when the module is built from one. It is read only through getFragment,
     * so providers receive it as a Dagger parameter rather than through the field.
     */
    private var fragment: Fragment? = null
    /**
     * Only the FragmentActivity constructor sets this. When it is non-null, it takes precedence
     * over any fragment in every provider below.
     */
    private var activity: FragmentActivity? = null

    /**
     * Leaves both fields null. getFragment and getActivity still return, but any provider then
     * throws on fragment!!.
     */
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
    fun provideRaceEditViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): RaceEditViewModel {
        // If activity is non-null, its store is used directly. Otherwise fragment!!.activity!!
        // needs a fragment that is currently attached, since a detached fragment's activity is
        // null and throws here.
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(RaceEditViewModel::class.java)
    }

    /**
     * Together with getFragment, this is the only source of the activity parameter for every
     * provider in this module.
     */
    @Provides
    fun getActivity(): FragmentActivity? {
        return activity
    }


    /**
     * Uses the same fallback rule as provideRaceEditViewModel. A fragment and its host activity
     * that both inject this get one RaceTeamViewModel.
     */
    @Provides
    fun provideRaceTeamViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): RaceTeamViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(RaceTeamViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamEditViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): EzonTeamEditViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(
            EzonTeamEditViewModel::class.java
        )
    }

    @Provides
    fun provideEzonTeamViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): EzonTeamViewModel {
        // The returned object survives a configuration change of the activity, because the
        // lifecycle library keeps the ViewModelStore across it.
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(EzonTeamViewModel::class.java)
    }


    @Provides
    fun provideEzonTeamManageViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): EzonTeamManageViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(EzonTeamManageViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamRecommendViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): EzonTeamRecommendViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(
            EzonTeamRecommendViewModel::class.java
        )
    }

    /**
     * TrainingCampViewModel and TrainingCampHomeViewModel are distinct classes, so each gets its own
     * instance in the same store.
     */
    @Provides
    fun provideTrainingCampViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): TrainingCampViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(
            TrainingCampViewModel::class.java
        )
    }

    @Provides
    fun provideMovementListViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): MovementListViewModel {
        // The lookup uses only the class, with no per-fragment key. Every fragment of one activity
        // that injects this therefore shares a single MovementListViewModel.
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(
            MovementListViewModel::class.java
        )
    }


    @Provides
    fun provideTrainingCampHomeViewModel(
        fragment: Fragment?,
        activity: FragmentActivity?
    ): TrainingCampHomeViewModel {
        return (if (activity != null) ViewModelProviders.of(activity) else ViewModelProviders.of(
            fragment!!.activity!!
        )).get(
            TrainingCampHomeViewModel::class.java
        )
    }

}
