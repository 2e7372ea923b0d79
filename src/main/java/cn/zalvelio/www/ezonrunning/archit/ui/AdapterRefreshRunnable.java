/*
 * Runnable that redraws every row of the owning fragment's adapter and then refreshes the
 * fragment's title bar, in that order.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

final class AdapterRefreshRunnable implements Runnable {

    final AllSportFragment owner;

    AdapterRefreshRunnable(AllSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        	owner.getMAdapter().notifyDataSetChanged();
        	owner.updateTitleBar();
    }
}
