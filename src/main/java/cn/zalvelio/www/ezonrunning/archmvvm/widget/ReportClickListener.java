/*
 * Forwards a report click from the menses data card to the registry's card listener as event 18,
 * passing the card's context and no payload.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.View;

final class ReportClickListener implements View.OnClickListener {
    final MensesDataCard host;

    ReportClickListener(MensesDataCard mensesDataCard) {
        this.host = mensesDataCard;
    }

    @Override
    public final void onClick(View it) {
        CardEventListener cardListener = CardRegistry.INSTANCE.getCardListener();
        // With no listener registered, the click does nothing.
        if (cardListener != null) {
            cardListener.onEvent(this.host.getContext(), 18, null);
        }
    }
}
