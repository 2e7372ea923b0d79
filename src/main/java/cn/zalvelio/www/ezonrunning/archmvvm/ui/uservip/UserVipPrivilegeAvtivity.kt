/*
 * Shows three swipeable membership privilege pages and keeps the pager, a tab radio group and an
 * indicator radio group on the same index. initView injects PayViewModel, posts the start index
 * taken from the intent, wires the listeners, then subscribes to the view model's LiveData. The
 * status-code observer installs the adapter and checks the matching tab, and that check moves the
 * pager. The bottom button starts a payment, and a non-null pay result asks the view model to
 * refresh user info, which decides whether the button stays visible.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.PayResultData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel
import cn.zalvelio.www.ezonrunning.di.component.AppComponentFactory
import cn.zalvelio.www.ezonrunning.di.viewmodel.TertiaryViewModelModule
import cn.zalvelio.www.ezonrunning.view.ScaleAlphaPageTransformer
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.widget.ToastHelper
import kotlinx.android.synthetic.main.activity_user_vip_privilege.*
import javax.inject.Inject

class UserVipPrivilegeAvtivity : BaseActivity(), ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private val adapter: PrivilegeAdapter = PrivilegeAdapter()

    @Inject
    lateinit var userVipModel: PayViewModel

    companion object {
        /**
         * Extra key for the start page: show stores the position, and initView reads it back with
         * a default of 0 and later uses it as a child index of rg_privilege.
         */
        private var KEY_POSITION = "KEY_POSITION"
        fun show(context: Context, position: Int) {
            context.startActivity(Intent(context, UserVipPrivilegeAvtivity::class.java).apply {
                putExtra(KEY_POSITION, position)
            })
        }
    }
    private fun observeLiveData() {
        // A non-empty ezonVipEndTime hides the bottom button; an empty one shows it with the join
        // text.
        userVipModel.userInfo.observe(this, Observer<User.GetUserInfoResponse?>{
            it?.let {
                if(!TextUtils.isEmpty(it.ezonVipEndTime)){
                    tv_bottom_btn.visibility = View.GONE
                }else{
                    tv_bottom_btn.text = getString(R.string.join_exp)
                    tv_bottom_btn.visibility = View.VISIBLE
                }
            }
        })
        userVipModel.toastLiveData.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                ToastHelper.makeText(this, it!!, 0).show()
            }
        })
        userVipModel.loaddingLiveData.observe(this, Observer { status ->
            status?.let {
                if (status.isLoading) {
                    showLoading()
                } else {
                    hideLoadingForce()
                }
            }
        })
        // Any non-null result triggers a user info refresh, so the userInfo observer above can
        // re-evaluate the bottom button.
        userVipModel.payResult.observe(this, Observer<PayResultData?> {
            it?.let {
                userVipModel.refreshUserInfo()
            }
        })
        // The adapter is attached only once the status code arrives, not in initView. Checking a
        // tab fires onCheckedChanged, which sets the pager item. For example, index 2 checks the
        // third tab and shows page 2. An offscreen limit of 3 covers all three pages, so none are
        // destroyed while swiping.
        userVipModel.getStatusCode().observe(this, Observer {
            it?.let {
                vp_privilege.adapter = adapter
                vp_privilege.setPageTransformer(true, ScaleAlphaPageTransformer())
                vp_privilege.setPageMargin(0)
                vp_privilege.setOffscreenPageLimit(3)
                rg_privilege.check(rg_privilege.getChildAt(it).id)
            }
        })
        // A non-null flag opens the buy screen, passing the cached user's small icon path.
        userVipModel.getFirstFragmentFlag().observe(this, Observer {
            it?.let {
                UserVipBuyActivity.show(this, UserCacheManager.getInstance().userInfo.icon.smallPath)
            }
        })
    }
    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to run first, because userVipModel is lateinit and the next lines use it.
        AppComponentFactory.builder().module(TertiaryViewModelModule(this)).build().inject(this)
        val currentItem = intent.getIntExtra(KEY_POSITION, 0)
        userVipModel.postStatusCode(currentItem)
        vp_privilege.addOnPageChangeListener(this)
        rg_privilege.setOnCheckedChangeListener(this)
        // Touches on the parent are forwarded to the pager, so drags outside the pager's own
        // bounds still change pages.
        vp_privilege_parent.setOnTouchListener { _, event -> vp_privilege.dispatchTouchEvent(event)}
        observeLiveData()
    }

    override fun activityResId(): Int {
        return R.layout.activity_user_vip_privilege
    }



    /**
     * 左右滑动预览图
     */
    inner class PrivilegeAdapter : PagerAdapter() {
        /**
         * The fixed count of three has to match the number of children in both radio groups,
         * because page indices are used directly as child indices.
         */
        override fun getCount(): Int {
            return 3
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }


        /**
         * Each page attaches its view to the container, returns that view as its page key, and
         * registers a global layout listener on its image.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
           return when(position){
                1->{
                    val view = layoutInflater.inflate(R.layout.item_privilege_sport_quato, null)
                    container.addView(view)
                    val leftIv = container.findViewById<ImageView>(R.id.iv_privilege_quato_left)
                    val rightIv = container.findViewById<ImageView>(R.id.iv_privilege_quato_right)
                    leftIv.viewTreeObserver.addOnGlobalLayoutListener(QuotaLayoutListener(leftIv, rightIv))
                    view
                }
                2->{
                    val view = layoutInflater.inflate(R.layout.item_privilege_sport_train_plan, null)
                    container.addView(view)
                    val trainPlanIv = container.findViewById<ImageView>(R.id.iv_privilege_trainplan)
                    trainPlanIv.viewTreeObserver.addOnGlobalLayoutListener(TrainPlanLayoutListener(trainPlanIv))
                    view
                }
                0->{
                    val view = layoutInflater.inflate(R.layout.item_privilege_sport_analyze, container, false)
                    container.addView(view)
                    val analyzeIv = view.findViewById<ImageView>(R.id.iv_privilege_analyze)

                    analyzeIv.viewTreeObserver.addOnGlobalLayoutListener(AnalyzeLayoutListener(analyzeIv))
                    view
                }
                else->{
                    val view = layoutInflater.inflate(R.layout.item_privilege_sport_analyze, container, false)
                    container.addView(view)
                    val analyzeIv = view.findViewById<ImageView>(R.id.iv_privilege_analyze)

                    analyzeIv.viewTreeObserver.addOnGlobalLayoutListener(AnalyzeLayoutListener(analyzeIv))
                    view
                }
           }
        }

        /**
         * This removes the view that instantiateItem returned, which works because
         * isViewFromObject treats the page key as the view itself.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * A swipe checks the radio at the same index in both groups.
     */
    override fun onPageSelected(item: Int) {
        rg_privilege.check(rg_privilege.getChildAt(item).id)
        rg_indicator_privilege.check(rg_indicator_privilege.getChildAt(item).id)
    }

    /**
     * Finds the index of the checked id, moves the pager and indicator there, and bolds only the
     * checked tab's text. When the pager then calls onPageSelected, it re-checks the same id, and
     * RadioGroup ignores that, so the calls do not loop.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        for(i in 0.until(group.childCount)){
            val radioButton =  group.getChildAt(i)
            if(radioButton.id == checkedId) {
                vp_privilege.setCurrentItem(i)
                rg_indicator_privilege.check(rg_indicator_privilege.getChildAt(i).id)
            }
            (radioButton as RadioButton).paint.isFakeBoldText = radioButton.isChecked
        }
    }

    @OnClick(R.id.tv_bottom_btn)
    fun onClick(view: View) {
        // The result comes back through the payResult observer.
        userVipModel.startPay()
    }
}
