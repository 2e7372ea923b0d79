/*
 * Runnable that passes the stored SportMovementEntity to MainViewModel.processSportMovement, with
 * the view model reached through the observer's this$0 field. Both values are fixed at
 * construction, so each run processes the same entity again.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.database.entity.SportMovementEntity;

public final class SportMovementSaveTask implements Runnable {
    final SportMovementObserver observer;
    final SportMovementEntity movement;

    public SportMovementSaveTask(SportMovementObserver sportMovementObserver, SportMovementEntity sportMovementEntity) {
        this.observer = sportMovementObserver;
        this.movement = sportMovementEntity;
    }

    @Override
    public final void run() {
        MainViewModel.processSportMovement(this.observer.this$0, this.movement);
    }
}
