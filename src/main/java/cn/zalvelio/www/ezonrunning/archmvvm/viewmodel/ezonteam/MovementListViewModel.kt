/*
 * Keeps a user's list of sport movements for display. The list is filled either all at once from a
 * set of ids or page by page from the repository's movement list. Every load writes into the same
 * backing list, _movements, and posts that list to movementsLiveData, which is exposed read-only
 * as movements. Setting userId starts the first page. loadMoreMovements then asks for the next
 * page, anchored on the last item's update time. The loading and hasMore flags keep paging
 * requests from overlapping or running past the final page.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.TrainingCampRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.http.files.MovementConverter
import com.cyrorio.lib.base.utils.DateUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class MovementListViewModel(application: Application) : BaseViewModel(application) {

    private val movementRepository = TrainingCampRepository()
    private val movementsLiveData = MediatorLiveData<List<SportMovementEntity>>()
    private val _movements = arrayListOf<SportMovementEntity>()
    val movements: LiveData<List<SportMovementEntity>>
        get() = movementsLiveData.asLiveData()

    /**
     * Handed to MovementConverter for every converted item; the pattern runs from year to second
     * with no separators.
     */
    private val dateFormat: SimpleDateFormat = DateUtils.getFormater("yyyyMMddHHmmss")
    /**
     * Becomes false when a page response reports isEnd, after which loadMoreMovements does nothing
     * until a first-page load returns a page that is not the final one.
     */
    private var hasMore = true
    var userId = 0L
        set(userId) {
            // Any assignment, even of the same value, starts a fresh first-page load for this
            // user.
            field = userId
            loadMovements()
        }
    /**
     * True from the moment a paged request starts until its callback sees success or failure; both
     * paging methods check it first.
     */
    private var loading = false

    /**
     * Replaces the whole list with the entities for the given ids; unlike paging, it leaves
     * loading and hasMore untouched.
     */
    fun loadMovementsByIds(movementIds: List<Long>) {
        viewModelScope.launch {
            showLoading()
            val list = movementRepository.getSportMovements(movementIds)
            _movements.clear()
            _movements.addAll(list)
            movementsLiveData.postValue(_movements)
            hideLoading()
        }
    }

    fun loadMoreMovements() {
        if (loading) return
        // Paging needs an anchor taken from the last loaded item, so nothing is requested before a
        // first page exists or after the final page.
        if (_movements.isEmpty() || !hasMore) {
            return
        }
        loading = true
        // Asks for up to 20 items after the last item's upateTime with the flag false, whereas the
        // first-page call passes 0 and true; upateTime must be non-null there or the !! throws.
        movementsLiveData.setupDataSource(
            movementRepository.getMovementList(
                getApplication(),
                userId,
                _movements.last().upateTime!!,
                false,
                20
            )
        ) { _, data ->
            // status: 1 loading, 0 success, -1 failed
            when (data.status) {
                1 -> {
                    showLoading()
                }
                0 -> {
                    loading = false
                    hideLoading()
                    data.data?.let { response ->
                        hasMore = !response.isEnd
                        val list = response.listList.map {
                            MovementConverter.toSportMovementEntity(dateFormat, "", it)
                        }
                        // New items are appended, so earlier pages keep their positions.
                        _movements.addAll(list)
                    }
                    // Posted even when the response has no data, so observers receive the
                    // unchanged list.
                    movementsLiveData.postValue(_movements)
                }
                -1 -> {
                    loading = false
                    hideLoading()
                }
            }
        }
    }

    fun loadMovements() {
        // A call made while a paged request is in flight only hides the indicator and is dropped,
        // so a userId set at that moment does not reload.
        if (loading) {
            hideLoading()
            return
        }
        loading = true
        movementsLiveData.setupDataSource(
            movementRepository.getMovementList(
                getApplication(),
                userId,
                0,
                true,
                20
            )
        ) { _, data ->
            // status: 1 loading, 0 success, -1 failed
            when (data.status) {
                1 -> {
                    showLoading()
                }
                0 -> {
                    loading = false
                    hideLoading()
                    // Cleared before the response is read, so a success without data leaves an
                    // empty list.
                    _movements.clear()
                    data.data?.let { response ->
                        hasMore = !response.isEnd
                        val list = response.listList.map {
                            MovementConverter.toSportMovementEntity(dateFormat, "", it)
                        }
                        _movements.addAll(list)
                    }
                    movementsLiveData.postValue(_movements)
                }
                -1 -> {
                    loading = false
                    hideLoading()
                }
            }
        }
    }

}
