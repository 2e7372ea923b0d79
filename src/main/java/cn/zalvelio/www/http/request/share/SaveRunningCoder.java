/*
 * Sends a saved running record to the server. The factory stores a FromRunningRequest, onBodyData
 * serializes it to protobuf bytes for the body, and parseData decodes the reply bytes into a
 * FromRunningResponse.
 */
package cn.zalvelio.www.http.request.share;

import android.content.Context;

import cn.zalvelio.www.http.basecoder.ApiEndpoints;
import cn.zalvelio.www.http.request.BaseBusinessCoder;

import com.zalvelio.protocbuf.entity.FromRunning;

public class SaveRunningCoder extends BaseBusinessCoder<FromRunning.FromRunningResponse> {

    private SaveRunningCoder(Context context) {
        super(context);
        setInterfaceName("/fromRuning/saveRunning");
    }

    /**
     * Because the constructor is private, this factory is the only way to build one, so the
     * request field is assigned before onBodyData reads it.
     */
    public static SaveRunningCoder create(Context context, FromRunning.FromRunningRequest req) {
        SaveRunningCoder saveRunningCoder = new SaveRunningCoder(context);
        saveRunningCoder.request = req;
        return saveRunningCoder;
    }

    private FromRunning.FromRunningRequest request;

    @Override
    protected FromRunning.FromRunningResponse parseData(byte[] data) throws Exception {
        return FromRunning.FromRunningResponse.parseFrom(data);
    }

    @Override
    protected boolean shouldPostError() {
        // Returning false opts this call out of the base coder's error posting.
        return false;
    }

    @Override
    protected String resolveBaseUrl() {
        return ApiEndpoints.baseUrl;
    }

    @Override
    protected byte[] onBodyData() {
        return request.toByteArray();
    }
}
