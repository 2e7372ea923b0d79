/*
 * ICallBack for DCUniMPService that ignores the type and data it receives and returns null on
 * every call.
 */
package io.dcloud.feature.sdk;

import io.dcloud.common.DHInterface.ICallBack;

class ServiceCallbackAdapter implements ICallBack {
    final DCUniMPService service;

    ServiceCallbackAdapter(DCUniMPService service) {
        this.service = service;
    }

    @Override
    public Object onCallBack(int type, Object data) {
        return null;
    }
}
