/*
 * Lets the user choose which home-page cards are shown or hidden, and saves that choice.
 * loadCardInfo reads the stored comma-separated hidden card keys and builds one CardPageInfo per
 * card. sortCard keeps cardInfoList in two blocks, visible cards first and then hidden ones, each
 * block in CardRegistry.cardNames order. The RecyclerView adapter is built from that list, so
 * hideSelectDataPage and showSelectDataPage change the list and then rebind every row with
 * notifyDataSetChanged. The save button writes the hidden keys back and posts on
 * "CardSettingChangedChannel" only when they differ from the value read at load.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.archmvvm.widget.CardRegistry
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.SlideLayout

import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.eventbus.LiveDataEventBus

/**
 * 首页自定义卡片
 */
class CardSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {
    /**
     * Backs the adapter; bindView reads neighbouring entries of this same list to decide where the
     * section headers go.
     */
    private val cardInfoList = mutableListOf<CardPageInfo>()
    /**
     * Stored hidden-card string as read at load, kept so onRightClick can tell whether anything
     * changed.
     */
    private var lastHideCardStr = ""

    //页面可显示字段
    private fun loadCardInfo() {
        lastHideCardStr = SPUtils.readHideCard()
        val hideCards = mutableListOf<String>()
        // In Kotlin, splitting an empty string yields one blank entry, so the check keeps
        // hideCards empty when nothing is stored.
        if (!TextUtils.isEmpty(lastHideCardStr)) {
            hideCards.addAll(lastHideCardStr.split(","))
        }
        // Each card's hide flag is whether its key appears in the stored list; stored keys that
        // match no card here are ignored.
        cardInfoList.add(CardPageInfo(getString(R.string.com_gen_text79), "TodayTrainingCard", hideCards.contains("TodayTrainingCard")))
        //发现跑友
        if (!LibAppHelper.isTestEnvironment) {
            cardInfoList.add(CardPageInfo(getString(R.string.text_find_runner), "FindRunnerCard", hideCards.contains("FindRunnerCard")))
        }
        //今日运动
        cardInfoList.add(CardPageInfo(getString(R.string.com_gen_text266), "SportTodayDataCard", hideCards.contains("SportTodayDataCard")))
        //耐力水平
        cardInfoList.add(CardPageInfo(getString(R.string.com_gen_text135), "StaminaCard", hideCards.contains("StaminaCard")))
        //运动强度
        cardInfoList.add(CardPageInfo(getString(R.string.com_gen_text263), "SportIntensity", hideCards.contains("SportIntensity")))
        //最大摄氧量
        cardInfoList.add(CardPageInfo(getString(R.string.text_vo2max), "VO2MAXCard", hideCards.contains("VO2MAXCard")))
        //乳酸
        cardInfoList.add(CardPageInfo(getString(R.string.text_rusuan), "RusuanCard", hideCards.contains("RusuanCard")))
        //马拉松用时
        cardInfoList.add(CardPageInfo(getString(R.string.com_gen_text260), "MarthonTimeCard", hideCards.contains("MarthonTimeCard")))
        // Cards are appended in a fixed order, so this call sets up the visible-then-hidden
        // grouping that bindView needs for its headers.
        sortCard()
    }


    //移除可显示字段
    private fun hideSelectDataPage(position: Int) {
        val cardPageInfo = cardInfoList[position]
        cardPageInfo.hide = true

        cardInfoList.removeAt(position)
        // The card has already been removed, so this finds the start of the hidden block: hiding B
        // in [A,B,C | D] gives [A,C] then index 2, then [A,C,B,D] before sortCard.
        val index = cardInfoList.indexOfFirst(
            predicate = {
                it.hide
            })
        if (index != -1) {
            cardInfoList.add(index, cardPageInfo)
        } else {
            cardInfoList.add(cardPageInfo)
        }

        sortCard()
        SlideLayout.closeAll()
        // Every row is rebound, which also refreshes the positions captured by the click listeners
        // in bindView.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    //展示可显示字段
    private fun showSelectDataPage(position: Int) {
        val cardPageInfo = cardInfoList[position]
        cardPageInfo.hide = false
        cardInfoList.removeAt(position)
        // The same insert point serves to show a card: it lands just before the first hidden card,
        // at the end of the visible block.
        val index = cardInfoList.indexOfFirst(
            predicate = {
                it.hide
            })

        if (index != -1) {
            cardInfoList.add(index, cardPageInfo)
        } else {
            cardInfoList.add(cardPageInfo)
        }

        sortCard()
        SlideLayout.closeAll()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * sortBy is stable, so only the registry order and then the earlier list order decide the
     * result; indexOf gives -1 for a name missing from cardNames, which sorts it to the front of
     * its block.
     */
    private fun sortCard() {
        val hideList = cardInfoList.filter {
            it.hide
        }.toMutableList()
        // CardPageInfo is a plain class with identity equality, so this removes exactly the
        // filtered objects even when two entries share a title.
        cardInfoList.removeAll(hideList)
        // The size checks only skip sorts that could not change anything.
        if (cardInfoList.size > 1) {
            cardInfoList.sortBy {
                //按照模板顺序进行排序
                CardRegistry.cardNames.indexOf(it.mainCardName)

            }
        }

        if (hideList.size > 1) {
            hideList.sortBy {
                //按照模板顺序进行排序
                CardRegistry.cardNames.indexOf(it.mainCardName)
            }
        }
        cardInfoList.addAll(hideList)
    }


    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        titleTopBar?.let {
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.title = getString(R.string.text_setting_card)
            it.titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
            )
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.setRightText(getString(R.string.save))
            // Routes the back arrow to onLeftClick and the save text to onRightClick.
            it.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_card_settings
    }

    override fun initView(savedInstanceState: Bundle?) {
        //加载字段
        loadCardInfo()
        // loadCardInfo only appends, so the list must be empty when initView runs, and it must be
        // filled before the adapter is created from it.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = FactoryListAdapter(
            cardInfoList,
            object : ViewHolderFactory<CardPageInfo>() {
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): FactoryListViewHolder<CardPageInfo> {
                    return PageItemViewHolder(itemView)
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_card_settings
                }
            }
        )

    }

    override fun onLeftClick() {
        // Leaving by the back arrow drops any unsaved changes, because only onRightClick writes to
        // SPUtils.
        finish()
    }

    override fun onRightClick() {
        val hideList = cardInfoList.filter {
            it.hide
        }
        // Hidden cards sit in registry order after sortCard, so hiding StaminaCard and RusuanCard
        // saves them in that order, joined by a comma.
        val joinToString = hideList.map {
            it.mainCardName
        }.joinToString(",")
        //保存卡片设置的隐藏字段
        SPUtils.saveHideCard(joinToString)
        //通知重制
        if(joinToString != lastHideCardStr){
            LiveDataEventBus.instance.getChannel("CardSettingChangedChannel", Boolean::class.java).post(true)
        }

        finish()
    }

    override fun onTitileClick() {
    }

    /**
     * Inner class, so each row can read cardInfoList and call the fragment's hide and show
     * methods.
     */
    inner class PageItemViewHolder(itemView: View) : FactoryListViewHolder<CardPageInfo>(itemView) {

        val parentSlideLayout: SlideLayout = itemView.findViewById<View>(R.id.parentSlideLayout) as SlideLayout
        private val layoutContent: LinearLayout = itemView.findViewById<View>(R.id.layoutContent) as LinearLayout
        private val tvPageFieldTitle: TextView = itemView.findViewById<View>(R.id.tvPageFieldTitle) as TextView
        private val tvPageName: TextView = itemView.findViewById<View>(R.id.tvPageName) as TextView
        private val tvHide: TextView = itemView.findViewById<View>(R.id.tvHide) as TextView
        private val ivOpe: ImageView = itemView.findViewById<View>(R.id.ivOpe) as ImageView

        /**
         * A header is shown on the first row and wherever the hide flag changes from the row
         * above, which gives one "show" header and one "hide" header because the list is grouped.
         */
        override fun bindView(data: CardPageInfo, position: Int) {
            //如果是隐藏情况下，不允许左滑
            parentSlideLayout.slideable = !data.hide
            // Tells the SlideLayout which child is the sliding content and which is the menu
            // revealed behind it.
            parentSlideLayout.setContentAndMenuId(R.id.layoutContent,R.id.tvHide)
            //显示还是隐藏
            if (position == 0 || cardInfoList[position - 1].hide != data.hide) {
                tvPageFieldTitle.text = getString(if (data.hide) R.string.hide else R.string.show)
                tvPageFieldTitle.visibility = View.VISIBLE
            } else {
                tvPageFieldTitle.visibility = View.GONE
            }

            tvPageName.text = data.cardTitle
            //隐藏按钮事件监听，回调数据
            if (!data.hide) {
                //开放左滑显示隐藏按钮
                ivOpe.setImageResource(R.mipmap.ic_reduce_red)
                ivOpe.setOnClickListener {
                    parentSlideLayout.openMenu()
                }
                //隐藏回调
                tvHide.setOnClickListener {
                    parentSlideLayout.closeMenu()
                    // The position was captured at bind time; it is still current because every
                    // change rebinds all rows.
                    hideSelectDataPage(position)
                }
            } else {
                ivOpe.setImageResource(R.mipmap.ic_add_green)
                ivOpe.setOnClickListener {
                    // Hidden rows cannot slide, so the add icon shows the card straight away,
                    // without a menu.
                    showSelectDataPage(position)
                }
            }
        }

    }

    /**
     * 卡片类表名称
     * @param hide 是否隐藏
     */
    class CardPageInfo(
        val cardTitle: String,
        val mainCardName: String,
        var hide: Boolean = false,
        val cardNameGroup: List<String> = CardRegistry.getGroupCards(mainCardName)
    )

}
