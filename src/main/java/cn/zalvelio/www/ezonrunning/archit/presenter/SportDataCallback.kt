/*
 * Passes movement list events from MovementManager to the presenter's view, which may be null and
 * is then skipped.
 */
package cn.zalvelio.www.ezonrunning.archit.presenter

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.MovementManager

class SportDataCallback(private val presenter: SportMovementPresenter, private val targetId: Long)  : MovementManager.MovementListCallback {

    override fun onRemoved(msg: String) {
        presenter.view?.onError(msg)
    }

    /**
     * The view gets the unread movements queried for targetId, not the passed list. While loading,
     * they arrive flagged true. Once loading ends, an empty list finishes at once, and a non-empty
     * one delivers the query result flagged false before onFinish.
     */
    override fun onListLoaded(sportDataEntities: MutableList<SportMovementEntity>, loading: Boolean) {
        presenter.view?.onLoadingChanged(loading)
        if (!loading) {
            if (sportDataEntities.size == 0) {
                presenter.view?.onFinish()
                return
            }
            presenter.queryAllDataByUserIdUnRead(targetId) {
                presenter.view?.onMovementsLoaded(it, false)
                presenter.view?.onFinish()
            }
        } else {
            presenter.queryAllDataByUserIdUnRead(targetId) {
                presenter.view?.onMovementsLoaded(it, true)
            }
        }
    }

}
