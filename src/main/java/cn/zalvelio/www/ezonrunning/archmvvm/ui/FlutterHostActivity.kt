/*
 * Activity subclass whose initView override is empty, so it adds no view setup.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.os.Bundle
import com.cyrorio.lib.base.ui.base.BaseActivity

class FlutterHostActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
    }


}
