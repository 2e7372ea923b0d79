package cn.zalvelio.www.ezonrunning.archit.ui

class RecordLoadRunnable(private val owner: AllSportFragment, private val records: List<*>) :
    Runnable {

    override fun run() {
        // Fewer than 20 records: stop loading more and continue from the last item's start time
        if (records.size < 20) {
            owner.setLoadMoreEnabled(false)
            owner.buildItemsOf(records)
            // This throws if month items are empty, if the last item is not a ListItem, or if its
            // startTimestamp is null.
            owner.getPresenter()
                .loadBefore((owner.getMonthItems()[owner.getMonthItems().size - 1] as AllSportFragment.ListItem).sportData.sportMovementEntity.startTimestamp!!)
            return
        }
        // A full page of 20 means more data may exist.
        owner.setLoading(false)
        owner.setHasMoreData(true)
        owner.buildItemsOf(records)
        owner.triggerReachBottom()
    }
}
