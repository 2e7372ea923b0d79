/*
 * On a tap, opens BloodPressureActivity through its companion show method, passing false. It uses
 * the context of the card that created this listener rather than the tapped view's.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.view.View;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp.BloodPressureActivity;

/**
 * Opens the blood pressure screen from the oxygen card's context.
 */
final class OxygenClickListener implements View.OnClickListener {
    final OxygenDataCard host;

    OxygenClickListener(OxygenDataCard oxygenDataCard) {
        this.host = oxygenDataCard;
    }

    @Override
    public final void onClick(View view) {
        BloodPressureActivity.Companion.show(this.host.getContext(), false);
    }
}
