/*
 * Butter Knife binding for EzonTeamHomePageFragment. The constructor looks up three required views
 * in the given root and sends each view's clicks to the fragment's onClick, and unbind later
 * detaches them. The fields keep the views so unbind can clear their listeners. The target field
 * also works as the bound flag that makes a second unbind fail.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;

public class EzonTeamHomePageFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private EzonTeamHomePageFragment target;
    private View viewTvTeamHomeAllRank;
    private View viewTvTeamHomeJoin;
    private View viewIvCreateTrainingCamp;

    @UiThread
    public EzonTeamHomePageFragment_ViewBinding(final EzonTeamHomePageFragment target, View source) {
        this.target = target;
        // Throws when the id is missing from the source view; the description names the onClick
        // method that needed the view.
        View viewTvTeamHomeAllRank = Utils.findRequiredView(source, R.id.tv_team_home_all_rank, "method 'onClick'");
        this.viewTvTeamHomeAllRank = viewTvTeamHomeAllRank;
        // Debouncing drops a repeat tap that arrives before the previous click has been released,
        // so a quick double tap is handled once.
        viewTvTeamHomeAllRank.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three views call the same onClick and pass in the tapped view.
                target.onClick(p0);
            }
        });
        View viewTvTeamHomeJoin = Utils.findRequiredView(source, R.id.tv_team_home_join, "method 'onClick'");
        this.viewTvTeamHomeJoin = viewTvTeamHomeJoin;
        viewTvTeamHomeJoin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View viewIvCreateTrainingCamp = Utils.findRequiredView(source, R.id.iv_create_training_camp, "method 'onClick'");
        this.viewIvCreateTrainingCamp = viewIvCreateTrainingCamp;
        viewIvCreateTrainingCamp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws rather than doing nothing.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each listener is removed before its view is dropped, so the views no longer reference
        // the fragment.
        this.viewTvTeamHomeAllRank.setOnClickListener(null);
        this.viewTvTeamHomeAllRank = null;
        this.viewTvTeamHomeJoin.setOnClickListener(null);
        this.viewTvTeamHomeJoin = null;
        this.viewIvCreateTrainingCamp.setOnClickListener(null);
        this.viewIvCreateTrainingCamp = null;
    }
}
