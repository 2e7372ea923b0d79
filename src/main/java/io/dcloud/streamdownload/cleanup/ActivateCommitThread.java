/*
 * Sends one activation report (commit type 8) on a background thread as a GET URL. The URL carries
 * the device id, client info and URL-encoded device model, the timestamp of any saved activation
 * record, the current time, the network type and the encoded version. A null response triggers one
 * immediate resend, and a socket timeout hands the URL to the spare-host path in CommitHelper.
 * Whatever the outcome, the stored activation status and record are cleared, so a failed
 * activation is not kept for a later attempt.
 */
package io.dcloud.streamdownload.cleanup;

import android.content.Context;
import android.os.Build;

import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.util.HttpUtils;
import io.dcloud.common.util.NetworkUtil;
import io.dcloud.common.util.ObjectUtils;
import io.dcloud.common.util.DeviceUtil;
import io.dcloud.common.util.ResourceUtil2;
import io.dcloud.format.DeviceInfo2;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 激活提交线程
 * 
 * 负责提交应用激活信息到服务器，包括应用版本信息、设备信息、时间戳等。
 */
final class ActivateCommitThread extends Thread {
    final String appId;
    final Context context;
    final String version;

    ActivateCommitThread(String appid, Context c, String ver) {
        this.appId = appid;
        this.context = c;
        version = ver;
    }

    @Override
    public void run() {
        String url = null;
        try {
            ResourceUtil2.CommitRecord rirt = ResourceUtil2.CommitRecord.load("stream_app_start_times_activate");
            url = DeviceInfo2.buildCommitUrl(appId, DeviceUtil.getDeviceId(context),
                    8, ResourceUtil2.CommitRecord.getClientInfo(context),
                    URLEncoder.encode(Build.MODEL,"utf-8"));
            // The d parameter is added only when an earlier activation record was saved; without
            // one the URL carries just the de send time.
            if(rirt!=null){
                url += "&d="+rirt.getTimestamp();
            }
            url += "&de="+System.currentTimeMillis()+
                    "&net="+NetworkUtil.getNetworkType(context)+
                    "&v=" + ObjectUtils.encodeValue(version);
            Logger2.d("download_manager", "commitActivate "+url);
            byte[] data = HttpUtils.httpGet(url, false);
            if(data==null){
                Logger2.d("download_manager", "commitActivate失败重试一次 "+url);
                // The resend's result is ignored; there is no third attempt.
                HttpUtils.httpGet(url, false);
            }
        }catch (UnsupportedEncodingException e) {
            Logger2.d(e.getMessage());
        }catch (SocketTimeoutException e) {
            Logger2.d(e.getMessage());
            // url is normally set by the time the request times out; startSpareCommit returns
            // without sending when it is null or empty.
            CommitHelper.startSpareCommit(context, url);
        } catch (Exception e) {
            Logger2.d(e.getMessage());
        }finally{
            ResourceUtil2.CommitRecord.removeStatus(context, appId,
                    "stream_app_start_times_activate");
            ResourceUtil2.CommitRecord.clear("stream_app_start_times_activate");
        }
    }
}
