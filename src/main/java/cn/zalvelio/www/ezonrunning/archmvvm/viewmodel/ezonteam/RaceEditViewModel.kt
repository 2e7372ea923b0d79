/*
 * Holds the race being created or edited as one mutable protobuf builder inside a LiveData, lets
 * the screen change it field by field, then checks and submits it. Each setter fetches the builder
 * with getOrCreateBuilder, changes it, and assigns it back to raceInfoLiveData so observers see
 * the change. setRaceInfo should run first: it fills the builder and sets isNewRace, which later
 * decides the toast wording, the posted race id and isPersonRace. saveRace copies the final form
 * values in, runs validateRaceInfo, reads the local picture bytes if one was picked, and sends the
 * built message through the repository, reacting to its loading, success and failure statuses.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.EzonGroupRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.amap.api.maps.model.LatLng
import com.zalvelio.protocbuf.entity.Race
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.FileUtil
import kotlin.math.roundToInt

/**
 * 赛事编辑器viewModel
 */
class RaceEditViewModel(application : Application) : BaseViewModel(application) {
    /**
     * Holds the same builder instance that the setters change; assigning it back after each change
     * is what notifies observers, since changing the builder alone does not.
     */
    private val raceInfoLiveData = MutableLiveData<Race.RaceInfo.Builder>()

    private val raceRepository : EzonGroupRepository = EzonGroupRepository()

    /**
     * True until setRaceInfo receives an existing race; it selects the create or edit wording and
     * whether saveRace publishes the returned race id.
     */
    private var isNewRace = true
    /**
     * Set only by setPicPath, so a picPath that arrived through setRaceInfo is not read as a file
     * unless setPicPath was also called.
     */
    private var hasLocalPic = false

    /**
     * Receives the new race id after a successful create, or 0 after a successful edit.
     */
    private val raceIdLiveData = MutableLiveData<Long>()

    /**
     * Runs only after validation in saveRace, so the file is read only when a save is actually
     * sent; the bytes travel in picPathByte alongside picPath.
     */
    private fun loadPicBytes(builder: Race.RaceInfo.Builder) {
        // 如果有本地图片，加载本地图片内容
        if(hasLocalPic){
            val inputStream = FileUtil.getFileInputStreamFromSDCard(builder.picPath)
            builder.picPathByte = ByteString.readFrom(inputStream)
            inputStream?.close()
        }
    }

    /**
     * Returns true when the value is empty, meaning a required field is missing, after showing the
     * message; callers stop on true.
     */
    private fun checkRequired(value: String, message: String): Boolean {
        return if (TextUtils.isEmpty(value)) {
            showToast(message)
            true
        } else {
            false
        }
    }

    private fun getResString(resId: Int):String{
        return LibAppHelper.getString(resId)
    }

    /**
     * When nothing has been stored yet, this returns a fresh builder with targetSignCount 2
     * without storing it. Reads then return defaults, and only a setter that assigns the LiveData
     * keeps the builder.
     */
    private fun getOrCreateBuilder(): Race.RaceInfo.Builder {
        return raceInfoLiveData.value ?: Race.RaceInfo.newBuilder().setTargetSignCount(2)
    }

    /**
     * Stops at the first failing rule, shows its message and returns false; the order below is the
     * order in which the user hears about problems.
     */
    private fun validateRaceInfo(): Boolean {
        val builder = getOrCreateBuilder()

        if (TextUtils.isEmpty(builder.picPath)) {
            showToast(getResString(R.string.action_page))
            return false
        }
        if (checkRequired(builder.title, getResString(R.string.action_name_ba)))
            return false
        if (checkRequired(builder.regStartTime, getResString(R.string.action_start_time)))
            return false
        if (checkRequired(builder.regEndTime, getResString(R.string.action_end_time)))
            return false
        if (checkRequired(
                builder.raceStartTime,
                getResString(R.string.action_begin_time)
            )
        ) return false
        if (checkRequired(
                builder.raceEndTime,
                getResString(R.string.action_finish_time)
            )
        ) return false
        if (checkRequired(builder.poi, getResString(R.string.action_chose_loc))) return false
        if (checkRequired(builder.raceDescribeText, getResString(R.string.action_description))) return false
        // A coordinate of exactly 0.0 counts as no location chosen, the same rule getGpsLatLng
        // uses.
        if (builder.gpsLatitude == 0.0 || builder.gpsLongitude == 0.0) {
            showToast(getResString(R.string.action_chose_loc))
            return false
        }
        // run is inline, so each return false below leaves validateRaceInfo itself, not just the
        // lambda. Style values other than 0 to 4 skip the target checks.
        builder.run {
            // 按赛事类型校验目标
            when (styleIdValue) {
                // Style 0 needs 2000 to 100000 metres, that is 2 km to 100 km; style 1 allows up
                // to 1000000 metres.
                0 -> {
                    if (targetMetres < 2000 || targetMetres > 100000) {
                        showToast(
                            getResString(R.string.action_description1)
                        )
                        return false
                    }

                }
                1 -> {
                    if (targetMetres < 2000 || targetMetres > 1000000) {
                        showToast(
                            getResString(R.string.action_description2)
                        )
                        return false
                    }
                }
                2 -> {
                    // Duration styles are in seconds, from 600 s (10 min) to 21600 s (6 h). A form
                    // value of 9.9 minutes truncates to 9, giving 540 s, which fails.
                    if (targetDuration < 10 * 60 || targetDuration > 6 * 3600) {
                        showToast(
                            getResString(R.string.action_description3)
                        )
                        return false
                    }
                }
                3 -> {
                    if (targetDuration < 10 * 60 || targetDuration > 6 * 3600) {
                        showToast(
                            getResString(R.string.action_description4)
                        )
                        return false
                    }
                }
                // Style 4 checks both the sign count, 2 to 50, and the same distance range as
                // style 0.
                4 -> {
                    if (targetSignCount < 2 || targetSignCount > 50) {
                        showToast(
                            getResString(R.string.action_description5)
                        )
                        return false
                    }
                    if (targetMetres < 2000 || targetMetres > 100000) {
                        showToast(
                            getResString(R.string.action_description1)
                        )
                        return false
                    }
                }
            }
        }

        // The defaults use yyyyMMddHHmmss, and with that fixed width, string comparison matches
        // time order. Equal times fail because >= 0 is rejected. Registration start must come
        // before registration end and before race start, and registration end and race start must
        // each come before race end.
        if (builder.regStartTime.compareTo(builder.regEndTime) >= 0) {
            showToast(
                getResString(R.string.action_description6)
            )
            return false
        }
        if (builder.regStartTime.compareTo(builder.raceStartTime) >= 0) {
            showToast(
                getResString(R.string.action_description7)
            )
            return false
        }
        if (builder.regEndTime.compareTo(builder.raceEndTime) >= 0) {
            showToast(
                getResString(R.string.action_description8)
            )
            return false
        }
        if (builder.raceStartTime.compareTo(builder.raceEndTime) >= 0) {
            showToast(
                getResString(R.string.action_description9)
            )
            return false
        }
        return true
    }

    /**
     * A null raceInfo starts a new race; group id 0 makes it a personal race, and any other id
     * makes it a group race.
     */
    fun setRaceInfo(ezonGroupId: Long, raceInfo: Race.RaceInfo? = null) {
        isNewRace = raceInfo == null

        // Default times are offsets from now: registration opens in 1 h and closes in 24 h, and
        // the race starts in 48 h and ends in 72 h, which satisfies every ordering rule in
        // validateRaceInfo.
        raceInfoLiveData.value = raceInfo?.toBuilder()
                ?: Race.RaceInfo.newBuilder().setRaceType(
            if (ezonGroupId == 0L)
                Race.EzonRaceKind.Person_Race
            else
                Race.EzonRaceKind.Ezon_Group_Race
        ).setEzonGroupId(ezonGroupId)
            .setRegStartTime(DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 60*60*1000L))
            .setRegEndTime(DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 24*60*60*1000L))
            .setRaceStartTime(DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 2*24*60*60*1000L))
            .setRaceEndTime(DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 3*24*60*60*1000L))
    }

    /**
     * Stores both the place name and the coordinates, which validation checks separately.
     */
    fun setLocation(locData: LocData) {
        val builder = getOrCreateBuilder()
        builder.poi = (locData.locName)

        builder.gpsLatitude = locData.latLng.latitude
        builder.gpsLongitude = locData.latLng.longitude

        raceInfoLiveData.value = builder
    }

    /**
     * Form values passed here overwrite whatever the setters stored for title, target, sign count
     * and description, before validation runs.
     */
    fun saveRace(
        name: String,
        amount: Float,
        targetSignCount: Int,
        description: String
    ) {
        val builder = getOrCreateBuilder()
        builder.title = name
        builder.targetSignCount = targetSignCount

        // Styles 2 and 3 take whole minutes, stored as seconds; the others take km, stored as
        // metres. For example, amount 5.5 becomes 300 s or 5500 m.
        if(builder.styleIdValue == 2 || builder.styleIdValue == 3){
            builder.targetDuration = amount.toInt()*60
        }else{
            builder.targetMetres = (amount*1000).roundToInt()
        }

        builder.raceDescribeText = description


        // Chosen before the request so the success and failure toasts use the same word.
        val actionName = if (isNewRace) LibAppHelper.getString(R.string.create) else LibAppHelper.getString(
            R.string.edit
        )

        // On a failed rule its toast has already been shown and nothing is sent.
        if (!validateRaceInfo()) {
            return
        }

        // picPath is known to be non-empty here because validation required it.
        loadPicBytes(builder)
        observeOnMain(toastData, raceRepository.createOrUpdateRaceDetail(getApplication(), builder.build())) { _, result ->
            // -1 失败，0 成功，1 加载中
            when (result.status) {
                0 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.action_suc, actionName))

                    // An edit posts 0 here, so an observer can tell a newly created race id from a
                    // finished edit.
                    raceIdLiveData.value = if (isNewRace) (result.data?.raceId ?: 0L) else 0L
                    // Every success, create or edit, sends the race id on this channel under the
                    // refresh key; a missing id is sent as 0.
                    LiveDataEventBus.instance.getChannel("EzonRaceRefreshEventChannel").value =
                        LiveDataEventData("EVENT_BUS_KEY_REFRESH_RACE_LIST", result.data?.raceId ?: 0L)
                }

                -1 -> {
                    hideLoading()
                    showToast(
                        result.message
                            ?: LibAppHelper.getString(
                                R.string.action_fail,
                                actionName
                            )
                    )
                }

                1 -> {
                    showLoading()
                }
            }
        }

    }

    /**
     * Set the style before calling setTargetAmount, because that conversion reads styleIdValue.
     */
    fun setStyleId(styleId: Int) {
        val builder = getOrCreateBuilder()
        builder.styleIdValue = styleId

        raceInfoLiveData.value = builder
    }

    fun setTargetAmount(target:Float){
        val builder = getOrCreateBuilder()
        if(builder.styleIdValue == 2 || builder.styleIdValue == 3){
            // Whole minutes to seconds: toInt truncates, so 30.9 gives 30 min, which is 1800 s.
            builder.targetDuration = target.toInt()*60
        }else{
            // Kilometres to whole metres: 10.5 gives 10500.
            builder.targetMetres = (target*1000).roundToInt()
        }

        raceInfoLiveData.value = builder
    }

    fun setTargetSignCount(target: Int) {
        val builder = getOrCreateBuilder()
        builder.setTargetSignCount(target)

        raceInfoLiveData.value = builder
    }

    fun setPromotionalUrl(url: String) {
        val builder = getOrCreateBuilder()
        builder.promotionalUrl = url

        raceInfoLiveData.value = builder
    }

    /**
     * Marks the picture as local so that loadPicBytes reads this path when saving.
     */
    fun setPicPath(path: String) {
        hasLocalPic = true
        val builder = getOrCreateBuilder()
        builder.picPath = path

        raceInfoLiveData.value = builder
    }

    fun setRaceDescribeText(text: String) {
        val builder = getOrCreateBuilder()
        builder.setRaceDescribeText(text)

        raceInfoLiveData.value = builder
    }

    fun setRaceEndTime(text: String) {
        val builder = getOrCreateBuilder()
        builder.setRaceEndTime(text)

        raceInfoLiveData.value = builder
    }

    fun setRegEndTime(text: String) {
        val builder = getOrCreateBuilder()
        builder.setRegEndTime(text)

        raceInfoLiveData.value = builder
    }

    fun setRegStartTime(text: String) {
        val builder = getOrCreateBuilder()
        builder.setRegStartTime(text)

        raceInfoLiveData.value = builder
    }

    fun setRaceStartTime(text: String) {
        val builder = getOrCreateBuilder()
        builder.setRaceStartTime(text)

        raceInfoLiveData.value = builder
    }

    fun setTitle(name: String) {
        val builder = getOrCreateBuilder()
        builder.setTitle(name)

        raceInfoLiveData.value = builder
    }

    fun getPromotionalUrl(): String = getOrCreateBuilder().promotionalUrl

    fun getStyleId() = getOrCreateBuilder().styleIdValue

    fun getRaceIdLiveData() : LiveData<Long>{
        return raceIdLiveData.asLiveData()
    }

    /**
     * Returns null when either coordinate is 0.0, so a caller can tell an unset location from a
     * real one.
     */
    fun getGpsLatLng(): LatLng? {
        val builder = getOrCreateBuilder()

        return if (builder.gpsLatitude == 0.0 || builder.gpsLongitude == 0.0) null else LatLng(
            builder.gpsLatitude,
            builder.gpsLongitude
        )
    }

    fun getRaceEndTime(): String = getOrCreateBuilder().raceEndTime
    fun getRaceInfoLiveData(): LiveData<Race.RaceInfo.Builder> {
        return raceInfoLiveData.asLiveData()
    }

    fun getRegEndTime(): String = getOrCreateBuilder().regEndTime
    fun getRegStartTime(): String = getOrCreateBuilder().regStartTime
    fun getRaceStartTime(): String = getOrCreateBuilder().raceStartTime
    /**
     * True only for a new race whose type is personal; an edited existing race always gives false,
     * and so does a state with no builder stored.
     */
    fun isPersonRace() = isNewRace && raceInfoLiveData.value?.raceType == Race.EzonRaceKind.Person_Race

}
