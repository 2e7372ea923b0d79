package com.zalvelio.sportwatch.ble.sync2;

import static org.junit.Assert.assertFalse;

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
}
