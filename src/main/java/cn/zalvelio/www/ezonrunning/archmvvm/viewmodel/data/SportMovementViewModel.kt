/*
 * Holds one sport movement record and fetches its details through MovementManager, picking one of
 * three requests from the record's meta id and update time. load stores the record and its cache
 * flag, publishes the record, then runs loadMovement; reload repeats that choice for the stored
 * record. Each request passes a callback object built with this view model. Results reach
 * observers through the LiveData fields, which the public getters return typed as LiveData. While
 * isLoading is true, loadMovement returns early.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DataDes
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.SPUtils

class SportMovementViewModel(application: Application) : BaseViewModel(application) {

    internal lateinit var mSportMovementEntity: SportMovementEntity
    private var _isFromCache = false
    internal var isLoading = false

    private val _sportMovementLiveData = MediatorLiveData<SportMovementEntity>()
    internal val _movementDataLiveData = MediatorLiveData<Movement.MovementData>()
    private val _loginTipLiveData = MutableLiveData<Boolean>()
    internal val _dataDesLiveData = MutableLiveData<DataDes>()
    internal val _finishedLiveData = MutableLiveData<Boolean>()
    private val _editSuccessLiveData = MutableLiveData<Boolean>()

    internal fun loadByMetaId(metaId: Long) {
        MovementManager.getInstance().pullMovementList(metaId, SportMovementEntityCallback(this))
    }

    private fun loadByFlowId(flowId: String) {
        // Sends the flow id to removeMovement with a status callback rather than a data callback.
        MovementManager.getInstance().removeMovement(flowId, SportMovementStatusCallback(this))
    }

    /**
     * 加载详情
     */
    private fun loadMovement(entity: SportMovementEntity) {
        if (isLoading) {
            return
        }
        // Set before any request starts, so a reload while it is still true does nothing.
        isLoading = true
        markCompleted()
        when {
            // Example: metaId 5 with upateTime 0 pulls by meta id, and metaId 0 with upateTime 0
            // falls to the flow id branch. Any other upateTime, including null, uses the server
            // id.
            entity.metaId != 0L && (entity.upateTime != null && entity.upateTime == 0L) -> {
                loadByMetaId(entity.metaId!!)
            }
            entity.upateTime != null && entity.upateTime == 0L -> {
                // flowId must be non-null here, or the !! throws.
                loadByFlowId(entity.flowId!!)
            }
            else -> {
                loadByServerId()
            }
        }
    }

    internal fun checkLoginTip() {
        val userCacheManager = UserCacheManager.getInstance()
        // Shows the tip only once, because the flag is saved before posting and later calls find
        // it set.
        if (!userCacheManager.isAccountBound() && !SPUtils.haveAllSportLoginTips()) {
            SPUtils.setAllSportLoginTips(true)
            _loginTipLiveData.postValue(true)
        }
    }

    internal fun loadByServerId() {
        MovementManager.getInstance().getMovementData(mSportMovementEntity.getServerIdd()!!, SportMovementDataCallback(this))
    }

    private fun markCompleted(){
        // Posts true only while the field holds no value.
        if (_editSuccessLiveData.value == null) {
            _editSuccessLiveData.postValue(true)
        }
    }

    /**
     * Must run before reload or loadByServerId, which read the lateinit record and throw if it was
     * never set.
     */
    fun load(mSportMovementEntity: SportMovementEntity, isFromCache: Boolean) {
        this._isFromCache = isFromCache
        this.mSportMovementEntity = mSportMovementEntity
        _sportMovementLiveData.postValue(mSportMovementEntity)
        loadMovement(mSportMovementEntity)
    }

    val dataDesLiveData: LiveData<DataDes>
        get() {
            _dataDesLiveData.asLiveData()
            return _dataDesLiveData
        }

    val editSuccessLiveData: LiveData<Boolean>
        get() {
            _editSuccessLiveData.asLiveData()
            return _editSuccessLiveData
        }

    val loginTipLiveData: LiveData<Boolean>
        get() {
            _loginTipLiveData.asLiveData()
            return _loginTipLiveData
        }

    val finishedLiveData: LiveData<Boolean>
        get() {
            _finishedLiveData.asLiveData()
            return _finishedLiveData
        }

    val movementDataLiveData: LiveData<Movement.MovementData>
        get() {
            _movementDataLiveData.asLiveData()
            return _movementDataLiveData
        }

    val sportMovementLiveData: LiveData<SportMovementEntity>
        get() {
            _sportMovementLiveData.asLiveData()
            return _sportMovementLiveData
        }

    fun reload() {
        loadMovement(mSportMovementEntity)
    }

    val isFromCache: Boolean
        get() = _isFromCache
}
