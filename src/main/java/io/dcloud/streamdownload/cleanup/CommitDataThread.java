/*
 * Sends one data report on a background thread. The commit URL is built from device and client
 * info, then gets the caller's appended data, its extra data, any stored extra parameters and any
 * saved wait time, in that order. On a response the status under statusKey, and under successKey
 * if given, is removed. On a null response the extra data and parameters are saved under
 * statusKey. A socket timeout instead passes the URL to the spare host and saves nothing.
 */
package io.dcloud.streamdownload.cleanup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.util.HttpUtils;
import io.dcloud.common.util.DeviceUtil;
import io.dcloud.common.util.ResourceUtil2;
import io.dcloud.format.DeviceInfo2;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 数据提交线程
 * 
 * 负责将应用相关数据提交到收集服务器，提交失败时在本地保存数据，
 * 超时时改用备用地址提交。
 */
final class CommitDataThread extends Thread {
    final String appId;
    final String extraData;
    final String successKey;
    final Context context;
    final int type;
    final String appendData;
    final String statusKey;

    CommitDataThread(String appid, Context c, int type, String data, String extraData, 
            String statusKey, String successKey) {
        this.appId = appid;
        context = c;
        this.type = type;
        this.appendData = data;
        this.extraData = extraData;
        this.statusKey = statusKey;
        this.successKey = successKey;
    }

    @Override
    public void run() {
        String url = null;
        try {
            url = DeviceInfo2.buildCommitUrl(appId, DeviceUtil.getDeviceId(context),
                    type, ResourceUtil2.CommitRecord.getClientInfo(context),
                    URLEncoder.encode(Build.MODEL,"utf-8"));
            if(!TextUtils.isEmpty(appendData)){
                url+=appendData;
            }
            if(!TextUtils.isEmpty(extraData)){
                url += extraData;
            }
            String extractData = ResourceUtil2.CommitRecord.getExtraParams();
            if(!TextUtils.isEmpty(extractData)){
                url += extractData;
            }
            url = CommitHelper.appendWaitTime(appId, url);
            if(type==5){
                // For type 5 the status is marked before sending, so it stays recorded if the
                // request fails or never completes.
                ResourceUtil2.CommitRecord.markStatus(context, appId, statusKey);
            }
            Logger2.d("download_manager", "commit "+url);
            byte[] data = HttpUtils.httpGet(url, false);
            if(data!=null){
                ResourceUtil2.CommitRecord.removeStatus(context, appId, statusKey);
                ResourceUtil2.CommitRecord.clear(statusKey);
                if(successKey!=null){
                    ResourceUtil2.CommitRecord.removeStatus(context, appId, successKey);
                }
            }else{
                // Only extraData plus the stored parameters are saved; appendData and the wait
                // time are not part of the saved value.
                ResourceUtil2.CommitRecord.saveData(context, appId, statusKey, 
                        extraData+(TextUtils.isEmpty(extractData)?"":extractData));
            }
        }catch (SocketTimeoutException e) {
            Logger2.d(e.getMessage());
            CommitHelper.startSpareCommit(context, url);
        } catch (Exception e) {
            Logger2.d(e.getMessage());
        }
    }
}
