// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Why a connect attempt failed, and whether it is retried.
package com.htsmart.wristband2.bean;

public class ConnectionError {
    private boolean retry;
    private Throwable throwable;

    public ConnectionError(boolean retry, Throwable throwable) {
        this.retry = retry;
        this.throwable = throwable;
    }

    public boolean isRetry() {
        return retry;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
