/*
 * Sends a start-up or install report on a background thread, but only when commits are enabled and
 * there is either a query or a saved start record. The start record supplies the version and
 * timestamp, and the count record the stored count. With the caller's count, the network type and
 * the send time, these form a parameter string that is appended to the URL along with the wait
 * time, the query and the stored extra parameters. A response clears both records and the pending
 * state; a null response keeps the records and saves the parameters for a later attempt.
 */
package io.dcloud.streamdownload.cleanup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.HttpUtils;
import io.dcloud.common.util.NetworkUtil;
import io.dcloud.common.util.ObjectUtils;
import io.dcloud.common.util.StringUtil;
import io.dcloud.common.util.DeviceUtil;
import io.dcloud.common.util.ResourceUtil2;
import io.dcloud.format.DeviceInfo2;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

/**
 * 应用提交线程
 * 
 * 负责处理应用相关数据的提交操作，提交失败时在本地保存待提交数据。
 */
final class CommitThread extends Thread {
    final String query;
    final Context context;
    final String appId;
    final int commitType;
    final int count;

    CommitThread(Context c, String q, String appid, int type, int count) {
        context = c;
        query = q;
        appId = appid;
        commitType = type;
        this.count = count;
    }

    @Override
    public void run(){
        if(!AppConstants.isCommitEnabled(context)){
            return;
        }
        if(!TextUtils.isEmpty(query)||ResourceUtil2.CommitRecord.exists(ResourceUtil2.START_RECORD_KEY)){
            String add = null; String url = null;
            try {
                ResourceUtil2.CommitRecord rirt = ResourceUtil2.CommitRecord.load(ResourceUtil2.START_RECORD_KEY);
                ResourceUtil2.CommitRecord rict = ResourceUtil2.CommitRecord.load(ResourceUtil2.COUNT_RECORD_KEY);
                
                // ver stays empty when no start record exists, which also ensures rirt is non-null
                // whenever the version parameters are built below.
                String ver = "";
                if(rirt!=null){
                    ver = rirt.getVersion();
                }
                url = DeviceInfo2.buildCommitUrl(appId, DeviceUtil.getDeviceId(context),
                        commitType, ResourceUtil2.CommitRecord.getClientInfo(context),
                        URLEncoder.encode(Build.MODEL,"utf-8"));
                // Type 3 never carries these parameters, even with a saved version. Example: a
                // count record holding 3 and count 1 add "&t=...&d=...&r=3&c=1&net=...&de=...",
                // with t the encoded version.
                if(!TextUtils.isEmpty(ver)&&commitType!=3){
                    add = StringUtil.format("&t=%s&d=%s&r=%d&c=%d&net=%d&de=%s", ObjectUtils.encodeValue(ver),
                            rirt.getTimestamp(), (rict!=null?rict.getCount():0), count,
                            NetworkUtil.getNetworkType(context), System.currentTimeMillis());
                    url+=add;
                }
                if(commitType==1){
                    // Type 1 marks the app as installed before the request is sent, whether or not
                    // it then succeeds.
                    ResourceUtil2.CommitRecord.markStatus(context, appId, "installed");
                }
                url = CommitHelper.appendWaitTime(appId, url);
                url+=query;
                String extractData = ResourceUtil2.CommitRecord.getExtraParams();
                if(!TextUtils.isEmpty(extractData)){
                    url += extractData;
                    // add collects what is saved on failure, so the stored extra parameters go
                    // into it too. It starts from an empty string when the version parameters were
                    // skipped.
                    add = (add == null ? "" : add) + extractData;
                }
                Logger2.d("download_manager", "commit "+url);
                byte[] data = HttpUtils.httpGet(url, false);
                if(data!=null){
                    Logger2.logMessage("commit");
                    if(commitType==1){
                        ResourceUtil2.WaitTimes.remove(appId);
                        ResourceUtil2.CommitRecord.removeStatus(context, appId, "in_app_commit_data");
                    }else{
                        ResourceUtil2.CommitRecord.clearPending(context, appId);
                    }
                    ResourceUtil2.CommitRecord.clear(ResourceUtil2.START_RECORD_KEY);
                    ResourceUtil2.CommitRecord.clear(ResourceUtil2.COUNT_RECORD_KEY);
                }else{
                    if(commitType==1){
                        ResourceUtil2.CommitRecord.saveData(context, appId,
                                "in_app_commit_data", add);
                    }else{
                        // Type 4 failures save only the count and leave out the extra parameters.
                        ResourceUtil2.CommitRecord.saveFailedCommit(context, appId,
                                count,
                                commitType==4?null:extractData);
                    }
                    // Returning here leaves the start and count records in place, so the next run
                    // still finds them and can rebuild the version parameters.
                    return;
                }
            }catch (UnsupportedEncodingException e) {
                Logger2.d(e.getMessage());
            }catch(SocketTimeoutException e){
                Logger2.d(e.getMessage());
                CommitHelper.startSpareCommit(context, url);
            } catch (Exception e) {
                Logger2.d(e.getMessage());
            }
        }
    }
}
