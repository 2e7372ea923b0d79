package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder

import android.view.View
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostDetailActivity
import com.zalvelio.protocbuf.entity.Race

/**
 * Opens a post's detail page with the post and the first picture its item was sized by.
 */
class PostClickListener(
    private val thoughtModel: Race.RunnerThoughtModel,
    private val picInfo: Race.MediaInfoModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        MaraPostDetailActivity.show(v.context, thoughtModel, picInfo)
    }
}
