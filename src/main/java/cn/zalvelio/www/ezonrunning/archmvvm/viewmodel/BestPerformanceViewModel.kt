/*
 * Requests the user's best-performance list and sign-in results through UserRepository, maps each
 * status-coded result to loading, toast or data updates, and publishes the data through
 * MediatorLiveData fields. When the ViewModel is created, a coroutine reads the last saved
 * best-score response for the current token. isBetterResult compares each newly fetched entry
 * against that cached response to flag improved records, and each successful fetch writes the new
 * response back to the store. Until the initial load completes, comparisons run against the empty
 * default instance.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.ezonrunning.archmvvm.entity.BestScroeDataInfo
import cn.zalvelio.www.ezonrunning.archmvvm.repository.UserRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.Sign.SignInMobileRequest
import com.zalvelio.protocbuf.entity.Sign.SignInPlatformRequest
import com.zalvelio.protocbuf.entity.User.GetUserInfoResponse
import com.zalvelio.protocbuf.entity.User.UserBestPerformanceRequest
import com.zalvelio.protocbuf.entity.User.UserBestPerformanceResponse
import com.zalvelio.protocbuf.entity.User.UserPerformanceModel
import com.zalvelio.protocbuf.entity.User.UserPerformanceType
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.launch

class BestPerformanceViewModel(application: Application) : BaseViewModel(application) {

    private val userRepository = UserRepository()

    /**
     * Cleared and rebuilt on every successful best-performance response, then posted as the list
     * value.
     */
    private val scoreList = mutableListOf<BestScroeDataInfo>()
    private val bestScoreData = MediatorLiveData<List<BestScroeDataInfo>>()
    /**
     * The default instance has no entries, so before the cache is read every new entry is compared
     * against a zero result.
     */
    private var oldUserBestPerformanceResponse: UserBestPerformanceResponse = UserBestPerformanceResponse.getDefaultInstance()

    init {
        viewModelScope.launch {
            oldUserBestPerformanceResponse = ProtoFileStore.loadBestScore(getApplication<Application>(), UserCacheManager.getInstance().token)
        }
    }

    private val userInfoData = MediatorLiveData<GetUserInfoResponse>()

    /**
     * The default request is empty, so its userId is 0 and the two extra entries below are
     * appended.
     */
    fun loadBestPerformance(parameter: UserBestPerformanceRequest = UserBestPerformanceRequest.newBuilder().build()) {
        val resultLiveData = userRepository.getUserBestPerformance(getApplication(), parameter)
        observeOnMain(bestScoreData, resultLiveData) { _, res ->
            // status: 1 loading, 0 success, -1 error
            when (res.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    res.data?.let { data ->
                        viewModelScope.launch {
                            scoreList.clear()
                            // Pairs each new entry with the old entry at the same index, so a flag
                            // is correct only if both lists keep the same order.
                            for (i in 0..data.performanceListList.size - 1) {
                                scoreList.add(BestScroeDataInfo(data.performanceListList[i], isBetterResult(data.performanceListList[i], i)))
                            }
                            // Saved only after the comparison. The in-memory old response is not
                            // reassigned here, so later calls on this ViewModel still compare
                            // against the value read in init.
                            ProtoFileStore.saveBestScore(getApplication<Application>(), UserCacheManager.getInstance().token, res.data)
                            // Only for a userId of 0, entries with type values 7 and 8 are
                            // appended after the fetched records with localized names and no
                            // improvement flag.
                            if (parameter.userId == 0L) {
                                val item1 = UserPerformanceModel.newBuilder().setPerformanceTypeValue(7)
                                    .setPerformanceName(LibAppHelper.getString(
                                        R.string.com_gen_text313))
                                    .build()
                                scoreList.add(BestScroeDataInfo(item1, false))
                                val item2 = UserPerformanceModel.newBuilder().setPerformanceTypeValue(8)
                                    .setPerformanceName(LibAppHelper.getString(
                                        R.string.year_report))
                                    .build()
                                scoreList.add(BestScroeDataInfo(item2, false))
                            }
                            bestScoreData.postValue(scoreList)
                        }
                    }
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: getApplication<Application>().getString(R.string.req_error))
                }
            }

        }
    }

    /**
     * 登录-通过邮箱或手机登录
     */
    fun signInByMobile(parameter: SignInMobileRequest) {
        val resultLiveData = userRepository.signInByMobile(getApplication(), parameter)
        observeOnMain(userInfoData, resultLiveData) { _, res ->
            when (res.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    res.data?.let { data ->
                        val isMobile = parameter.mobile.matches(Regex("\\d++"))
                        if (isMobile) {
                            SPUtils.saveSP("account", parameter.mobile)
                            SPUtils.saveSP("accountEmail", "")
                        } else {
                            SPUtils.saveSP("account", "")
                            SPUtils.saveSP("accountEmail", parameter.mobile)
                        }
                        // Both sign-in methods post into this same LiveData, so observers cannot
                        // tell which path produced a response.
                        userInfoData.postValue(data)
                    }
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: getApplication<Application>().getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 登录-通过第三方登录
     */
    fun signInByPlatform(setting: SignInPlatformRequest) {
        val resultLiveData = userRepository.signInByPlatform(getApplication(), setting)
        observeOnMain(userInfoData, resultLiveData) { _, res ->
            when (res.status) {
                1 -> showLoading()
                0 -> {
                    hideLoading()
                    res.data?.let { data ->
                        userInfoData.postValue(data)
                    }
                }
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: getApplication<Application>().getString(R.string.req_error))
                }
            }

        }
    }

    /**
     * 判断是否需要更新最佳成绩
     */
    private fun isBetterResult(newData: UserPerformanceModel, index: Int): Boolean {
        // If the cached list is shorter than the new one, the missing old entry is the default
        // instance, whose bestResult is 0.
        val oldUserBestScore = if (index >= oldUserBestPerformanceResponse.performanceListCount) UserPerformanceModel.getDefaultInstance() else oldUserBestPerformanceResponse.getPerformanceList(index)
        // When there is no earlier record, any positive result counts as an improvement. For
        // example, old 0 and new 1500 returns true.
        if (oldUserBestScore.bestResult <= 0) {
            return newData.bestResult > 0
        }
        // Any other type, including one the enum does not recognize, falls through to else and is
        // never flagged.
        when (newData.performanceType ?: return false) {
            // For these distance records a lower result is better. For example, old 1500 and new
            // 1450 returns true, and a new 0 never does.
            UserPerformanceType.Best_5KM, UserPerformanceType.Best_10KM, UserPerformanceType.Best_21KM, UserPerformanceType.Best_42KM -> {
                return newData.bestResult < oldUserBestScore.bestResult && newData.bestResult > 0
            }
            // For these records a higher result is better, and the result must still be positive.
            UserPerformanceType.Best_Long_Metres, UserPerformanceType.Best_Long_Time -> {
                return newData.bestResult > oldUserBestScore.bestResult && newData.bestResult > 0
            }
            else -> return false
        }
    }

    /**
     * Exposes the mutable source as read-only LiveData so observers cannot post values into it.
     */
    fun getBestScoreLiveData(): LiveData<List<BestScroeDataInfo>> = bestScoreData.asLiveData()

    fun getUserInfoLiveData(): LiveData<GetUserInfoResponse> = userInfoData.asLiveData()

    companion object

}
