package cn.zalvelio.www.ezonrunning.archit.ui

import cn.zalvelio.www.database.entity.SportMovementIsReadEntity

class RecordLoadRunnable(private val owner: AllSportFragment, private val records: List<SportMovementIsReadEntity>) :
    Runnable {

    override fun run() {
        // Fewer than 20 records: stop loading more and continue from the last item's start time
        if (records.size < 20) {
            owner.loadMoreEnabled = false
            owner.buildItems(records)
            // This throws if month items are empty, if the last item is not a ListItem, or if its
            // startTimestamp is null.
            owner.presenter
                .onSessionStart((owner.monthItems[owner.monthItems.size - 1] as AllSportFragment.ListItem).sportData.sportMovementEntity.startTimestamp!!)
            return
        }
        // A full page of 20 means more data may exist.
        owner.loading = false
        owner.hasMoreData = true
        owner.buildItems(records)
        owner.onReachBottom()
    }
}
