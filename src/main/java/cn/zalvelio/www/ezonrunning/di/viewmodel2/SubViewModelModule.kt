/*
 * Dagger module built from a fragment, an activity or nothing, which exposes whichever was given
 * as nullable bindings and uses them to pick the ViewModelStore for two race view models.
 * RaceRegistrationViewModel always comes from an activity, while RaceCalendarViewModel prefers the
 * fragment and falls back to the activity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import dagger.Module
import dagger.Provides

@Module
class SubViewModelModule {

    private var fragment: Fragment? = null

    private var activity: FragmentActivity? = null

    /**
     * With this constructor both bindings are null, so either provider throws NullPointerException
     * at its !! call.
     */
    constructor()

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(activity: FragmentActivity) {
        this.activity = activity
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
    fun provideSubViewModel(fragment: Fragment?,activity: FragmentActivity?): RaceRegistrationViewModel {
        // Always scoped to the host activity, so fragments share one instance
        val viewModel = if (activity!=null){
            ViewModelProviders.of(activity)
        }else{
            // A fragment-built module reaches the activity through fragment.activity, which must
            // be attached when the view model is provided.
            ViewModelProviders.of(fragment!!.activity!!)
        }

        return viewModel.get(RaceRegistrationViewModel::class.java)
    }

    /**
     * @param fragment Fragment：返回的是Fragment中的Model
     * @param activity Activity：返回的Model中的Activity
     */
    @Provides
    fun provideSharedViewModel(fragment: Fragment?,activity: FragmentActivity?): RaceCalendarViewModel {
        // The fragment takes priority; a module built from an activity leaves it null and uses the
        // activity scope instead.
        return if (fragment!=null){
            ViewModelProviders.of(fragment).get(RaceCalendarViewModel::class.java)
        }else{
            ViewModelProviders.of(activity!!).get(RaceCalendarViewModel::class.java)
        }
    }
}
