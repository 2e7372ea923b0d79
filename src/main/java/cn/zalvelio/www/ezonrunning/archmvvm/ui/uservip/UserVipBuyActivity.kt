/*
 * Runs the screen for buying a VIP membership: it shows the user's current VIP state, lists the
 * goods sorted by discounted price, lets the user choose WeChat or Alipay and starts payment
 * through PayViewModel. The injected view model drives the screen through LiveData observers that
 * fill the goods list, user info, selected-goods prices, loading state, toasts and the pay-result
 * dialog. Tapping a row changes selectIndex and rebinds the list, and binding the selected row
 * calls selectGoods, which feeds the selected-goods observer. initView must inject the model
 * before anything else uses it, and it registers the observers before it picks the default channel
 * and loads the goods.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.PayResultData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.PayViewModel
import cn.zalvelio.www.ezonrunning.di.component.AppComponentFactory
import cn.zalvelio.www.ezonrunning.di.viewmodel.TertiaryViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.view.PaddingItemDecoration
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Pay
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.ToastHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_user_vip_buy, titleBarId = R.id.title_bar)
class UserVipBuyActivity : BaseActivity() {

    @Inject
    lateinit var userVipModel: PayViewModel

    /**
     * Local codes for the pay channel passed to changePayChannel; the view model only receives
     * whether the code equals aliPay.
     */
    private val weChatPay = 0
    private val aliPay = 1
    /**
     * Parses end times in the yyyyMMddHHmmss form found in user info, which DateUtils.formatTime
     * renders through outDateFormat as yyyy/MM/dd.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
    private val outDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)

    /**
     * When true, onResume shows the order-pending dialog instead of leaving the screen as it is.
     */
    private var isPaying = false

    /**
     * Backing list read by GoodsAdapter; the goods observer replaces its contents and sorts them.
     */
    private val goodsData = ArrayList<Pay.Goods>()
    val goodsAdapter = GoodsAdapter()
    /**
     * 当前选择的vip商品的下标
     */
    var selectIndex = 0

    /**
     * Created on first use, by either the pay-result observer or onResume, and then reused, so the
     * listener that was set first stays in place.
     */
    private var payResultDialg: MessageDialog? = null

    /**
     * Runs only while the price panel is GONE, so only the first selection animates. Later
     * selections just update the text. The width grows from 0 to dp100 over 600 ms; with endWidth
     * 300 px, a fraction of 0.5 gives a width of 150.
     */
    private fun animGoodsPrice() {
        val parent_select_goods = findViewById<LinearLayout>(R.id.parent_select_goods)
        if (parent_select_goods.visibility == View.GONE) {
            parent_select_goods.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)
            parent_select_goods.visibility = View.VISIBLE
            val endWidth = resources.getDimensionPixelSize(R.dimen.dp100)
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Sets the exact final width, because the update step truncates endWidth *
                    // fraction to an Int.
                    parent_select_goods.layoutParams = LinearLayout.LayoutParams(endWidth, LayoutParams.MATCH_PARENT)
                }
            })
            animator.addUpdateListener {
                val fraction = it.animatedFraction
                parent_select_goods.layoutParams = LinearLayout.LayoutParams((endWidth * fraction).toInt(), LayoutParams.MATCH_PARENT)
            }
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = 600
            animator.start()

        }
    }

    /**
     * Clears both radio buttons before checking the chosen one, so exactly one stays checked
     * whether the call came from a row click or from a button's own change listener.
     */
    private fun changePayChannel(pay: Int) {
        findViewById<RadioButton>(R.id.cb_pay_we).isChecked = false
        findViewById<RadioButton>(R.id.cb_pay_ali).isChecked = false
        userVipModel.selectPayChannel(pay == aliPay)
        when (pay) {
            weChatPay -> findViewById<RadioButton>(R.id.cb_pay_we).isChecked = true
            aliPay -> findViewById<RadioButton>(R.id.cb_pay_ali).isChecked = true
        }
    }

    /**
     * Switches the bottom button between an enabled "buy" label and a disabled "paying" label.
     */
    private fun enableBuyButton(isEnable: Boolean) {
        findViewById<TextView>(R.id.tv_bottom_btn).isEnabled = isEnable
        findViewById<TextView>(R.id.tv_bottom_btn).text = if (isEnable) {
            getString(R.string.buy)
        } else {
            getString(R.string.paying)
        }
    }

    /**
     * VIP users get the yellow icon, an end-date line and a disabled button. Other users get the
     * gray icon, and their button is enabled only when ezonVipEndTime is empty; a non-empty end
     * time disables it and shows a different label.
     */
    private fun showVipTime(info: User.GetUserInfoResponse) {
        if (info.isEzonVip) {
            findViewById<ImageView>(R.id.iv_vip_sign_max).setImageResource(R.mipmap.icon_vip_max_yellow)
            findViewById<TextView>(R.id.tv_description).text =LibAppHelper.getString(R.string.com_gen_text507,DateUtils.formatTime(info.ezonVipEndTime, -1, dateFormat, outDateFormat))
            findViewById<TextView>(R.id.tv_bottom_btn).text = getString(R.string.regular_body)
            findViewById<TextView>(R.id.tv_bottom_btn).isEnabled =   false

            val ezonVipEndTime = info.ezonVipEndTime
            // The description is shown in red only when the end falls within ten days. Otherwise
            // it is hidden, even though its text was already set.
            if (isVipWillEnd(ezonVipEndTime)) {
                findViewById<TextView>(R.id.tv_description).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_description).setTextColor(Color.RED)
            } else {
                findViewById<TextView>(R.id.tv_description).visibility = View.GONE
            }

        } else {
            findViewById<TextView>(R.id.tv_bottom_btn).text = if (TextUtils.isEmpty(info.ezonVipEndTime)) {
                getString(R.string.click_vip_ser)
            } else {
                getString(R.string.ser_vip_fin)
            }
            findViewById<TextView>(R.id.tv_bottom_btn).isEnabled = TextUtils.isEmpty(info.ezonVipEndTime)
            findViewById<ImageView>(R.id.iv_vip_sign_max).setImageResource(R.mipmap.icon_vip_max_gray)
            findViewById<TextView>(R.id.tv_description).text = getString(R.string.vip_yet)
        }
    }

    /**
     * 判断vip 是否还有10天到期，不到10天则提醒用户会员即将到期
     */
    private fun isVipWillEnd(time: String): Boolean {

        // Both values are cut down to whole days by formatting as yyyyMMdd and parsing again, so
        // the time of day plays no part in the comparison.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val simpleDateFormat2 = SimpleDateFormat("yyyyMMdd", Locale.US)
        try {
            val parse = simpleDateFormat.parse(time)
            val endStr = simpleDateFormat2.format(parse.time)
            val end = simpleDateFormat2.parse(endStr)

            val current = simpleDateFormat2.format(Date())
            val currentDate = simpleDateFormat2.parse(current)

            val diff = end.time - currentDate.time
            // 864000000 ms is ten days. An end nine days ahead gives 777600000, which is true;
            // exactly ten days gives false. A string that fails to parse also counts as ending
            // soon.
            return diff < 864000000L
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Sorts ascending by discountPrice, and a null goods counts as 0. Prices 30, 12 and 98 come
     * out as 12, 30, 98.
     */
    private object GoodsComparator : Comparator<Pay.Goods> {
        override fun compare(o1: Pay.Goods?, o2: Pay.Goods?): Int {
            val p1 = o1?.discountPrice ?: 0f
            val p2 = o2?.discountPrice ?: 0f
            return if (p1 > p2) 1 else -1
        }

    }

    private fun observeLiveData() {
        userVipModel.getPayUrl().observe(this, Observer { payUrl ->
            if (payUrl != null) {
                EzonHttpApi.loadAvatarImage(payUrl, findViewById(R.id.iv_photo))
            }
        })

        // Replaces the list and sorts it, then reports the whole range as inserted at 0. Position
        // 0, the cheapest item, is selected by default through selectIndex.
        userVipModel.getGoodsList().observe(this, Observer { goodsList ->
            if (goodsList != null) {
                goodsData.clear()
                goodsData.addAll(goodsList)
                goodsData.sortWith(GoodsComparator)
                goodsAdapter.notifyItemRangeInserted(0, goodsList.size)
            }
        })

        // An empty tip shows the list. A non-empty tip hides it and shows a retry text containing
        // the message; tapping that text calls loadGoods.
        userVipModel.getPayTip().observe(this, Observer { errorMsg ->
            if (TextUtils.isEmpty(errorMsg)) {
                findViewById<RecyclerView>(R.id.list_goods).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_goods_error).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.list_goods).visibility = View.GONE
                findViewById<TextView>(R.id.view_goods_error).visibility = View.VISIBLE
                findViewById<TextView>(R.id.view_goods_error).text =  getString(R.string.click_retry,errorMsg)
            }
        })

        // Expects non-null user info; the nickname is set before the VIP state is rendered.
        userVipModel.getUserInfo().observe(this, Observer { userInfo ->
            findViewById<TextView>(R.id.tv_nickname).text = userInfo!!.nickName
            showVipTime(userInfo)
        })

        userVipModel.toastLiveData.observe(this, Observer { msg: String? ->
            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        })

        // Fires whenever bindData selects the highlighted row. It reveals the price panel, shows
        // strike-through and discounted prices and, when cached user info exists, a renewal-date
        // line.
        userVipModel.getSelectedGoods().observe(this, Observer {
            animGoodsPrice()
            if (UserCacheManager.getInstance().hasUserInfo()) {

                // The "12" test comes before the "3" test, so a name containing both gets 366. Any
                // name with neither gets 31.
                val peroid = when {
                    it.name.contains("12") -> 365 + 1//12个月
                    it.name.contains("3") -> 91//3个月
                    else -> 31
                }
                findViewById<TextView>(R.id.tv_description2).text = getString(R.string.after_renewal, DateUtils.formatTime(UserCacheManager.getInstance().userInfo.ezonVipEndTime, peroid, dateFormat, outDateFormat))
                findViewById<TextView>(R.id.tv_description2).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tv_discount_price).text = "￥ ${it.discountPrice}"
            val string = getString(R.string.price_yuan, it.price)
            val text = SpannableString(string)
            val strikethroughSpan = StrikethroughSpan()
            text.setSpan(strikethroughSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_price).text = text
        })

        // A null status is ignored; otherwise the loading view is shown or force-hidden to match
        // isLoading.
        userVipModel.loaddingLiveData.observe(this, Observer { loadingStatus ->
            run {
                loadingStatus?.run {
                    if (this.isLoading) {
                        showLoading()
                    } else {
                        hideLoadingForce()
                    }
                }
            }
        })


        // Success passes true to both setGrayButton and setYellowButton and shows the success
        // image. Failure passes false to setGrayButton and uses the result's own btnText as the OK
        // label. In both cases the message is scaled by 1.5 and tinted with the title color.
        // Cancel refreshes user info and closes the screen; OK only refreshes.
        userVipModel.getPayResult().observe(this, Observer<PayResultData> {
            if (payResultDialg == null) {
                payResultDialg = MessageDialog(this)
                payResultDialg!!.setListener(object : ActionListener {
                    override fun onCancel() {
                        userVipModel.refreshUserInfo()
                        finish()
                    }

                    override fun onEnter() {
                        userVipModel.refreshUserInfo()

                    }

                })
            }
            val msgStr = it.payInfo
            val text = SpannableString(msgStr)

            val dialog = payResultDialg
            if (dialog != null) {
                if (it.isSuccess) {
                    dialog.setGrayButton(true)
                    dialog.setYellowButton(true)
                    dialog.setImageResId(R.mipmap.img_pay_success)
                    dialog.setOkText(getString(R.string.text_sure))
                } else {
                    dialog.setGrayButton(false)
                    dialog.setYellowButton(true)
                    dialog.setOkText(it.btnText)
                    dialog.setCancelText(getString(R.string.cancel_pay))
                }
                val msgSize = 1.5f
                text.setSpan(RelativeSizeSpan(msgSize), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                text.setSpan(ForegroundColorSpan(ContextCompat.getColor(dialog.context, R.color.title_color)), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                dialog.setMessage(text)
                // The dialog is reused, so it is shown only if it is not already on screen, which
                // avoids calling show twice.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        })


    }

    companion object {
        @JvmStatic
        fun show(context: Context, url: String) {
            if (UserCacheManager.getInstance().hasMobile()) {
                val intent = Intent(context, UserVipBuyActivity::class.java)
                intent.putExtra("hasAnim", false)
                intent.putExtra("userUrl", url)
                context.startActivity(intent)
            } else {
                val bundle = Bundle()
                bundle.putString("title", LibAppHelper.getString(R.string.tips_reg_new))
                bundle.putBoolean("checkPhoneExist", true)
                FragmentLoaderActivity.show(context, "FRAGMENT_BIND_EMAIL_INPUT", bundle)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to come first, because every later step and observer reads userVipModel.
        AppComponentFactory.builder().module(TertiaryViewModelModule(this)).build().inject(this)
		
        EZLog.d("UserVipBuyFragment userVipModel:$userVipModel")

        // The URL reaches the view model only when it is non-empty; the payUrl observer then loads
        // it into iv_photo.
        if (intent.hasExtra("userUrl")) {
            val payUrl = intent.getStringExtra("userUrl")
            if (!TextUtils.isEmpty(payUrl)) {
                userVipModel.setPayUrl(payUrl)
            }
        }

        findViewById<LinearLayout>(R.id.layout_pay_we).setOnClickListener { changePayChannel(weChatPay) }
        findViewById<RadioButton>(R.id.cb_pay_we).setOnCheckedChangeListener { _, isChecked -> if (isChecked) changePayChannel(weChatPay) }
        findViewById<RadioButton>(R.id.cb_pay_ali).setOnCheckedChangeListener { _, isChecked -> if (isChecked) changePayChannel(aliPay) }

        findViewById<LinearLayout>(R.id.layout_pay_ali).setOnClickListener {
            changePayChannel(aliPay)

        }

        findViewById<TextView>(R.id.view_goods_error).setOnClickListener { userVipModel.loadGoods() }

        findViewById<TextView>(R.id.tv_bottom_btn).setOnClickListener {
            userVipModel.startPay()
        }

        findViewById<RecyclerView>(R.id.list_goods).apply {
            val linearLayoutManager = LinearLayoutManager(this@UserVipBuyActivity)
            linearLayoutManager.isAutoMeasureEnabled = true
            linearLayoutManager.isSmoothScrollbarEnabled = true
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            adapter = goodsAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(false)
            addItemDecoration(PaddingItemDecoration(0, resources.getDimensionPixelSize(R.dimen.dp7), 0, resources.getDimensionPixelSize(R.dimen.dp7)))
        }

        // Observers are registered before the default channel click and loadGoods, so their
        // results reach the views.
        observeLiveData()
        //选中支付宝
        findViewById<RadioButton>(R.id.cb_pay_ali).performClick()
        userVipModel.loadGoods()
    }


    /**
     * Runs only when isPaying is set. It re-enables the buy button and shows a pending-order
     * dialog whose cancel action refreshes user info and finishes. The styled text built here is
     * not what gets passed to setMessage; the plain string is.
     */
    override fun onResume() {
        if (isPaying) {
            val string = getString(R.string.order_pending)
            val text = SpannableString(string)
            val msgSize = 1.5f
            text.setSpan(RelativeSizeSpan(msgSize), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            text.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.title_color)), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            enableBuyButton(true)
            if (payResultDialg == null) {
                payResultDialg = MessageDialog(this)
                payResultDialg!!.setListener(object : ActionListener {
                    override fun onCancel() {
                        userVipModel.refreshUserInfo()
                        finish()
                    }

                    override fun onEnter() {}
                })
            }
            val dialog = payResultDialg
            if (dialog != null) {
                dialog.setGrayButton(false)
                dialog.setYellowButton(true)
                dialog.setOkText(getString(R.string.keep_paying))
                dialog.setCancelText(getString(R.string.cancel_pay))
                dialog.setMessage(getString(R.string.order_pending))
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
        super.onResume()
    }

    /**
     * Inner class, so it reads the activity's goodsData and inflates with the activity's
     * layoutInflater.
     */
    inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun getItemCount(): Int {
            return goodsData.size
        }

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            holder.bindData(goodsData[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val inflate = layoutInflater.inflate(R.layout.item_goods_info, parent, false)
            return GoodsViewHolder(inflate)
        }

    }


    inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val goodsName: TextView = itemView.findViewById(R.id.tv_goods_name)
        private val discountPrice: TextView = itemView.findViewById(R.id.tv_item_discount_price)
        private val price: TextView = itemView.findViewById(R.id.tv_item_price)

        /**
         * Highlights the row whose position equals selectIndex and calls selectGoods for it, so
         * selection reaches the view model while binding happens. Because of that, every rebind of
         * the selected row posts the goods again.
         */
        fun bindData(goods: Pay.Goods, position: Int) {
            val str = goods.discountPrice.toString()
            goodsName.text = goods.name

            val isClick = position == selectIndex


            val string = getString(R.string.act_price_yuan, goods.discountPrice)
            val discount = SpannableString(string)
            val textSize = 1.7f
            // The size span covers index 3 up to 3 plus the length of the price's toString text,
            // so it depends on where act_price_yuan puts the number.
            discount.setSpan(RelativeSizeSpan(textSize), 3, 3 + str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            discountPrice.text = discount

            val string2 = getString(R.string.price_yuan, goods.price)
            val price = SpannableString(string2)
            val strikethroughSpan = StrikethroughSpan()
            price.setSpan(strikethroughSpan, 0, price.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            this.price.text = price
            if (isClick)
                userVipModel.selectGoods(goods)
            itemView.setBackgroundResource(if (isClick) R.drawable.bg_goods_yellow_click else R.drawable.bg_goods_white_click)
            goodsName.setTextColor(ContextCompat.getColor(goodsName.context, if (isClick) R.color.white else R.color.text_gray))
            discountPrice.setTextColor(ContextCompat.getColor(discountPrice.context, if (isClick) R.color.white else R.color.yellow_vip))
            this.price.setTextColor(ContextCompat.getColor(this.price.context, if (isClick) R.color.white else R.color.text_gray))

            // The click stores the tapped position and rebinds every row, which moves the
            // highlight and triggers selectGoods for the new row.
            itemView.setOnClickListener {
                selectIndex = position
                goodsAdapter.notifyDataSetChanged()
            }
        }
    }
}
