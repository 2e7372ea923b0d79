/*
 * Builds two watch-setting fragments inside FragmentLoaderActivity. Each test registers the
 * fragment under a key, puts a Device.SettingCell in the arguments as "REQUEST_CELL", and starts
 * the loader from the application. The RecyclerView is measured and laid out by hand and the main
 * looper idled, so view holders exist to click and inspect. The auto-paging screen must finish
 * with RESULT_OK and return the edited cell as "RESULT_CELL". The display screen must leave a
 * disabled option's row unclickable and its checkbox disabled.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.common.R;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderManager;
import com.zalvelio.protocbuf.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A watch setting screen edits the setting cell it is given and hands the edited cell back to the
 * device settings page, as the application registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCellScreensTest {

    @Test
    public void autoPagingPicksASecondsValueAndReturnsTheCell() {
        Application app = RuntimeEnvironment.getApplication();
        // Both tests pass the application to LibAppHelper.watch before registering and starting a
        // screen.
        LibAppHelper.watch(app);
        // Maps the key to AutoPagingFragment. show() below passes the same key, and
        // FragmentLoaderActivity picks the fragment by it.
        FragmentLoaderManager.putFragment("FRAGMENT_NEW_AUTO_PAGE_TURNING", AutoPagingFragment.class);
        // The cell starts at "2". Its title is set so the test can check that it survives into the
        // returned cell.
        Device.SettingCell cell = Device.SettingCell.newBuilder().setTitle("Auto paging")
                .setValue(Device.SettingCellValue.newBuilder().setValue("2")).build();
        Bundle args = new Bundle();
        args.putSerializable("REQUEST_CELL", cell);

        // The screen is started from the application context, so the recorded intent is taken from
        // the application's shadow.
        FragmentLoaderActivity.show(app, "FRAGMENT_NEW_AUTO_PAGE_TURNING", args);
        Intent started = shadowOf(app).getNextStartedActivity();
        // visible() attaches the window, which the manual layout and the row clicks rely on.
        ActivityController<FragmentLoaderActivity> controller = Robolectric.buildActivity(FragmentLoaderActivity.class, started).setup().visible();
        FragmentLoaderActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A layout of 1080x1920 makes the list bind its rows, so findViewHolderForAdapterPosition
        // finds holders. The idle then runs any posted work.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // The list has four rows. Clicking position 2 must return value "4" while keeping the
        // title "Auto paging".
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // the "4s" row

        ShadowActivity shadow = shadowOf((Activity) activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Device.SettingCell result = (Device.SettingCell) shadow.getResultIntent().getSerializableExtra("RESULT_CELL");
        assertEquals("4", result.getValue().getValue());
        assertEquals("Auto paging", result.getTitle());
    }

    @Test
    public void displayKeepsADisabledSubOptionOff() {
        Application app = RuntimeEnvironment.getApplication();
        LibAppHelper.watch(app);
        FragmentLoaderManager.putFragment("FRAGMENT_NEW_DEVICE_DISPLAY", DeviceDisplayFragment.class);
        // Two options: "Weather" (type "F", checked) and "Wind" (type "f1", disabled).
        Device.SettingCellValue.Builder value = Device.SettingCellValue.newBuilder()
                .addOptions(Device.SettingCellOption.newBuilder().setTitle("Weather").setType("F").setChecked(true))
                .addOptions(Device.SettingCellOption.newBuilder().setTitle("Wind").setType("f1").setDisabled(true));
        Bundle args = new Bundle();
        args.putSerializable("REQUEST_CELL", Device.SettingCell.newBuilder().setTitle("Display").setValue(value).build());

        FragmentLoaderActivity.show(app, "FRAGMENT_NEW_DEVICE_DISPLAY", args);
        FragmentLoaderActivity activity = Robolectric.buildActivity(FragmentLoaderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // Adapter position 1 holds the second option, "Wind".
        android.view.View sub = list.findViewHolderForAdapterPosition(1).itemView; // the disabled sub option
        // The checkbox and the row are both off, so neither a tap on the box nor one on the row
        // can change the option.
        assertFalse(sub.findViewById(R.id.checkbox).isEnabled());
        assertFalse(sub.isClickable());
    }
}
