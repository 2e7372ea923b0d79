/*
 * Long-press handler for one adapter row; it asks the adapter's fragment to show the delete dialog
 * for the row position captured when the listener was made.
 */
package cn.zalvelio.www.ezonrunning.archit.ui;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {

    final AllSportFragment.SportAdapter owner;

    final int position;


    ItemLongClickListener(AllSportFragment.SportAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(android.view.View view) {
        owner.getFragment().showDeleteDialog(position);
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }
}
