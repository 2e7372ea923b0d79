/*
 * Loads, shows and edits the signed-in user's profile, pushes saved changes to a connected watch,
 * and handles third-party binding and sign-out. Profile data arrives two ways: through the
 * UserCacheManager listener (refreshUser then onUserInfo) and through loadUserInfo from the
 * repository, and both write into userInfoLiveData. Each setter copies the stored profile with one
 * field changed and passes it to updateUserInfo. A successful update reloads the profile and syncs
 * a device entity through BleRequestProxy. Observers get read-only LiveData views, and the cache
 * listener is removed in onCleared.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.UserRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.push.PushManager
import cn.zalvelio.www.ezonrunning.utils.HeartRateZoneCalculator
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.SPUtils
import kotlin.jvm.JvmOverloads

/**
 * UserInfoViewModel handles user management ViewModel.
 * It retrieves and updates user info (Height, Weight, Birthday, etc.).
 */
class UserInfoViewModel(application: Application) : BaseViewModel(application),
    UserCacheManager.UserInfoListener {

    /**
     * Its calls return LiveData results whose status the when blocks below read as 1 for loading,
     * 0 for success and -1 for failure.
     */
    private val userRepository = UserRepository()

    /**
     * Stays null until the first profile is posted. That null state gates the one-time
     * completeness prompts, and the setters need a value here before they do anything.
     */
    private val userInfoLiveData = MediatorLiveData<User.GetUserInfoResponse>()
    private val updateSuccessLiveData = MediatorLiveData<Boolean>()
    private val iconUrlLiveData = MediatorLiveData<String>()
    private val signOutLiveData = MediatorLiveData<Boolean>()
    private val guideTipsLiveData = MutableLiveData<Boolean>()

    /**
     * When false, the first profile is still posted, but the missing-field toast and guide check
     * are skipped.
     */
    private var profileCheckEnabled: Boolean = true

    /**
     * These read-only views are what observers get; only this class writes to the private fields
     * behind them.
     */
    val guideTipsLiveData2: LiveData<Boolean> get() = guideTipsLiveData.asLiveData()
    val updateSuccessLiveData2: LiveData<Boolean> get() = updateSuccessLiveData.asLiveData()
    val iconUrlLiveData2: LiveData<String> get() = iconUrlLiveData.asLiveData()
    val userInfoLiveData2: LiveData<User.GetUserInfoResponse> get() = userInfoLiveData.asLiveData()
    val signOutLiveData2: LiveData<Boolean> get() = signOutLiveData.asLiveData()

    fun refreshUser(autoGuide: Boolean = true) {
        // The autoGuide flag is passed straight to the cache manager, and answers come back
        // through onUserInfo.
        UserCacheManager.getInstance().addUserInfoListener(autoGuide, this)
    }

    override fun onUserInfo(userInfo: User.GetUserInfoResponse?) {
        // A null response is ignored and leaves the current value unchanged.
        if (userInfo != null) {
            // The checks run only while nothing has been stored yet, so later refreshes just
            // replace the value.
            if (userInfoLiveData.getValue() == null && profileCheckEnabled) {
                checkProfileComplete(userInfo)
                // checkCompletion reads the user cached in UserCacheManager, not the userInfo
                // argument.
                checkCompletion(true)
            }
            userInfoLiveData.postValue(userInfo)
        }
    }

    fun setProfileCheckEnabled(enabled: Boolean) {
        profileCheckEnabled = enabled
    }

    fun isProfileCheckEnabled(): Boolean = profileCheckEnabled

    /**
     * Follows the same first-load rule as onUserInfo, but the data comes from the repository and a
     * loading indicator is shown.
     */
    fun loadUserInfo() {
        observeOnMain(userInfoLiveData, userRepository.getUserInfo()) { userInfoLiveData, result ->
            when (result.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    // If a success carries no data, loading is hidden and the stored profile stays
                    // as it was.
                    result.data?.let { userInfo ->
                        if (userInfoLiveData.getValue() == null && isProfileCheckEnabled()) {
                            checkProfileComplete(userInfo)
                            checkCompletion(true)
                        }
                        userInfoLiveData.postValue(userInfo)
                    }
                }
                -1 -> {
                    hideLoading()
                    // The server message is preferred, with a localized fallback when it is null.
                    showToast(result.message ?: LibAppHelper.getString(R.string.load_failed))
                }
            }
        }
    }

    /**
     * The branches are checked in order and only the first missing item is toasted. For example, a
     * user with a gender, an empty birthday and height 0 sees only add_year. The WeChat check is
     * skipped when isHealthFlag is true.
     */
    private fun checkProfileComplete(userInfo: User.GetUserInfoResponse) {
        val errorMsgRes = when {
            userInfo.gender == User.UserGender.none -> R.string.add_sex
            TextUtils.isEmpty(userInfo.birthday) -> R.string.add_year
            userInfo.height == 0 -> R.string.add_height
            userInfo.weight == 0f -> R.string.add_weight
            userInfo.mobile == null || TextUtils.isEmpty(userInfo.mobile.mobile) -> R.string.add_phone
            (userInfo.platforms == null || TextUtils.isEmpty(userInfo.platforms.wechatId)) && !LibAppHelper.isHealthFlag -> R.string.add_wechat
            userInfo.icon == null || TextUtils.isEmpty(userInfo.icon.smallPath) -> R.string.add_head
            TextUtils.isEmpty(userInfo.nickName) -> R.string.add_nick
            else -> null
        }
        
        errorMsgRes?.let {
            showToast(LibAppHelper.getString(it))
        }
    }

    /**
     * Sends the updated user info; on success reloads it and syncs it to the
     * connected device via BleRequestProxy.
     */
    private fun updateUserInfo(_updateUserData: User.GetUserInfoResponse) {
        // The request is built from the whole profile, not just the changed field, so every setter
        // resends all of these values.
        val request = User.UpdateUserInfoRequest.newBuilder()
            .setNickName(_updateUserData.nickName)
            .setRealName(_updateUserData.nickName)
            .setGender(_updateUserData.gender)
            .setHeight(_updateUserData.height)
            .setWeight(_updateUserData.weight)
            .setStep(_updateUserData.step)
            .setHr(
                User.UserHeartRate.newBuilder()
                    .setMaxHr(_updateUserData.hr.maxHr)
                    .setRestHr(_updateUserData.hr.restHr)
            )
            .setStravaRefreshToken(_updateUserData.stravaRefreshToken)
            .setBirthday(_updateUserData.birthday)
            .build()

        // The callback ignores the LiveData parameter, and results are handled only through the
        // when branches.
        observeOnMain(userInfoLiveData, userRepository.updateUserInfo(request)) { _, result ->
            when (result.status) {
                1 -> showLoading()
                0 -> {
                    // This is posted before the reload below, so observers see the success flag
                    // before the refreshed profile arrives.
                    updateSuccessLiveData.postValue(true)
                    hideLoading()
                    showToast(result.message ?: LibAppHelper.getString(R.string.text_updated))

                    // Because userInfoLiveData already holds a value, the reload does not run the
                    // completeness prompts again.
                    loadUserInfo()

                    val userInfoEntity = UserInfoEntity().apply {
                        height = request.height
                        // The weight is scaled before conversion to whole units. For example, 65.7
                        // is sent as 65700, so the fraction is kept on the device.
                        weight = (request.weight * 1000).toInt()
                        step_size = request.step
                        setIs_male(request.gender == User.UserGender.male)
                        // The age is derived from the birthday sent in the request, with a default
                        // used when the birthday is empty.
                        age = calculateAge(request.birthday)
                        rest_hr = request.hr.restHr
                        max_hr = request.hr.maxHr
                        // The metric flag is read from preferences keyed by the current device's
                        // name, and is false when no device is connected.
                        setMetric(BleManagerProxy.getInstance().currentDevice?.let { SPUtils.getMetricStatus(it.name) } ?: false)
                    }

                    // This sync is reached only on the success branch, so a failed server update
                    // never reaches the device.
                    BleRequestProxy.syncUserInfo(userInfoEntity, SyncResultCallback(this))
                }
                -1 -> {
                    hideLoading()
                    showToast(result.message ?: LibAppHelper.getString(R.string.com_update_fail))
                }
            }
        }
    }

    /**
     * A null or empty birthday is replaced by a fixed default date, so getAge always gets a
     * non-empty string.
     */
    private fun calculateAge(birthday: String?) : Int {
        val safeBirthday = if (TextUtils.isEmpty(birthday)) "19890101" else birthday!!
        return HeartRateZoneCalculator.getAge(safeBirthday)
    }

    private fun clearUserSession() {
        io.dcloud.feature.sdk.l.c().a()
        // The token is read before clearUserCache runs below, and it is used as the push alias to
        // unbind.
        val userId = UserCacheManager.getInstance().token
        PushManager.Instance.unbindAlias(userId)
        SPUtils.setAllSportLoginTips(false)
        UserCacheManager.getInstance().clearUserCache()
        UserCacheManager.getInstance().clearUserInfoListeners()
    }

    // --- Update Attributes ---

    fun setNickName(nickName: String) {
        // This setter and each one below do nothing until a profile has been loaded into
        // userInfoLiveData.
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setNickName(nickName).build())
        }
    }

    fun setMaxHeartRate(maxHr: Int) {
        userInfoLiveData.getValue()?.let {
            // The heart-rate block is rebuilt from the existing one, so changing the max keeps the
            // stored resting value, and the resting setter likewise keeps the max.
            updateUserInfo(it.toBuilder().setHr(it.hr.toBuilder().setMaxHr(maxHr)).build())
        }
    }

    fun setRestHeartRate(restHr: Int) {
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setHr(it.hr.toBuilder().setRestHr(restHr)).build())
        }
    }

    fun setHeight(height: Int) {
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setHeight(height).build())
        }
    }

    fun setWeight(weight: Float) {
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setWeight(weight).build())
        }
    }

    fun setGender(gender: User.UserGender) {
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setGender(gender).build())
        }
    }

    fun setBirthday(birthday: String) {
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setBirthday(birthday).build())
        }
    }

    fun setStep(step: Int) {
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setStep(step).build())
        }
    }

    fun setStravaRefreshToken(stravaCode: String) {
        userInfoLiveData.getValue()?.let {
            updateUserInfo(it.toBuilder().setStravaRefreshToken(stravaCode).build())
        }
    }

    // --- Third-party platform binding ---

    fun bindThirdPlatform(open_id: String, nickName: String, iconUrl: String, gender: User.UserGender, platform: Bind.ThirdPlatform) {
        val setting = Bind.BindPlatformRequest.newBuilder()
            .setPlatform(platform)
            .setNickName(nickName)
            .setIconUrl(iconUrl)
            .setGender(gender)
            .setOpenId(open_id)
            .build()

        // The outcome is only shown as a toast, and the profile is not reloaded after binding.
        observeOnMain(userInfoLiveData, userRepository.bindPlatform(setting)) { _, result ->
            when (result.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    showToast(result.message ?: LibAppHelper.getString(R.string.bind_success))
                }
                -1 -> {
                    hideLoading()
                    showToast(result.message ?: LibAppHelper.getString(R.string.bind_fail))
                }
            }
        }
    }

    fun signOut() {
        observeOnMain(signOutLiveData, userRepository.signOut()) { signOutLiveData, result ->
            when (result.status) {
                1 -> showLoading()
                // Success and failure share one path, so the local session is cleared either way.
                0, -1 -> {
                    hideLoading()
                    // The local session is cleared whether or not the request succeeded
                    clearUserSession()
                    // Observers always receive true here, even when the server call failed.
                    signOutLiveData.postValue(true)
                }
            }
        }
    }

    fun loadIconUrl() {
        // A cached value is set again so observers are notified without a new request. setValue
        // must be called on the main thread.
        if (iconUrlLiveData.getValue() != null) {
            iconUrlLiveData.setValue(iconUrlLiveData.getValue())
            return
        }
        observeOnMain(iconUrlLiveData, userRepository.fetchSessionToken()) { iconUrlLiveData, result ->
            when (result.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    // The result data is stored as the icon value, and later calls return it from
                    // the cached branch above.
                    iconUrlLiveData.setValue(result.data)
                }
                -1 -> {
                    hideLoading()
                    showToast(result.message ?: LibAppHelper.getString(R.string.load_failed))
                }
            }
        }
    }

    // --- Profile Completeness Guidance ---

    fun checkCompletion(isIfE7: Boolean) {
        // Only gender, birthday, height and weight count toward completion here. Phone, WeChat,
        // icon and nickname are not required, unlike in checkProfileComplete.
        val userInfo = UserCacheManager.getInstance().userInfo
        val completed = userInfo != null &&
            userInfo.gender != User.UserGender.none &&
            !TextUtils.isEmpty(userInfo.birthday) &&
            userInfo.height != 0 &&
            userInfo.weight != 0f

        // With the flag true, the guide shows only when the profile is incomplete and
        // needShownE7Hr is true. With the flag false, a complete profile loads the icon URL and an
        // incomplete one shows the guide.
        if (isIfE7) {
            if (completed || !SPUtils.needShownE7Hr()) {
                return
            }
            guideTipsLiveData.setValue(true)
        } else {
            if (completed) {
                loadIconUrl()
            } else {
                guideTipsLiveData.setValue(true)
            }
        }
    }

    @JvmOverloads
    fun checkCompletionSilently() {
        // This calls refreshUser with its default autoGuide value of true.
        refreshUser()
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters this object so the cache manager stops calling onUserInfo on a cleared
        // ViewModel.
        UserCacheManager.getInstance().removeUserInfoListener(this)
    }
}
