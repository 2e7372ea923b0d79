/*
 * Supplies Dagger with a FragmentActivity and an IndicatorViewModel kept in that activity's
 * ViewModelStore. The provider's activity parameter is filled by getActivity.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IndicatorViewModel
import dagger.Module
import dagger.Provides

/**
 * - 视图模型取自 activity
 */
@Module
class ActivityHostModule {
    /**
     * Only the one-argument constructor sets this. If the no-argument constructor is used,
     * getActivity throws on the uninitialized lateinit.
     */
    private lateinit var fragmentActivity: FragmentActivity

    constructor() {}
    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    @Provides
    fun getActivity(): FragmentActivity {
        return fragmentActivity
    }

    @Provides
    fun provideIndicatorViewModel(fragmentActivity: FragmentActivity): IndicatorViewModel {
        return ViewModelProviders.of(fragmentActivity).get(IndicatorViewModel::class.java)
    }

}
