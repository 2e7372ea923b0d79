/*
 * Backs a screen that creates or edits a running team. setGroupId stores the id and loads the
 * team's home page model into groupLiveData. saveGroupInfo starts a builder from that loaded
 * model, or from an empty one, and copies the form fields and current location into it. It then
 * validates, attaches the picked logo bytes and submits. A successful submit publishes the team id
 * to resultLiveData and the refresh channel; a reply asking for a popup stores userEzonGroupId and
 * posts its message, after which cancelApply uses that id and resubmits the stored groupModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LongDataResult
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.GroupHomeRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.amap.api.maps.model.LatLng
import com.zalvelio.protocbuf.entity.EzonGroup
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.FileUtil

class EzonTeamEditViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Holds the loaded team and is the base for newModelBuilder, so fields the form does not touch
     * keep their loaded values when saved.
     */
    private val groupLiveData = MediatorLiveData<EzonGroup.EzonGroupHomePageModel>()
    internal val locLiveData = MediatorLiveData<LocData>()
    private val messageLiveData = MediatorLiveData<String>()
    private val groupRepository = GroupHomeRepository()
    private val applyRepository = RaceRepository()
    /**
     * Zero means a new team: loadGroupDetail does nothing, submitGroup labels the action as
     * create, and the result id comes from the server response.
     */
    private var groupId = 0L
    /**
     * The last built model, kept so cancelApply can submit the same data again.
     */
    private var groupModel: EzonGroup.EzonGroupHomePageModel? = null

    init {
        // The loaded team's place becomes the location shown and saved
        locLiveData.addSource(groupLiveData, LocationObserver(this))
    }

    /**
     * Empty means no new logo was picked, so validateForm then requires the loaded model to
     * already have a logoPath.
     */
    private var picPath = ""
    /**
     * Stays -1 until a submit reply asks for a popup; cancelApply refuses to run while it is -1.
     */
    private var userGroupId = -1L
    private val resultLiveData = MutableLiveData<LongDataResult>()

    fun setGroupId(groupId: Long) {
        this.groupId = groupId
        loadGroupDetail()
    }

    fun setLocData(locData: LocData) {
        locLiveData.value = locData
    }

    fun saveGroupInfo(name: String, slogan: String, descText: String, createDate: String, checked: Boolean) {
        newModelBuilder().run {
            setName(name)
            setSlogan(slogan)
            setDescText(descText)
            setNeedCheck(checked)
            setCreateDate(createDate)
            // With no location set, these fields keep the builder's values, which are protobuf
            // defaults (empty text, 0.0) for a new team, so validation stops at the poi check.
            locLiveData.value?.run {
                poi = locName
                address = des
                provinceName = province
                gpsLatitude = latLng.latitude
                gpsLongitude = latLng.longitude
                cityName = city
            }
            // return@run leaves only the run block, so an invalid form builds nothing and sends
            // nothing.
            if (!validateForm(this)) return@run
            // The logo file is read only after validation passes, so an invalid form never opens
            // it.
            attachLogo(this)
            groupModel = build()
            submitGroup()
        }
    }

    private fun attachLogo(builder: EzonGroup.EzonGroupHomePageModel.Builder) {
        if (!TextUtils.isEmpty(picPath)) {
            val inputStream = FileUtil.getFileInputStreamFromSDCard(picPath)
            builder.data = ByteString.readFrom(inputStream)
            inputStream?.close()
        }
    }

    private fun validateForm(builder: EzonGroup.EzonGroupHomePageModel.Builder): Boolean {
        // Either a logo already stored on the team or a newly picked file is enough.
        if (TextUtils.isEmpty(builder.logoPath) && TextUtils.isEmpty(picPath)) {
            showToast(LibAppHelper.getString(R.string.add_run_team_page))
            return false
        }
        if (checkNotEmpty(builder.name, LibAppHelper.getString(R.string.run_team_name))) return false
        if (checkNotEmpty(builder.slogan, LibAppHelper.getString(R.string.run_team_slogen))) return false
        if (checkNotEmpty(builder.descText, LibAppHelper.getString(R.string.run_team_des))) return false
        if (checkNotEmpty(builder.createDate, LibAppHelper.getString(R.string.run_team_cre_time))) return false
        if (checkNotEmpty(builder.poi, LibAppHelper.getString(R.string.run_team_loc))) return false
        // A latitude or longitude of exactly 0.0 is treated as no location chosen.
        if (builder.gpsLatitude == 0.0 || builder.gpsLongitude == 0.0) {
            showToast(LibAppHelper.getString(R.string.run_team_loc))
            return false
        }
        return true
    }

    /**
     * Returns true when the text is empty, after showing msg. Callers stop at the first empty
     * field, so only one toast appears per save.
     */
    private fun checkNotEmpty(string: String, msg: String): Boolean {
        if (TextUtils.isEmpty(string)) {
            showToast(msg)
            return true
        }
        return false
    }

    fun setPicPath(newPicPath: String) {
        picPath = newPicPath
    }

    fun cancelApply() {
        if (userGroupId == -1L) {
            showToast(LibAppHelper.getString(R.string.id_cancel_wrong))
            return
        }
        observeOnMain(toastData, applyRepository.cancelApply(getApplication(), userGroupId)) { _, res ->
            // status: 0 success, -1 error, 1 loading
            when (res.status) {
                0 -> {
                    hideLoading()
                    // After a successful cancel, the kept model is submitted again; if no model
                    // was built yet, nothing happens.
                    groupModel?.run { submitGroup() }
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                1 -> showLoading("")
            }
        }
    }

    fun getMessageLiveData(): LiveData<String> {
        return messageLiveData.asLiveData()
    }

    fun getResultLiveData(): LiveData<LongDataResult> {
        return resultLiveData.asLiveData()
    }

    fun getGroupLiveData(): LiveData<EzonGroup.EzonGroupHomePageModel> {
        return groupLiveData.asLiveData()
    }

    fun getLocLiveData(): LiveData<LocData> {
        return locLiveData.asLiveData()
    }

    fun getLatLng(): LatLng? {
        val locData = locLiveData.value ?: return null
        return LatLng(locData.latLng.latitude, locData.latLng.longitude)
    }

    fun loadGroupDetail() {
        if (groupId == 0L) return
        observeOnMain(groupLiveData, groupRepository.getGroupHomePage(getApplication(), groupId)) { _, result ->
            when (result.status) {
                0 -> {
                    hideLoading()
                    groupLiveData.value = result.data
                }
                -1 -> {
                    hideLoading()
                    showToast(result.message ?: "")
                }
                1 -> showLoading()
            }
        }
    }

    private fun submitGroup() {
        // The op word is inserted into the loading, success and failure messages.
        val op = LibAppHelper.getString(if (groupId == 0L) R.string.create else R.string.edit)
        observeOnMain(groupLiveData, groupRepository.createOrUpdateGroup(getApplication(), groupModel!!)) { _, res ->
            when (res.status) {
                0 -> {
                    hideLoading()
                    res.data?.run {
                        if (isSuccess) {
                            showToast(LibAppHelper.getString(R.string.doing_run_team_suc, op))
                            // For example, editing team 42 with a reply id of 0 gives 42, while a
                            // new team takes the id from the reply.
                            val result = if (ezonGroupId != 0L) ezonGroupId else groupId
                            resultLiveData.value = LongDataResult(true, result)
                            LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel")
                                .value = LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID", result)
                        } else {
                            // The server wants the user to decide first. Its message goes to
                            // messageLiveData for the view, and the id is kept for cancelApply.
                            if (isShowPopupWindow) {
                                userGroupId = userEzonGroupId
                                messageLiveData.value = message
                            } else {
                                showToast(message ?: LibAppHelper.getString(R.string.doing_run_team_fail, op))
                            }
                        }
                    }
                }

                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.doing_run_team_fail, op))
                    // Only the error status posts a false result; a reply with status 0 whose
                    // isSuccess is false leaves resultLiveData unchanged.
                    resultLiveData.value = LongDataResult(false)
                }
                1 -> showLoading(LibAppHelper.getString(R.string.doing_run_team, op))
            }
        }
    }

    private fun newModelBuilder(): EzonGroup.EzonGroupHomePageModel.Builder {
        // Before a team has loaded, or when groupId is 0, this starts from an empty builder, so no
        // loaded logoPath or location is carried over.
        return groupLiveData.value?.toBuilder() ?: EzonGroup.EzonGroupHomePageModel.newBuilder()
    }
}
