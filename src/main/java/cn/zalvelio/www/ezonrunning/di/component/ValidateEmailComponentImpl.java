/*
 * Injects a SendEmailViewModel into the email validation fragment. The view model comes from a
 * factory that takes a CreateViewModelModule with its fragment and activity. The module is set on
 * the Builder or created by build() when none was given.
 */
package cn.zalvelio.www.ezonrunning.di.component;

import cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate.ValidateEmailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate.ValidateEmailFragment_MembersInjector;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SendEmailViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.CreateViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SendEmailViewModelFactory;

import dagger.internal.Preconditions;

public final class ValidateEmailComponentImpl implements ValidateEmailComponent {
  private CreateViewModelModule component;

  private ValidateEmailComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.component = builder.component;
  }

  private ValidateEmailFragment injectValidateEmailFragment(ValidateEmailFragment instance) {
    ValidateEmailFragment_MembersInjector.injectViewModel(instance, viewModel());
    return instance;
  }

  /**
   * Called once for each injection, with no caching. The fragment and activity are read from the
   * module at that time.
   */
  private SendEmailViewModel viewModel() {
    return SendEmailViewModelFactory.provideSendEmailViewModel(component, component.getFragment(), component.getActivity());
  }

  @Override
  public void inject(ValidateEmailFragment fragment) {
    injectValidateEmailFragment(fragment);
  }

  public static final class Builder {
    private CreateViewModelModule component;

    private Builder() {
    }

    /**
     * Null is rejected by checkNotNull before the field changes.
     */
    public Builder setComponent(CreateViewModelModule component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Creates a default CreateViewModelModule when none was set, so the factory always gets a
     * module.
     */
    public ValidateEmailComponent build() {
      if (component == null) {
        this.component = new CreateViewModelModule();
      }
      return new ValidateEmailComponentImpl(this);
    }
  }
}
