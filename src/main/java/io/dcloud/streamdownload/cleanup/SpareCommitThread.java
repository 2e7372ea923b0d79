/*
 * Resends a URL once on a background thread after swapping its main-server "collect/startup"
 * prefix for the spare host. A URL without that prefix is sent unchanged, the response is ignored
 * and errors are only logged.
 */
package io.dcloud.streamdownload.cleanup;

import io.dcloud.common.adapter.util.Logger2;
import io.dcloud.common.util.HttpUtils;
import io.dcloud.format.ServerConfig;

/**
 * 备用提交线程
 * 
 * 负责提交应用相关数据到备用服务器域名。
 * 当主服务器提交超时时，使用此备用域名进行重试提交。
 */
final class SpareCommitThread extends Thread {
    final String url;

    SpareCommitThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String url = this.url.replace(ServerConfig.getServerUrl()+
                    "collect/startup", "http://spare-collect.example");
            Logger2.d("download_manager", "spareCommitActivate "+url);
            HttpUtils.httpGet(url,false);
        } catch (Exception e) {
            Logger2.d(e.getMessage());
        }
    }
}
