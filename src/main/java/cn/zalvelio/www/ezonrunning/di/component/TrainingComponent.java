/*
 * Declares inject methods for the training list, detail, recommendation, history and direct
 * activities and the sub-training fragment, all bound through TrainingViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.AllTrainingActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.SubTrainingFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingHistoryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingRecommendListActivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = TrainingViewModelModule.class)
public interface TrainingComponent {
    void inject(@NotNull AllTrainingActivity activity);

    /**
     * SubTrainingFragment is the only fragment here, and it goes through the same module as the
     * activities, so it sees the same bindings.
     */
    void inject(@NotNull SubTrainingFragment fragment);

    void inject(@NotNull TrainingDetailActivity activity);

    void inject(@NotNull TrainingRecommendListActivity activity);

    void inject(@NotNull TrainingHistoryActivity activity);

    void inject(@NotNull TrainingDirectActivity activity);
}
