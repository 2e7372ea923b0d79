package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.agreerun

import android.app.Application
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel

/**
 * View model of the agree-run chat; WarmUpListActivity injects it through FragmentViewModelModule.
 * Only the injected type so far: the request members the handlers beside it call are not written yet.
 */
class AgreeRunChatViewModel(application: Application) : BaseViewModel(application)
