package cn.zalvelio.www.ezonrunning.manager.sport;

class SportStopRunnable implements Runnable {
    final SportManager controller;
    SportStopRunnable(SportManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        // Same action as SportFinishRunnable: both call saveSportRecord.
        controller.saveSportRecord();
    }
}
