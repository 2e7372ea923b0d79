/*
 * Finishes a mini-app request for MiniAppCommonViewModel: loading is hidden first, then success
 * caches the mini-app info and check time in shared preferences and launches the mini-app with the
 * stored token and name, while failure posts errmsg to the result message LiveData. The response
 * data string is not read.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.ext.MiniAppInfo;

import com.google.gson.Gson;
import com.cyrorio.lib.base.utils.SPUtils;

final class MiniAppInfoCallback implements ResultCallback<String> {
    final MiniAppInfo info;
    final String name;
    final String token;
    final MiniAppCommonViewModel viewModel;

    MiniAppInfoCallback(MiniAppCommonViewModel miniAppCommonViewModel, MiniAppInfo miniAppInfo, String token, String name) {
        this.viewModel = miniAppCommonViewModel;
        this.info = miniAppInfo;
        this.token = token;
        this.name = name;
    }

    @Override
    public final void onResult(int errcode, String errmsg, String data) {
        this.viewModel.hideLoading();
        if (errcode == 0) {
            // Info is stored as JSON and the time in milliseconds before startMiniApp runs, so
            // both are saved even if the launch throws.
            SPUtils.saveSP("mall_miniapp", new Gson().toJson(this.info));
            SPUtils.saveSP("last_check_time", System.currentTimeMillis());
            this.viewModel.startMiniApp(this.token, this.name, this.info);
            return;
        }
        this.viewModel.getResultMessage().postValue(errmsg);
    }
}
