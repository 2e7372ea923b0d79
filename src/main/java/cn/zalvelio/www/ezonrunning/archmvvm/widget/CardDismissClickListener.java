/*
 * Dismisses its card by posting the card's name on the detachCard event bus channel, then tracks
 * the close click and stops the card's auto scrolling.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.View;

import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;

final class CardDismissClickListener implements View.OnClickListener {
    final ActivitiesCard card;

    CardDismissClickListener(ActivitiesCard activitiesCard) {
        this.card = activitiesCard;
    }

    @Override
    public final void onClick(View view) {
        LiveDataEventBus.Companion.getInstance().getChannel("detachCard").post(this.card.getCardName());
        EventClickManager.trackAdHomeClose();
        this.card.stopAutoScroll();
    }
}
