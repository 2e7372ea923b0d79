/*
 * Dagger module that binds the given fragment under the name "run" and returns the
 * RunSportViewModel scoped to that fragment.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RunSportViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class SportViewModelModule(private val fragment: Fragment) {

    @Provides
    @Named(value = "run")
    fun getRunFragment(): Fragment? {
        return fragment
    }

    /**
     * The "run" qualifier here must match the one on getRunFragment, or Dagger would look for an
     * unqualified Fragment binding instead.
     */
    @Provides
    fun provideSportViewModel(@Named("run")fragment: Fragment?): RunSportViewModel {
        return ViewModelProviders.of(fragment!!).get(RunSportViewModel::class.java)
    }
}
