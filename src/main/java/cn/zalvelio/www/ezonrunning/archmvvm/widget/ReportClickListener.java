package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.View;

final class ReportClickListener implements View.OnClickListener {
    final MensesDataCard host;

    ReportClickListener(MensesDataCard mensesDataCard) {
        this.host = mensesDataCard;
    }

    @Override
    public final void onClick(View it) {
        // Nothing happens when no card listener is registered.
        CardEventListener cardListener = CardRegistry.Companion.getCardListener();
        if (cardListener != null) {
            CardEventListener.DefaultImpls.onEvent$default(cardListener, this.host.getContext2(), 18, null, 4, null);
        }
    }
}
