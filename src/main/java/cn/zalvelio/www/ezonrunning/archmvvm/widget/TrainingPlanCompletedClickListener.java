/*
 * Stateless click handler, shared through INSTANCE, that posts the training plan completed card's
 * name on the detachCard event bus channel so that card can be detached.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.View;

import com.cyrorio.lib.base.eventbus.LiveDataEventBus;

final class TrainingPlanCompletedClickListener implements View.OnClickListener {
    public static final TrainingPlanCompletedClickListener INSTANCE = new TrainingPlanCompletedClickListener();

    TrainingPlanCompletedClickListener() {
    }

    @Override
    public final void onClick(View view) {
        LiveDataEventBus.Companion.getInstance().getChannel("detachCard").post("TrainingPlanCompletedCard");
    }
}
