/*
 * Opens MainPageSettingFragment inside FragmentLoaderActivity with a setting cell whose value is a
 * JSON sport-page config, hides one page from its row, saves, and checks the cell the activity
 * returns. The fragment lists the shown pages before the hidden ones. The row is hidden through
 * its tvHide view, and onRightClick then hands the edited cell back as the RESULT_CELL extra with
 * RESULT_OK. The returned JSON is parsed again with Gson into the same SportPageSettingConfig
 * shape to check the page order and the hide flags.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ble.entity.SportPageConfig;
import cn.zalvelio.www.ble.entity.SportPageInfo;
import cn.zalvelio.www.ble.entity.SportPageSettingConfig;
import cn.zalvelio.www.ezonrunning.common.R;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderManager;
import com.google.gson.Gson;
import com.zalvelio.protocbuf.entity.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The watch's sport-page screen: pages come sorted (shown first), one is hidden, and the cell goes back with it hidden. */
@RunWith(RobolectricTestRunner.class)
public class SportPageSettingsTest {

    @Test
    public void hidingAPageReturnsTheCellWithThePageHidden() {
        Application app = RuntimeEnvironment.getApplication();
        LibAppHelper.watch(app);
        // Maps the key passed to show below to the fragment class, so the loader activity knows
        // which fragment to create for that key.
        FragmentLoaderManager.putFragment("FRAGMENT_MAIN_PAGE_SETTING", MainPageSettingFragment.class);
        // There is one sport type with three pages, in input order Home (shown), 2h HR (hidden)
        // and Time (shown). Once shown pages are sorted first the list reads Home, Time, 2h HR, so
        // adapter position 1 is Time.
        String json = "{\"config\":[{\"sport_type\":0,\"pages\":["
                + "{\"dialStyle\":7,\"pageName\":\"Home\",\"isHidePage\":false,\"editable\":true,\"typeValueList\":[0,2]},"
                + "{\"dialStyle\":11,\"pageName\":\"2h HR\",\"isHidePage\":true,\"editable\":false,\"typeValueList\":[]},"
                + "{\"dialStyle\":9,\"pageName\":\"Time\",\"isHidePage\":false,\"editable\":false,\"typeValueList\":[]}]}]}";
        Device.SettingCell cell = Device.SettingCell.newBuilder().setTitle("Sport pages")
                .setValue(Device.SettingCellValue.newBuilder().setValue(json)).build();
        Bundle args = new Bundle();
        // The fragment reads its input cell under this key, and SettingCell travels as a
        // Serializable.
        args.putSerializable("REQUEST_CELL", cell);

        FragmentLoaderActivity.show(app, "FRAGMENT_MAIN_PAGE_SETTING", args);
        // Under Robolectric, show only records the start intent, so the test takes that intent and
        // builds the activity from it.
        Intent started = shadowOf(app).getNextStartedActivity();
        FragmentLoaderActivity activity = Robolectric.buildActivity(FragmentLoaderActivity.class, started).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates no rows until it is measured and laid out. A 1080x1920 frame
        // leaves room for all three rows, so findViewHolderForAdapterPosition(1) finds a holder
        // instead of returning null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Runs the work posted on the main looper, such as adapter updates, before the row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // "Time" (shown) was sorted before the hidden page: hide it from its row's menu
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvHide).performClick();
        // The loader activity hosts a single fragment, so index 0 is the settings page.
        MainPageSettingFragment fragment = (MainPageSettingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Acts as the save button; the assertions below expect the activity to finish with
        // RESULT_OK and the edited cell.
        fragment.onRightClick();

        ShadowActivity shadow = shadowOf((Activity) activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Device.SettingCell result = (Device.SettingCell) shadow.getResultIntent().getSerializableExtra("RESULT_CELL");
        // The returned value has the same JSON shape as the input, and config entry 0 is its only
        // sport type.
        List<SportPageInfo> pages = new Gson().fromJson(result.getValue().getValue(), SportPageSettingConfig.class)
                .getConfig().get(0).getPages();
        // All three pages come back in the sorted order, and Time is now hidden alongside 2h HR.
        assertEquals(3, pages.size());
        assertEquals("Home", pages.get(0).getPageName());
        assertEquals(false, pages.get(0).isHidePage());
        assertEquals("Time", pages.get(1).getPageName());
        assertTrue(pages.get(1).isHidePage());
        assertTrue(pages.get(2).isHidePage());
    }
}
