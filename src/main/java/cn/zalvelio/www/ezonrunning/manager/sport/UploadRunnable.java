/*
 * Runs one upload round on an executor thread. The flag keeps a second run out until
 * scheduleNextUpload clears it; an exception there also reschedules.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

/**
 * 上传运动
 */
class UploadRunnable implements Runnable {
    final SportDataUploader owner;

    UploadRunnable(SportDataUploader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is read outside the lock and set inside it.
        if (owner.uploadInProgress) {
            return;
        }
        synchronized (owner.lock) {
            owner.uploadInProgress = true;
        }
        try {
            owner.uploadSportData();
        } catch (Exception e) {
            e.printStackTrace();
            // Rescheduling here clears uploadInProgress, so the timer continues after an error.
            owner.scheduleNextUpload();
        }
    }
}
