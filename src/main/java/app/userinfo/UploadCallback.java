/*
 * Wraps an HttpCallback as the HTTP client's response listener, and after each response appends
 * the request parameter string to the owner's logger.
 */
package app.userinfo;

import watch.sdk.core.network.HttpClient.ResponseListener;
import watch.sdk.core.listener.base.HttpCallback;

class UploadCallback implements ResponseListener
{
    final UserInfoUploader owner;
    final HttpCallback callback;
    final StringBuffer paramBuffer;

    UploadCallback(UserInfoUploader owner, HttpCallback callback, StringBuffer paramBuffer)
    {
        this.owner = owner;
        this.callback = callback;
        this.paramBuffer = paramBuffer;
    }

    @Override
    public void onResponse(int code, String response)
    {
        // The wrapped callback runs first, so the append comes after UserInfoCallback has saved or
        // cleared logger data.
        callback.onResponse(code, response);
        owner.logger.append(paramBuffer.toString());
    }
}
