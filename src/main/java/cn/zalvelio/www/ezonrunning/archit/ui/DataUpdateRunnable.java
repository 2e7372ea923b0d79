/*
 * Deferred task that hands a captured batch of items to the owning fragment and, when the refresh
 * flag was set at construction, then tells the fragment the list bottom was reached.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

import java.util.List;

final class DataUpdateRunnable implements Runnable {
    final List items;

    final boolean refresh;

    final AllSportFragment owner;

    DataUpdateRunnable(AllSportFragment owner, List items, boolean refresh) {
        this.owner = owner;
        this.items = items;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        // An empty batch skips buildItems, but the refresh flag is still honoured afterwards.
        if (!items.isEmpty()) {
        	owner.buildItems(items);
        }
        if (refresh) {
        	owner.onReachBottom();
        }
    }
}
