/*
 * Shows the voice broadcast settings screen, with two switches that turn distance and training
 * broadcasts on or off on the server and a list of voices for speech output. Toggling a switch
 * sends both broadcast flags, plus the cached step and calorie targets, in one settings update. A
 * success refreshes the cached user info and shows a toast, while a failure puts the switches back
 * to the cached values. The chosen voice index is stored in shared preferences and held in the
 * selectVoice field, which the adapter's rows read to draw the highlight.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.manager.common.SpeechManager
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

class VoiceSettingFragment: BaseFragment(), LineItemView.OnSwitchCheckedChangeListener,
    UserCacheManager.UserInfoListener {

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        bar?.run {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setBackable(true)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.voice_broadcast))
            leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_voice_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with removeUserInfoListener in onDestroyView, so the listener is dropped when the
        // view goes away.
        UserCacheManager.getInstance().addUserInfoListener(true, this)

        SpeechManager.getInstance().restart()
        // Defaults to 0, the first voice, when nothing is saved; this runs before the adapter is
        // attached, so the first bind highlights the stored row.
        selectVoice = SPUtils.readSP("KEY_VOICE_INDEX", 0)
        requireView().findViewById<RecyclerView>(R.id.recycleview).run {
            adapter = VoiceAdapter()
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ConditionalDividerItemDecoration(
                    0,
                    getColorFromAttr(R.attr.ezon_bg_system_gray),
                    2
                )
            )
        }
        // The fragment handles both switches itself; onCheckedChanged tells them apart by
        // comparing view instances.
        requireView().findViewById<LineItemView>(R.id.lineview_voice_km).setOnSwitchCheckedChangeListener(this)
        requireView().findViewById<LineItemView>(R.id.lineview_voice_training).setOnSwitchCheckedChangeListener(this)
    }

    override fun onCheckedChanged(lineItemView: LineItemView?, isChecked: Boolean) {
        when (lineItemView) {
            // Each branch takes its own new value and copies the other flag from the cache, so the
            // request always carries both; e.g. turning distance off while training is on sends
            // false, true. The last argument records which switch was touched, for the toast text.
            requireView().findViewById<LineItemView>(R.id.lineview_voice_km) -> {
                updateVoice(isChecked, UserCacheManager.getInstance().userInfo.settings.useTrainingBroadcast, true)
            }
            requireView().findViewById<LineItemView>(R.id.lineview_voice_training) -> {
                updateVoice(UserCacheManager.getInstance().userInfo.settings.useBroadcast, isChecked, false)
            }
        }
    }

    private fun updateVoice(isVoiceChecked: Boolean, isTrainingChecked:Boolean,setVoice: Boolean) {
        showLoading()
        // Targets are copied from the cached settings so that this update keeps the current step
        // and calorie goals.
        val request = User.UpdateUserSettingsRequest.newBuilder()
            .setUseBroadcast(isVoiceChecked)
            .setUseTrainingBroadcast(isTrainingChecked)
            .setTargetSteps(UserCacheManager.getInstance().userInfo.settings.targetSteps)
            .setTargetKcals(UserCacheManager.getInstance().userInfo.settings.targetKcals).build()
        EzonHttpApi.updateUserSettings(context!!, request, object :
            ResultCallback<User.UpdateUserSettingsResponse> {
            override fun onResult(
                requestId: Int,
                url: String?,
                response: User.UpdateUserSettingsResponse?
            ) {
                // A requestId of 0 is treated as success; the cache refresh below is asynchronous,
                // so the switches are set right away and the toast comes later.
                if (requestId == 0) {
                    UserCacheManager.getInstance().fetchUserInfo(object : ResultCallback<User.GetUserInfoResponse> {
                        override fun onResult(
                            requestId: Int,
                            url: String?,
                            results: User.GetUserInfoResponse?
                        ) {
                            // The refresh may finish after the fragment is detached; then the
                            // loading state and toast are skipped.
                            if (!isAdded) return
                            hideLoading()
                            ToastHelper.makeText(
                                activity,
                                getString(
                                    if (setVoice) {
                                        if (isVoiceChecked) R.string.voice_broadcast_open
                                        else R.string.voice_broadcast_close
                                    } else {
                                        if (isTrainingChecked) R.string.train_voice_broadcast_open
                                        else R.string.train_voice_broadcast_close
                                    }
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })

                    // The callback can arrive after the view is destroyed, in which case the
                    // switches are left alone.
                    if (view == null) return
                    requireView().findViewById<LineItemView>(R.id.lineview_voice_km).setSwitch(isVoiceChecked,false)
                    requireView().findViewById<LineItemView>(R.id.lineview_voice_training).setSwitch(isTrainingChecked,false)
                } else {
                    // On a non-zero requestId, the loading indicator is cleared and the switches
                    // return to the cached settings.
                    hideLoading()
                    if (view == null) return
                    val settings = UserCacheManager.getInstance().userInfo.settings
                    requireView().findViewById<LineItemView>(R.id.lineview_voice_km).setSwitch(settings.useBroadcast,false)
                    requireView().findViewById<LineItemView>(R.id.lineview_voice_training).setSwitch(settings.useTrainingBroadcast,false)
                }
            }
        })
    }


    /**
     * 选择语音
     */
    private var selectVoice = 0
    /**
     * Positions in this list are the indexes saved under KEY_VOICE_INDEX and passed to
     * setVoiceIndex, so reordering entries changes which voice a stored index picks. Strings are
     * resolved from the application context when the fragment is constructed.
     */
    private val voiceList = listOf(
        ResourceUtil.getString(LibAppHelper.getApplicationNonNull(),R.string.com_women),
        ResourceUtil.getString(LibAppHelper.getApplicationNonNull(),R.string.com_man),
        ResourceUtil.getString(LibAppHelper.getApplicationNonNull(),R.string.spc_women),
        ResourceUtil.getString(LibAppHelper.getApplicationNonNull(),R.string.emo_man),
        ResourceUtil.getString(LibAppHelper.getApplicationNonNull(),R.string.emo_child),
        )


    /**
     * Inner so that binding can read voiceList and selectVoice and reach the fragment's view.
     */
    inner class VoiceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val tv_voice_name = itemView.findViewById<View>(R.id.tv_voice_name) as TextView
        private val ic_picked = itemView.findViewById<View>(R.id.ic_picked) as ImageView

        fun bindData(position: Int){
            tv_voice_name.text = voiceList[position]
            // Only the row equal to selectVoice gets the colored background and visible check;
            // every other row gets the transparent background and a hidden check.
            if(position == selectVoice){
                itemView.setBackgroundResource(getColorResIdFromAttr(R.attr.sport_color_run))
                ic_picked.visibility = View.VISIBLE
            }else{
                ic_picked.visibility = View.INVISIBLE
                itemView.setBackgroundResource(R.color.tran)
            }

            // A new listener is set on each bind and captures that bind's position. Clicking the
            // already selected row does nothing. Otherwise the index is saved, the field is
            // updated, and all rows are rebound so the highlight moves.
            itemView.setOnClickListener {
                if(position != selectVoice){
                    SPUtils.saveSP("KEY_VOICE_INDEX",position)
                    selectVoice = position
                    requireView().findViewById<RecyclerView>(R.id.recycleview).adapter?.notifyDataSetChanged()
                    // The speech manager switches to the new voice, cuts off any current speech
                    // and speaks a sample phrase, so the user hears the choice at once.
                    launchInGlobal {
                        runOnMain {
                            SpeechManager.getInstance().setVoiceIndex(position)
                            SpeechManager.getInstance().stopSpeaking()
                            SpeechManager.getInstance().speakText("RunnerKit")
                        }
                    }

                }
            }
        }
    }

    private inner class VoiceAdapter: RecyclerView.Adapter<VoiceViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceViewHolder {
            // Inflated against the parent for layout params but not attached, as RecyclerView adds
            // the view itself.
            val view = layoutInflater.inflate(R.layout.item_voice, parent, false)
            return VoiceViewHolder(view)
        }

        override fun getItemCount(): Int {
            // One row per entry in voiceList, so five rows.
            return voiceList.size
        }

        override fun onBindViewHolder(viewHolder: VoiceViewHolder, position: Int) {
            viewHolder.bindData(position)
        }

    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down.
        UserCacheManager.getInstance().removeUserInfoListener(this)
        super.onDestroyView()
    }

    /**
     * Sets both switches from the broadcast flags in each user info the cache delivers; a null
     * response changes nothing.
     */
    override fun onUserInfo(userInfoResponse: User.GetUserInfoResponse?) {
        userInfoResponse?.run {
            requireView().findViewById<LineItemView>(R.id.lineview_voice_km).setSwitch(settings.useBroadcast,false)
            requireView().findViewById<LineItemView>(R.id.lineview_voice_training).setSwitch(settings.useTrainingBroadcast,false)
        }
    }
}
