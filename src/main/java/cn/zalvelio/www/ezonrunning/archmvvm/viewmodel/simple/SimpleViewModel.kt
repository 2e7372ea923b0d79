/*
 * A BaseViewModel subclass that adds no members of its own.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.simple

import android.app.Application
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel

class SimpleViewModel(application: Application) : BaseViewModel(application) {

}
