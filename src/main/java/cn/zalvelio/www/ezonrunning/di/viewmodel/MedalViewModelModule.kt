/*
 * Dagger module that scopes MedalViewModel to the fragment itself, not to its activity. A fresh
 * MedalRepository is created and handed to the ViewModel on every provision.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.repository.MedalRepository
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MedalViewModel
import dagger.Module
import dagger.Provides

@Module
class MedalViewModelModule(private val fragment: Fragment) {

    @Provides
    fun getFragment(): Fragment {
        return fragment
    }

    @Provides
    fun provideMedalViewModel(fragment: Fragment, medalRepo: MedalRepository): MedalViewModel {
        // setMedalRepo is chained because its result is returned as the ViewModel. A retained
        // ViewModel receives the new repository each time it is provided.
        return ViewModelProviders.of(fragment).get(MedalViewModel::class.java).setMedalRepo(medalRepo)
    }

    @Provides
    fun provideMedalRepository(): MedalRepository {
        return MedalRepository()
    }

}
