/*
 * Declares inject methods for the sport activity and the sport analyze, data and log fragments,
 * resolved against DataViewModelModule, which DataDetailComponent also uses.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportAnalyzeFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportLogFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule;
import cn.zalvelio.www.ezonrunning.ui.sport.SportActivity;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@Component(modules = DataViewModelModule.class)
public interface SportComponent {
    /**
     * Each overload fills the passed object in place and returns nothing.
     */
    void inject(@NotNull SportActivity activity);

    void inject(@NotNull SportAnalyzeFragment fragment);

    void inject(@NotNull SportDataFragment fragment);

    void inject(@NotNull SportLogFragment fragment);
}
