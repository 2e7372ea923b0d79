package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.ConstantValue
import java.io.File

/**
 * Picks one of the default cover pictures of a team activity: the three images FileCopyManager
 * copies from the assets into the bitmap cache at start. The chosen file's path goes back under
 * "SELECT_PATH".
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_act_img, titleBarId = R.id.title_bar)
class EzonTeamActImgActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        val images = arrayOf(R.id.iv_act_img1, R.id.iv_act_img2, R.id.iv_act_img3)
        images.forEachIndexed { index, id ->
            val path = ConstantValue.DIR_BITMAP_CACHES + File.separator + "img${index + 1}.png"
            findViewById<ImageView>(id).apply {
                setImageBitmap(BitmapFactory.decodeFile(path))
                setOnClickListener {
                    setResult(Activity.RESULT_OK, Intent().putExtra("SELECT_PATH", path))
                    finish()
                }
            }
        }
    }
}
