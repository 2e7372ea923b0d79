/*
 * Shows the medal screen as three tabs, each page a MedalSubListFragment built for one type code,
 * and drives a shared LoadingView from the view model's medal LiveData. The static show methods
 * open it through FragmentLoaderActivity under one key, optionally passing a user id or a medal id
 * in the arguments. initView reads those arguments, injects the view model, sets up the pager and
 * then observes loadMedals. On success it hands the list to the view model and, if a medal id was
 * asked for, opens that medal's detail and closes itself. While resumed, screenshots are tracked
 * per current tab.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MedalViewModel;
import cn.zalvelio.www.ezonrunning.di.component.MedalComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.MedalViewModelModule;
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager;
import cn.zalvelio.www.ezonrunning.ui.MedalActivity;
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout;
import cn.zalvelio.www.ezonrunning.view.LoadingView;

import com.zalvelio.protocbuf.entity.Medal;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * 徽章首页.
 */
public class MedalListFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {
    /**
     * Medal to open straight away once the list loads; only values above zero trigger that, and it
     * is set back to 0 after use.
     */
    private long medalId = 0;
    /**
     * Stays 0 when no userId argument was given; passed both to loadMedals and to the retry
     * request.
     */
    private long userId = 0;
    @BindView(com.zalvelio.health.android.R.id.tab_layout)
    CustomTabLayout tab_layout;
    @BindView(R.id.medal_viewpager)
    ViewPager medal_viewpager;
    @BindView(com.zalvelio.health.android.R.id.loadingView)
    LoadingView loadingView;

    /**
     * Tab titles in page order; their count sets the page count. They are resolved once, when the
     * fragment object is created.
     */
    private String[] titles = {ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.run),
            ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.daily),
            ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.ride)};
    /**
     * Filled by the component's inject call in initView; the retry listener and the observer both
     * need it, so nothing may use it before that call.
     */
    @Inject
    MedalViewModel viewModel;

    /**
     * One page per title, each a MedalSubListFragment for the type code of its position.
     */
    private class MedalSubFragmentAdapter extends FragmentPagerAdapter {

        MedalSubFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Tab order is not type order: index 0 gives 0, 1 gives 10, 2 gives 2, and any other index
         * gives -1.
         */
        private int getType(int position) {
            switch (position) {
                case 0:
                    return 0;
                case 1:
                    return 10;
                case 2:
                    return 2;
                default:
                    return -1;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return MedalSubListFragment.newInstance(getType(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond the title array fall back to the superclass title instead of
            // throwing.
            if (position < titles.length) {
                return titles[position];
            }
            return super.getPageTitle(position);
        }
    }

    /**
     * No arguments are passed, so userId and medalId both stay 0 and the screen just lists medals.
     */
    public static void show(Context ctx) {
        FragmentLoaderActivity.show(ctx, "FRAGMENT_MEDAL");
    }

    /**
     * Once medals load, the screen jumps to this medal's detail if it is above zero and found in
     * the list.
     */
    public static void show(Context ctx, long medalId) {
        Bundle args = new Bundle();
        args.putLong("medalId", medalId);
        FragmentLoaderActivity.show(ctx, "FRAGMENT_MEDAL", args);
    }

    /**
     * Loads the medals of the given user instead of the default 0.
     */
    public static void showForUserId(Context ctx, long userId) {
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        FragmentLoaderActivity.show(ctx, "FRAGMENT_MEDAL", args);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            // userId wins: when both keys are present only userId is read, so medalId stays 0 and
            // the auto-open step never runs.
            if (getArguments().containsKey("userId")) {
                userId = this.getArguments().getLong("userId", 0);
            } else if (getArguments().containsKey("medalId")) {
                medalId = this.getArguments().getLong("medalId", -1);
            }
        }

        // Injection must come before the retry listener and observer below, since both dereference
        // viewModel.
        MedalComponentImpl.Builder componentBuilder = MedalComponentImpl.builder();
        componentBuilder.setComponent(new MedalViewModelModule(this));
        componentBuilder.build().inject(this);
        // Tapping retry re-requests medals for the same userId.
        loadingView.setOnRetryClickListener(view -> viewModel.requestMedals(userId));
        // Pager and tabs are set up before observing, so the pages exist even while loading or
        // after an error.
        loadData();
        // status: 1 loading, -1 error, 0 success
        viewModel.loadMedals(userId).observe(this, resource -> {
            if (resource.getStatus() == 1) {
                showLoading();
                loadingView.loadding();
            } else if (resource.getStatus() == -1) {
                // On error the loading view is kept visible with loadEnd(false), so its retry
                // listener can be reached.
                hideLoading();
                loadingView.loadEnd(false);
                loadingView.setVisibility(View.VISIBLE);
            } else if (resource.getStatus() == 0) {
                hideLoading();
                loadingView.loadEnd(true);
                loadingView.setVisibility(View.GONE);
                // The list is stored in the view model first, then scanned for a requested medal,
                // which may finish this screen.
                viewModel.updateMedalList(resource.getData());
                findMedalId(resource.getData());
            }
        });
    }

    private void loadData() {
        // With three pages, a limit of 3 keeps every page alive when switching tabs.
        medal_viewpager.setOffscreenPageLimit(3);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        medal_viewpager.setAdapter(new MedalSubFragmentAdapter(getChildFragmentManager()));
        tab_layout.setupWithViewPagerNew(medal_viewpager);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_medal;
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        // Colours come from theme attributes, so the bar follows the current theme.
        titleTopBar.setLayoutRootBackgroundColor(this.getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(this.getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.medal));
        // The cast assumes the title view's parent is a LinearLayout; the title is made to wrap
        // its content.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) titleTopBar.getTitleTextView()
                .getLayoutParams();
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Size is given in pixels because getDimensionPixelSize has already converted the
        // dimension.
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(this.getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening spans onStart to onStop, while the shot callback is attached only from
        // onResume to onPause.
        ScreenshotListenManager.getInstance().startListen();

    }

    @Override
    public void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListen();
    }

    private void findMedalId(List<Medal.MedalInfo> list) {
        // Example: medalId 42 and a list whose third item has id 42 opens that item's detail,
        // resets medalId to 0 so a later emission cannot reopen it, and closes this screen; with
        // medalId 0 or no match nothing happens.
        if (medalId > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (medalId == list.get(i).getId()) {
                    MedalActivity.start(getContext(), list.get(i));

                    // 界面跳转后重置值
                    medalId = 0;
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the callback stops shots being tracked against this fragment while it is
        // paused.
        ScreenshotListenManager.getInstance().setOnShotListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        ScreenshotListenManager.getInstance().setOnShotListener(path -> {
            // The tracked event follows the tab showing at the moment of the shot: 0 run, 1 daily,
            // 2 ride, matching the title order.
            if (medal_viewpager.getCurrentItem() == 0) {
                EventClickManager.trackMedalRunScreenshot();
            } else if (medal_viewpager.getCurrentItem() == 1) {
                EventClickManager.trackMedalDailyScreenshot();
            } else if (medal_viewpager.getCurrentItem() == 2) {
                EventClickManager.trackMedalRideScreenshot();
            }
        });
    }
}
