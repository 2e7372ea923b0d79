/*
 * Takes a URI from the intent and hands it to RouteManager after a login check. setupPage starts
 * the application's init tasks and shows loading if they report not done. initView uses a
 * main-dispatcher coroutine to parse the intent and force-hide loading. The activity calls finish
 * right after asking for the login check, whether or not the callback has run yet.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.os.Bundle

import cn.zalvelio.www.ezonrunning.app.EzonRunningApplication
import cn.zalvelio.www.ezonrunning.aspect.LoginChecker
import cn.zalvelio.www.ezonrunning.manager.route.RouteManager
import cn.zalvelio.www.ezonrunning.ui.MainActivity

import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.ui.base.BaseActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebOpenDirectActivity : BaseActivity() {
    private var hasInit = false
    private var job: Job? = null
    override fun initView(savedInstanceState: Bundle?) {
        job = GlobalScope.launch {
            withContext(Dispatchers.Main) {
                parseIntent()
                hideLoadingForce()
            }
        }
    }

    fun parseIntent() {
        LoginChecker.needLogin(
            context = this,
            finishActivity = true,
            callback = {
                if (!ActivityStack.getInstance().hasActivity(MainActivity::class.java)) {
                    MainActivity.show(this)
                }
                intent.dataString?.apply {
                    RouteManager.Instance
                        .open(this@WebOpenDirectActivity, replace("startapp/", ""))
                }

            })
        finish()
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        hasInit = EzonRunningApplication.getInstance().startInitTasks()
        if (!hasInit) {
            showLoading()
        }
    }

    override fun changeTheme(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Cancelling stops parseIntent from running after destroy if the coroutine has not run
        // yet.
        job?.cancel()
        job = null
        super.onDestroy()
    }
}
