/*
 * Registers a fragment class under a key with FragmentLoaderManager and starts
 * FragmentLoaderActivity through show with that key and a Bundle. It then builds the activity from
 * the intent that was started. TitledPage takes its title from its arguments and serves as the
 * title bar's click callback. That lets the test check the hosted fragment, the shown title, and
 * what the right and left taps do.
 */
package com.cyrorio.lib.base.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyrorio.lib.base.R;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.widget.TitleTopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentLoaderActivityTest {
    public static class TitledPage extends BaseFragment implements TitleTopBar.TopBarClickCallback {
        boolean rightClicked;

        @Override
        protected int fragmentResId() {
            return R.layout.base_loading_dialog;
        }

        @Override
        protected void buildTitleTopBar(TitleTopBar titleTopBar) {
            // Reads the title from the Bundle that show passed along, so that Bundle must hold the
            // key title.
            titleTopBar.setTitle(getArguments().getString("title"));
        }

        @Override
        public void onLeftClick() {
            // The left tap closes the host activity, which the test checks through isFinishing.
            finish();
        }

        @Override
        public void onRightClick() {
            // Recorded so the test can see that the bar's right text view reached this callback.
            rightClicked = true;
        }

        @Override
        public void onTitileClick() {
        }
    }

    @Test
    public void showHostsTheFragmentOfTheKeyUnderItsTitleBar() {
        Application app = RuntimeEnvironment.getApplication();
        LibAppHelper.watch(app);
        FragmentLoaderManager.putFragment("FRAGMENT_TITLED", TitledPage.class);
        Bundle args = new Bundle();
        args.putString("title", "Settings");

        FragmentLoaderActivity.show(app, "FRAGMENT_TITLED", args);
        // show only starts an intent; Robolectric records it, and the activity is built from it by
        // hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        FragmentLoaderActivity activity = Robolectric.buildActivity(FragmentLoaderActivity.class, started).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        assertTrue(fragment instanceof TitledPage);
        TitleTopBar bar = activity.getTitleTopBar();
        assertEquals("Settings", bar.getTitleTextView().getText().toString());

        // The taps go through the title bar's text views to the fragment's callbacks.
        bar.getRightTextView().performClick();
        assertTrue(((TitledPage) fragment).rightClicked);
        bar.getLeftTextView().performClick();
        assertTrue(activity.isFinishing());
    }
}
