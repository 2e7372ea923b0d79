/*
 * Shows three wheel dialogs on a bare activity, gives each a value with setValue and submits it
 * with btn_submit. Each listener writes what it receives into arrays that the assertions read. The
 * time dialog must report 7:45 and then report a cancel. The distance dialog must hand back 42195
 * unchanged. The lap dialog is set to type 0 with 9000, then switched to type 1 on its wvType
 * wheel, and must report type 1 with a value from 1 to 3599. Each test first passes the
 * application to LibAppHelper.INSTANCE.watch.
 */
package cn.zalvelio.www.ezonrunning.view.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrorio.lib.base.app.LibAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDistancePickDialog;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelLapSetDialog;
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class WheelTimePickerDialogTest {
    @Test
    public void submitReportsTheWheelsTime() {
        LibAppHelper.INSTANCE.watch(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // -1 marks "not called", so a missing OnSelected fails the equality checks below.
        final int[] picked = {-1, -1};
        final boolean[] cancelled = {false};
        WheelTimePickerDialog dialog = new WheelTimePickerDialog(activity).setListener(
                new WheelTimePickerDialog.WheelTimePickerDialogListener() {
                    @Override
                    public void OnSelected(int hour, int minute) {
                        picked[0] = hour;
                        picked[1] = minute;
                    }

                    @Override
                    public void OnCancel() {
                        cancelled[0] = true;
                    }
                });
        // The dialog is shown first and the value is set on the showing dialog, the same order in
        // all three tests.
        dialog.show();
        dialog.setValue(7, 45);

        dialog.findViewById(R.id.btn_submit).performClick();

        assertEquals(7, picked[0]);
        assertEquals(45, picked[1]);

        // The same dialog is clicked again after the submit, and its cancel button must still
        // reach OnCancel.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cancelled[0]);
    }

    @Test
    public void distanceDialogOpensOnTheMarathonItGets() {
        LibAppHelper.INSTANCE.watch(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = {-1};
        WheelDistancePickDialog dialog = new WheelDistancePickDialog(activity).setListener(
                new WheelDistancePickDialog.WheelDistancePickerListener() {
                    @Override
                    public void OnSelected(int value) {
                        picked[0] = value;
                    }

                    @Override
                    public void OnCancel() {
                    }
                });
        dialog.show();
        // 42195, a marathon in metres, must come back through the wheels unchanged.
        dialog.setValue(42195);
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(42195, picked[0]);
    }

    @Test
    public void lapDialogTurnedFromDistanceToTimeSubmitsMinutes() {
        LibAppHelper.INSTANCE.watch(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = {-1, -1};
        WheelLapSetDialog dialog = new WheelLapSetDialog(activity).setListener(
                new WheelLapSetDialog.WheelLapPickerListener() {
                    @Override
                    public void OnCancel() {
                    }

                    @Override
                    public void OnSelected(int type, int value) {
                        picked[0] = type;
                        picked[1] = value;
                    }
                });
        dialog.show();
        // The dialog starts as type 0 with 9000, and the type wheel is then turned to item 1. The
        // assertion checks only that the reported value lies between 1 and 3599, not an exact
        // value.
        dialog.setValue(0, 9000);
        ((WheelView) dialog.findViewById(R.id.wvType)).setCurrentItem(1, true);
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(1, picked[0]);
        assertTrue(picked[1] > 0 && picked[1] < 3600);
    }
}
