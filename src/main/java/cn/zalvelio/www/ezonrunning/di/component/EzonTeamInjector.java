/*
 * Dagger component interface for the team and training-camp screens, both activities and
 * fragments, plus MainTeamFragment. Its bindings come from TeamViewModelModule and
 * TrainingViewModelModule together, so every inject method can draw on either module. Each method
 * returns nothing and acts only on the instance passed in. The methods are independent of each
 * other, so screens can call them in any order.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActMemberActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamCreateActActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamDragonRankActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamJoinApproveActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamManagerFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamMemberManagerActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamSearchFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.RaceListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.RecommendTrainingCampDirectActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampHomePageActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampManagerFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampMemberActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingRecordListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.MainTeamFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by hand in EzonTeamComponent.
 */
@Component(modules = {TeamViewModelModule.class, TrainingViewModelModule.class})
public interface EzonTeamInjector {
    // Overload resolution uses the argument's compile-time type, so a caller must pass the screen
    // typed as its own class. The @NotNull marks intent and does not add a runtime check on its
    // own.
    void inject(@NotNull EzonTeamFragment target);
    void inject(@NotNull EzonTeamSearchFragment target);
    void inject(@NotNull EzonTeamManagerFragment target);
    // Training-camp screens are mixed in with the team screens, and the order of these
    // declarations has no effect on which bindings each one gets.
    void inject(@NotNull TrainingCampListActivity target);
    void inject(@NotNull EzonTeamHomePageFragment target);
    void inject(@NotNull EzonTeamMemberManagerActivity target);
    void inject(@NotNull TrainingCampMemberActivity target);
    void inject(@NotNull RecommendTrainingCampActivity target);
    void inject(@NotNull EzonTeamJoinApproveActivity target);
    void inject(@NotNull TrainingCampManagerFragment target);
    // MainTeamFragment comes from the main package but is injected through this interface, so it
    // sees the same two modules as the team screens.
    void inject(@NotNull MainTeamFragment target);
    void inject(@NotNull TrainingCampHomePageActivity target);
    void inject(@NotNull RecommendTrainingCampDirectActivity target);
    void inject(@NotNull TrainingRecordListActivity target);
    void inject(@NotNull EzonTeamTrainingCampEditActivity target);
    void inject(@NotNull EzonTeamEditActivity target);
    void inject(@NotNull EzonTeamActMemberActivity target);
    void inject(@NotNull RaceListActivity target);
    void inject(@NotNull EzonTeamCreateActActivity target);
    void inject(@NotNull EzonTeamDragonRankActivity target);
    void inject(@NotNull EzonTeamActDetailActivity target);
}
