/*
 * Stateless click handler, shared through INSTANCE, that posts the today training completed card's
 * name on the detachCard event bus channel so that card can be detached.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.View;

import com.cyrorio.lib.base.eventbus.LiveDataEventBus;

final class TodayTrainingCompletedClickListener implements View.OnClickListener {
    public static final TodayTrainingCompletedClickListener INSTANCE = new TodayTrainingCompletedClickListener();

    TodayTrainingCompletedClickListener() {
    }

    @Override
    public final void onClick(View view) {
        LiveDataEventBus.Companion.getInstance().getChannel("detachCard").post("TodayTrainingCompletedCard");
    }
}
