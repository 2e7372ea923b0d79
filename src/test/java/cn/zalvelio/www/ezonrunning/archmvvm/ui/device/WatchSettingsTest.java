/*
 * Drives the watch's settings page against the test host that TestHost starts. Each test registers
 * a fresh account with one device, launches NewDeviceSetActivity from a bare activity and waits
 * for its 43 rows. Tests then tap a row, drive the screen it starts, and pass that screen's result
 * back to its opener by hand through the shadow. kept() reads the settings back from the server
 * through EzonHttpApi, so a check can cover the view model and the stored value. One test calls
 * two DeviceSettingCallbacks on a single repository directly; the last one drives the camera
 * screen from the watch's shutter command.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.open;
import static cn.zalvelio.www.ezonrunning.archmvvm.ui.device.DeviceJobsSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceSettingCallback;
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceSettingRepository;
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.common.TakePhotoManager;
import cn.zalvelio.www.ezonrunning.ui.TakePhotoActivity;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.http.EzonHttpApi;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sportwatch.ble.command.TakePhotoCommand;

import java.io.File;
import java.nio.charset.StandardCharsets;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import stubserver.TestHost;

/** The watch's settings page: settings come from the server, each change goes back to it and is shown again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchSettingsTest {
    /**
     * Static, so the counter carries across tests in the same JVM: the first account is
     * "1370000401", the next "1370000402", and no two tests share an account on the server.
     */
    private static final AtomicInteger accounts = new AtomicInteger(400);
    private Application app;
    private DeviceEntity watch;
    private NewDeviceSetActivity settings;
    private RecyclerView rows;

    @Before
    public void start() throws Exception {
        app = TestHost.start();
        watch = DeviceJobsSupport.userWithDevice(app, "1370000" + accounts.incrementAndGet(), "0A1B2C", 5);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewDeviceSetActivity.show(home, watch, new View(home), null);
        // getNextStartedActivity consumes the intent that show started from the bare activity, and
        // open builds the settings page from it.
        settings = open(NewDeviceSetActivity.class, shadowOf(home).getNextStartedActivity());
        DeviceJobsSupport.endEnterTransition(settings);
        rows = settings.findViewById(R.id.rvDeviceSet);
        // Rows arrive after the server's settings load, so the test polls until the adapter holds
        // all 43.
        until(() -> rows.getAdapter().getItemCount() == 43);
    }

    /** Taps the row of a setting: the screen it opens. */
    private ShadowActivity.IntentForResult tap(Device.SettingCellType type) {
        rows.measure(0, 0);
        // A 4000 px tall layout keeps the tapped row laid out; a row whose adapter position falls
        // outside it would have no view holder, and the tap would throw a NullPointerException.
        rows.layout(0, 0, 1080, 4000);
        // indexOfSetting maps the setting type to its adapter position, so taps do not depend on
        // the row order the server sends.
        rows.findViewHolderForAdapterPosition(settings.viewModel.indexOfSetting(type)).itemView
                .findViewById(R.id.livItemRecycleDeviceSet).performClick();
        // Consumes the started intent, so each tap must be followed by its own read.
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    /** Taps the row of a setting, picks a row on the screen it opens and hands the result back. */
    private void change(Device.SettingCellType type, int pick) throws Exception {
        ShadowActivity.IntentForResult opened = tap(type);
        FragmentLoaderActivity screen = open(FragmentLoaderActivity.class, opened.intent);
        RecyclerView choices = screen.findViewById(R.id.recyclerView);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 1920);
        // In PAUSED looper mode the choice rows bind only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // pick is an adapter position on the opened screen, not a stored value; the callers'
        // comments give the value each position means.
        choices.findViewHolderForAdapterPosition(pick).itemView.performClick();
        // Robolectric does not pass a finished activity's result back to its opener, so the picked
        // result is handed to the settings page by hand.
        shadowOf(settings).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void watchFaceIsPickedAndKept() throws Exception {
        ShadowActivity.IntentForResult opened = tap(Device.SettingCellType.SCT_Dial_Default);
        FragmentLoaderActivity faces = open(FragmentLoaderActivity.class, opened.intent);
        RecyclerView grid = faces.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Position 2 here is stored as value "2", which the checks below expect both on the page
        // and on the server.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        android.widget.TextView save = faces.findViewById(R.id.base_top_bar_right_text);
        assertEquals("Save", save.getText().toString()); // the title bar's word that saves
        save.performClick();
        shadowOf(settings).receiveResult(opened.intent, shadowOf(faces).getResultCode(), shadowOf(faces).getResultIntent());
        // The view model is polled first, so the save has gone through before the server is asked.
        until(() -> "2".equals(settings.viewModel.findSettingCell(Device.SettingCellType.SCT_Dial_Default).getValue().getValue()));
        assertEquals("2", kept(Device.SettingCellType.SCT_Dial_Default).getValue().getValue());
    }

    private Device.SettingCell kept(Device.SettingCellType type) throws Exception {
        // call turns the callback-style request into a blocking result, so the server's stored
        // settings can be read in line.
        Device.GetDeviceSettingResponse all = DeviceJobsSupport.call(
                (DeviceJobsSupport.Got<Device.GetDeviceSettingResponse> g) -> EzonHttpApi.getDeviceSettings(app, watch.getDeviceId(), g));
        // Only the first section's cells are searched; a cell of the type in any other section
        // gives the AssertionError below.
        for (Device.SettingCell cell : all.getList(0).getListList()) {
            if (cell.getType() == type) {
                return cell;
            }
        }
        throw new AssertionError(type + " not kept");
    }

    @Test
    public void changedSettingsAreKeptAndShown() throws Exception {
        change(Device.SettingCellType.SCT_Screen_Timeout, 2); // screen-on time: 20 s
        until(() -> "20".equals(settings.viewModel.findSettingCell(Device.SettingCellType.SCT_Screen_Timeout).getValue().getValue()));
        change(Device.SettingCellType.SCT_AutoPageTurning, 3); // auto paging: 6 s
        until(() -> "6".equals(settings.viewModel.findSettingCell(Device.SettingCellType.SCT_AutoPageTurning).getValue().getValue()));
        // The server keeps the value ("20") and a subtitle built from it with its unit ("20s").
        assertEquals("20s", kept(Device.SettingCellType.SCT_Screen_Timeout).getSubtitle());
        assertEquals("6", kept(Device.SettingCellType.SCT_AutoPageTurning).getValue().getValue());
    }

    /** Settings whose one section is folded under "More", holding a cell of the type. */
    private static Device.GetDeviceSettingResponse folded(Device.SettingCellType type) {
        // One section with canExpand set, holding a single cell of the given type, gives each load
        // a known folded cell.
        return Device.GetDeviceSettingResponse.newBuilder().addList(Device.SettingSection.newBuilder()
                .setTitle("More").setCanExpand(true).addList(Device.SettingCell.newBuilder().setType(type))).build();
    }

    @Test
    public void aSecondLoadLeavesTheFirstLoadsFoldedCells() {
        DeviceSettingRepository repository = new DeviceSettingRepository();
        MutableLiveData<Resource<DeviceSettingRepository.SettingsState>> first = new MutableLiveData<>();
        // Both callbacks share one repository but report to separate LiveData, so the first
        // LiveData shows whether the second load overwrote the folded cells it was given.
        new DeviceSettingCallback(repository, watch, first).onResult(0, "", folded(Device.SettingCellType.SCT_Screen_Timeout));
        new DeviceSettingCallback(repository, watch, new MutableLiveData<>()).onResult(0, "", folded(Device.SettingCellType.SCT_AutoPageTurning));
        // Idled before reading, so any delivery posted to the main thread has reached the
        // LiveData.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Device.SettingCellType.SCT_Screen_Timeout, first.getValue().getData().getMoreList().get(0).getSettingCell().getType());
    }

    /** The first alarm as the server keeps it. */
    private Device.EzonAlarmInfo firstAlarm() {
        try {
            // Reads alarm 0 of the alarm-list cell, so it fails if the server keeps no alarm.
            return kept(Device.SettingCellType.SCT_AlarmList).getValue().getAlarmList(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void alarmIsSetEditedAndTurnedOff() throws Exception {
        FragmentLoaderActivity alarms = open(FragmentLoaderActivity.class, tap(Device.SettingCellType.SCT_AlarmList).intent);
        LineItemView first = (LineItemView) ((LinearLayout) alarms.findViewById(R.id.ll_parent)).getChildAt(0);
        // The same tap does different things by state: this first tap on an alarm that is off sets
        // it, the next opens its editor.
        first.performClick(); // an alarm that is off is set by a tap
        until(() -> firstAlarm().getEzonEnable());
        assertTrue(first.isChecked());

        first.performClick(); // a set alarm opens its time and repeat
        ShadowActivity.IntentForResult picking = shadowOf(alarms).getNextStartedActivityForResult();
        FragmentLoaderActivity picker = open(FragmentLoaderActivity.class, picking.intent);
        // Monday-to-Friday is stored as the repeat "12345", one digit per weekday.
        picker.findViewById(R.id.rb_Mon2Fri).performClick();
        ((cn.zalvelio.www.ezonrunning.ui.fragment.AlarmListTimePickerFragment) picker.getSupportFragmentManager().getFragments().get(0)).onRightClick();
        shadowOf(alarms).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        until(() -> "12345".equals(firstAlarm().getEzonRepeatType()));

        first.setSwitch(false); // and turned off again
        until(() -> !firstAlarm().getEzonEnable());
    }

    /** The first alarm's time and repeat screen, opened from the alarm list. */
    private FragmentLoaderActivity repeatOfFirstAlarm(FragmentLoaderActivity alarms) {
        ((LinearLayout) alarms.findViewById(R.id.ll_parent)).getChildAt(0).performClick();
        // peek leaves the intent queued, so the caller can still take it with
        // getNextStartedActivityForResult to hand the result back.
        return open(FragmentLoaderActivity.class, shadowOf(alarms).peekNextStartedActivityForResult().intent);
    }

    @Test
    public void everyDayAlarmOpensAsEveryDay() throws Exception {
        FragmentLoaderActivity alarms = open(FragmentLoaderActivity.class, tap(Device.SettingCellType.SCT_AlarmList).intent);
        ((LinearLayout) alarms.findViewById(R.id.ll_parent)).getChildAt(0).performClick(); // set
        until(() -> firstAlarm().getEzonEnable());
        FragmentLoaderActivity picker = repeatOfFirstAlarm(alarms);
        // Every day is stored as the repeat "1234567".
        picker.findViewById(R.id.rb_all).performClick();
        picker.findViewById(R.id.base_top_bar_right_text).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(alarms).getNextStartedActivityForResult();
        shadowOf(alarms).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        until(() -> "1234567".equals(firstAlarm().getEzonRepeatType()));
        // The editor is opened a second time, so this checks that it reads the stored repeat back
        // as every day.
        assertTrue(((android.widget.RadioButton) repeatOfFirstAlarm(alarms).findViewById(R.id.rb_all)).isChecked());
    }

    @Test
    public void watchShutterTakesAPhoto() throws Exception {
        // Granted before the camera screen opens, so it starts without asking for them.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers before the shutter command arrives, so the command has a receiver in the app.
        TakePhotoManager.getInstance().register(app); // as the main screen does
        tap(Device.SettingCellType.SCT_Taking_Pictures);
        TakePhotoActivity camera = open(TakePhotoActivity.class, shadowOf(settings).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake surface holder does not call its callbacks by itself, so
        // surfaceCreated is called here to bring the preview up.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) { // the system's part: the surface comes
            callback.surfaceCreated(holder);
        }
        File photos = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The count is taken before the shutter, so a photo left by an earlier test cannot pass
        // the check below.
        int before = photos.exists() ? photos.list().length : 0;

        // buildResponse is given the watch's own bytes, taking the same path as a shutter from the
        // watch.
        new TakePhotoCommand().buildResponse("TAKEPHOTOS".getBytes(StandardCharsets.US_ASCII)); // the watch's shutter, as the watch process takes it
        // Waits for a new file in the folder; the toast check below then waits for the save to
        // finish.
        until(() -> photos.exists() && photos.list().length > before);
        until(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).contains("DCIM")); // the save ends with its toast
    }
}
