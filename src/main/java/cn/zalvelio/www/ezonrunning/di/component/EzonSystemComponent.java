/*
 * Dagger component interface with one inject method that fills the members of
 * EzonSystemAxisActivity from the bindings of ActivityHostModule.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import cn.zalvelio.www.ezonrunning.di.viewmodel.ActivityHostModule;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by hand in EzonSystemInjector.
 */
@Component(modules = ActivityHostModule.class)
public interface EzonSystemComponent {
    void inject(@NotNull EzonSystemAxisActivity activity);
}
