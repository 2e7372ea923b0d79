/*
 * Click handler that branches on a marathon training plan's status. A successfully completed
 * challenge opens the plan fragment with its fitness report; any other status posts the whole
 * models object on the marathon challenge channel for a listener there to handle.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.os.Bundle;
import android.view.View;

import com.zalvelio.protocbuf.entity.Trainingplan;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

final class PreTpClickListener implements View.OnClickListener {
    final RecommendMarathonCard host;
    final Trainingplan.PreTPModels models;

    PreTpClickListener(RecommendMarathonCard recommendMarathonCard, Trainingplan.PreTPModels preTPModels) {
        this.host = recommendMarathonCard;
        this.models = preTPModels;
    }

    @Override
    public final void onClick(View it) {
        if (this.models.getStatus() == Trainingplan.PreTPStatus.challenged_success) {
            Bundle bundle = new Bundle();
            // putSerializable requires the fitness report to be Serializable.
            bundle.putSerializable("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT", this.models.getFitnessReport());
            FragmentLoaderActivity.show(this.host.getContext(), "FRAGMENT_PLAN_EMASTIN", bundle);
            return;
        }
        LiveDataEventBus.Companion.getInstance().getChannel("MarathonChallengeChannel").post(this.models);
    }
}
