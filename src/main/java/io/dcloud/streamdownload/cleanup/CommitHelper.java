package io.dcloud.streamdownload.cleanup;

import android.content.Context;
import android.text.TextUtils;

import io.dcloud.common.util.AppConstants;
import io.dcloud.common.util.ObjectUtils;
import io.dcloud.common.util.CommitPolicy;
import io.dcloud.common.util.ResourceUtil2;

/**
 * 提交操作助手类
 * 
 * 负责管理应用各种数据的提交操作，包括启动提交、激活提交、数据提交等。
 * 提供统一的提交接口和相关资源操作功能。
 */
public class CommitHelper {

    /**
     * 启动备用提交
     * 创建独立的线程将URL提交到备用地址，避免阻塞主线程。
     * 
     * @param context 上下文环境
     * @param url 提交的URL地址
     */
    public static void startSpareCommit(Context context, String url) {
        // Callers hitting a timeout before the URL was built pass null; no thread is started then.
        if(TextUtils.isEmpty(url)){
            return;
        }
        new SpareCommitThread(url).start();
    }

    /**
     * 启动应用提交操作
     * 根据应用的提交策略决定是否需要执行提交操作。
     * 
     * @param context 上下文环境
     * @param appId 应用ID
     * @param type 提交类型
     * @param count 提交时附带的计数
     * @param query 查询参数
     */
    public static void startCommit(Context context, String appId, int type, int count, String query) {
        // Policy level 0 disables this type of commit; the enabled flag is checked later, inside
        // CommitThread.run.
        if (CommitPolicy.getLevel(appId) == 0) {
            return;
        }
        new CommitThread(context, query, appId, type,count).start();
    }

    /**
     * 启动激活提交操作
     * 处理应用激活数据的提交，包括版本信息、设备信息等。
     * 
     * @param context 上下文环境
     * @param appId 应用ID
     * @param version 应用版本号
     */
    public static void startActivateCommit(Context context, String appId, String version) {
        // Activation checks only the enabled flag, not the policy level.
        if (!AppConstants.isCommitEnabled(context)) {
            return;
        }
        new ActivateCommitThread(appId, context, version).start();
    }

    /**
     * 开始数据提交操作
     * 
     * @param c 上下文环境
     * @param appId 应用ID        
     * @param statusKey 状态键名
     * @param successKey 成功标识键名
     * @param type 提交类型
     * @param appendData 追加到URL的数据
     * @param extraData 需要提交的额外数据
     */
    public static void startDataCommit(Context c, String appId, String statusKey, String successKey,
                                        int type, String appendData, String extraData) {
        // Both checks run before a thread is created, so a disabled commit costs nothing.
        if (CommitPolicy.getLevel(appId) == 0) {
            return;
        }
        if(!AppConstants.isCommitEnabled(c)){
            return;
        }
        new CommitDataThread(appId,c,type, appendData,extraData, statusKey, successKey).start();
    }
    
    
    /**
     * 追加等待时间参数
     * 
     * @param appId 应用ID
     * @param url 基础URL
     * @return 追加等待时间后的URL
     */
    static String appendWaitTime(String appId, String url) {
        // wt is added only when a wait time is stored; a successful type 1 commit removes it.
        String waitTime = ResourceUtil2.WaitTimes.get(appId);
        if(!ObjectUtils.isEmpty(waitTime)){
            url+="&wt="+waitTime;
        }
        return url;
    }
}
