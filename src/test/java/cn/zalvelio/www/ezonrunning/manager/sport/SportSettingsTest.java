/*
 * Checks two pieces of sport code under Robolectric. SportParamsStore must keep training and user
 * parameters under a user id across a save and a load. SportThresholds must decide from seconds,
 * metres and sport type whether a finished run counts. setUp hands the Robolectric application to
 * LibAppHelper before every test.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams;
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams;
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportParamsStore;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportThresholds;
import com.cyrorio.lib.base.app.LibAppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportSettingsTest {
    @Before
    public void setUp() {
        LibAppHelper.INSTANCE.watch(RuntimeEnvironment.getApplication());
    }

    /** A saved interval setting comes back for the next run; without one the default applies. */
    @Test
    public void trainingSettingsAreSavedAndLoaded() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // No save under id "7" comes before this load in the test, so the result shows the default
        // sport type, SUPER_INTERVAL.
        SportParams fresh = SportParamsStore.loadSportParams(context, "7");
        assertEquals(SportConstants.SUPER_INTERVAL, fresh.getSportType());

        // Of the values given to SportTrainningModeParams, only the second, 5000, is checked after
        // the round trip, as getHighValue.
        SportParams interval = new SportParams(SportConstants.SUPER_ENDURANCE, new SportTrainningModeParams(5, 5000, 0, 0, ""));
        UserParams user = new UserParams(30, 60f, 175, 190, 60, 150, 309, 420, 376,
                new int[]{128, 140, 153, 165, 178, 190}, new int[]{420, 376, 346, 309}, true, 75);
        // Sport and user parameters go in together under "7"; they are read back by two separate
        // loads below.
        SportParamsStore.saveParams(context, "7", interval, user);

        SportParams loaded = SportParamsStore.loadSportParams(context, "7");
        assertEquals(SportConstants.SUPER_ENDURANCE, loaded.getSportType());
        assertEquals(5000, loaded.getSportTrainningModeParams().getHighValue());
        // The step size is the last UserParams constructor argument, 75.
        assertEquals(75, SportParamsStore.loadUserParams(context, "7").getStepSize());
    }

    /** A run is kept from 60 s on (SportManager.stopSport passes seconds and metres); the GPS types also need 100 m. */
    @Test
    public void shortRunsAreNotKept() {
        // Worked cases: indoor with 60 s and 40 m counts, but SUPER_INTERVAL with the same 60 s
        // and 40 m does not. At 100 m, 59 s is still below target and 60 s is not.
        assertTrue(SportThresholds.isTargetReached(60, 40f, SportConstants.SPORT_TYPE_INDOOR));
        assertFalse(SportThresholds.isTargetReached(60, 40f, SportConstants.SUPER_INTERVAL));
        assertTrue(SportThresholds.isBelowTarget(59, 100f, SportConstants.SUPER_SPEED));
        assertFalse(SportThresholds.isBelowTarget(60, 100f, SportConstants.SUPER_THRESHOLD));
    }
}
