/*
 * Defers binding a sport's track until the last-sport card's map container has a width. On each
 * global layout pass it checks the measured width; once that width is positive, it unregisters
 * itself and passes the movement entity and movement data to the card's map update.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.ViewTreeObserver;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportFullData;

public final class MovementLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LastSportCard view;
    final SportMovementEntity entity;
    final SportFullData data;

    MovementLayoutListener(LastSportCard lastSportCard, SportMovementEntity sportMovementEntity, SportFullData sportFullData) {
        this.view = lastSportCard;
        this.entity = sportMovementEntity;
        this.data = sportFullData;
    }

    @Override
    public void onGlobalLayout() {
        // Wait until the map container has been measured before binding the track
        if (this.view.getParentMap().getMeasuredWidth() > 0) {
            // Removing the listener before the update stops later layout passes, including any
            // that the update triggers, from binding the track again.
            this.view.getParentMap().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.view.updateMapFragment(this.entity, this.data.getMovmentData());
        }
    }
}
