package cn.zalvelio.www.ezonrunning.manager.sport;

class SportFinishRunnable implements Runnable {
    final SportManager controller;
    SportFinishRunnable(SportManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Same action as SportStopRunnable: both call saveSportRecord.
        controller.saveSportRecord();
    }
}
