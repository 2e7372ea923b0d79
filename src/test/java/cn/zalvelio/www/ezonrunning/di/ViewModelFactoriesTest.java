package cn.zalvelio.www.ezonrunning.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DayDataViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentHostModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SecondaryViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingPlanViewModel2Factory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingPlanViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.ProvideFirstViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.ProvideSecondViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hand-kept Dagger factories hand a screen the view models of its host activity. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelFactoriesTest {

    private static FragmentActivity screen() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void subViewModelModuleHandsTheActivityItsViewModels() {
        FragmentActivity activity = screen();
        SubViewModelModule module = new SubViewModelModule(activity);
        RaceRegistrationViewModel registration = ProvideFirstViewModelFactory.provideFirstViewModel(module, module.getFragment(), module.getActivity());
        assertNotNull(ProvideSecondViewModelFactory.provideSecondViewModel(module, module.getFragment(), module.getActivity()));
        // scoped to the activity: a second injection gets the same view model
        assertSame(registration, ProvideFirstViewModelFactory.provideFirstViewModel(new SubViewModelModule(activity), null, activity));
    }

    @Test
    public void fragmentHostModuleUsesTheFragmentsActivity() {
        FragmentActivity activity = screen();
        Fragment page = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        DayDataViewModel fromPage = DayDataViewModelFactory.provideDayDataViewModel(new FragmentHostModule(page), page, null);
        assertSame(fromPage, DayDataViewModelFactory.provideDayDataViewModel(new FragmentHostModule(activity), null, activity));
        // the training pages' module does the same for the plan view model
        assertSame(TrainingPlanViewModel2Factory.provideTrainingPlanViewModel2(new SecondaryViewModelModule(page), page, null),
                TrainingPlanViewModel2Factory.provideTrainingPlanViewModel2(new SecondaryViewModelModule(activity), null, activity));
        // a training page builds its module from its activity (SubTrainingFragment)
        assertSame(TrainingPlanViewModelFactory.provideTrainingPlanViewModel(new TrainingViewModelModule(page.requireActivity()), null, page.requireActivity()),
                TrainingPlanViewModelFactory.provideTrainingPlanViewModel(new TrainingViewModelModule(activity), null, activity));
    }
}
