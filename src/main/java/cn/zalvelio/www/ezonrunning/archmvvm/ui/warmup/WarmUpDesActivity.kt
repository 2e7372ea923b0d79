/*
 * Shows a swipeable pager of warm-up entries with a "current/total" label. show puts the list and
 * the start index into the intent. initView reads them back, builds the pager over the list, jumps
 * to the start page and keeps the label in step as pages change.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.pager.PageSelectListener
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

@InitLayoutRes(layoutId = R.layout.activity_warmup_des, titleBarId = R.id.title_bar)
class WarmUpDesActivity : BaseActivity() {
    companion object{
        private const val keyData = "data"
        private const val keyPosition = "position"
        fun show(context: Context, data:List<String>, position:Int = 0){
            val intent = Intent(context, WarmUpDesActivity::class.java)
            // putStringArrayListExtra accepts only an ArrayList, so any List is copied into one
            // here.
            val uData = ArrayList<String>(data)
            intent.putStringArrayListExtra(keyData, uData)
            intent.putExtra(keyPosition, position)
            context.startActivity(intent)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        val data = intent.getStringArrayListExtra(keyData)
        val position = intent.getIntExtra(keyPosition, 0)

        // The label is one-based, so start index 2 in a list of 10 reads "3/10".
        findViewById<TextView>(R.id.tvPosition).text = "${position+1}/${data.size}"

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = WarmUpItemAdapter(
            fm = supportFragmentManager,
            data = data
        )
        // Set after the adapter so the pager has pages to move to; the label above already matches
        // this index.
        viewPager.currentItem = position
        viewPager.addOnPageChangeListener(object :PageSelectListener(){
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tvPosition).text = "${position+1}/${data.size}"
            }
        })
    }
}
