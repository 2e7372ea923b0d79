package cn.zalvelio.www.ezonrunning.archit.ui

import cn.zalvelio.www.database.entity.SportMovementIsReadEntity

class RecordLoadRunnable(private val owner: AllSportFragment, private val records: List<SportMovementIsReadEntity>) :
    Runnable {

    override fun run() {
        // Fewer than 20 records: stop loading more and continue from the last item's start time
        if (records.size < 20) {
            owner.loadMoreEnabled = false
            owner.buildItems(records)
            // Nothing to continue from if month items are empty or the last item is not a ListItem;
            // this throws if its startTimestamp is null.
            val lastItem = owner.monthItems.lastOrNull() as? AllSportFragment.ListItem ?: return
            owner.presenter
                .onSessionStart(lastItem.sportData.sportMovementEntity.startTimestamp!!)
            return
        }
        // A full page of 20 means more data may exist.
        owner.loading = false
        owner.hasMoreData = true
        owner.buildItems(records)
        owner.onReachBottom()
    }
}
