package cn.zalvelio.www.ezonrunning.manager.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.manager.SportTrainningModeParams;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.entity.SportParams;
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportParamsStore;
import cn.zalvelio.www.ezonrunning.manager.sport.message.SportThresholds;
import cn.zalvelio.www.ezonrunning.ui.sportpanel.DistancePanel;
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

    /** The lock-screen panel of a run shows the live time, distance, pace and state. */
    @Test
    public void lockScreenPanelShowsLiveFigures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_lock_screen);
        View root = activity.findViewById(R.id.filingframelayout);
        DistancePanel panel = new DistancePanel(activity, root);

        panel.bind(new AppSportDataInfo(1865, 300f, 5.7f, "", 344f, true));
        assertEquals("00:31:05", text(root, R.id.tv_time));
        assertEquals("5.00km", text(root, R.id.tv_sum_distance));
        assertEquals("5'44\"", text(root, R.id.tv_pace));

        panel.bind(new AppSportDataInfo(1900, 300f, 5.9f, "", 0f, false));
        assertEquals("---", text(root, R.id.tv_pace));
        assertEquals(activity.getString(R.string.sport_paused), text(root, R.id.tv_sport_status));
    }

    /** A saved interval setting comes back for the next run; without one the default applies. */
    @Test
    public void trainingSettingsAreSavedAndLoaded() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        SportParams fresh = SportParamsStore.loadSportParams(context, "7");
        assertEquals(SportConstants.SUPER_INTERVAL, fresh.getSportType());

        SportParams interval = new SportParams(SportConstants.SUPER_ENDURANCE, new SportTrainningModeParams(5, 5000, 0, 0, ""));
        UserParams user = new UserParams(30, 60f, 175, 190, 60, 150, 309, 420, 376,
                new int[]{128, 140, 153, 165, 178, 190}, new int[]{420, 376, 346, 309}, true, 75);
        SportParamsStore.saveParams(context, "7", interval, user);

        SportParams loaded = SportParamsStore.loadSportParams(context, "7");
        assertEquals(SportConstants.SUPER_ENDURANCE, loaded.getSportType());
        assertEquals(5000, loaded.getSportTrainningModeParams().getHighValue());
        assertEquals(75, SportParamsStore.loadUserParams(context, "7").getStepSize());
    }

    /** Target modes need the fitness score as well as the heart rate; a free run needs only the heart rate. */
    @Test
    public void targetModesAlsoNeedFitness() {
        assertTrue(SportThresholds.isTargetReached(60, 40f, SportConstants.SPORT_TYPE_INDOOR));
        assertFalse(SportThresholds.isTargetReached(60, 40f, SportConstants.SUPER_INTERVAL));
        assertTrue(SportThresholds.isBelowTarget(59, 100f, SportConstants.SUPER_SPEED));
        assertFalse(SportThresholds.isBelowTarget(60, 100f, SportConstants.SUPER_THRESHOLD));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
