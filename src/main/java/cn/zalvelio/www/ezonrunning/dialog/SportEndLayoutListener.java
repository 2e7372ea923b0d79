/*
 * Waits for the card's first layout, then snapshots cardView into a rounded-corner bitmap in
 * cardImage and hides the real card. It unregisters itself so this runs once, then starts the
 * entry animation.
 */
package cn.zalvelio.www.ezonrunning.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import com.cyrorio.lib.base.utils.BitmapUtils;

class SportEndLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SportEndDialog dialog;

    SportEndLayoutListener(SportEndDialog sportEndDialog) {
        this.dialog = sportEndDialog;
    }

    @Override
    public void onGlobalLayout() {
        this.dialog.cardView.buildDrawingCache();
        this.dialog.cardImage.setVisibility(View.INVISIBLE);
        // The drawing cache built just above is the source bitmap, and it only has content because
        // the card has been laid out by now.
        this.dialog.cardImage.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(this.dialog.getContext(), this.dialog.cardView.getDrawingCache(), 400, this.dialog.cardView.getRadius()));
        this.dialog.cardView.setVisibility(View.GONE);
        // Without removal, every later layout pass would take a new snapshot and restart the entry
        // animation.
        this.dialog.cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.dialog.playCardEntry();
    }
}
