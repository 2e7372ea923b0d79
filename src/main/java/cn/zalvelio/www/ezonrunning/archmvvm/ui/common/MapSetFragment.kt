/*
 * Lets the user pick the map provider from three radio buttons tied to the type string stored by
 * MapTypeManager. initView checks the button that matches the stored type. It then adds a change
 * listener that saves the new type, posts on the Event_Map_Type_Changed channel and closes the
 * page. buildTitleTopBar sets a back button, the title and the theme colours.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.os.Bundle
import android.widget.RadioGroup

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.map.MapTypeManager

import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.TitleTopBar

@InitLayoutRes(layoutId = R.layout.fragment_map_set)
class MapSetFragment: BaseFragment() {
    override fun initView(savedInstanceState: Bundle?) {
        // AMap selects the gaode button and Baidu the baidu button. Any other stored type shows Google
        // as checked.
        when(MapTypeManager.getMapType()) {
            "Map_Type_AMap" -> requireView().findViewById<RadioGroup>(R.id.rg_group).check(R.id.rb_gaode)
            "Map_Type_Baidu" -> requireView().findViewById<RadioGroup>(R.id.rg_group).check(R.id.rb_baidu)
            else -> requireView().findViewById<RadioGroup>(R.id.rg_group).check(R.id.rb_google)
        }

        // The listener is added after the first check call, so showing the stored selection does
        // not save it again, post the event or finish.
        requireView().findViewById<RadioGroup>(R.id.rg_group).setOnCheckedChangeListener { _, checked ->
            when (checked) {
                R.id.rb_baidu -> MapTypeManager.setMapType("Map_Type_Baidu")
                R.id.rb_gaode -> MapTypeManager.setMapType("Map_Type_AMap")
                R.id.rb_google -> MapTypeManager.setMapType("Map_Type_Google")
            }
            // This runs for any checked id, not only the three known ones. The payload is a new
            // Any, so subscribers can only react to the fact that the type changed.
            LiveDataEventBus.instance.getChannel("Event_Map_Type_Changed").setValue(Any())
            finish()
        }
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        bar?.also {
            it.setBackable(true)
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setTitle(getString(R.string.text_map_set))
            it.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }

    }
}
