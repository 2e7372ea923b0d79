/*
 * Supplies RecommendPlanViewModel and TrainingPlanViewModel, both looked up in one activity's
 * store. The module can only be given an activity, which getActivity exposes under the
 * TrainingModule name. Both provide methods take that named binding plus the named fragment
 * binding and resolve the activity the same way.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.RecommendPlanViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.TrainingPlanViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * Provides view models scoped to the given activity, or to the fragment's host activity
 * when only a fragment is given.
 */
@Module
class TrainingViewModelModule() {
    /**
     * No constructor assigns this, so getFragment always returns null. The fragment fallback in
     * the providers is reached only when activity is also null, and there fragment!! throws.
     */
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null

    constructor(
        fragmentActivity: FragmentActivity
    ) : this() {
        this.activity = fragmentActivity
    }

    /**
     * The TrainingModule qualifier gives these bindings their own Dagger key, apart from the
     * unqualified Fragment? and FragmentActivity? bindings of the other modules. This module can
     * therefore share a component with them without a duplicate binding. The providers must ask
     * for the same name to receive these values.
     */
    @Provides
    @Named("TrainingModule")
    fun getFragment(): Fragment? {
        return this.fragment
    }

    @Provides
    @Named("TrainingModule")
    fun getActivity(): FragmentActivity? {
        return this.activity
    }

    @Provides
    fun provideTrainingEndViewModel(
        @Named("TrainingModule")
        fragment: Fragment?, @Named("TrainingModule")activity: FragmentActivity?
    ): RecommendPlanViewModel {
        return ViewModelProviders.of(
            activity?:fragment!!.activity!!)[RecommendPlanViewModel::class.java]
    }

    @Provides
    fun provideTrainingViewModel(
        @Named("TrainingModule")fragment: Fragment?, @Named("TrainingModule")activity: FragmentActivity?
    ): TrainingPlanViewModel {
        return ViewModelProviders.of(activity?:fragment!!.activity!!)[TrainingPlanViewModel::class.java]
    }

}
