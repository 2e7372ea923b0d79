/*
 * Declares the single inject method for the email-validation fragment in the data-migration
 * package, bound through CreateViewModelModule.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate.ValidateEmailFragment;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CreateViewModelModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * 验证邮箱
 *
 */
@Component(modules = CreateViewModelModule.class)
public interface ValidateEmailComponent {
    void inject(@NotNull ValidateEmailFragment fragment);
}
