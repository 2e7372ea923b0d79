/*
 * Click listener that closes the authorization screen by calling finish on the WebAuthorize it was
 * built with.
 */
package io.dcloud.share.tencent;

import android.view.View;

class AuthorizeCloseListener implements View.OnClickListener {

    final WebAuthorize authorize;

    AuthorizeCloseListener(WebAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void onClick(View view) {
        authorize.finish();
    }
}
