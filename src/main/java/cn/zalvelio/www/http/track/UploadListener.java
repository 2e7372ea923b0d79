/*
 * Callback interface that receives a single boolean when an upload finishes.
 */
package cn.zalvelio.www.http.track;

public interface UploadListener {
    void onUploadDone(boolean resulted);
}
