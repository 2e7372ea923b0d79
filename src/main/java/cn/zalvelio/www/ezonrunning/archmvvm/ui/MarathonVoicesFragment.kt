/*
 * Shows the marathon voice text files as a selectable list, downloads missing ones into the text
 * cache directory, and stores the chosen one as the training marathon setting. voicesList is the
 * state shared by the adapter, the view holders and the save button. initView attaches the adapter
 * and then calls loadData, which fills the list and refreshes it. A row click either downloads,
 * copies the bundled files, or selects directly. markSelect leaves only the chosen row selected,
 * and onRightClick persists that row through save.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.manager.common.FileCopyManager
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback
import com.zalvelio.protocbuf.entity.Common
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import java.io.File
import java.io.IOException

class MarathonVoicesFragment : BaseFragment(), TitleTopBar.TopBarClickCallback  {
    /**
     * Rows in display order. The adapter reads its size and items straight from here, so every
     * change must be followed by a notify on the adapter.
     */
    private val voicesList = ArrayList<VoiceHolder>()

    /**
     * Rejects paths that resolve outside the cache directory before sending any request. It
     * selects the row only if the callback reports errorCode 0 and the file is then present on
     * disk.
     */
    fun downloadFile(position: Int) {
        val file = voicesList[position]
        if (!isInCacheDir(file.path)) {
            showToast(getString(R.string.file_download_fail))
            return
        }
        showLoading(getString(R.string.download_file))
        EzonHttpApi.downloadFileByPath(requireContext(),
                file.path, ConstantValue.DIR_TXT_CACHES + File.separator + file.path, object : ResultCallback<String> {

            override fun onResult(errorCode: Int, message: String?, data: String?) {
                hideLoading()
                if (errorCode == 0 && existCacheVoice(file.path)) {
                    showToast(getString(R.string.download_file_suc))
                    markSelect(position)
                } else {
                    showToast(getString(R.string.file_download_fail))

                }
            }
        })
    }

    fun existCacheVoice(path: String): Boolean {
       return File(ConstantValue.DIR_TXT_CACHES + File.separator + path).exists()
    }

    /**
     * Both paths are resolved to canonical form, which collapses segments like '..'. A path of
     * '../x.txt' therefore lands beside the cache directory and fails the prefix check. The
     * appended separator stops a sibling directory whose name merely starts with the cache
     * directory's name. An IOException counts as outside.
     */
    private fun isInCacheDir(path: String): Boolean {
        return try {
            val base = File(ConstantValue.DIR_TXT_CACHES).canonicalFile
            val target = File(ConstantValue.DIR_TXT_CACHES + File.separator + path).canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Builds the list in a fixed order: the cached half-marathon default, then the cached
     * full-marathon default, then the server names. A server row starts selected only if it equals
     * the saved path and its file is cached.
     */
    private fun loadData() {
        showLoading()
        EzonHttpApi.getHorseVoiceNameListDefault(requireContext(), object : ResultCallback<Common.GetHorseVoicesNameListResponse> {
            override fun onResult(errorCode: Int, message: String?, data: Common.GetHorseVoicesNameListResponse?) {
                hideLoading()

                // Falls back to the half-marathon file name when no path has been saved.
                var path = SPUtils.readSP("SPEAK_TRANING_MODE_MARATHON_FILEPATH", "default_marathon_half.txt")
                //默认选中半马
                if (existCacheVoice("default_marathon_half.txt")) {
                    //添加本地数据
                    voicesList.add(VoiceHolder(getString(R.string.half_marathon), "default_marathon_half.txt", true,
                            "default_marathon_half.txt" == path))
                }
                if (existCacheVoice("default_marathon_full.txt")) {
                    //添加本地数据
                    voicesList.add(VoiceHolder(getString(R.string.full_marathon), "default_marathon_full.txt", true,
                            "default_marathon_full.txt" == path))
                }


                // On a failed request only the local rows remain and no default is forced. The
                // list is still refreshed below.
                if (errorCode == 0) {
                    data!!.let {
                        // The display name drops every '.txt' occurrence, so 'city.txt' shows as
                        // 'city'. The full name is kept as the path.
                        it.fileNameListList.forEach { name ->
                            //设置默认选中
                            voicesList.add(VoiceHolder(name.replace(".txt", ""), name, false,
                                    (name == path&&existCacheVoice(path))))
                        }
                        // 设置默认项目
                        if (!voicesList.any { it.isSelect }) {
                            // Nothing matched, so the half-marathon default is persisted and its row
                            // selected when listed. The early return skips the refresh below because
                            // markSelect already notifies the adapter.
                            save(getString(R.string.half_marathon), "default_marathon_half.txt")
                            val halfIndex = voicesList.indexOfFirst { v -> v.path == "default_marathon_half.txt" }
                            // If the half-marathon file is not cached, its row is absent. The
                            // preference is still saved, and execution falls through to the plain
                            // refresh.
                            if (halfIndex >= 0) {
                                markSelect(halfIndex)
                                return@onResult
                            }
                        }
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.recycleview)?.let {
                    it.adapter?.apply {
                        notifyDataSetChanged()
                    }
                }

            }
        })
    }


    /**
     * Other rows are cleared by reference, because VoiceHolder does not override equals. Then the
     * given row is selected and the whole list is redrawn. The position must be a valid index into
     * voicesList.
     */
    fun  markSelect(position: Int) {
        val selectItem = voicesList[position]
        voicesList.forEach { file ->
            if (file != selectItem) file.isSelect = false
        }
        selectItem.isSelect = true
        requireView().findViewById<RecyclerView>(R.id.recycleview)?.adapter?.apply {
            notifyDataSetChanged()
        }

    }

    /**
     * localFile marks the two bundled defaults, which are copied rather than downloaded when
     * missing.
     */
    inner class VoiceHolder(val name: String,val path: String,val localFile: Boolean,var isSelect: Boolean)
    private inner class VoicesAdapter : RecyclerView.Adapter<VoiceViewHolder>() {
        override fun onBindViewHolder(viewHolder: VoiceViewHolder, i: Int) {
            viewHolder.bindData(i)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): VoiceViewHolder {
            return VoiceViewHolder(layoutInflater.inflate(R.layout.item_training_marathon_voices, viewGroup, false))
        }

        override fun getItemCount(): Int {
            return voicesList.size
        }
    }


    inner class VoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_value: TextView = itemView.findViewById(R.id.tv_value)
        private val tv_tips: TextView = itemView.findViewById(com.zalvelio.health.android.R.id.tv_tips)
        fun bindData(position: Int) {

            val item = voicesList[position]

            // The tips text appears only under the last row.
            tv_tips.visibility = if (position == voicesList.size - 1) View.VISIBLE else View.GONE

            tv_value.text = item.name

            tv_value.setBackgroundResource(getColorResIdFromAttr(if (item.isSelect) R.attr.sport_color_run
            else R.attr.ezon_main_bg_color))

            // Uses the position captured at bind time. For a missing server file, a download
            // starts and its callback does the selecting. For a missing bundled file,
            // FileCopyManager copies the files and the row is selected right away.
            tv_value.setOnClickListener {
                if (!existCacheVoice(item.path)) {
                    //如果在本地资源文件，则拷贝到文件夹
                    if (!item.localFile){
                        downloadFile(position)
                        return@setOnClickListener
                    }
                    else {
                        FileCopyManager.Instance.copyFiles()
                    }
                }

                markSelect(position)
            }

        }


    }


    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.let {
            it.setTitle(getString(R.string.set_game))
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.setRightText(getString(R.string.save))
            it.setOnTopBarClickCallback(this)
        }

    }

    override fun fragmentResId(): Int = R.layout.fragment_marathon_voices

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycleview)?.apply {
             adapter = VoicesAdapter()
             layoutManager = LinearLayoutManager(context)
            addItemDecoration(ConditionalDividerItemDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), 2))
        }
        loadData()
    }





    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Only a row that is both selected and cached can be saved. Otherwise a prompt is shown and
     * the screen stays open.
     */
    override fun onRightClick() {
        val selectFile =  voicesList.firstOrNull{it.isSelect && existCacheVoice(it.path)}
        if (selectFile == null)  {
            showToast(getString(R.string.pls_chose_one_mara))
            return
        }

        save(selectFile.name,selectFile.path)
        onLeftClick()
    }

    /**
     * Writes the name and relative path to preferences, then posts a refresh event on the
     * run-sport event channel.
     */
    private fun save(name: String, path: String) {
        SPUtils.saveSP("SPEAK_TRANING_MODE_MARATHON_NAME", name)
        SPUtils.saveSP("SPEAK_TRANING_MODE_MARATHON_FILEPATH", path)
        //通知刷新训练数据
        LiveDataEventBus.instance.getChannel("RunSportViewModelEventChannel")
                .postValue(LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH"))
    }

    override fun onTitileClick() {

    }




}
