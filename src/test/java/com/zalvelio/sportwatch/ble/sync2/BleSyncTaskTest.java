package com.zalvelio.sportwatch.ble.sync2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The watch sync's wait for each answer. */
public class BleSyncTaskTest {

    @Test
    public void anAnswerThatComesBeforeItsWaitStillWakesTheTask() throws Exception {
        Thread sync = new Thread(new BleSyncTask() {
            @Override
            public void run() {
                signal(); // the watch's answer, before the task waits for it
                await();
            }
        });
        sync.start();
        sync.join(10000);
        assertFalse("task still waiting", sync.isAlive());
    }

    @Test
    public void aWaitCutShortByAnInterruptFailsTheTask() throws Exception {
        BleSyncTask task = new BleSyncTask() {
            @Override
            public void run() {
                Thread.currentThread().interrupt(); // the sync thread is stopped while it waits
                await();
            }
        };
        Thread sync = new Thread(task);
        sync.start();
        sync.join(10000);
        assertTrue("no answer came, yet the task goes on as if it had", task.failed);
    }
}
