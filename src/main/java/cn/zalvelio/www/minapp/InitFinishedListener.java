/*
 * Singleton callback whose a(boolean) passes SdkConfig.INSTANCE to l.c().a and then logs the
 * received flag under the unimp tag.
 */
package cn.zalvelio.www.minapp;

import android.util.Log;

import io.dcloud.feature.sdk.l;

final class InitFinishedListener implements l.a_2 {
    public static final InitFinishedListener INSTANCE = new InitFinishedListener();

    @Override
    public final void a(boolean flag) {
        l.c().a(SdkConfig.INSTANCE);
        Log.i("unimp", "onInitFinished----" + flag);
    }
}
