/*
 * Dagger module that hands the given fragment to the graph and returns the SportDataViewModel held
 * by that fragment's ViewModelStore, so every injection through one module instance shares it.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel
import dagger.Module
import dagger.Provides

@Module
class DataViewModelModule(private val fragment: Fragment?) {

    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun provideDataViewModel(fragment: Fragment?): SportDataViewModel {
        return ViewModelProviders.of(fragment!!).get(SportDataViewModel::class.java)
    }
}
