package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IResultCallback;

class StringFieldCallback implements IResultCallback {
    final AppLauncher owner;

    StringFieldCallback(AppLauncher owner) {
        this.owner = owner;
    }

    @Override
    public Object onResult(int code, Object result) {
        // Overwrites the shared static on every call and ignores code; a null result is stored as
        // the text "null".
        AppLauncher.lastCallbackResult = String.valueOf(result);
        return null;
    }
}
