/*
 * Checks the hand-written Dagger modules and static providers, which return view models scoped to
 * the host activity's store, so a fragment and its activity share one instance. The tests reach
 * the activity from a fragment, from an activity, or through a factory's get(). The last test
 * opens one screen for each injector or component named in its comments and reflects over its
 * @Inject fields. It asserts that at least one such field exists and that each one is non-null.
 * open runs a screen's own caller and builds any activity that caller starts. find then searches
 * the fragment tree, child managers included, for the expected screen class.
 */
package cn.zalvelio.www.ezonrunning.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DayDataViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DayDataViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentHostModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.SecondaryViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel.PlanRunningViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingPlanViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel.TrainingViewModelModule;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.RaceRegistrationViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.RaceCalendarViewModelFactory;
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.app.EzonRunningApplication;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.LandscapeStepHrDataActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.MedalListFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.AccountLogoffFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate.ValidateEmailFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.EzonSystemAxisActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.RaceListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.AllSportDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.RunDataFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.FindFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RaceFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RunSportItemFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostListActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep.SleepSummaryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.AllTrainingActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.uservip.UserVipBuyActivity;
import cn.zalvelio.www.ezonrunning.ui.LoginActivity;
import cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity;
import cn.zalvelio.www.ezonrunning.ui.fragment.ScreenBrightnessFragment;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.SportAnalyzeFragment;
import cn.zalvelio.www.http.UserCacheManager;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.inject.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hand-kept Dagger factories hand a screen the view models of its host activity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ViewModelFactoriesTest {

    private static FragmentActivity screen() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void subViewModelModuleHandsTheActivityItsViewModels() {
        FragmentActivity activity = screen();
        SubViewModelModule module = new SubViewModelModule(activity);
        // Each static provider takes the module plus a fragment and an activity, and the module's
        // own accessors supply both.
        RaceRegistrationViewModel registration = RaceRegistrationViewModelFactory.provideRaceRegistrationViewModel(module, module.getFragment(), module.getActivity());
        assertNotNull(RaceCalendarViewModelFactory.provideRaceCalendarViewModel(module, module.getFragment(), module.getActivity()));
        // scoped to the activity: a second injection gets the same view model
        assertSame(registration, RaceRegistrationViewModelFactory.provideRaceRegistrationViewModel(new SubViewModelModule(activity), null, activity));
    }

    @Test
    public void fragmentHostModuleUsesTheFragmentsActivity() {
        FragmentActivity activity = screen();
        Fragment page = new Fragment();
        // commitNow attaches the fragment at once, so the module can reach the fragment's host
        // activity.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        // Only the fragment is passed, with a null activity. Getting the same instance as the
        // activity-only call below shows that the provider resolves the fragment's activity.
        DayDataViewModel fromPage = DayDataViewModelFactory.provideDayDataViewModel(new FragmentHostModule(page), page, null);
        assertSame(fromPage, DayDataViewModelFactory.provideDayDataViewModel(new FragmentHostModule(activity), null, activity));
        // the training pages' module does the same for the plan view model
        assertSame(PlanRunningViewModelFactory.providePlanRunningViewModel(new SecondaryViewModelModule(page), page, null),
                PlanRunningViewModelFactory.providePlanRunningViewModel(new SecondaryViewModelModule(activity), null, activity));
        // a training page builds its module from its activity (SubTrainingFragment)
        assertSame(TrainingPlanViewModelFactory.provideTrainingPlanViewModel(new TrainingViewModelModule(page.requireActivity()), null, page.requireActivity()),
                TrainingPlanViewModelFactory.provideTrainingPlanViewModel(new TrainingViewModelModule(activity), null, activity));
    }

    @Test
    public void factoryProvidersUseTheirModulesHost() {
        FragmentActivity activity = screen();
        // The factory's get() must return the same instance as its static provider for the same
        // host.
        assertSame(DayDataViewModelFactory.provideDayDataViewModel(new FragmentHostModule(activity), null, activity),
                new DayDataViewModelFactory(new FragmentHostModule(activity)).get());
        assertSame(TrainingPlanViewModelFactory.provideTrainingPlanViewModel(new TrainingViewModelModule(activity), null, activity),
                new TrainingPlanViewModelFactory(new TrainingViewModelModule(activity)).get());
        assertSame(RaceRegistrationViewModelFactory.provideRaceRegistrationViewModel(new SubViewModelModule(activity), null, activity),
                new RaceRegistrationViewModelFactory(new SubViewModelModule(activity)).get());
    }

    /** Opens the screen the way its caller does and returns it (an activity, or a fragment it shows). */
    private static Object open(FragmentActivity host, Consumer<FragmentActivity> caller, Class<?> screen) throws Exception {
        caller.accept(host);
        // A caller that only adds a fragment starts no activity, so shown stays the host.
        Intent started = shadowOf(host).getNextStartedActivity();
        FragmentActivity shown = host;
        if (started != null) {
            @SuppressWarnings("unchecked")
            Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(started.getComponent().getClassName());
            shown = Robolectric.buildActivity(type, started).setup().get();
        }
        // Idling runs pending fragment transactions and posted work, so the fragments are in their
        // managers before the search.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is either the started activity itself or a fragment somewhere in its tree. A
        // missing screen fails here with the class name.
        Object found = screen.isInstance(shown) ? shown : find(shown.getSupportFragmentManager(), screen);
        if (found == null) {
            throw new AssertionError(screen + " not shown");
        }
        return found;
    }

    private static Fragment find(FragmentManager fragments, Class<?> screen) {
        for (Fragment page : fragments.getFragments()) {
            // The search is depth-first through child fragment managers and returns the first
            // match in manager order, or null if nothing matches.
            Fragment found = screen.isInstance(page) ? page : find(page.getChildFragmentManager(), screen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void add(FragmentActivity host, Fragment page) {
        // Adds the fragment into the activity's content view, so it gets a container for its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @Test
    public void oneScreenOfEachComponentGetsItsViewModels() throws Exception {
        stubserver.TestHost.start();
        // Caches a user with id 1 and a mobile number before any screen opens, because the screens
        // below may read the cached user when they open.
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(1)
                .setMobile(User.MobileModel.newBuilder().setMobile("13600000001")).build());
        Bundle cell = new Bundle();
        // The brightness screen expects a cell with at least one option (here value 3) and a
        // deviceEntity parcelable in its arguments.
        cell.putSerializable("REQUEST_CELL", Device.SettingCell.newBuilder().setTitle("Brightness")
                .setValue(Device.SettingCellValue.newBuilder().addOptions(Device.SettingCellOption.newBuilder().setValue(3))).build());
        cell.putParcelable("deviceEntity", new DeviceEntity());
        // LinkedHashMap keeps insertion order, so the screens open, and any failure is reported,
        // in the listed order.
        Map<Class<?>, Consumer<FragmentActivity>> screens = new LinkedHashMap<>();
        screens.put(LoginActivity.class, h -> h.startActivity(new Intent(h, LoginActivity.class))); // DaggerAccountComponent
        screens.put(UserVipBuyActivity.class, h -> UserVipBuyActivity.show(h, "")); // AppComponentFactory
        screens.put(AccountLogoffFragment.class, h -> FragmentLoaderActivity.show(h, "FRAGMENT_LOG_OFF")); // AppInjector
        screens.put(TrainingCampDataCommentListActivity.class, h -> TrainingCampDataCommentListActivity.Companion.show(h, 7L)); // DataComponentImpl
        screens.put(ScreenBrightnessFragment.class, h -> FragmentLoaderActivity.show(h, "FRAGMENT_SCREEN_BRIGHTNESS", cell)); // DeviceSettingsInjector
        screens.put(EzonSystemAxisActivity.class, h -> EzonSystemAxisActivity.Companion.show(h, 50, true)); // EzonSystemInjector
        screens.put(RaceListActivity.class, h -> RaceListActivity.Companion.show(h, 0L)); // EzonTeamComponent
        screens.put(SportAnalyzeFragment.class, h -> add(h, new SportAnalyzeFragment())); // FragmentComponent (SportActivity's page)
        screens.put(SummaryActivity.class, h -> SummaryActivity.show(h, 0)); // SummaryComponentImpl
        screens.put(LandscapeStepHrDataActivity.class, h -> LandscapeStepHrDataActivity.show(h, true, false, true)); // LandscapeDataInjector
        screens.put(PersonInfoActivity.class, h -> h.startActivity(new Intent(h, PersonInfoActivity.class))); // MainComponentImpl
        screens.put(MaraPostListActivity.class, h -> MaraPostListActivity.Companion.show(h, 3L)); // MaraPostComponentImpl
        screens.put(MedalListFragment.class, h -> FragmentLoaderActivity.show(h, "FRAGMENT_MEDAL")); // MedalComponentImpl
        screens.put(SleepSummaryActivity.class, h -> h.startActivity(new Intent(h, SleepSummaryActivity.class))); // SleepComponentImpl
        screens.put(AllTrainingActivity.class, h -> AllTrainingActivity.Companion.show(h)); // TrainingComponentImpl
        screens.put(ValidateEmailFragment.class, h -> FragmentLoaderActivity.show(h, "FRAGMENT_MIGRATE_DATA")); // ValidateEmailComponentImpl
        screens.put(AllSportDataFragment.class, h -> AllSportDataFragment.show(h, 0)); // fragment.ComponentFactory
        screens.put(RunSportItemFragment.class, h -> add(h, new RunDataFragment())); // sport.ViewComponent (the run page's tabs)
        screens.put(RaceFragment.class, h -> { // sub.AppComponent (the find page's race tab)
            FindFragment find = new FindFragment();
            add(h, find);
            // Selecting tab index 1 makes the find page create its race tab fragment. The tab
            // layout is reached through the Kotlin synthetic accessor.
            kotlinx.android.synthetic.main.fragment_find.FragmentFindKt.getTab_layout_view(find).getTabAt(1).select();
        });
        for (Map.Entry<Class<?>, Consumer<FragmentActivity>> entry : screens.entrySet()) {
            Object screen;
            try {
                // Each screen gets a new host activity, so an intent left over from one screen
                // cannot be mistaken for the next screen's.
                screen = open(Robolectric.buildActivity(FragmentActivity.class).setup().get(), entry.getValue(), entry.getKey());
            } catch (Exception | Error e) {
                // Wraps any failure with the screen's simple name, so the report shows which
                // screen broke.
                throw new AssertionError(entry.getKey().getSimpleName(), e);
            }
            int injected = 0;
            // Walks up the superclasses, so @Inject fields declared in base classes are checked as
            // well.
            for (Class<?> type = entry.getKey(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        field.setAccessible(true);
                        Object viewModel = field.get(screen);
                        assertNotNull(entry.getKey().getSimpleName() + "." + field.getName(), viewModel);
                        if (viewModel instanceof AndroidViewModel) {
                            // the running Application (the first one of the test run, as the app keeps it)
                            assertTrue(((AndroidViewModel) viewModel).getApplication() instanceof EzonRunningApplication);
                        }
                        injected++;
                    }
                }
            }
            // A screen with no @Inject fields at all fails, because then nothing was shown to be
            // injected.
            assertTrue(entry.getKey().getSimpleName(), injected > 0);
        }
        // the screens' requests (the race list's) answer in this test, not in the next test's start
        stubserver.TestHost.settle();
    }
}
