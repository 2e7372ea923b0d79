/*
 * Stateless click handler, shared through INSTANCE, that posts the login card's name on the
 * detachCard event bus channel so listeners there can detach that card.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.View;

import com.cyrorio.lib.base.eventbus.LiveDataEventBus;

final class LoginCardClickListener implements View.OnClickListener {
    public static final LoginCardClickListener INSTANCE = new LoginCardClickListener();

    LoginCardClickListener() {
    }

    @Override
    public final void onClick(View it) {
        LiveDataEventBus.Companion.getInstance().getChannel("detachCard").post("LoginCard");
    }
}
