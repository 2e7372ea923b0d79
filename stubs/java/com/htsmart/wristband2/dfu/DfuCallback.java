// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// What a firmware upload reports.
package com.htsmart.wristband2.dfu;

public interface DfuCallback {
    void onStateChanged(int state, boolean isImage);

    void onProgressChanged(int progress);

    void onSuccess();

    void onError(int errorType, int code);
}
