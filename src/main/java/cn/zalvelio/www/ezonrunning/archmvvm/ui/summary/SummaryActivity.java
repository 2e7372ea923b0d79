/*
 * Shows a paged summary of sport records for one sport type, split by week, month, year or
 * all-time tabs. setupPage reads and clamps the sport type from the intent and injects the view
 * model. initView builds the title bar and tabs, then queries the earliest recorded start time.
 * The query fills timeMap with a page count per tab and wakes a main-looper handler, which
 * attaches the tab and page listeners and selects the month tab. Each tab selection installs a
 * ViewPagerAdapter that turns a pager index into a period offset and feeds SummaryItemFragment
 * with date holders. A title popup switches the sport type and pushes it to the injected view
 * model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.database.QueryCallback;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IntValueViewModel;
import cn.zalvelio.www.ezonrunning.di.component.SummaryComponentImpl;
import cn.zalvelio.www.ezonrunning.di.viewmodel.DeviceViewModelModule;
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager;
import cn.zalvelio.www.ezonrunning.manager.data.SummaryCacheManager;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.ui.fragment.IntroduceDialogFragment;
import cn.zalvelio.www.ezonrunning.utils.DateSpanUtilsKt;
import cn.zalvelio.www.ezonrunning.view.EasyPopup;
import cn.zalvelio.www.http.UserCacheManager;

import com.google.android.material.tabs.TabLayout;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.EventClickManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.data.DateHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SummaryActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Intent extra key; show() writes it and setupPage() reads it.
     */
    public static final String KEY_SPORT_TYPE = "KEY_SPORT_TYPE";
    @BindView(R.id.tl_summary)
    TabLayout tlSummary;
    @BindView(R.id.ll_summary_time)
    LinearLayout llSummaryTime;
    @BindView(R.id.iv_summary_left)
    ImageView ivLeft;
    @BindView(R.id.iv_summary_right)
    ImageView ivRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.vp_summary)
    ViewPager vpSummary;
    /**
     * Maps a tab position (0 week, 1 month, 2 year, 3 all) to the number of pager pages. It is
     * written in the query callback and read by the adapter, hence the synchronized wrapper. The
     * pager gets an adapter only in onTabSelected, which the listeners reach after the map is
     * filled.
     */
    private Map<Integer, Integer> timeMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
    /**
     * Used both as the week time type and as the relative position meaning the current period.
     */
    private static final int CURRENT_TIME = 0;
    private int sportType = SportConstants.SPORT_TYPE_OUTDOOR_RUN;
    private ViewPagerAdapter adapter;
    private Handler handler;
    private EasyPopup mTitlePop;

    /**
     * Tab position of the previous selection; onTabSelected compares against it to decide whether
     * a new adapter is needed.
     */
    private int oldPosition = 0;
    @Inject
    IntValueViewModel viewModel;

    /**
     * Labels indexed by tab position, shown when the current period is displayed.
     */
    private String[] CURR_TEXT = {
            LibAppHelper.getString(R.string.this_week),
            LibAppHelper.getString(R.string.this_month),
            LibAppHelper.getString(R.string.this_year),
            LibAppHelper.getString(R.string.my_sport_career)
    };
    /**
     * Indexed by tab position: entries 0 to 2 are SimpleDateFormat patterns, while entry 3 is a
     * plain label that formatText appends unchanged.
     */
    private String[] CURR_TEXT_FORMAT = {
            "MM/dd",
            "yyyy/MM",
            "yyyy",
            LibAppHelper.getString(R.string.my_sport_career)
    };
    /**
     * Page count for a time type, spanning from the first record date to now through the date-span
     * helpers. Type 3 is fixed at one page, and any other value yields 0.
     */
    private int getAdapterSize(int timeType, Date first) throws ParseException {
        int size = 0;
        switch (timeType) {
            case 0:
                size = DateSpanUtilsKt.toWeeks(first,new Date());
                break;
            case 1:
                size = DateSpanUtilsKt.toMonths(first,new Date());
                break;
            case 2:
                size = DateSpanUtilsKt.toYears(first,new Date());
                break;
            case 3:
                size = 1;
                break;
        }
        return size;
    }

    /**
     * relativePosition comes from ViewPagerAdapter.getPosition: 0 is the current period and
     * negative values are earlier ones. An unknown time type returns an empty list.
     */
    private List<DateHolder> getDateHolder(int timeType, int relativePosition) {
        List<DateHolder> dateHolders = new ArrayList<>();

        switch (timeType) {
            case 0:
                dateHolders = DateUtils.getWeek(relativePosition);
                break;
            case 1:
                dateHolders = DateUtils.getMonth(relativePosition);
                break;
            case 2:
                dateHolders = DateUtils.getYear(relativePosition);
                break;
            case 3:
                dateHolders = DateUtils.getTotal();
                break;
        }
        return dateHolders;
    }

    /**
     * Builds a screen-wide popup with three rows for outdoor run, outdoor ride and indoor. The
     * arrays below are parallel and indexed by row.
     */
    private void initTitlePop() {
        mTitlePop = EasyPopup.create()
                .setContext(this)
                .setWidth(DeviceUtils.getScreenWidth(this))
                .setContentView(R.layout.layout_popup_title)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    private int[] tvViewIds = new int[] {
                            R.id.tv_positive
                            ,R.id.tv_normal
                            ,R.id.tv_negative
                    };
                    private int[] tvViewColorIds = new int[]{
                            R.color.color_main
                            ,R.color.color_ride
                            ,R.color.color_fit
                    };
                    private int[] icViewIds = new int[] {
                            R.id.popup_selected_icc1
                            ,R.id.popup_selected_icc2
                            ,R.id.popup_selected_icc3
                    };
                    private int[] selectResIds = new int[]{
                            R.mipmap.ic_type_run
                            ,R.mipmap.ic_type_ride
                            ,R.mipmap.ic_type_fit
                    };
                    private int[] normalResIds = new int[]{
                            R.mipmap.ic_type_run_dark
                            ,R.mipmap.ic_type_ride_dark
                            ,R.mipmap.ic_type_fit_dark
                    };
                    // Maps a row index to its sport type constant; updateType searches it to find
                    // which row to highlight.
                    private int[] typeIndex = new int[]{
                            SportConstants.SPORT_TYPE_OUTDOOR_RUN
                            , SportConstants.SPORT_TYPE_OUTDOOR_RIDE
                            ,SportConstants.SPORT_TYPE_INDOOR
                    };
                    // Stores the new sport type, highlights its row and greys the other two. It
                    // then refreshes the title, publishes the type through viewModel and closes
                    // the popup. A type not listed in typeIndex leaves typePos at 0, so the run
                    // row is highlighted.
                    private void updateType(int type, View contentView) {
                        sportType = type;
                        int typePos = 0;
                        for (int i = 0; i < typeIndex.length; i++) {
                            if (typeIndex[i] == sportType) {
                                typePos = i;
                                break;
                            }
                        }
                        TextView tv = null;
                        ImageView iv = null;
                        for (int i = 0; i < icViewIds.length; i++) {
                            tv = contentView.findViewById(tvViewIds[i]);
                            iv = contentView.findViewById(icViewIds[i]);
                            iv.setBackgroundResource(i == typePos ? selectResIds[i] : normalResIds[i]);
                            // The unselected colour comes from a theme attribute resolved to a
                            // colour resource id, which is why it can go through getColor.
                            tv.setTextColor(getResources().getColor(i == typePos ? tvViewColorIds[i] : getColorResIdFromAttr(R.attr.ezon_text_gray)));
                        }

                        updateTitle();
                        viewModel.setIntValue(sportType);
                        mTitlePop.dismiss();
                    }

                    @Override
                    public void initViews(View view, EasyPopup popup) {
                        view.findViewById(R.id.lineartitle1).setOnClickListener(vista -> {updateType(SportConstants.SPORT_TYPE_OUTDOOR_RUN, view);});
                        view.findViewById(R.id.lineartitle2).setOnClickListener(vista -> {updateType(SportConstants.SPORT_TYPE_OUTDOOR_RIDE, view);});
                        view.findViewById(R.id.lineartitle3).setOnClickListener(vista -> {updateType(SportConstants.SPORT_TYPE_INDOOR, view);});
                    }
                })
                //设置窗口是否可点击
                .setFocusAndOutsideEnable(true)
                .apply();
    }
    /**
     * Shows the loading state and asks the DAO for the current user's earliest sport start time,
     * formatted as yyyyMMddHHmmss. The callback converts that date into page counts.
     */
    private void queryTime() {
        showLoading();
        SimpleDateFormat formater = DateUtils.getFormater("yyyyMMddHHmmss");
        DaoManager.getSportMovementEntityDao().getEarliestStartTime(UserCacheManager.getInstance().getToken(), new QueryCallback<String>() {

            @Override
            public void onQuery(String firstDateStr) {
                Date frist = null;
                try {
                    // With no records the first date is now, so the week, month and year counts
                    // are measured from today.
                    if (TextUtils.isEmpty(firstDateStr)) {
                        frist = new Date();
                    } else {
                        frist = formater.parse(firstDateStr);
                    }

                    int week = getAdapterSize(CURRENT_TIME, frist);
                    int month = getAdapterSize(1, frist);
                    int year = getAdapterSize(2, frist);
                    timeMap.put(0, week);
                    timeMap.put(1, month);
                    timeMap.put(2, year);
                    timeMap.put(3, 1);
                    // View work is left to the main-looper handler created in initView; this only
                    // signals that timeMap is ready.
                    handler.sendEmptyMessage(0);
                } catch (ParseException e) {
                    // On a parse failure nothing is stored and no message is sent, so the pager
                    // setup in the handler does not run.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 跳转到运动汇总页面
     * @param context
     */
    public static void show(Context context, int sport_type) {
        // setupPage falls back to outdoor run when the passed type is not one of the three
        // supported types.
        Intent intent = new Intent(context, SummaryActivity.class);
        intent.putExtra(KEY_SPORT_TYPE, sport_type);
        context.startActivity(intent);

    }

    /**
     * 更新时间文字和左右切换按钮的显示
     * @param relativePosition
     */
    private void updateTime(int relativePosition) {
        // Takes the period from the selected tab, then sets arrow visibility from the pager
        // position. For example, with 5 pages and current item 4 the right arrow hides and the
        // left one shows. A single page hides both arrows.
        List<DateHolder> dateHolders = new ArrayList<>();
        final int tabPosition = tlSummary.getSelectedTabPosition();
        switch (tabPosition) {
            case 0:
                dateHolders = DateUtils.getWeek(relativePosition);
                break;
            case 1:
                dateHolders = DateUtils.getMonth(relativePosition);
                break;
            case 2:
                dateHolders = DateUtils.getYear(relativePosition);
                break;
            case 3:
                dateHolders = DateUtils.getTotal();
                break;
        }
        if (adapter.getCount() == 1) {
            ivRight.setVisibility(View.INVISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
        } else {
            if (adapter.getCount()-1 == vpSummary.getCurrentItem()) {
                ivRight.setVisibility(View.INVISIBLE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
            }
            if (vpSummary.getCurrentItem() != 0) {
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivLeft.setVisibility(View.INVISIBLE);
            }
        }

        tvTime.setText(formatText(dateHolders, tabPosition, relativePosition));
    }


    /**
     * 更新title的内容 和 图片显示
     */
    private void updateTitle() {
        // Only outdoor run gets the right-hand help icon, which onRightClick opens; the other
        // types pass 0 to setRightImage.
        if (sportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN) {
            this.getTitleTopBar().setTitle(getString(R.string.outdoor_sport));
            getTitleTopBar().setRightImage(getColorResIdFromAttr(R.attr.icon_ask_selector));
        } else if (sportType == SportConstants.SPORT_TYPE_OUTDOOR_RIDE) {
            this.getTitleTopBar().setTitle(getString(R.string.outdoor_ride));
            getTitleTopBar().setRightImage( 0);
        } else if (sportType == SportConstants.SPORT_TYPE_INDOOR) {
            this.getTitleTopBar().setTitle(getString(R.string.indoor_sport));
            getTitleTopBar().setRightImage(0);
        }
    }
    @Override
    protected int activityResId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // Injection happens here, before initView, so the popup and any other user of viewModel
        // find it set.
        SummaryComponentImpl.builder().deviceViewModelModule(new DeviceViewModelModule(this)).build().inject(this);
        if (getIntent().hasExtra(KEY_SPORT_TYPE)) {
            sportType = getIntent().getIntExtra(KEY_SPORT_TYPE, SportConstants.SPORT_TYPE_OUTDOOR_RUN);
        }

        // Any type outside the three supported ones is reset to outdoor run.
        if (sportType != SportConstants.SPORT_TYPE_OUTDOOR_RUN
                && sportType != SportConstants.SPORT_TYPE_OUTDOOR_RIDE
                && sportType != SportConstants.SPORT_TYPE_INDOOR) {
            sportType = SportConstants.SPORT_TYPE_OUTDOOR_RUN;
        }
    }

    /**
     * Builds the period text. A current period on the week, month or all tab gives the fixed
     * label; other cases format the first and last date holders. Example: week tab at offset -1
     * gives "MM/dd-MM/dd" from the two parsed dates. If parsing fails, the raw date strings are
     * joined with "-". list must be non-empty, since its first and last entries are read.
     */
    public String formatText(List<DateHolder> list, int tabPosition, int relativePosition) {

        // The year tab is excluded, so even its current period shows the formatted year rather
        // than the CURR_TEXT label.
        if (relativePosition == CURRENT_TIME && tabPosition != 2) {
            return CURR_TEXT[tabPosition];
        } else {
            DateHolder startDateHodler = list.get(0);
            DateHolder endDateHodler = list.get(list.size()-1);
            SimpleDateFormat yyyyMMdd = DateUtils.getFormater("yyyyMMdd");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = yyyyMMdd.parse(startDateHodler.date);
                endDate = yyyyMMdd.parse(endDateHodler.date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            StringBuilder sb = new StringBuilder();
            if (startDate != null && endDate != null) {
                switch (tabPosition) {
                    case 0:
                        SimpleDateFormat weekFormater = DateUtils.getFormater(CURR_TEXT_FORMAT[tabPosition]);
                        sb.append(weekFormater.format(startDate)).append("-").append(weekFormater.format(endDate));
                        break;
                    case 1:
                    case 2:
                        SimpleDateFormat formater = DateUtils.getFormater(CURR_TEXT_FORMAT[tabPosition]);
                        sb.append(formater.format(startDate));
                        break;
                    case 3:
                        sb.append(CURR_TEXT_FORMAT[tabPosition]);
                        break;
                }
            } else {
                sb.append(startDateHodler.date).append("-").append(endDateHodler.date);
            }


            return sb.toString();
        }

    }

    @Override
    protected int topBarId() {
        // The title bar id comes from the http module's resources, not this app's R.
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Making the title clickable is what lets onTitileClick open the sport-type popup.
        getTitleTopBar().setTitleClickable(true);
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.dp18));
        getTitleTopBar().setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getTitleDownImageView().setImageResource(R.drawable.icon_title_down_status);
        updateTitle();

        // Clears the cached summary data before the pages are built; onDestroy clears it again.
        SummaryCacheManager.getInstance().clear();
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.week)));
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.month)));
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.year)));
        tlSummary.addTab(tlSummary.newTab().setText(getString(R.string.all)));
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Runs on the main thread after queryTime fills timeMap. The listeners are attached only
        // now, so selecting tab 1 (month) is the first selection they see. That selection triggers
        // onTabSelected, which installs the first adapter and ends the loading state.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Keeps one page on each side of the visible one alive.
                vpSummary.setOffscreenPageLimit(1);
                tlSummary.addOnTabSelectedListener(SummaryActivity.this);
                vpSummary.addOnPageChangeListener(SummaryActivity.this);
                tlSummary.getTabAt(1).select();
                hideLoading();
            }
        };
        queryTime();
        initTitlePop();
    }

    @OnClick({R.id.iv_summary_left, R.id.iv_summary_right})
    @Override
    public void onClick(View view) {
        // Moves the pager by one page. updateTime hides each arrow at its end of the range.
        switch (view.getId()) {
            case R.id.iv_summary_left:
                vpSummary.setCurrentItem(vpSummary.getCurrentItem()-1);
                break;
            case R.id.iv_summary_right:
                vpSummary.setCurrentItem(vpSummary.getCurrentItem()+1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SummaryCacheManager.getInstance().clear();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the pager index to a period offset (0 is current, negative is earlier) before
        // refreshing the label and arrows.
        updateTime(adapter.getPosition(position));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screenshot callback is only set between onResume and onPause, while onStart and
        // onStop control listening itself.
        ScreenshotListenManager.getInstance().setOnShotListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenshotListenManager.getInstance().setOnShotListener(new ScreenshotListenManager.OnShotListener() {
            @Override
            public void onShot(String imagePath) {
                // A screenshot taken while this page is in the foreground is only reported as a
                // tracking event; the image path is unused.
                EventClickManager.trackSummaryDataScreenshot();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreenshotListenManager.getInstance().startListen();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListen();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A different tab needs a new adapter because the page count comes from timeMap for the
        // new tab. Reselecting the same position only notifies the existing adapter.
        if (oldPosition != tab.getPosition()) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            vpSummary.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        updateTime(0);
        // Passes getCount(), one past the last index. ViewPager clamps this to the last page,
        // which is the current period.
        vpSummary.setCurrentItem(adapter.getCount(), true);
        oldPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Page count and period mapping both depend on the selected tab. getPosition maps index p to
     * -(count - p - 1): with 5 pages, index 4 gives 0 and index 0 gives -4.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return timeMap.get(tlSummary.getSelectedTabPosition());
        }

        private int getPosition(int viewPosition) {
            return -(timeMap.get(tlSummary.getSelectedTabPosition()) - viewPosition - 1);
        }

        @Override
        public Fragment getItem(int   position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for a position.
            // instantiateItem below pushes data to both new and reused fragments.
            return new SummaryItemFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SummaryItemFragment itemFragment = (SummaryItemFragment) super.instantiateItem(container, position);
            int timeType = tlSummary.getSelectedTabPosition();
            EZLog.d("setProgress :instantiateItem updateData");
            // Passes the tab's time type, the current sport type and that page's date holders, so
            // reused fragments are refreshed on every instantiation.
            itemFragment.updateData(timeType,sportType, getDateHolder(timeType, getPosition(position)));
            return itemFragment;
        }
    }
    @Override
    public void onTitileClick() {
        // Anchors the popup to the window's root view. y is the title bar height minus the window
        // height, a negative offset, and x is 0.
        View tempView = getWindow().getDecorView();
        int x = 0,y = getTitleTopBar().getHeight() - tempView.getHeight();
        mTitlePop.showAtAnchorView(tempView,
                2,
                0,
                x,
                y
        );
    }

    @Override
    public void onLeftClick() {
        finish();
    }


    @Override
    public void onRightClick() {
        // Opens the outdoor description dialog behind the help icon that updateTitle shows for
        // outdoor run.
        IntroduceDialogFragment.show(this,R.string.outdoor_description);
    }


}
