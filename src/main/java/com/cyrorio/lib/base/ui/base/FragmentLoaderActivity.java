/*
 * Hosts one fragment picked by a string key. The static show and showForResult methods put the key
 * and an optional bundle into the intent, and initView reads them back, asks FragmentLoaderManager
 * for a new fragment and adds it to the container. The fragment is kept in a field that
 * onActivityResult, onKeyDown and getHostedName read, and it stays null when no fragment could be
 * made.
 */
package com.cyrorio.lib.base.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrorio.lib.base.R;

/**
 * Shows, full screen under a title bar, the fragment FragmentLoaderManager has for the key it is
 * started with; the bundle becomes the fragment's arguments. A fragment that is an
 * OnHideTopBarCallable gets the page without the bar.
 */
public class FragmentLoaderActivity extends BaseActivity {
    public static final String KEY_FRAGMENT = "KEY_FRAGMENT";
    public static final String KEY_BUNDLE = "KEY_BUNDLE";

    /** Marks a fragment that draws its own title bar. */
    public interface OnHideTopBarCallable {
    }

    private Fragment fragment;

    public static void show(Context context, String key) {
        show(context, key, null);
    }

    public static void show(Context context, String key, Bundle bundle) {
        Intent intent = buildIntent(context, key, bundle);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showForResult(Activity activity, String key, int requestCode) {
        showForResult(activity, key, null, requestCode);
    }

    public static void showForResult(Activity activity, String key, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, key, bundle), requestCode);
    }

    private static Intent buildIntent(Context context, String key, Bundle bundle) {
        Intent intent = new Intent(context, FragmentLoaderActivity.class);
        intent.putExtra(KEY_FRAGMENT, key);
        // With no bundle no extra is put, so getBundleExtra later gives null and the fragment gets
        // null arguments.
        if (bundle != null) {
            intent.putExtra(KEY_BUNDLE, bundle);
        }
        return intent;
    }

    @Override
    protected int activityResId() {
        return R.layout.base_activity_fragment_loader;
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After the activity is recreated, the fragment manager has already restored the fragment
        // in the container, so it is reused instead of a second copy being added.
        fragment = getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        if (fragment == null) {
            String key = getIntent().getStringExtra(KEY_FRAGMENT);
            fragment = FragmentLoaderManager.newFragment(key);
            // An unknown or missing key gives no fragment, so the page closes at once rather than
            // showing an empty container.
            if (fragment == null) {
                finish();
                return;
            }
            fragment.setArguments(getIntent().getBundleExtra(KEY_BUNDLE));
            // commitNow attaches the fragment before initView returns, so it is in place for the
            // title-bar check below.
            getSupportFragmentManager().beginTransaction().add(R.id.base_fragment_container, fragment).commitNow();
        }
        if (fragment instanceof OnHideTopBarCallable) {
            titleTopBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getHostedName() {
        return fragment == null ? null : fragment.getClass().getName();
    }

    /** A result for a screen its fragment started through this page goes on to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes whose upper 16 bits are all zero are forwarded. 5 >> 16 is 0, so it reaches
        // the fragment, while 0x10005 >> 16 is 1 and a negative code shifts to -1, so both stay
        // with super.
        if (fragment != null && (requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the BaseFragment handles, where its onKeyDown returns true, is consumed here;
        // otherwise the activity's default handling runs.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
