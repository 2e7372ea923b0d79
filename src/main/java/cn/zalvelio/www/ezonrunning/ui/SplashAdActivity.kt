package cn.zalvelio.www.ezonrunning.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * Shows the ad in force now for its showSecond seconds, counting down on the skip button, then
 * opens the main screen. A tap on the ad opens the main screen with the ad's link; skip opens it
 * at once. Without an ad in force it goes straight on.
 */
class SplashAdActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, SplashAdActivity::class.java))
        }

        @JvmStatic
        fun gotoMain(activity: SplashAdActivity) {
            MainActivity.show(activity)
            activity.finish()
        }
    }

    override fun activityResId(): Int = R.layout.activity_splash_ad

    override fun injectActivity(): Boolean = false

    private var countdownJob: Job? = null

    override fun onDestroy() {
        countdownJob?.cancel()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val ad = DaoManager.getAdEntityDao().getCurrentAd()
        if (ad == null) {
            gotoMain(this)
            return
        }
        val image = findViewById<ImageView>(R.id.iv_ad)
        if (File(ad.picPath).exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(ad.picPath))
        }
        val skip = findViewById<TextView>(R.id.tv_skip)
        val job = GlobalScope.launch(Dispatchers.Main) {
            for (left in ad.showSecond downTo 1) {
                skip.text = getString(R.string.start_skip_seconds, left)
                delay(1000)
            }
            gotoMain(this@SplashAdActivity)
        }
        countdownJob = job
        skip.setOnClickListener(SplashAdSkipListener(this, job))
        image.setOnClickListener(SplashAdClickListener(this, job, ad))
    }
}
