/*
 * Declares inject methods for the data-detail screens, a share screen and a training-camp comment
 * list, all resolved against DataViewModelModule, which SportComponent also uses. Each method
 * fills the given object's injectable members in place.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CheckinDetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CircleDetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.CustomShareActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.DetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.RadarDetailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = DataViewModelModule.class)
public interface DataDetailComponent {
    void inject(@NotNull TrainingCampDataCommentListActivity activity);

    void inject(@NotNull CheckinDetailFragment fragment);

    void inject(@NotNull CircleDetailFragment fragment);

    void inject(@NotNull DetailFragment fragment);

    /**
     * Dagger injects only the members visible on the declared parameter type, so a subclass passed
     * here as a SportDetailBaseActivity gets only those members.
     */
    void inject(@NotNull SportDetailBaseActivity activity);

    void inject(@NotNull CustomShareActivity activity);

    void inject(@NotNull RadarDetailFragment fragment);
}
