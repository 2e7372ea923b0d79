/*
 * Runnable that, when run, asks the owning handler's SportManager to save its sport state.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

class AsyncCallRunnable implements Runnable {
    final SportEventHandler owner;
    AsyncCallRunnable(SportEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.saveSportState();
    }
}
